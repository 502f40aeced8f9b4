/*
 * Holds the views of the ggl_fragment layout, looked up once by id when the binding is built, for
 * screens that reach them through DataBindingUtil. The layout declares no binding variables, so
 * the binding side is empty: nothing to execute, nothing pending, nothing observed. The nested
 * Mapper is the lookup DataBindingUtil consults; it builds this binding only for the single-root
 * ggl_fragment layout and answers null or 0 to every other query.
 */
package com.zaltavia.module_ggl.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zaltavia.module_ggl.R;
import com.zaltavia.module_ggl.view.CoinFlyFrameLayout;
import com.zaltavia.module_ggl.view.NewScratchView;

/**
 * The binding of ggl_fragment, written as the data-binding compiler would: its views by id, no
 * variables. Its Mapper hands it to DataBindingUtil.
 */
public class GglFragmentBinding extends ViewDataBinding {
    public final NewScratchView ninePalaceView;
    public final CoinFlyFrameLayout coinFlyLayout;
    public final TextView tvBalance;
    public final FrameLayout flAdContainer;
    public final TextView btnWithdraw;
    public final ImageView ivBack;
    public final TextView tvFreeCards;
    public final View viewNoCards;
    public final View layoutLoading;
    public final TextView tvContent;
    public final TextView tvCustomFont;

    public GglFragmentBinding(@Nullable Object bindingComponent, View root) {
        // The 0 tells ViewDataBinding that no observable local fields are tracked.
        super(bindingComponent, root, 0);
        // Each lookup searches the whole inflated tree; an id missing from the layout leaves its
        // field null.
        ninePalaceView = root.findViewById(R.id.nine_palace_view);
        coinFlyLayout = root.findViewById(R.id.coin_fly_layout);
        tvBalance = root.findViewById(R.id.tv_balance);
        flAdContainer = root.findViewById(R.id.fl_ad_container);
        btnWithdraw = root.findViewById(R.id.btn_withdraw);
        ivBack = root.findViewById(R.id.iv_back);
        tvFreeCards = root.findViewById(R.id.tv_free_cards);
        viewNoCards = root.findViewById(R.id.view_no_cards);
        layoutLoading = root.findViewById(R.id.layout_loading);
        tvContent = root.findViewById(R.id.tv_content);
        tvCustomFont = root.findViewById(R.id.tv_custom_font);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Nothing can be pending, because there are no variables to change.
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Returning false reports every variable id as not belonging to this layout.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /** Gives this binding for ggl_fragment. */
    public static class Mapper extends DataBinderMapper {
        @Override
        public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
            // Any other layout id yields null, so DataBindingUtil gets no binding for it from this
            // mapper.
            return layoutId == R.layout.ggl_fragment ? new GglFragmentBinding(component, view) : null;
        }

        @Override
        public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
            return null;
        }

        @Override
        public int getLayoutId(String tag) {
            return 0;
        }

        @Override
        public String convertBrIdToString(int id) {
            return null;
        }
    }
}
