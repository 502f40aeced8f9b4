/*
 * Hosts the scratch-card fragment, with its back button shown, as the whole content of an activity
 * reached by its route.
 */
package com.zaltavia.module_ggl

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.zaltavia.module_ggl.fragment.GglFragment

/** The scratch-card screen the app navigates to: the card with its back button. */
@Route(path = "/moduleGameGgl/GGLMainActivity")
class GGLMainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on a first start: after recreation the fragment manager restores the existing card,
        // and a new replace would discard it.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, GglFragment.newInstanceWithShowBack(true))
                .commit()
        }
    }
}
