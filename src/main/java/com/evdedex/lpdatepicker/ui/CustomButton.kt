/*
 * Applies the customFont attribute once, at construction, through changeCustomTextViewFont with
 * CustomButton's own styleable and attribute index.
 */
package com.evdedex.lpdatepicker.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import com.evdedex.lpdatepicker.R
import com.evdedex.lpdatepicker.utils.changeCustomTextViewFont

/**
 * A Button whose customFont attribute names an asset font file (a name with a dot) or a family.
 */
class CustomButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatButton(context, attrs) {
    init {
        changeCustomTextViewFont(context, attrs, R.styleable.CustomButton, R.styleable.CustomButton_customFont)
    }
}
