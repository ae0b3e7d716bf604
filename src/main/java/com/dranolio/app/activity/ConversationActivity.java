package com.dranolio.app.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dranolio.app.R;

import im.crisp.client.Crisp;

/**
 * The help desk's live chat, run by the chat service that ChatController configures.
 */
public class ConversationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);

        getSupportActionBar().setTitle("Live Chat");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView statusTextView = findViewById(R.id.conversation_status_text_view);
        statusTextView.setText("Live chat (site " + Crisp.getWebsiteId() + ") is not available in this build.");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
