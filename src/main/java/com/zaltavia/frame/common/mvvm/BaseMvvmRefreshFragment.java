package com.zaltavia.frame.common.mvvm;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * A lazily loading list page with a view model. Besides BaseMvvmFragment's steps, its adapter
 * (createAdapter) is made before initView, and its pull-to-refresh layout (getRefreshLayout) calls
 * onRefresh, which loads the first page again (loadData), and onLoadMore. A spinner over the page
 * shows while setLoading says so and hides when a list arrives (showData).
 */
public abstract class BaseMvvmRefreshFragment<V extends ViewDataBinding, VM extends ViewModel>
        extends BaseMvvmFragment<V, VM> {
    protected BaseQuickAdapter mAdapter;
    private FrameLayout page;
    private boolean loadingMore;

    @NonNull
    @Override
    protected View makeView(@NonNull LayoutInflater inflater, ViewGroup container) {
        page = new FrameLayout(requireContext());
        page.addView(super.makeView(inflater, container));
        PageFrame.addSpinner(page);
        mAdapter = createAdapter();
        return page;
    }

    @Override
    protected void setUpView(@NonNull View view) {
        super.setUpView(view);
        SmartRefreshLayout refresh = getRefreshLayout();
        refresh.setEnableRefresh(isRefreshEnabled());
        refresh.setEnableLoadMore(isLoadMoreEnabled());
        refresh.setOnRefreshListener(layout -> onRefresh());
        refresh.setOnLoadMoreListener(layout -> {
            loadingMore = true;
            onLoadMore();
        });
    }

    /** A list page's rows carry their own listeners (the adapter's); the page adds none. */
    @Override
    public void initListener() {
    }

    public abstract SmartRefreshLayout getRefreshLayout();

    public abstract BaseQuickAdapter<?, ?> createAdapter();

    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    public boolean isRefreshEnabled() {
        return true;
    }

    public boolean isLoadMoreEnabled() {
        return false;
    }

    /** Pulled down: the first page again. */
    public void onRefresh() {
        loadData();
    }

    /** Pulled up at the end of the list: a subclass with pages loads the next; here there is none. */
    public void onLoadMore() {
        loadingMore = false;
        getRefreshLayout().finishLoadMore();
    }

    public void setLoading(boolean loading) {
        PageFrame.showSpinner(page, loading);
    }

    /**
     * Shows a list that arrived: after the rows already there when it answers a load-more, in their
     * place otherwise (the empty layout, if any, stands for an empty list); [hasNext] says whether
     * further pages can be loaded.
     */
    @SuppressWarnings("unchecked")
    public void showData(List<?> list, Boolean hasNext) {
        if (mAdapter != null) {
            if (loadingMore) mAdapter.addData((List<Object>) list);
            else {
                mAdapter.setList((List<Object>) list);
                if ((list == null || list.isEmpty()) && getEmptyLayoutId() != 0) mAdapter.setEmptyView(getEmptyLayoutId());
            }
        }
        loadingMore = false;
        setLoading(false);
        SmartRefreshLayout refresh = getRefreshLayout();
        refresh.finishRefresh();
        refresh.finishLoadMore();
        refresh.setNoMoreData(!Boolean.TRUE.equals(hasNext));
    }
}
