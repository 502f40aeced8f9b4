/*
 * Shows five separate three-column grids, each filled with native ads requested for its own
 * placement id. initData wires every RecyclerView to its adapter and spacing, empties the display
 * lists, then sends five loadAd requests. Each request's listener uses its slot number 1 to 5 to
 * pick which adListN, adsN and adapterN receive the results. adListN keeps the batch last
 * delivered so it can be destroyed when a newer batch arrives and in onDestroy, while adsN is the
 * list the adapter shows. Responses are asynchronous, so the grids fill in whatever order they
 * arrive.
 */
package com.zaltavia.module_mine.activity

import android.app.Activity
import android.util.Log
import androidx.recyclerview.widget.GridLayoutManager
import app.text.DensityUtils
import app.text.ToastUtils
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeUnifiedAD
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.comm.util.AdError
import com.zaltavia.frame.common.mvvm.BaseActivity
import com.zaltavia.module_mine.R
import com.zaltavia.module_mine.adapter.AdAdapter3
import com.zaltavia.utils.decoration.GridItemDecoration
import com.alibaba.android.arouter.facade.annotation.Route
import kotlinx.android.synthetic.main.activity_ad8_test.*

@Route(path = "/moduleMine/AdTest8Activity", name = "广告测试8主页面")
class AdTest8Activity : BaseActivity() {

    // Last batch the SDK delivered for slot 1 (the next four fields do the same for slots 2 to 5),
    // kept so those ad objects can be destroyed later; it stays null until that slot's first
    // onADLoaded.
    private var adList1: MutableList<NativeUnifiedADData>?=null
    private var adList2: MutableList<NativeUnifiedADData>?=null
    private var adList3: MutableList<NativeUnifiedADData>?=null
    private var adList4: MutableList<NativeUnifiedADData>?=null
    private var adList5: MutableList<NativeUnifiedADData>?=null
     // Display lists handed to the adapters; onADLoaded appends each delivered ad here instead of
     // replacing the list.
     val ads1: ArrayList<NativeUnifiedADData> = ArrayList()
     val ads2: ArrayList<NativeUnifiedADData> = ArrayList()
     val ads3: ArrayList<NativeUnifiedADData> = ArrayList()
     val ads4: ArrayList<NativeUnifiedADData> = ArrayList()
     val ads5: ArrayList<NativeUnifiedADData> = ArrayList()

    // One adapter per grid, starting empty and filled only through setList in onADLoaded.
    private var adapter1 = AdAdapter3(ArrayList())
    private var adapter2 = AdAdapter3(ArrayList())
    private var adapter3 = AdAdapter3(ArrayList())
    private var adapter4 = AdAdapter3(ArrayList())
    private var adapter5 = AdAdapter3(ArrayList())

    override fun onBindLayout(): Int {
        return R.layout.activity_ad8_test
    }

    override fun initData() {
        // Each grid uses 3 columns, and the decoration gets the same span count plus 10dp of
        // spacing converted to pixels.
        recycler1.layoutManager=GridLayoutManager(this,3)
        recycler1.addItemDecoration(GridItemDecoration(3,  DensityUtils.dp2px(10F)))
        recycler1.adapter=adapter1

        recycler2.layoutManager=GridLayoutManager(this,3)
        recycler2.addItemDecoration(GridItemDecoration(3,  DensityUtils.dp2px(10F)))
        recycler2.adapter=adapter2


        recycler3.layoutManager=GridLayoutManager(this,3)
        recycler3.addItemDecoration(GridItemDecoration(3,  DensityUtils.dp2px(10F)))
        recycler3.adapter=adapter3

        recycler4.layoutManager=GridLayoutManager(this,3)
        recycler4.addItemDecoration(GridItemDecoration(3,  DensityUtils.dp2px(10F)))
        recycler4.adapter=adapter4


        recycler5.layoutManager=GridLayoutManager(this,3)
        recycler5.addItemDecoration(GridItemDecoration(3,  DensityUtils.dp2px(10F)))
        recycler5.adapter=adapter5


        // The lists are emptied before any request is sent, so the results of these requests start
        // from empty slots.
        ads1.clear()
        ads2.clear()
        ads3.clear()
        ads4.clear()
        ads5.clear()
        // The third argument selects the branch in loadAd's when, so each id must be paired with
        // the slot number of the grid that should show its ads.
        loadAd(this, "YOUR_POS_ID_1",1)
        loadAd(this, "YOUR_POS_ID_2",2)
        loadAd(this, "YOUR_POS_ID_3",3)
        loadAd(this, "YOUR_POS_ID_4",4)
        loadAd(this, "YOUR_POS_ID_5",5)


    }



    override fun initListener() {

    }


    override fun enableToolbar(): Boolean {
        return true
    }




    // Builds a listener that captures type, creates an ad loader for posId and asks it for ads;
    // results come back only through the listener, and a type outside 1 to 5 matches no branch, so
    // its ads are neither stored nor shown.
    private fun loadAd(activity: Activity, posId: String, type: Int) {
        val adListener = object : NativeADUnifiedListener {
            override fun onADLoaded(ads: MutableList<NativeUnifiedADData>) {
                when (type) {
                    1 -> {
                        // The previous batch for this slot is destroyed before the reference is
                        // replaced, since afterwards nothing else points to it for onDestroy to
                        // release.
                        adList1?.forEach { it.destroy() }
                        adList1 = ads
                        // For every ad it logs whether it is an app ad and its title, then appends
                        // it to the slot's display list.
                        ads?.forEachIndexed { _, ad ->
                            Log.e("XXXXXXXXXX1", ad.isAppAd.toString())
                            Log.e("XXXXXXXXXX1", ad.title)
                            ads1.add(ad)
                            ad.isAppAd
                        }
                        // Hands the accumulated slot list to this grid's adapter; slots 2 to 5
                        // below repeat the same steps with their own fields.
                        adapter1.setList(ads1)
                    }
                    2 -> {
                        adList2?.forEach { it.destroy() }
                        adList2 = ads
                        ads?.forEachIndexed { _, ad ->
                            Log.e("XXXXXXXXXX2", ad.isAppAd.toString())
                            Log.e("XXXXXXXXXX2", ad.title)
                            ads2.add(ad)
                            ad.isAppAd
                        }
                        adapter2.setList(ads2)
                    }
                    3 -> {
                        adList3?.forEach { it.destroy() }
                        adList3 = ads
                        ads?.forEachIndexed { _, ad ->
                            Log.e("XXXXXXXXXX3", ad.isAppAd.toString())
                            Log.e("XXXXXXXXXX3", ad.title)
                            ads3.add(ad)
                            ad.isAppAd
                        }
                        adapter3.setList(ads3)
                    }
                    4 -> {
                        adList4?.forEach { it.destroy() }
                        adList4 = ads
                        ads?.forEachIndexed { _, ad ->
                            Log.e("XXXXXXXXXX4", ad.isAppAd.toString())
                            Log.e("XXXXXXXXXX4", ad.title)
                            ads4.add(ad)
                            ad.isAppAd
                        }
                        adapter4.setList(ads4)
                    }
                    5 -> {
                        adList5?.forEach { it.destroy() }
                        adList5 = ads
                        ads?.forEachIndexed { _, ad ->
                            Log.e("XXXXXXXXXX5", ad.isAppAd.toString())
                            Log.e("XXXXXXXXXX5", ad.title)
                            ads5.add(ad)
                            ad.isAppAd
                        }
                        adapter5.setList(ads5)
                    }
                }

            }


            // The toast shows the slot number directly followed by the error text, so a failure in
            // slot 3 starts with "3"; the log line adds the error code.
            override fun onNoAD(error: AdError) {
                ToastUtils.show("${type}${error.errorMsg}")
                Log.e("XXXXXXXXXX","onNoAd error code: " + error.errorCode + ", error msg: " + error.errorMsg)


            }
        }


        // A new loader is created per call, so each request keeps its own listener and slot
        // number.
        val mAdManager = NativeUnifiedAD(
            activity,
            posId,
            adListener
        )
        // The argument 10 is the number of ads requested for this placement.
        mAdManager.loadData(10) // 加载广告

    }


    // Releases the last delivered batch of every slot; slots whose request never succeeded are
    // still null and are skipped.
    override fun onDestroy() {
        super.onDestroy()
        adList1?.forEach { it.destroy() }
        adList2?.forEach { it.destroy() }
        adList3?.forEach { it.destroy() }
        adList4?.forEach { it.destroy() }
        adList5?.forEach { it.destroy() }
    }
}
