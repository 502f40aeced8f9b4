/*
 * Dialog with one input field, a cancel button, a confirm button, and a keyboard raised when it
 * starts. Confirm passes the text to a listener and closes the dialog only when a listener is set
 * and the field is not empty. Cancel closes it through dismissSafely. Unlike the phone dialog, the
 * field is not prefilled.
 */
package com.zaltavia.view.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zaltavia.view.R;

import app.text.StringLookup;
import app.text.ToastUtils;

public class SendWechatDialogFragment extends BaseDislogFragment {
    private EditText inputField;
    private Button cancelButton;
    private Button confirmButton;
    private OnWechatConfirmListener confirmListener;

    public interface OnWechatConfirmListener {
        void onConfirm(View v, String s);
    }

    /**
     * Static accessor; returns null until setListener has been called.
     */
    public static OnWechatConfirmListener getListener(SendWechatDialogFragment frag) {
        return frag.confirmListener;
    }

    /**
     * Returns null until initView has run for this instance.
     */
    public static EditText getInputField(SendWechatDialogFragment frag) {
        return frag.inputField;
    }

    public static SendWechatDialogFragment newInstance() {
        return new SendWechatDialogFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_send_wechat;
    }

    @Override
    public void initView(View view) {
        inputField = view.findViewById(R.id.et_input);
        cancelButton = view.findViewById(R.id.btn_common_dialog_left);
        confirmButton = view.findViewById(R.id.btn_common_dialog_right);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendWechatDialogFragment.this.dismissSafely();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No listener means the tap does nothing. An empty field shows a toast whose text
                // joins fixed characters with the strings StringLookup returns for wx_w and wx_x,
                // and the dialog stays open.
                if (confirmListener != null) {
                    if (TextUtils.isEmpty(inputField.getText())) {
                        ToastUtils.show("请输入" + StringLookup.get("wx_w") + StringLookup.get("wx_x") + "号");
                    } else {
                        confirmListener.onConfirm(v, inputField.getText().toString());
                        SendWechatDialogFragment.this.dismissSafely();
                    }

                }

            }
        });
    }

    /**
     * Replaces any earlier listener; the click handler reads it when the tap happens.
     */
    public void setListener(OnWechatConfirmListener listener) {
        this.confirmListener = listener;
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
        return false;
    }

    @Override
    public boolean shouldShowKeyboard() {
        return true;
    }
}
