// Stand-in for RxImagePicker's Sources (com.mlsdev.rximagepicker): where the image is picked from.
package com.mlsdev.rximagepicker;

public enum Sources {
    /**
     * The library also offers CAMERA.
     */
    GALLERY
}
