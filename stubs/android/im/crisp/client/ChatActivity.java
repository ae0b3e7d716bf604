/*
 * Stand-in for the Crisp chat SDK's chat screen (im.crisp:crisp-sdk), a chat service that can't be
 * had here: says that live chat is not available, for the website that Crisp.configure was given.
 */
package im.crisp.client;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class ChatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Live Chat");
        TextView message = new TextView(this);
        message.setPadding(48, 48, 48, 48);
        message.setText("Live chat (site " + Crisp.getWebsiteId() + ") is not available: the chat service is not part of this build.");
        setContentView(message);
    }
}
