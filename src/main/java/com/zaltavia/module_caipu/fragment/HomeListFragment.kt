/*
 * Shows one recipe category as a list. initView attaches the adapter, and initData posts a signed
 * request for page 1 of the category given to newInstance; the answer's items replace the
 * adapter's rows. The request's Disposable is kept so onDestroyView can cancel it. Subclasses can
 * change the request by overriding query and fetch.
 */
package com.zaltavia.module_caipu.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.common.service.CaipuHomeService
import app.core.frame.base.observer.BaseObserver
import app.text.coder.MD5Coder
import app.video.api.VideoApi
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.frame.common.mvvm.BaseFragment
import com.zaltavia.module_caipu.R
import com.zaltavia.module_common.data.CategoryData
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import okhttp3.MediaType
import okhttp3.RequestBody

/** One tab of the recipe home: the first page of the recipes of its type, a row each. */
open class HomeListFragment : BaseFragment() {
    protected val adapter = CaipuHomeService.CollectAdapter()
    /**
     * Set in doOnSubscribe; it is null before initData runs and again after the view is destroyed.
     */
    private var listRequest: Disposable? = null

    override fun getLayoutId(): Int = R.layout.fragment_home_list

    override fun initView() {
        val list = requireView().findViewById<RecyclerView>(R.id.recycler)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
    }

    override fun initData() {
        val params = RetrofitManager.getInstance().getParams(query())
        val body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params)
        // The sign is the MD5 of the params JSON with its length appended, as in the other
        // requests.
        fetch(RetrofitManager.getInstance().create(VideoApi::class.java), MD5Coder.encode(params + params.length), body)
            .compose(RxAdapter.schedulersTransformer())
            .compose(RxAdapter.exceptionTransformer())
            .doOnSubscribe { listRequest = it }
            .subscribe(object : BaseObserver<RespDTO<CategoryData>>() {
                override fun onNext(t: RespDTO<CategoryData>) {
                    // setList replaces whatever rows the adapter held, so running initData again
                    // does not append.
                    adapter.setList(t.data.busData)
                }
            })
    }

    /**
     * requireArguments throws if the fragment was made without newInstance. The type is sent as a
     * string, so type 3 gives category "3" with page 1.
     */
    protected open fun query(): Map<String, Any> = mapOf("category" to requireArguments().getInt("type").toString(), "page" to 1)

    protected open fun fetch(api: VideoApi, sign: String, body: RequestBody): Observable<RespDTO<CategoryData>> = api.fetchVideoList(sign, body)

    override fun initListener() {}

    override fun onDestroyView() {
        // Disposing before super stops a late answer from filling the list after its view is gone.
        listRequest?.dispose()
        listRequest = null
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance(type: Int) = HomeListFragment().apply { arguments = Bundle().apply { putInt("type", type) } }
    }
}
