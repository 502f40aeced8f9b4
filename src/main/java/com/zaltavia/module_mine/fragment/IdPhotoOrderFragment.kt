/*
 * Shows the user's ID-photo orders as a paged list inside a pull-to-refresh layout. Lazy load,
 * pull-to-refresh and event 14002 all reset the list the same way: clear the adapter, set page to
 * 1, then call loadOrders. The adapter's load-more callback calls loadOrders with whatever page is
 * current. loadOrders posts a signed JSON page request. On success it replaces or appends rows,
 * switches between the list and the empty view, sets the load-more state from hasNext, ends the
 * refresh animation and advances page.
 */
package com.zaltavia.module_mine.fragment

import android.annotation.SuppressLint
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.frame.base.event.EventMessage
import app.core.frame.base.observer.BaseObserver
import app.text.DensityUtils
import app.text.coder.MD5Coder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zaltavia.frame.api.CommonService
import com.zaltavia.frame.api.RetrofitManagerZb as RetrofitManagerZjz
import com.zaltavia.frame.api.bean.ZjzOrderData
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.api.dto.ZbPageReq
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.frame.common.mvvm.BaseMvvmFragment
import com.zaltavia.module_mine.R
import com.zaltavia.module_mine.adapter.IdPhotoOrderAdapter
import com.zaltavia.module_mine.decoration.IncomeItemDecoration
import com.zaltavia.module_mine.mvvm.factory.MineModelFactory
import com.zaltavia.module_mine.mvvm.viewmodel.MineViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlin.jvm.JvmStatic
import okhttp3.MediaType
import okhttp3.RequestBody
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class IdPhotoOrderFragment : BaseMvvmFragment<ViewDataBinding, MineViewModel>() {
    /**
     * Created along with the fragment, so it already exists when initView attaches it to the
     * RecyclerView.
     */
    private var adapter :IdPhotoOrderAdapter = IdPhotoOrderAdapter(ArrayList())
    /**
     * Number of the next page to request. 1 tells onNext to replace the list rather than append.
     * After the first successful load it is 2, so load-more asks for page 2.
     */
    var page = 1
    override fun getViewModelClass(): Class<MineViewModel> {
        return MineViewModel::class.java
    }

    override fun getViewModelFactory(): ViewModelProvider.Factory {
        return MineModelFactory.getInstance(requireActivity().application)!!
    }
    override fun getBindingVariable(): Int {
        // Returns 0. This fragment reads its views with findViewById rather than through a binding
        // variable.
        return 0
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_id_photo_order;
    }

    /**
     * Clears old rows before requesting page 1, so stale orders are not shown while the request is
     * in flight.
     */
    override fun onLazyLoad(isViewDestroyed: Boolean?) {
        super.onLazyLoad(isViewDestroyed)
        adapter.setList(ArrayList())
        page = 1
        loadOrders()
    }
    override fun initView() {
        val linearLayoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.recycler).layoutManager = linearLayoutManager
        requireView().findViewById<RecyclerView>(R.id.recycler).addItemDecoration(IncomeItemDecoration(DensityUtils.dp2px(10f)))
        requireView().findViewById<RecyclerView>(R.id.recycler).adapter = adapter
        // Lets the adapter's load-more fire even when the first page does not fill the screen.
        adapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = true

        // Uses the current value of page, which the last successful onNext has already advanced.
        adapter.loadMoreModule.setOnLoadMoreListener { loadOrders() }

        // Turns off the refresh layout's own load-more, so paging is triggered only by the
        // adapter's load-more module.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                adapter.setList(ArrayList())
                page = 1
                loadOrders()
            }
        })

    }

    override fun initData() {
    }

    @SuppressLint("SetTextI18n")
    override fun initObserver() {
    }

    override fun initListener() {

    }
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Runs on the main thread through EventBus. Code 14002 causes a full reload from page 1; every
     * other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventMessage: EventMessage<Any>) {
        when (eventMessage.code) {
            14002 -> {
                adapter.setList(ArrayList())
                page = 1
                loadOrders()
            }
            else -> {
            }
        }
    }
    /**
     * The request body is the params string sent as JSON. The sign is the MD5 of params followed
     * by its length, so a 10-character params string is hashed as params + "10".
     */
    fun loadOrders() {
        val params = RetrofitManagerZjz.getInstance().getParams(ZbPageReq(page))
        val body = RequestBody.create(MediaType.get(RetrofitManagerZjz.JsonMediaType), params)
        val sign = MD5Coder.encode(params + params.length)
        RetrofitManagerZjz.getInstance().getmRetrofit().create(CommonService::class.java)
            .getZJZOrder(sign, body)
            .compose(RxAdapter.schedulersTransformer())
            .compose(RxAdapter.exceptionTransformer())
            .subscribe(object : BaseObserver<RespDTO<ZjzOrderData>>() {
                override fun onNext(t: RespDTO<ZjzOrderData>) {
                    val busData = t.data.getBusData()
                    // An empty page leaves the adapter untouched, but page is still incremented
                    // further down.
                    if (!busData.isEmpty()) {
                        if (page == 1) {
                            adapter.setList(busData)
                        } else {
                            adapter.addData(busData)
                        }
                    }
                    // Checks everything the adapter holds, not just this response, so an empty
                    // later page keeps the earlier rows visible.
                    val withdrawDetailDataBeans = adapter.data
                    if (withdrawDetailDataBeans == null || withdrawDetailDataBeans.isEmpty()) {
                        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).visibility = View.GONE
                        requireView().findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
                    } else {
                        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).visibility = View.VISIBLE
                        requireView().findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
                    }

                    // loadMoreComplete lets the next scroll request another page.
                    // loadMoreEnd(false) stops further load-more calls.
                    if (t.data.getHasNext()) {
                        adapter.loadMoreModule.loadMoreComplete()
                    } else {
                        adapter.loadMoreModule.loadMoreEnd(false)
                    }
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh()
                    page++

                }

                // page is not changed here, so retrying load-more asks for the same page again.
                // The view is looked up with a safe call.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    view?.findViewById<SmartRefreshLayout>(R.id.refresh)?.finishRefresh()
                    adapter.loadMoreModule.loadMoreFail()
                }
            })
    }


    companion object {

        @JvmStatic
        fun newInstance(): IdPhotoOrderFragment {
            return IdPhotoOrderFragment()
        }
    }

}
