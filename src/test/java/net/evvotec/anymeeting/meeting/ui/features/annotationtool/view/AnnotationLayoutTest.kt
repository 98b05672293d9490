/*
 * Checks AnnotationLayout's palette. The layout builds one swatch view per available color and
 * uses the color value itself as the view id. It reports both setColor picks and swatch taps to
 * its AnnotationListener, ignores a color that is not in the palette, and shows the selection ring
 * only on the last picked swatch. The close button reports onClosePallet.
 */
package net.evvotec.anymeeting.meeting.ui.features.annotationtool.view

import android.graphics.Color
import android.view.View
import org.robolectric.RuntimeEnvironment
import net.evvotec.anymeeting.meeting.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AnnotationLayoutTest {

    @Test
    fun paletteReportsPickedColorsAndCloseToTheListener() {
        val picked = mutableListOf<Int>()
        var closed = 0
        val layout = AnnotationLayout(RuntimeEnvironment.getApplication())
        layout.setListener(object : AnnotationListener {
            override fun onClosePallet() { closed++ }
            override fun onColorSelected(color: Int) { picked += color }
        })
        layout.setAvailableColors(listOf(Color.RED, Color.BLUE))
        layout.setColor(Color.BLUE)
        layout.setColor(Color.GREEN) // not in the palette: ignored
        layout.findViewById<View>(Color.RED).performClick()
        layout.findViewById<View>(R.id.pencilCloseButton).performClick()
        // BLUE comes from setColor and RED from the click. GREEN added nothing because it is not
        // in the palette.
        assertEquals(listOf(Color.BLUE, Color.RED), picked)
        assertEquals(1, closed)
        val ring = { c: Int -> layout.findViewById<View>(c).findViewById<View>(R.id.selectionBorder).visibility }
        // Only the last pick, RED, shows its selectionBorder. BLUE's ring was hidden again when
        // RED was picked.
        assertEquals(View.VISIBLE to View.GONE, ring(Color.RED) to ring(Color.BLUE))
    }
}
