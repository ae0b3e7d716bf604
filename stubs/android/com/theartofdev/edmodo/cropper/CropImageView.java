/*
 * Stand-in for the Android Image Cropper library's CropImageView: only the guideline option the
 * app passes to CropImage.activity(). See CropImage.
 */
package com.theartofdev.edmodo.cropper;

public final class CropImageView {

    private CropImageView() {
    }

    public enum Guidelines {
        ON
    }
}
