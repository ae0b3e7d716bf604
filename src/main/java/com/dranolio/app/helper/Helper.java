/*
 * Bundles screen-level helpers bound to one Activity: login, progress and message dialogs, a
 * stored-session reset, dial, email and share intents, a scrolling animation and keyboard control.
 * Login is a two-step chain. getProfile fetches the profile with a mobile number and password, and
 * on status 1 passes its data to saveLoginHistory. saveLoginHistory posts device details, then
 * writes the session into PrefManager and replaces the current screen with MainActivity.
 * showProgress and dismissProgress share one dialog created in the constructor, and showDialog
 * reports its button press only when a callback string was given.
 */
package com.dranolio.app.helper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.dranolio.app.R;
import com.dranolio.app.activity.MainActivity;
import com.dranolio.app.model.Profile;
import com.dranolio.app.model.ProfileData;
import com.dranolio.app.model.SimpleResponse;
import com.dranolio.app.network.ApiClient;
import com.dranolio.app.network.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Helper {
    private static final String TAG = Helper.class.getSimpleName();
    /**
     * Held as an Activity rather than a plain Context because the login flow and showDialog call
     * finish() on it, and every dialog here needs its window.
     */
    private Activity context;
    /**
     * Shared by showProgress and dismissProgress; getProfile uses its own local dialog, so the two
     * never close each other.
     */
    private ProgressDialog progressDialog;
    private ApiInterface apiInterface;
    private PrefManager prefManager;
    private DialogButtonListener listener;
    /**
     * Only compared with null: when non-null, showDialog forwards the button text to listener; its
     * contents are never read.
     */
    private String callback;

    public Helper(Activity context) {
        this.context = context;
        // Every network call in this class goes through this Retrofit service.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        prefManager = new PrefManager(context);
        progressDialog = new ProgressDialog(context);
    }

    public Helper(Activity context, DialogButtonListener listener, String callback) {
        this(context);
        this.listener = listener;
        this.callback = callback;
    }

    public interface DialogButtonListener {
        void onDialogButtonClicked(String btnText);
    }

    public void getProfile(String mobileNo, String password) {

        // A local dialog, separate from the field, so the shared dialog that saveLoginHistory
        // shows through showProgress is unaffected when this one is dismissed.
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Fetch Profile");
        progressDialog.setCancelable(false);
        progressDialog.show();

        final Call<Profile> call = apiInterface.getProfile(mobileNo, password);

        // Retrofit's enqueue runs the request off the main thread and delivers both callbacks on
        // the Android main thread, where they touch dialogs and toasts.
        call.enqueue(new Callback<Profile>() {
            @Override
            public void onResponse(Call<Profile> call, Response<Profile> response) {
                // A missing body, as with a non-2xx HTTP reply, is routed to onFailure with the
                // HTTP status message, which logs it and dismisses the dialog; the return keeps
                // the later getStatusCode call from reading null.
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                progressDialog.dismiss();
                // Status code 1 is the only success case; any other code shows the server's
                // message as a long toast and leaves the user on the current screen.
                if(response.body().getStatusCode() == 1) {
                    saveLoginHistory(mobileNo, password, response.body().getData());
                } else {
                    message(response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<Profile> call, Throwable t) {
                Log.e(TAG, "onFailure " + t.getMessage());
                progressDialog.dismiss();
            }
        });
    }

    /**
     * The second login step sends the credentials along with the device name, unique ID and IP
     * address from DeviceHelper.
     */
    private void saveLoginHistory(String mobile, String password, ProfileData profileData) {
        final DeviceHelper deviceHelper = new DeviceHelper(context);

        showProgress("Please wait...");

        final Call<SimpleResponse> call = apiInterface.saveLoginHistory(mobile, password, deviceHelper.getDeviceName(), deviceHelper.getDeviceUniqueID(), deviceHelper.getDeviceIpAddress());

        call.enqueue(new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                dismissProgress();
                // Runs on any response, whatever its HTTP status or body. It stores the profile
                // and credentials, sets the logged-in flag, starts MainActivity and finishes this
                // activity, so back does not return here.
                prefManager.setUserName(profileData.getFullName());
                prefManager.setLoginMobile(mobile);
                prefManager.setLoginPassword(password);
                prefManager.setEmailId(profileData.getEmail());
                prefManager.setIsLoggedIn(true);
                prefManager.setCompanyName(profileData.getCompanyName());
                prefManager.setCompanyId(profileData.getId());
                prefManager.setUserProfile(profileData.getProfileImg());
                context.startActivity(new Intent(context, MainActivity.class));
                context.finish();
            }

            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {
                // On a network failure nothing is stored and the user stays on the same screen
                // with no message.
                dismissProgress();
            }
        });
    }

    public void message(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public void showProgress(String message) {
        progressDialog.setMessage(message);
        // Not cancelable, so back does not hide it; only dismissProgress closes it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void dismissProgress() {
        progressDialog.dismiss();
    }

    /**
     * message and type must be non-null, since both are compared with equalsIgnoreCase; btnText is
     * the button label and, with a callback set, the value given to the listener.
     */
    public void showDialog(String message, String title, final String type, String btnText) {
        // type = back -> also finishes the current screen
        // any other type -> only closes the dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final View layout = ((LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_success_dialog_box, null);
        final Button btnCancel = layout.findViewById(R.id.layout_success_dialog_btn_done);
        final TextView titleTextView = layout.findViewById(R.id.layout_success_dialog_title_text_view);
        final TextView messageTextView = layout.findViewById(R.id.layout_success_dialog_message_text_view);
        final ImageView gifImageView = layout.findViewById(R.id.dialog_success_image_view);
        titleTextView.setText(title);
        messageTextView.setText(message);
        btnCancel.setText(btnText);

        // Only these two texts, in any letter case, reveal the image view and play the GIF in it;
        // for example "something went wrong!" matches, "Something went wrong, try again" does not.
        if(message.equalsIgnoreCase("Something went wrong!") || message.equalsIgnoreCase("Something went wrong")) {

            gifImageView.setVisibility(View.VISIBLE);
            Glide.with(context).asGif().load(R.raw.no_internet).into(gifImageView);
        }
        builder.setView(layout);
        final AlertDialog dialog = builder.create();
        builder.setCancelable(false);
        // Not cancelable, so the button is the only way out and its handler always runs before the
        // dialog closes.
        dialog.setCancelable(false);

        btnCancel.setOnClickListener(view -> {
            if (type.equalsIgnoreCase("back")) {
                context.finish();
            }

            // Guarded by callback rather than listener, so a non-null callback requires that a
            // non-null listener was passed with it.
            if(callback != null)
                listener.onDialogButtonClicked(btnText);

            dialog.cancel();
        });

        dialog.show();
    }

    /**
     * Writing null removes a string key, so those getters return null again. Email, company,
     * profile image, pin code, city and the welcome flag stay stored.
     */
    public void logout() {
        prefManager.setIsLoggedIn(false);
        prefManager.setUserType(null);
        prefManager.setUserName(null);
        prefManager.setLoginPassword(null);
        prefManager.setLoginMobile(null);
        prefManager.setKycVerified(null);
        prefManager.setAddress(null);
    }

    public void call(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in, and the user still places
        // the call. Uri.fromParts encodes the number, so characters such as '#' survive.
        final Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null));
        context.startActivity(intent);
    }

    public void sendEmail(String email) {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:" + email));

        try {
            context.startActivity(Intent.createChooser(emailIntent, "Send email using..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context, "No email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Glide loads the image asynchronously, so the dialog can appear before the picture does, and
     * the close icon is the only way to dismiss it.
     */
    public void showAttachmentDialog(String url) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final View layout = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_attachment_view_image, null);
        final ImageView picImageView = layout.findViewById(R.id.layout_full_view_pic_image_view);
        final ImageView closeImageView = layout.findViewById(R.id.layout_full_view_close_image_view);
        Glide.with(context).load(url).into(picImageView);
        builder.setView(layout);
        final AlertDialog dialog = builder.create();
        builder.setCancelable(false);
        dialog.setCancelable(false);

        closeImageView.setOnClickListener(view -> {
            dialog.cancel();
        });

        dialog.show();
    }

    public static void setTickerAnimation(View view) {
        // The view slides from one own width right of its place to one own width left, linearly
        // over 15 seconds, and restarts forever. For example, a 300 px view moves from +300 to
        // -300 px, which is 600 px at 40 px per second, then jumps back.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,  1.0f,Animation.RELATIVE_TO_SELF,
                -1.0f,Animation.RELATIVE_TO_SELF,0.0f,Animation.RELATIVE_TO_SELF,   0.0f);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(15000);
        view.startAnimation(animation);
    }

    public void openKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state, so calling this while the keyboard is up hides
        // it.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public void closeKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // The view must be attached to a window, whose token selects the input to hide.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void share(Bitmap bitmap) {

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // Installs a VM policy with no checks enabled, replacing the process-wide policy.
        StrictMode.setVmPolicy(builder.build());


        // Each call adds a new image to the shared media store, titled with the app name; a null
        // result means the insert failed.
        String bmpToUri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, context.getString(R.string.app_name), null);
        if (bmpToUri == null) {
            message("Something went wrong! try again");
            return;
        }
        Uri uri = Uri.parse(bmpToUri);

        String appName = context.getString(R.string.app_name);

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.putExtra(Intent.EXTRA_TEXT, appName);
        shareIntent.setType("image/png");
        context.startActivity(Intent.createChooser(shareIntent, "Share"));
    }
}
