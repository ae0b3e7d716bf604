/*
 * Stand-in for the Crisp chat SDK (im.crisp:crisp-sdk), a chat service that can't be had here:
 * keeps the configuration that the app gives it, for the help desk's live-chat screen.
 */
package im.crisp.client;

import android.content.Context;

public final class Crisp {
    private static String websiteId;

    private Crisp() {
    }

    public static void configure(Context context, String websiteId) {
        Crisp.websiteId = websiteId;
    }

    public static String getWebsiteId() {
        return websiteId;
    }
}
