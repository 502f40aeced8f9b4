/*
 * Builds a vertical form of ingredient rows, each a weighted name field beside an amount field,
 * with the add label kept as the last child. Each name field's watcher recomputes the shared
 * hasMaterial flag over every name field made so far.
 */
package com.zaltavia.module_mine.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.zaltavia.module_mine.R

/**
 * The recipe form's ingredient list: rows of ingredient and amount, and a button that adds a row.
 * hasMaterial is true while any row names an ingredient.
 */
class MaterialsView(context: Context, parent: ViewGroup?) : LinearLayout(context) {
    private val names = mutableListOf<EditText>()

    init {
        orientation = VERTICAL
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        addView(TextView(context).apply {
            id = R.id.tv_add_material
            setText(R.string.mine_add_material)
            setPadding(0, 16, 0, 16)
            setOnClickListener { addRow() }
        })
        // The form starts with one empty row, and no row is ever removed.
        addRow()
    }

    private fun addRow() {
        val row = LinearLayout(context).apply { orientation = HORIZONTAL }
        val name = EditText(context).apply {
            setHint(R.string.mine_material_name)
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Recounted over all rows on each edit, so clearing one name keeps the flag
                    // true while another row is filled.
                    hasMaterial = names.any { it.text.isNotBlank() }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
        }
        names.add(name)
        row.addView(name, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        row.addView(EditText(context).apply { setHint(R.string.mine_material_amount) }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        // Inserts before the last child, the add label; on the first call childCount is 1, so the
        // row goes to index 0.
        addView(row, childCount - 1)
    }

    companion object {
        /**
         * One flag for the whole process: two MaterialsView instances overwrite each other's
         * value, and making a new view does not reset it.
         */
        @JvmStatic
        var hasMaterial = false
    }
}
