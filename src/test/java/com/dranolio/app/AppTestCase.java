package com.dranolio.app;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dranolio.app.activity.LoginActivity;
import com.dranolio.app.activity.MainActivity;
import com.dranolio.app.activity.WelcomeActivity;
import com.dranolio.app.network.ApiClient;
import com.dranolio.app.network.ApiInterface;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test gets its own stub server, started in-process on a free port with the seed data, and
 * the app's server setting pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The app's own API client, to record through the server what a report then lists. */
    protected static ApiInterface api() {
        return ApiClient.getClient().create(ApiInterface.class);
    }

    /** From here on the app's requests reach the server under a path that it doesn't serve, so each gets an HTTP error without a body. */
    protected void serverAnswersHttpErrors() {
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.baseUrl() + "down/");
    }

    /** Opens each screen afresh, as the app does, and checks that its failed request shows its error dialog. */
    @SafeVarargs
    protected static void eachShowsItsError(Class<? extends Activity>... screens) {
        for (Class<? extends Activity> screen : screens) {
            launch(screen, new Intent());
            String message = dialogMessage();
            assertTrue(screen.getSimpleName() + ": " + message, message.startsWith("Something went wrong"));
        }
    }

    /** Runs what the main looper holds now. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, where the app's network answers arrive, until the condition holds. */
    protected static void until(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper for a while, for answers that change nothing that a test could wait for. */
    protected static void runLooperFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        until(millis + " ms", () -> System.currentTimeMillis() > end);
    }

    /**
     * Opens the screen and leaves it at once. A test that holds the server's store meanwhile holds
     * the server's answers, and the error answers queued behind them, until the screen is gone.
     */
    protected static void openAndLeave(Class<? extends Activity> type) {
        Robolectric.buildActivity(type, new Intent()).setup().pause().stop().destroy();
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    /** Waits for the message dialog that Helper.showDialog shows, reads its message and closes it. */
    protected static String dialogMessage() {
        until("a dialog", () -> latestDialogText(R.id.layout_success_dialog_message_text_view) != null);
        String message = latestDialogText(R.id.layout_success_dialog_message_text_view);
        ShadowDialog.getLatestDialog().dismiss();
        return message;
    }

    /** Waits until a message dialog with this message shows, then closes it; for answers that come together. */
    protected static void awaitMessage(String message) {
        until("the message " + message, () -> messageDialog(message) != null);
        messageDialog(message).dismiss();
    }

    private static Dialog messageDialog(String message) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View view = dialog.findViewById(R.id.layout_success_dialog_message_text_view);
            if (dialog.isShowing() && view instanceof TextView && ((TextView) view).getText().toString().equals(message)) {
                return dialog;
            }
        }
        return null;
    }

    /** Waits for the message dialog, reads its message and taps its button, as the user does. */
    protected static String tapDialog() {
        until("a dialog", () -> latestDialogText(R.id.layout_success_dialog_message_text_view) != null);
        String message = latestDialogText(R.id.layout_success_dialog_message_text_view);
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_success_dialog_btn_done).performClick();
        idle();
        return message;
    }

    /** Picks the item with this text in the list dialog shown last, once the list holds it. */
    protected static void pick(String item) {
        until("the choice " + item, () -> position(item) >= 0);
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        int position = position(item);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int position(String item) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (!(dialog instanceof AlertDialog) || ((AlertDialog) dialog).getListView() == null) {
            return -1;
        }
        android.widget.ListAdapter adapter = ((AlertDialog) dialog).getListView().getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (item.equals(String.valueOf(adapter.getItem(i)))) {
                return i;
            }
        }
        return -1;
    }

    /** Waits for a row of the list that shows this text, then taps its view with clickId. */
    protected static void clickRow(RecyclerView list, String rowText, int clickId) {
        until("a row " + rowText + " in the list", () -> row(list, rowText) != null);
        View row = row(list, rowText);
        (row.findViewById(clickId) != null ? row.findViewById(clickId) : row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row of the list with a text that holds rowText, bound afresh from the list's adapter; null when there is none. */
    @SuppressWarnings("unchecked")
    protected static View row(RecyclerView list, String rowText) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            for (String text : texts(holder.itemView)) {
                if (text.contains(rowText)) {
                    return holder.itemView;
                }
            }
        }
        return null;
    }

    /** Types the M-PIN in the M-PIN dialog, once it shows, and taps Verify. */
    protected static void enterMPin(String mPin) {
        until("the M-PIN dialog", () -> shownDialogWith(R.id.dialog_m_pin_input_m_pin_edit_text) != null);
        Dialog dialog = shownDialogWith(R.id.dialog_m_pin_input_m_pin_edit_text);
        ((EditText) dialog.findViewById(R.id.dialog_m_pin_input_m_pin_edit_text)).setText(mPin);
        dialog.findViewById(R.id.dialog_m_pin_btn_verify).performClick();
    }

    /** Taps Pay on a payment screen, proceeds past the commission dialog and enters the M-PIN. */
    protected static void proceedWithMPin(String mPin) {
        until("the commission", () -> latestDialogText(R.id.dialog_commission_detail_profit_tv) != null
                && latestDialogText(R.id.dialog_commission_detail_profit_tv).startsWith("₹"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_commission_detail_btn_ok).performClick();
        enterMPin(mPin);
    }

    /** The dialog shown last of those still showing that hold a view with this id, or null. */
    protected static Dialog shownDialogWith(int id) {
        java.util.List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(id) != null) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    /** Hands the result that the finished child set back to the screen that started it. */
    protected static void returnResult(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a picture through the image cropper's screen, started by host, and hands it back to host. */
    protected static void pickImage(Activity host, String name) {
        Activity cropper = follow(host);
        Intent getContent = nextStarted(cropper);
        Uri picture = Uri.parse("content://pictures.test/" + name);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(picture, new java.io.ByteArrayInputStream(new byte[]{(byte) 0x89, 'P', 'N', 'G'}));
        shadowOf(cropper).receiveResult(getContent, Activity.RESULT_OK, new Intent().setData(picture));
        returnResult(host, cropper);
    }

    /** Taps the home screen's tile with this title. */
    protected static void openTile(MainActivity main, String title) {
        RecyclerView sections = main.findViewById(R.id.home_title_recycler_view);
        for (int i = 0; i < sections.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder section = sections.getAdapter().createViewHolder(sections, 0);
            sections.getAdapter().bindViewHolder(section, i);
            RecyclerView tiles = section.itemView.findViewById(R.id.layout_home_content_recycler_view);
            if (row(tiles, title) != null) {
                clickRow(tiles, title, R.id.layout_home_content_click_rel_layout);
                return;
            }
        }
        fail("no tile " + title);
    }

    protected static void fill(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    protected static String latestDialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog == null ? null : dialog.findViewById(id);
        return view instanceof TextView && dialog.isShowing() ? ((TextView) view).getText().toString() : null;
    }

    /** The next screen that the activity started; the system's permission requests are passed over. */
    protected static Intent nextStarted(Activity activity) {
        return started(activity) ? shadowOf(activity).getNextStartedActivity() : null;
    }

    /** Whether the activity started a screen that no test has opened yet. */
    protected static boolean started(Activity activity) {
        Intent next;
        while ((next = shadowOf(activity).peekNextStartedActivity()) != null
                && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
            shadowOf(activity).getNextStartedActivity();
        }
        return next != null;
    }

    /** Opens the screen that the activity started last, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from) {
        Intent intent = nextStarted(from);
        if (intent == null) {
            fail(from.getClass().getSimpleName() + " started no screen");
        }
        try {
            return (T) launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** From the launcher: the welcome screen's Skip, the first time, then the login screen. */
    protected static LoginActivity openLogin() {
        return openLogin(true);
    }

    protected static LoginActivity openLogin(boolean grantPermissions) {
        if (grantPermissions) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        }
        WelcomeActivity welcome = launch(WelcomeActivity.class, new Intent());
        if (!welcome.isFinishing()) {
            welcome.findViewById(R.id.welcome_slider_skip_text_view).performClick();
        }
        return follow(welcome);
    }

    /** Types the login and taps LOGIN with the terms accepted. */
    protected static void submitLogin(LoginActivity login, String mobile, String password) {
        ((EditText) login.findViewById(R.id.input_login_mobile_no)).setText(mobile);
        ((EditText) login.findViewById(R.id.input_login_password)).setText(password);
        ((CheckBox) login.findViewById(R.id.login_terms_conditon_check_box)).setChecked(true);
        login.findViewById(R.id.btn_login_rel_layout).performClick();
    }

    /** Signs in from the app's start as a seeded user and returns the main screen. */
    protected static MainActivity loginAs(String mobile, String password) {
        LoginActivity login = openLogin();
        while (nextStarted(login) != null) {
            // screens that earlier steps opened
        }
        submitLogin(login, mobile, password);
        until("the main screen", () -> started(login));
        return follow(login);
    }

    /** Logs out through the drawer, as a user does before another one signs in. */
    protected static void logout(MainActivity main) {
        ((NavigationView) main.findViewById(R.id.main_nav_view)).getHeaderView(0).findViewById(R.id.btn_navigation_logout).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    /** Every text that the shown views under root hold, in layout order. */
    public static java.util.List<String> texts(View root) {
        java.util.List<String> out = new java.util.ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
            out.add(((TextView) root).getText().toString());
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
