/*
 * Stand-in for the Android Image Cropper library's activity (see CropImage): asks for an image
 * (ACTION_GET_CONTENT, image/*), copies it to a file in the app's cache and returns that file's
 * Uri with RESULT_OK. A cancelled pick returns RESULT_CANCELED.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import droidninja.filepicker.utils.ContentUriUtils;

import java.io.File;

public class CropImageActivity extends Activity {

    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String path = ContentUriUtils.INSTANCE.copyToCache(this, data.getData(), "cropped_");
            if (path != null) {
                setResult(RESULT_OK, new Intent().putExtra(CropImage.EXTRA_RESULT_URI, Uri.fromFile(new File(path))));
            }
        }
        finish();
    }
}
