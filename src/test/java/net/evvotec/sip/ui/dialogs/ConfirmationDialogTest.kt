/*
 * Checks that ConfirmationDialog reports its tag, whether it was confirmed, and the extra
 * arguments put into its builder to a host fragment implementing OnConfirmCallback. show() builds
 * a new activity and host on each call, so the positive-button case and the cancel case record
 * into separate lists.
 */
package net.evvotec.sip.ui.dialogs

import android.content.DialogInterface
import android.os.Bundle
import android.os.Looper.getMainLooper
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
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
class ConfirmationDialogTest {

    /**
     * Keeps every result as a tag-to-confirmed pair, and the last data bundle received.
     */
    class Host : Fragment(), ConfirmationDialog.OnConfirmCallback {
        val results = mutableListOf<Pair<String?, Boolean>>()
        var data: Bundle? = null
        override fun onConfirmResult(data: Bundle?, tag: String?, isConfirmed: Boolean) {
            results += tag to isConfirmed
            this.data = data
        }
    }

    private fun show(): Pair<Host, AlertDialog> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val host = Host()
        activity.supportFragmentManager.beginTransaction().add(host, "host").commitNow()
        ConfirmationDialog.Builder(host).tag("delete")
            .setButtons(android.R.string.ok, R.string.label_cancel)
            .setTitle(R.string.dialog_title_access_denied)
            .apply { args.putInt("id", 7) }
            .show()
        shadowOf(getMainLooper()).idle()
        return host to ShadowDialog.getLatestDialog() as AlertDialog
    }

    @Test
    fun targetHearsTheTagAndWhetherThePositiveButtonClosedIt() {
        val (host, dialog) = show()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(getMainLooper()).idle()
        assertEquals(listOf("delete" to true), host.results)
        assertEquals(7, host.data?.getInt("id"))

        val (cancelledHost, cancelled) = show()
        // Cancelling, rather than pressing a button, is still reported, with isConfirmed false.
        cancelled.cancel()
        shadowOf(getMainLooper()).idle()
        assertEquals(listOf("delete" to false), cancelledHost.results)
    }
}
