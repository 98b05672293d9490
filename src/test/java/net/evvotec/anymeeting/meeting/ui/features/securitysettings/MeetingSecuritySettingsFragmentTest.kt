/*
 * Drives the settings tab to the security screen and through the host's encryption dialog with a
 * faked meeting repository. It checks that entering a key turns encryption on and that the sheet
 * then shows the key locked, with its copy action. The fake answers each repository call by name.
 * The E2EE state and enabled flags are shared LiveData that the changePassphrase answer updates,
 * so the dialog hears the confirmation through the same streams it observes.
 */
package net.evvotec.anymeeting.meeting.ui.features.securitysettings

import android.os.Looper.getMainLooper
import android.view.View
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import net.evvotec.anymeeting.janus.data.model.settings.E2eeState
import net.evvotec.anymeeting.meeting.databinding.FragmentRalvoTorBinding
import net.evvotec.anymeeting.meeting.di.Component
import net.evvotec.anymeeting.meeting.domain.model.settings.E2EEAvailability
import net.evvotec.anymeeting.meeting.domain.repository.IMeetingRepository
import net.evvotec.anymeeting.meeting.ui.features.e2e.host.EnableEndToEndHostDialogFragment
import net.evvotec.anymeeting.meeting.ui.features.pager.model.MeetingTabDirection
import net.evvotec.anymeeting.meeting.ui.features.settings.RalvoTorFragment
import net.evvotec.anymeeting.meeting.ui.openMeetingTab
import net.evvotec.anymeeting.meeting.ui.meetingLive
import net.evvotec.sip.ui.fake
import net.intermedia.mobile_callscape.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MeetingSecuritySettingsFragmentTest {

    /**
     * Clears the shared static component so that a later test does not inherit this test's fake
     * repository.
     */
    @After
    fun tearDown() {
        Component.component = null
    }

    @Test
    fun securitySettingsOpenFromSettingsAndTheHostTurnsEncryptionOnWithTheKeyShown() {
        val enabled = MutableLiveData(false)
        val state = MutableLiveData(E2eeState(null, null))
        val repository = fake<IMeetingRepository> { name, args ->
            when (name) {
                "isHostLiveData" -> MutableLiveData(true)
                "getE2eeAvailabilityLiveData" -> MutableLiveData(E2EEAvailability(true, 30, false))
                "getE2eeEnabledLiveData" -> enabled
                // Like the repository's flows, a new stream each time that delivers only while observed.
                "getE2eeStateLiveData" -> MediatorLiveData<E2eeState>().apply { addSource(state) { value = it } }
                // The node confirms the key before the request returns: the meeting is encrypted with it.
                "changePassphrase" -> { state.value = E2eeState(args[0] as String, args[1] as String); enabled.value = true; Unit }
                else -> meetingLive(name, args)
            }
        }
        val backdrop = openMeetingTab(repository, MeetingTabDirection.SETTINGS)
        ((backdrop.fragments.single() as RalvoTorFragment).binding as FragmentRalvoTorBinding).securitySettings.performClick()
        shadowOf(getMainLooper()).idle()
        val security = backdrop.fragments.single() as MeetingSecuritySettingsFragment

        security.requireView().findViewById<View>(R.id.e2ee).performClick()
        shadowOf(getMainLooper()).idle()
        val dialog = security.childFragmentManager.fragments.single() as EnableEndToEndHostDialogFragment
        val sheet = dialog.binding!!
        // Two Next clicks are needed: the first leads to key entry, and the second, after the key
        // is typed, sends it to the repository.
        sheet.btnNext.binding.root.performClick()
        shadowOf(getMainLooper()).idle()
        sheet.keyInputEditText.setText("tiger42")
        sheet.btnNext.binding.root.performClick()
        shadowOf(getMainLooper()).idle()

        // The typed key reached the repository as changePassphrase's first argument. The sheet
        // shows the confirmed state: the new title, the key kept but locked, the copy action
        // visible and the spinner gone.
        assertEquals("tiger42", state.value!!.key)
        assertEquals("The meeting is encrypted", sheet.title.text.toString())
        assertEquals("tiger42", sheet.keyInputEditText.text.toString())
        assertFalse(sheet.keyInputEditText.isEnabled)
        assertEquals(View.VISIBLE, sheet.keyInfoCopy.visibility)
        assertEquals(View.GONE, sheet.btnNext.binding.progressBar.visibility)
    }
}
