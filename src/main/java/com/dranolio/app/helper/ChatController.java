/*
 * Application class that configures the Crisp chat client with the application context and a
 * website id when the process starts.
 */
package com.dranolio.app.helper;

import androidx.multidex.MultiDexApplication;

import im.crisp.client.Crisp;

public class ChatController extends MultiDexApplication{

    @Override
    public void onCreate() {
        super.onCreate();

        Crisp.configure(getApplicationContext(), "YOUR_CRISP_WEBSITE_ID");
    }
}
