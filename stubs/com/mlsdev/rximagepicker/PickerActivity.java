// Part of the RxImagePicker stand-in (com.mlsdev.rximagepicker): asks the system for an image document and hands the picked image's Uri to the waiting Observable.
package com.mlsdev.rximagepicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import io.reactivex.ObservableEmitter;

public class PickerActivity extends Activity {

    static ObservableEmitter<Uri> emitter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*"), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            emitter.onNext(data.getData());
        }
        emitter.onComplete();
        finish();
    }
}
