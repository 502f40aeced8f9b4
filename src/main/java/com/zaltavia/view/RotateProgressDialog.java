/*
 * Shows a fixed 100dp dialog that cannot be cancelled, with an image spinning once every two
 * seconds and a percent label. The view is inflated and the endless rotation started in
 * onCreateView, the size and cancel rules are set in onStart, and the animator is cancelled in
 * onDestroyView. setProgressPercent updates the label.
 */
package com.zaltavia.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.text.DensityUtils;

public class RotateProgressDialog extends DialogFragment {

    private ImageView progressImage;
    private TextView percentText;
    private ObjectAnimator animator;

    /**
     * percentText exists only after onCreateView, so this must be called after the view is
     * created.
     */
    public void setProgressPercent(int progressPercent){
        percentText.setText(progressPercent + "%");
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature has to be requested before content is set, which onCreateView
        // precedes.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater lif = LayoutInflater.from(getActivity());
        // Inflated without a parent, so the size comes from onStart rather than the root layout
        // params.
        View view = lif.inflate(R.layout.rotate_progress_dialog_layout, null, false);
        progressImage = (ImageView) view.findViewById(R.id.img_progress);
        percentText = (TextView) view.findViewById(R.id.txt_progress);
        // Ending at 359 keeps the wrap to 0 from showing the same angle twice.
        animator = ObjectAnimator.ofFloat(progressImage, "rotation", 0f, 359f);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(2000);
        animator.start();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = DensityUtils.dp2px(100.0F);
            int height = DensityUtils.dp2px(100.0F);
            dialog.getWindow().setLayout(width, height);
            // Neither back nor an outside touch closes it; it must be dismissed from code.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public void onDestroyView() {
        // The infinite animator is stopped so it does not keep running against the destroyed view.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDestroyView();
    }


}
