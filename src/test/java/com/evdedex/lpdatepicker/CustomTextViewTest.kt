/*
 * Checks that a font family name changes the typeface to that family. It also checks that a dotted
 * name with no matching asset keeps the default typeface and logs exactly one message under the
 * UIUtils tag.
 */
package com.evdedex.lpdatepicker

import android.graphics.Typeface
import com.evdedex.lpdatepicker.ui.CustomTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class CustomTextViewTest {
    /**
     * The attribute set holds only customFont, so any change of typeface comes from it.
     */
    private fun withFont(name: String) = CustomTextView(RuntimeEnvironment.getApplication(),
        Robolectric.buildAttributeSet().addAttribute(R.attr.customFont, name).build())

    @Test
    fun aFamilyNameLoadsTheFamilyAndAMissingAssetKeepsTheTypeface() {
        val plain = CustomTextView(RuntimeEnvironment.getApplication()).typeface
        val family = withFont("serif").typeface
        assertNotEquals(plain, family)
        assertEquals(Typeface.create("serif", Typeface.NORMAL), family)

        // A name with a dot is an asset path; there is no such asset.
        assertEquals(plain, withFont("serif.ttf").typeface)
        // single fails unless exactly one entry was logged under that tag.
        assertEquals("Failed to load custom text view font", ShadowLog.getLogsForTag("UIUtils").single().msg)
    }
}
