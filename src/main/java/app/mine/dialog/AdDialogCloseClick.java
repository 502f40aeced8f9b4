/*
 * One shared instance; a click calls AdDialog's close, which dismisses the kept layer and tells
 * its listener.
 */
package app.mine.dialog;

import android.view.View;

/** AdDialog's close button. */
public final class AdDialogCloseClick implements View.OnClickListener {
    public static final AdDialogCloseClick INSTANCE = new AdDialogCloseClick();

    private AdDialogCloseClick() {
    }

    @Override
    public void onClick(View v) {
        AdDialog.INSTANCE.close();
    }
}
