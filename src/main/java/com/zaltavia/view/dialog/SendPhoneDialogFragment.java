/*
 * Dialog for entering a phone number, prefilled from a stored value, with a cancel button, a
 * confirm button and a keyboard raised when it starts. Confirm hands the text to a listener and
 * closes the dialog only when a listener is set and the field is not empty. Cancel closes it
 * through dismissSafely.
 */
package com.zaltavia.view.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zaltavia.view.R;

import app.text.ToastUtils;
import app.prefs.SpUtils;

public class SendPhoneDialogFragment extends BaseDislogFragment {
    private EditText inputField;
    private Button cancelButton;
    private Button confirmButton;
    private OnPhoneConfirmListener confirmListener;

    public interface OnPhoneConfirmListener {
        void onConfirm(View v, String s);
    }

    /**
     * Static accessor; returns null until setListener has been called.
     */
    public static OnPhoneConfirmListener getListener(SendPhoneDialogFragment frag) {
        return frag.confirmListener;
    }

    public static EditText getInputField(SendPhoneDialogFragment frag) {
        return frag.inputField;
    }

    /**
     * Bound as a method reference for the cancel button; it ignores the view that was clicked.
     */
    private void onCancelClicked(View view) {
        dismissSafely();
    }

    public static SendPhoneDialogFragment newInstance() {
        return new SendPhoneDialogFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_send_phone;
    }

    @Override
    public void initView(View view) {
        inputField = view.findViewById(R.id.et_input);
        // Prefills from the phone key of the user_data_file store, falling back to an empty string
        // when the key is absent, so the field starts empty on first use.
        inputField.setText(SpUtils.getInstance("user_data_file").getString("phone", ""));
        cancelButton = view.findViewById(R.id.btn_common_dialog_left);
        confirmButton = view.findViewById(R.id.btn_common_dialog_right);
        cancelButton.setOnClickListener(this::onCancelClicked);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap is ignored. An empty field shows a toast asking for a
                // phone number, and the dialog stays open.
                if (confirmListener != null) {
                    if (TextUtils.isEmpty(inputField.getText())) {
                        ToastUtils.show("请输入手机号");
                    } else {
                        confirmListener.onConfirm(v, inputField.getText().toString());
                        SendPhoneDialogFragment.this.dismissSafely();
                    }

                }

            }
        });
    }

    /**
     * Replaces any earlier listener; the click handler reads it when the tap happens.
     */
    public void setListener(OnPhoneConfirmListener listener) {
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
