package com.zaltavia.module_caipu.fragment

import android.view.View
import android.widget.Button
import androidx.lifecycle.Observer
import app.sound.ARouterHelper
import com.zaltavia.module_caipu.R
import com.zaltavia.module_caipu.SearchActivity

/*
 * What the recipe home's header does: its taps and the two observers that HomeFragment hands
 * over by name.
 */

/** The award button claims the newcomer package. */
val HomeFragment.awardClickListener: View.OnClickListener
    get() = View.OnClickListener { viewModel.receiveNewUserPackage() }

/** The avatar opens the sign-in page (to sign in with WeChat or change account). */
val HomeFragment.headClickListener: View.OnClickListener
    get() = View.OnClickListener { ARouterHelper.navigate("/moduleLogin/main2") }

val HomeFragment.withdrawClickListener: View.OnClickListener
    get() = View.OnClickListener { ARouterHelper.navigate("/moduleWithdraw/WithdrawActivity") }

/** The balance opens the withdraw page too. */
val HomeFragment.balanceClickListener: View.OnClickListener
    get() = withdrawClickListener

/** The coins open the coin exchange. */
val HomeFragment.coinsClickListener: View.OnClickListener
    get() = View.OnClickListener { ARouterHelper.navigate("/moduleMine/ExchangeCoinActivity") }

/** The category button opens the recipe search. */
val HomeFragment.classifyClickListener: View.OnClickListener
    get() = View.OnClickListener { ARouterHelper.startActivity(requireActivity(), SearchActivity::class.java) }

/** Not signed in: to the sign-in page. */
val HomeFragment.loginInfoObserver: Observer<Boolean>
    get() = Observer { signedIn -> if (!signedIn) ARouterHelper.navigate("/moduleLogin/main2") }

/** The withdraw button shows only while there is a balance to withdraw. */
val HomeFragment.withdrawInfoObserver: Observer<Boolean>
    get() = Observer { canWithdraw ->
        requireView().findViewById<Button>(R.id.button_tx).visibility = if (canWithdraw) View.VISIBLE else View.GONE
    }
