// Part of the RxImagePicker stand-in (com.mlsdev.rximagepicker): opens the gallery and hands the picked image's Uri to the waiting Observable.
package com.mlsdev.rximagepicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import io.reactivex.ObservableEmitter;

public class PickerActivity extends Activity {

    static ObservableEmitter<Uri> emitter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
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
