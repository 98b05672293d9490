package net.evvotec.anymeeting.common.ui.settings

import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.meeting.data.model.RemoteConfig

/**
 * Switches for the meeting connection (DSCP marking, relay-only ICE, hardware echo cancelling,
 * the system call integration), kept in the meeting user preferences where the meeting storage
 * reads them. DSCP shows the remote default until the user sets it.
 */
class SettingsAdvancedContentFragment : PreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        preferenceManager.sharedPreferencesName = MEETING_USER_PREFS
        setPreferencesFromResource(R.xml.settings_meeting_advanced, rootKey)
        val dscp = findPreference<SwitchPreferenceCompat>("DSCP")
        if (dscp != null && preferenceManager.sharedPreferences?.contains("DSCP") != true) {
            // Shown without storing it, so a later remote default still applies.
            dscp.isPersistent = false
            dscp.isChecked = RemoteConfig.getBoolean("enableDSCP")
            dscp.isPersistent = true
        }
    }
}
