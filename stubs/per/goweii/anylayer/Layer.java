/*
 * Stand-in for AnyLayer 3.x's layer (per.goweii.anylayer.Layer), not served: a layer over an
 * android.app.Dialog, with its content's views, dismissal and shown state, and the data binder
 * and click listener interfaces the app implements.
 */
package per.goweii.anylayer;

import android.app.Dialog;
import android.view.View;

public class Layer {

    Dialog dialog;
    View content;

    /** The content's view with this id, once the layer has been shown. */
    public <V extends View> V getView(int id) {
        return content == null ? null : content.findViewById(id);
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }

    public interface DataBinder {
        void bindData(Layer layer);
    }

    public interface OnClickListener {
        void onClick(Layer layer, View v);
    }
}
