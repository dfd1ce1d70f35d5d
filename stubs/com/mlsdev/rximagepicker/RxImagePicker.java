// Stand-in for RxImagePicker (com.mlsdev.rximagepicker): picks an image through PickerActivity and emits its Uri.
package com.mlsdev.rximagepicker;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import io.reactivex.Observable;

public class RxImagePicker {

    private final Context context;

    private RxImagePicker(Context context) {
        this.context = context;
    }

    public static RxImagePicker with(Context context) {
        return new RxImagePicker(context);
    }

    /** Emits the picked image's Uri and completes; completes without one when the pick is cancelled. */
    public Observable<Uri> requestImage(Sources source) {
        // The source is ignored: every request opens the document picker.
        return Observable.create(emitter -> {
            PickerActivity.emitter = emitter;
            context.startActivity(new Intent(context, PickerActivity.class));
        });
    }
}
