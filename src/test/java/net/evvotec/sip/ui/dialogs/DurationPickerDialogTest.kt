/*
 * Checks that DurationPickerDialog shows a duration given in seconds as minutes on its number
 * picker and returns seconds to its callback when the positive button is pressed.
 */
package net.evvotec.sip.ui.dialogs

import android.content.DialogInterface
import android.os.Looper.getMainLooper
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import net.intermedia.mobile_callscape.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DurationPickerDialogTest {

    @Test
    fun durationsOfAMinuteOrMoreArePickedInMinutesAndReturnedInSeconds() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val picked = mutableListOf<Int>()
        val picker = DurationPickerDialog().apply {
            // The starting value 120 is expected to appear as 2 on the picker and come back as 120
            // from the positive button: seconds to minutes and back.
            arguments = DurationPickerDialog.newArguments(R.string.ok, 120, 1, 3600)
            callback = DurationPickerDialog.ICallback { picked += it }
        }
        picker.show(activity.supportFragmentManager, "picker")
        shadowOf(getMainLooper()).idle()
        assertEquals(2, picker.numberPicker.value)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(getMainLooper()).idle()
        assertEquals(listOf(120), picked)
    }
}
