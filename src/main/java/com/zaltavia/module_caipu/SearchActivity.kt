package com.zaltavia.module_caipu

import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity

/** The recipe search page, opened from the home's search box: a box to type in. */
class SearchActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(EditText(this).apply { setHint(R.string.caipu_search_hint) })
    }
}
