/*
 * Shows a fixed loading layout with no view setup; the dialog can be cancelled but not by an
 * outside touch, and it sets the dim flag at a zero amount.
 */
package com.zaltavia.view.dialog;

import android.view.View;

import com.zaltavia.view.R;

public class LoadingDialogFragment extends BaseDislogFragment {

    public static LoadingDialogFragment newInstance() {
        return new LoadingDialogFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_loading_dialog;
    }

    @Override
    public void initView(View view) {
    }

    @Override
    public boolean isDialogCancelable() {
        return true;
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    public boolean isDimEnabled() {
        return true;
    }
}
