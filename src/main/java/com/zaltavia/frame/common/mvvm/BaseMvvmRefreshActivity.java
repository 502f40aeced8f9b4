package com.zaltavia.frame.common.mvvm;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * A list page with a view model. Besides BaseMvvmActivity's steps, its adapter (onBindAdapter) is
 * made first, and its pull-to-refresh layout (getRefreshLayout) calls onRefresh, which reloads the
 * page's data (initData), and onLoadMore. The layout goes under a toolbar unless enableToolbar says
 * no, with a spinner over it that showLoading / showLoadingView show and that a list's arrival
 * (setListData) hides. A subclass with EventBus handlers is registered while it lives.
 */
public abstract class BaseMvvmRefreshActivity<V extends ViewDataBinding, VM extends ViewModel>
        extends BaseMvvmActivity<V, VM> {
    protected BaseQuickAdapter mAdapter;
    private FrameLayout page;
    private boolean loadingMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (binding != null && onBindVariableId() != 0) binding.setVariable(onBindVariableId(), getViewModel());
        SmartRefreshLayout refresh = getRefreshLayout();
        refresh.setEnableRefresh(enableRefresh());
        refresh.setEnableLoadMore(enableLoadMore());
        refresh.setOnRefreshListener(layout -> onRefresh());
        refresh.setOnLoadMoreListener(layout -> {
            loadingMore = true;
            onLoadMore();
        });
        if (PageFrame.hasSubscribers(this)) EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** The adapter is a dependency of the page: made before the page's views are set up. */
    @Override
    public void injectDependencies() {
        super.injectDependencies();
        mAdapter = onBindAdapter();
    }

    /** The layout, under the toolbar when there is one, with the spinner over it. */
    @Override
    public void setContentView(int layoutResID) {
        page = new FrameLayout(this);
        binding = PageFrame.inflateInto(getLayoutInflater(), layoutResID, page);
        PageFrame.addSpinner(page);
        if (enableToolbar()) {
            LinearLayout column = PageFrame.column(this, PageFrame.toolbar(this, getToolbarTitle(), 0, this::onBackPressed));
            PageFrame.content(column).addView(page);
            super.setContentView(column);
        } else {
            super.setContentView(page);
        }
    }

    public abstract SmartRefreshLayout getRefreshLayout();

    public abstract BaseQuickAdapter<?, ?> onBindAdapter();

    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    public boolean enableToolbar() {
        return true;
    }

    public boolean enableRefresh() {
        return true;
    }

    public boolean enableLoadMore() {
        return false;
    }

    /** Pulled down: the page's data again. */
    public void onRefresh() {
        initData();
    }

    /** Pulled up at the end of the list: a subclass with pages loads the next; here there is none. */
    public void onLoadMore() {
        loadingMore = false;
        getRefreshLayout().finishLoadMore();
    }

    public void showLoading(boolean show) {
        PageFrame.showSpinner(page, show);
    }

    public void showLoadingView(boolean show) {
        showLoading(show);
    }

    /**
     * Shows a list that arrived: after the rows already there when it answers a load-more, in their
     * place otherwise; [hasMore] says whether further pages can be loaded.
     */
    @SuppressWarnings("unchecked")
    public void setListData(List<?> list, boolean hasMore) {
        if (mAdapter != null) {
            if (loadingMore) mAdapter.addData((List<Object>) list);
            else mAdapter.setList((List<Object>) list);
        }
        loadingMore = false;
        showLoading(false);
        SmartRefreshLayout refresh = getRefreshLayout();
        refresh.finishRefresh();
        refresh.finishLoadMore();
        refresh.setNoMoreData(!hasMore);
    }
}
