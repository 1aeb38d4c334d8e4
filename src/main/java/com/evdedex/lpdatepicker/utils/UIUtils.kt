/*
 * Applies a font named by a custom XML attribute. The attribute string is read and the typed array
 * is released, then the font is loaded from assets or by family name, keeping the current style.
 * Failures are logged, not thrown.
 */
package com.evdedex.lpdatepicker.utils

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.widget.TextView

private const val TAG = "UIUtils"

internal fun TextView.changeCustomTextViewFont(
    context: Context,
    attrs: AttributeSet?,
    customViewResId: IntArray,
    customViewFontAttributeResId: Int
) {
    val typedArray = context.theme.obtainStyledAttributes(
        attrs,
        customViewResId,
        0, 0
    )
    // Recycling in finally releases the typed array even if getString throws.
    val fontName = try {
        typedArray.getString(customViewFontAttributeResId)
    } finally {
        typedArray.recycle()
    }

    // Layout preview skips font loading entirely.
    if (isInEditMode){
        return
    } else if (!TextUtils.isEmpty(fontName)) {
        val typeface = kotlin.runCatching {
            // A name containing a dot, such as "fonts/x.ttf", is treated as an asset path; a plain
            // name such as "sans-serif-medium" is passed to Typeface.create.
            val isFromAsset = fontName!!.lowercase(getLocale(context)).contains(".")
            if (isFromAsset) {
                Typeface.createFromAsset(
                    context.assets,
                    fontName
                )
            } else {
                Typeface.create(fontName, this.typeface.style)
            }
        }
        // On failure the current typeface stays in place.
        if (typeface.isSuccess) {
            setTypeface(typeface.getOrNull(), this.typeface.style)
        } else {
            Log.d(TAG, "Failed to load custom text view font", typeface.exceptionOrNull())
        }
    }
}
