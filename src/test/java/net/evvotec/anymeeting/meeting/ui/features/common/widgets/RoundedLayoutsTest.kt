/*
 * Verifies that RoundedConstraintLayout and RoundedFrameLayout clip their drawing to a rounded
 * outline once they are given a corner radius. clipOf draws a layout onto a Canvas that records
 * the path passed to clipPath. It then reads that path's geometry by reflection on Robolectric's
 * ShadowLegacyPath, so shape hit tests can be run on it.
 */
package net.evvotec.anymeeting.meeting.ui.features.common.widgets

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Path
import android.view.ViewGroup
import java.awt.Shape
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowLegacyPath

@RunWith(RobolectricTestRunner::class)
class RoundedLayoutsTest {

    /** The outline that a layout clips itself to as it draws (Robolectric's legacy Path holds it as a java.awt shape). */
    private fun clipOf(layout: ViewGroup): Shape {
        var clip: Path? = null
        layout.draw(object : Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)) {
            override fun clipPath(path: Path): Boolean {
                clip = path
                return true
            }
        })
        // getJavaShape is not public, so it is made accessible before being invoked on the path's
        // shadow. This ties the test to Robolectric's legacy Path shadow.
        val shape = ShadowLegacyPath::class.java.getDeclaredMethod("getJavaShape").apply { isAccessible = true }
        // clip!! fails the test if draw never called clipPath.
        return shape.invoke(Shadow.extract(clip!!)) as Shape
    }

    @Test
    fun aLaidOutLayoutClipsToTheCornerRadiusSetOnIt() {
        val context = RuntimeEnvironment.getApplication()
        val attrs = Robolectric.buildAttributeSet().build()
        val constraintLayout = RoundedConstraintLayout(context, attrs)
        val frameLayout = RoundedFrameLayout(context, attrs)
        // Both layouts are sized to 100 by 100 before the radius is set, which is the order the
        // test name describes.
        constraintLayout.layout(0, 0, 100, 100)
        frameLayout.layout(0, 0, 100, 100)
        constraintLayout.setCornerRadius(20f)
        frameLayout.setCornerRadius(20f)
        // With a radius of 20, the point (1, 1) lies in the rounded-off corner outside the clip,
        // while the centre (50, 50) lies inside it.
        for (clip in listOf(clipOf(constraintLayout), clipOf(frameLayout))) {
            assertFalse(clip.contains(1.0, 1.0))
            assertTrue(clip.contains(50.0, 50.0))
        }
    }
}
