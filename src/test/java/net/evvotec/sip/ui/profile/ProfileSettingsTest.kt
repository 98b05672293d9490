package net.evvotec.sip.ui.profile

import android.widget.TextView
import net.evvotec.sip.AppSession
import net.evvotec.sip.CallScapeApp
import net.evvotec.sip.ui.MainActivity
import net.evvotec.sip.ui.ProfileActivity
import com.daldevo.numberpicker.NumberPicker
import net.evvotec.sip.ui.fragments.profile.fmfm.FmFmEditRuleFragment
import net.evvotec.sip.ui.fragments.profile.fmfm.FmFmRingSettingsFragment
import net.evvotec.sip.ui.fragments.profile.fmfm.FmFmRulesListFragment
import net.evvotec.sip.ui.fragments.profile.fmfm.FmFmSettingsFragment
import net.evvotec.sip.ui.dialogs.DurationPickerDialog
import androidx.appcompat.app.AlertDialog
import net.evvotec.sip.ui.profile.ProfileScreen.click
import net.evvotec.sip.ui.profile.ProfileScreen.page
import net.evvotec.sip.ui.profile.ProfileScreen.save
import net.evvotec.sip.ui.profile.ProfileScreen.shown
import net.evvotec.sip.ui.profile.ProfileScreen.tapRow
import net.intermedia.mobile_callscape.R
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.Backend

/** The settings the profile screen opens, each worked from the main screen's avatar as the user does. */
@RunWith(RobolectricTestRunner::class)
@Config(application = CallScapeApp::class)
class ProfileSettingsTest {
    companion object {
        lateinit var backend: Backend

        @BeforeClass
        @JvmStatic
        fun servers() {
            backend = AppSession.startBackend()
        }
    }

    @Test
    fun findMeFollowMeRuleIsAddedListedAndItsRingingChanged() {
        val profile = ProfileScreen.open(AppSession.login() as MainActivity)
        profile.tapRow("Find me / follow me")
        profile.page<FmFmSettingsFragment>()
        profile.click("Add phone")
        val edit = profile.page<FmFmEditRuleFragment>()
        profile.save()
        assertEquals("Enter a phone number", edit.binding.phoneNumber.error?.toString())
        edit.binding.phoneNumber.setText("+1 555 000 9999")
        profile.save()
        profile.page<FmFmSettingsFragment>()
        profile.onBackPressed()
        profile.tapRow("Find me / follow me")
        profile.page<FmFmSettingsFragment>()
        profile.click("+1 555 000 9999")
        profile.page<FmFmRulesListFragment>()
        profile.click("+1 555 000 9999")
        profile.page<FmFmEditRuleFragment>().binding.durationText.performClick()
        pickDuration(profile, 40)
        profile.save()
        profile.page<FmFmRulesListFragment>()
        profile.save()
        profile.page<FmFmSettingsFragment>()
        profile.click("After 20 seconds")
        pickDuration(profile, 30)
        profile.onBackPressed()
        profile.tapRow("Find me / follow me")
        profile.page<FmFmSettingsFragment>()
        AppSession.await("the rule's ring duration and the timeout, as the backend holds them") {
            listOf("Rings for 40 seconds", "After 30 seconds").all { shown(profile.window.decorView, it).isNotEmpty() }.takeIf { it }
        }
    }

    private fun pickDuration(profile: ProfileActivity, seconds: Int) {
        val picker = AppSession.await("the duration picker") {
            profile.supportFragmentManager.fragments.filterIsInstance<DurationPickerDialog>().firstOrNull()?.dialog as AlertDialog?
        }
        picker.findViewById<NumberPicker>(R.id.number_picker)!!.value = seconds
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppSession.idle()
    }
}
