/*
 * Text input with a clear button that is shown only while the field holds text; tapping it empties
 * the field and hides the button. An optional background attribute replaces the edit text's
 * background.
 */
package com.bribevex.widget.views

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import com.bribevex.widget.R

class CommonEditLayout : FrameLayout {
    /**
     * Delegates with null attrs, which skips the styled-attribute block.
     */
    constructor(context: Context) : this(context, null)

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflate(context, R.layout.common_input_layout, this)
        val edit = findViewById<EditText>(R.id.edit_text)
        val delete = findViewById<View>(R.id.delete_btn)
        if (attrs != null) {
            val arr = context.obtainStyledAttributes(attrs, R.styleable.CommonEditLayout)
            val bg = arr.getResourceId(R.styleable.CommonEditLayout_background, 0)
            // A resource id of 0 is the default returned when the attribute is absent, so the
            // existing background stays.
            if (bg > 0) {
                edit.setBackgroundResource(bg)
            }
            // Recycled right after the only read, since the typed array is not used afterwards.
            arr.recycle()
        }
        edit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Runs on every edit, including the clear done by the delete button.
                delete.visibility = if (s != null && s.isNotEmpty()) View.VISIBLE else View.GONE
            }
        })
        delete.setOnClickListener {
            edit.setText("")
            delete.visibility = View.GONE
        }
    }
}
