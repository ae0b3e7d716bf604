package com.dranolio.app.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import im.crisp.client.ChatActivity;

/**
 * The help desk's live chat: hands the user on to the chat service's own chat screen, which
 * ChatController configures.
 */
public class ConversationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, ChatActivity.class));
        finish();
    }
}
