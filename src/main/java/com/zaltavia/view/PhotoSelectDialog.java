/*
 * Shows a bottom sheet with take-photo, pick-from-gallery and cancel buttons, and hands the chosen
 * image's cut path to a listener. A click starts PictureLauncher with request code 1001 for the
 * gallery or 1002 for the camera, passing this fragment so the result comes back to its
 * onActivityResult. That method reads the PictureSelector result, reports the first item and
 * dismisses the sheet. One static instance is shared by all callers and cleared in onDestroy, so a
 * caller must call setListener before the result arrives.
 */
package com.zaltavia.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import app.text.DensityUtils;
import app.util.picture.PictureLauncher;

import java.util.List;
import java.util.Objects;

public class PhotoSelectDialog extends BottomSheetDialogFragment implements View.OnClickListener {
    public static final String TAG = PhotoSelectDialog.class.getSimpleName();

    private static PhotoSelectDialog instance = null;
    private OnImageSelectedListener listener;
    private String imagePath;

    /**
     * Every caller gets the same lazily created fragment until it is destroyed, so whichever
     * caller last called setListener is the one notified.
     */
    public static PhotoSelectDialog getInstance() {
        // The field is reset in onDestroy only while it still points at this fragment, so the
        // first call after destruction builds a fresh one.
        if (instance == null) {
            instance = new PhotoSelectDialog();
        }
        return instance;
    }

    /**
     * Does nothing when the fragment is detached or its activity is finishing; otherwise it
     * dismisses even if the host state is already saved.
     */
    public void dismissSafely() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            super.dismissAllowingStateLoss();
        }
    }
    /**
     * Receives the cut path of the first selected media item.
     */
    public interface OnImageSelectedListener {
        void onImageSelected(String imgUrl);
    }

    /**
     * The shared instance keeps a single listener, so a new call replaces the previous one.
     */
    public void setListener(OnImageSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Uses the canonical class name as the tag; an IllegalStateException from show, such as after
     * the host state was saved, is swallowed and the sheet simply does not appear.
     */
    public void showDialog(FragmentManager fragmentManager) {
        try {
            super.show(fragmentManager, getClass().getCanonicalName());
        } catch (IllegalStateException e) {
            // ignore
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1001 is the gallery request from onClick; a non-OK result leaves the sheet open.
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
                if (localMediaList != null && localMediaList.size() > 0) {
                    if (listener != null) {
                        // Only index 0 is read, matching the single item the gallery was opened
                        // for.
                        listener.onImageSelected(localMediaList.get(0).getCutPath());
                    }
                }
                // Dismisses on any OK result, even when the list is empty or no listener is set.
                dismissSafely();
            }
        } else if (requestCode == 1002) {
            // The reported path comes from the intent; imagePath is only logged.
            Log.v(TAG, "img path:" + imagePath);
            List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
            if (localMediaList != null && localMediaList.size() > 0) {
                if (listener != null) {
                    listener.onImageSelected(localMediaList.get(0).getCutPath());
                }
            }
            dismissSafely();
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Builds the photo path before opening the camera; requireNonNull throws if the fragment
        // is detached.
        if (i == R.id.btn_take_photo) {
            // take photo
            imagePath = PictureLauncher.createPhotoPath(Objects.requireNonNull(getActivity()));
            PictureLauncher.openCamera(this,true,1002);

        } else if (i == R.id.btn_select_photo) {
            // select one photo
            PictureLauncher.openGallery(this,1,1001);

        } else if (i == R.id.btn_cancel) {
            // dismiss
            dismissSafely();

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the root view itself.
        View view = inflater.inflate(R.layout.fragment_photo_select, container, false);
        Button selectPhoto = view.findViewById(R.id.btn_select_photo);
        Button takePhoto = view.findViewById(R.id.btn_take_photo);
        Button cancel = view.findViewById(R.id.btn_cancel);
        selectPhoto.setOnClickListener(this);
        takePhoto.setOnClickListener(this);
        cancel.setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Leaves 16dp on each side; with a 1080px screen at density 3 that is 1080 - 48 * 2 =
        // 984px, and the height wraps the content.
        Objects.requireNonNull(Objects.requireNonNull(getDialog()).getWindow())
                .setLayout(getResources().getDisplayMetrics().widthPixels - DensityUtils.dp2px(16.0F) * 2, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Clears the background of the Material bottom sheet container so the inflated layout's
        // own background shows.
        Objects.requireNonNull(getDialog().getWindow()).findViewById(R.id.design_bottom_sheet)
                .setBackgroundResource(android.R.color.transparent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A stale fragment does not clear a newer shared instance.
        if (instance == this) {
            instance = null;
        }
    }
}
