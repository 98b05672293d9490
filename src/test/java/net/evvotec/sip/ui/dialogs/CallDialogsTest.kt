/*
 * Exercises two dialogs under Robolectric: CallErrorDialog, whose positive button redials through
 * the hosting activity's ICaller only when the error is retryable, and AttachmentOptionsDialog,
 * which reports the picked option to a host fragment through
 * BaseOptionsBottomSheetDialog.Listener. Each case builds its own activity, shows a dialog, and
 * idles the main looper before reading the dialog and again after each click, so posted work has
 * run before the assertions.
 */
package net.evvotec.sip.ui.dialogs

import android.content.DialogInterface
import android.os.Bundle
import android.os.Looper.getMainLooper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import net.evvotec.sip.ui.ICaller
import net.intermedia.mobile_callscape.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class CallDialogsTest {

    /**
     * Host activity that records each dialled number, so the test can see whether retry placed a
     * call.
     */
    class CallerActivity : FragmentActivity(), ICaller {
        val calls = mutableListOf<String>()
        override fun call(phoneNumber: String, dtmfCode: String?) { calls += phoneNumber }
        override fun call(phoneNumber: String) = call(phoneNumber, null)
    }

    /**
     * Fragment that receives the option dialog's result as its tag paired with the chosen item's
     * value.
     */
    class Host : Fragment(), BaseOptionsBottomSheetDialog.Listener {
        val results = mutableListOf<Pair<String?, Int>>()
        override fun onDialogResult(tag: String?, which: Int, bundle: Bundle?) { results += tag to which }
    }

    private fun activity() = Robolectric.buildActivity(CallerActivity::class.java).setup().get()
        .apply { setTheme(R.style.AppTheme) }

    /**
     * Shows the error dialog for a fixed number and returns it as the latest AlertDialog once the
     * looper has run.
     */
    private fun showCallError(activity: CallerActivity, retryable: Boolean): AlertDialog {
        CallErrorDialog.Builder(activity).apply {
            setPhoneNumber("+15551234")
            isRetryable = retryable
        }.show()
        shadowOf(getMainLooper()).idle()
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    @Test
    fun retryCallsTheNumberAgainOnlyWhenTheCallMayBeRetried() {
        val activity = activity()
        showCallError(activity, true).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(getMainLooper()).idle()
        assertEquals(listOf("+15551234"), activity.calls)

        // A second activity keeps the first case's recorded calls out of this one.
        val other = activity()
        val dialog = showCallError(other, false)
        // A non-retryable error hides the negative button, and its positive button then places no
        // call.
        assertEquals(android.view.View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).visibility)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(getMainLooper()).idle()
        assertEquals(emptyList<String>(), other.calls)
    }

    @Test
    fun attachmentOptionReportsItsChoiceToTheContactCard() {
        val activity = activity()
        val host = Host()
        activity.supportFragmentManager.beginTransaction().add(host, "host").commitNow()
        val dialog = AttachmentOptionsDialog.Builder(host, true).show()
        shadowOf(getMainLooper()).idle()
        val list = dialog.requireView() as RecyclerView
        // The list is measured and laid out by hand so that it creates its child rows; without a
        // layout pass it has no children to search.
        list.measure(0, 0); list.layout(0, 0, 500, 1000)
        val photo = (0 until list.childCount).map { list.getChildAt(it) as TextView }
            .first { it.text == activity.getString(R.string.dialog_option_photo2) }
        photo.performClick()
        shadowOf(getMainLooper()).idle()
        // The result carries the dialog's tag and the option's string resource id as the chosen
        // value.
        assertEquals(listOf<Pair<String?, Int>>("AttachmentOptionsDialog" to R.string.dialog_option_photo2), host.results)
    }
}
