// Stand-in for Android-Image-Cropper's CropImageView (com.theartofdev.edmodo.cropper): only its Guidelines enum is used.
package com.theartofdev.edmodo.cropper;

public class CropImageView {

    /**
     * Only ON exists here; the library's Guidelines also has OFF and ON_TOUCH.
     */
    public enum Guidelines {
        ON
    }
}
