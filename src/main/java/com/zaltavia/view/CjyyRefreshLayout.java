/*
 * Wraps SmartRefreshLayout so callers get simple no-argument callbacks for pull-to-refresh and
 * load-more. The constructor registers library listeners that arm a 5000 ms delayed finish and
 * then forward to whichever OnRefreshListener or OnLoadMoreListener2 is set. setRefreshing and
 * setLoadMore drive the same states from code.
 */
package com.zaltavia.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

public class CjyyRefreshLayout extends SmartRefreshLayout {
    private OnRefreshListener onRefreshListener = null;
    private OnLoadMoreListener2 onLoadMoreListener = null;

    public CjyyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        /*
         *  用户主动下拉刷新
         */
        setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Schedules the refresh to finish after 5000 ms, marked unsuccessful and with
                // no-more-data set to false.
                refreshLayout.finishRefresh(5000, false, Boolean.FALSE);

                if (onRefreshListener != null) {
                    onRefreshListener.onRefresh();
                }
            }
        });
        /*
         * 加载更多:SmartRefreshLayout 框架方法加载更多
         * */
        setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The same 5000 ms delayed finish, applied to load-more.
                refreshLayout.finishLoadMore(5000);
                if (onLoadMoreListener != null) {
                    onLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    public void setRefreshing(boolean isRefreshing) {
        // Enters the refreshing state when the flag is set, otherwise finishes refreshing.
        if (isRefreshing) {
            super.setStateRefreshing(isRefreshing);
        } else {
            finishRefresh();
        }
    }


    public void setLoadMore(boolean isLoadMore) {
        // Enters the loading state when the flag is set, otherwise finishes loading.
        if (isLoadMore) {
            super.setStateLoading(isLoadMore);
        } else {
            finishLoadMore();
        }
    }

    /**
     * Stores the callback run after each user pull; null turns it off.
     */
    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener2 onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }


    /**
     * 刷新
     */
    public interface OnRefreshListener {
        public void onRefresh();
    }

    /**
     * 上拉
     */
    public interface OnLoadMoreListener2 {
        public void onLoadMore();
    }


}
