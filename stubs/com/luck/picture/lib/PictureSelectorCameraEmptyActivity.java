/*
 * Stand-in for PictureSelector 2.x's camera screen (com.luck.picture.lib.PictureSelectorCameraEmptyActivity),
 * not served: has the device's camera app take one photo into the file path it is given (through
 * the app's FileProvider) and returns that file as the picked item under
 * PictureSelector.EXTRA_RESULT_SELECTION, uncropped, standing as its own cut.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;

public class PictureSelectorCameraEmptyActivity extends Activity {

    public static final String EXTRA_OUTPUT_PATH = "camera_output_path";
    private static final int TAKE_PHOTO = 909;

    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        path = getIntent().getStringExtra(EXTRA_OUTPUT_PATH);
        if (savedInstanceState == null) {
            File file = new File(path);
            file.getParentFile().mkdirs();
            Uri output = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, output)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(camera, TAKE_PHOTO);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && new File(path).length() > 0) {
            ArrayList<LocalMedia> picked = new ArrayList<>();
            picked.add(new LocalMedia(path, path));
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(PictureSelector.EXTRA_RESULT_SELECTION, picked));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
