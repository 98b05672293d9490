/*
 * Checks which answers two recording dialogs report to the fragment that hosts them: the start
 * button confirms, the overwrite button answers negative, and the close button answers nothing.
 */
package net.evvotec.anymeeting.meeting.ui.features.recording

import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import net.evvotec.anymeeting.common.ui.DialogCallback
import net.evvotec.anymeeting.common.ui.dialog.listenDialogResults
import net.intermedia.mobile_callscape.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RecordingDialogsTest {
    /**
     * Registers itself for dialog results in onCreate and records each one as the dialog id
     * followed by + for positive or - for negative.
     */
    class Host : Fragment(), DialogCallback {
        val results = mutableListOf<String>()
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            listenDialogResults(this)
        }
        override fun onDialogPositiveButton(id: String, data: Bundle) { results += "$id+" }
        override fun onDialogNegativeButton(id: String, data: Bundle) { results += "$id-" }
    }

    /**
     * Shows the dialog as a child of the host and clicks one of its buttons. It then idles the
     * main looper so the posted result and the dismissal run before the next step.
     */
    private fun click(host: Host, dialog: DialogFragment, button: Int) {
        dialog.showNow(host.childFragmentManager, null)
        dialog.requireView().findViewById<android.view.View>(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun startConfirmsAndOverwriteAnswersNegativeWhileCloseAnswersNothing() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val host = Host()
        activity.supportFragmentManager.beginTransaction().add(host, null).commitNow()
        click(host, StartRecordingDialogFragment(), R.id.startRecordingButton)
        click(host, ContinueRecordingDialogFragment(), R.id.overwriteRecordingButton)
        click(host, ContinueRecordingDialogFragment(), R.id.recordingDialogClose)
        // The close click adds no entry, and the empty child list shows that all three dialogs
        // dismissed themselves.
        assertEquals(listOf("dialog_start_recording+", "dialog_continue_recording-"), host.results)
        assertEquals(0, host.childFragmentManager.fragments.size)
    }
}
