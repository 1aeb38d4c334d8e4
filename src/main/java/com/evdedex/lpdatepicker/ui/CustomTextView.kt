/*
 * Applies the customFont attribute once, at construction, through changeCustomTextViewFont with
 * CustomTextView's own styleable and attribute index.
 */
package com.evdedex.lpdatepicker.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.evdedex.lpdatepicker.R
import com.evdedex.lpdatepicker.utils.changeCustomTextViewFont

/**
 * A TextView whose customFont attribute names an asset font file (a name with a dot) or a family.
 */
class CustomTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    init {
        changeCustomTextViewFont(context, attrs, R.styleable.CustomTextView, R.styleable.CustomTextView_customFont)
    }
}
