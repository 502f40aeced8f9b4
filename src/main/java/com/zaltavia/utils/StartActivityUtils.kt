package com.zaltavia.utils

import android.os.Bundle
import app.sound.ARouterHelper
import com.zaltavia.module_common.data.CategoryData

/**
 * Opens the detail page of a collected item by its route. These pages (app, book, money and recipe
 * details) are not in this code: the router reports their routes as not found.
 */
object StartActivityUtils {
    @JvmStatic
    fun goAppDetailsFLLiuActivity(unitId: String, key: String?, appKey: String?, from: String) =
        ARouterHelper.navigate("/moduleCore/AppDetailsFLLiuActivity", Bundle().apply {
            putString("unitId", unitId); putString("key", key); putString("app_key", appKey); putString("from", from)
        })

    @JvmStatic
    fun goBooksDetailsActivity(id: String?, title: String?, unitId: String?) =
        ARouterHelper.navigate("/moduleCore/BooksDetailsActivity", Bundle().apply {
            putString("id", id); putString("title", title); putString("unitId", unitId)
        })

    @JvmStatic
    fun goMoneyFragmentActivity(bean: CategoryData.BusBean?) =
        ARouterHelper.navigate("/moduleCore/MoneyFragmentActivity", Bundle().apply {
            putString("id", bean?.id); putString("title", bean?.title)
        })

    @JvmStatic
    fun goCaiPuDetail(id: String) = ARouterHelper.navigate("/moduleCaipu/MenuDetailActivity", Bundle().apply { putString("id", id) })
}
