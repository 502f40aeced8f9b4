/*
 * Dialog with one text field for a phrase, a cancel button, a confirm button, and a keyboard
 * raised when it starts. Confirm passes the typed text to a listener and closes the dialog, but
 * only when a listener is set and the field is not empty. Cancel closes it through dismissSafely.
 */
package com.zaltavia.view.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zaltavia.view.R;

import app.text.ToastUtils;

public class QuickPhrasesJuziDialogFragment extends BaseDislogFragment {
    private EditText inputField;
    private Button cancelButton;
    private Button confirmButton;
    private QuickPhrasesJuziDialogFragment.OnPhraseConfirmListener confirmListener;

    public interface OnPhraseConfirmListener {
        void onConfirm(View v, String s);
    }

    /**
     * Static accessor; returns null until setListener has been called.
     */
    public static QuickPhrasesJuziDialogFragment.OnPhraseConfirmListener getListener(QuickPhrasesJuziDialogFragment frag) {
        return frag.confirmListener;
    }

    /**
     * Returns null until initView has run for this instance.
     */
    public static EditText getInputField(QuickPhrasesJuziDialogFragment frag) {
        return frag.inputField;
    }

    public static QuickPhrasesJuziDialogFragment newInstance() {
        return new QuickPhrasesJuziDialogFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_quick_phrases;
    }

    @Override
    public void initView(View view) {
        inputField = view.findViewById(R.id.et_input);
        cancelButton = view.findViewById(R.id.btn_common_dialog_left);
        confirmButton = view.findViewById(R.id.btn_common_dialog_right);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuickPhrasesJuziDialogFragment.this.dismissSafely();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, a confirm tap does nothing at all, not even the empty-field
                // message. An empty field shows a toast asking for a phrase of up to 100
                // characters, and the dialog stays open.
                if (confirmListener != null) {
                    if (TextUtils.isEmpty(inputField.getText())) {
                        ToastUtils.show("请输入快捷短语，100字以内");
                    } else {
                        confirmListener.onConfirm(v, inputField.getText().toString());
                        QuickPhrasesJuziDialogFragment.this.dismissSafely();
                    }

                }
            }
        });
    }

    /**
     * Replaces any earlier listener. It may be set before or after showDialog, since the click
     * handler reads the field when the tap happens.
     */
    public void setListener(QuickPhrasesJuziDialogFragment.OnPhraseConfirmListener listener) {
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
