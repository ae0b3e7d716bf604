/*
 * Starts the stub server on the port given by the stub.port system property, or 0 when it is unset
 * or not a number, and hands its address to ApiClient through a system property. It then builds
 * the manifest's launcher activity and runs the queued main-looper work. Finally it prints each
 * visible text on the screen before stopping the server.
 */
package com.dranolio.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranolio.app.network.ApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the stub server, then opens the manifest's launcher activity under Robolectric,
 * the Android host here, and prints what the screen shows. See the README for the command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(Integer.getInteger("stub.port", 0));
        // This is set before the activity is built, so anything the app reads from this property
        // during startup gets the stub's address.
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.baseUrl());
        Context context = RuntimeEnvironment.getApplication();
        // The class name comes from the manifest's main launcher entry, so the test follows
        // whichever activity the manifest names.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the named class is not an Activity; setup() runs
        // the lifecycle through resume and makes the window visible.
        Activity activity = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher)
                .setup().get();
        // Runs the tasks posted to the main looper up to now, so work queued during startup shows
        // up in the printed screen.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Server: " + server.baseUrl());
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
        server.stop();
    }

    /**
     * Walks the view tree depth first and prints, in layout order, the non-empty text of each
     * TextView, which includes Button and EditText.
     */
    private static void print(View view) {
        // Returning here skips the whole subtree, so the children of a hidden or off-screen parent
        // are never printed; getGlobalVisibleRect is false when no part of the view is on screen.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
