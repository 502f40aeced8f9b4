package app.game.guide;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaltavia.view.R;

import k.c.a.d_2;

/**
 * Each getter looks up its view by id in brvah_quick_view_load_more, so those ids must exist in
 * that layout.
 */
public class CustomLoadMoreView extends BaseLoadMoreView {

    @d_2
    @Override
    public View getRootView(@d_2 ViewGroup parent) {
        // attachToRoot is false so the adapter can add the view to the parent itself.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.brvah_quick_view_load_more, parent, false);
    }

    @d_2
    @Override
    public View getLoadComplete(@d_2 BaseViewHolder holder) {
        return holder.findView(R.id.load_more_load_complete_view);
    }

    @d_2
    @Override
    public View getLoadEndView(@d_2 BaseViewHolder holder) {
        return holder.findView(R.id.load_more_load_end_view);
    }

    @d_2
    @Override
    public View getLoadFailView(@d_2 BaseViewHolder holder) {
        return holder.findView(R.id.load_more_load_fail_view);
    }

    @d_2
    @Override
    public View getLoadingView(@d_2 BaseViewHolder holder) {
        return holder.findView(R.id.load_more_loading_view);
    }
}
