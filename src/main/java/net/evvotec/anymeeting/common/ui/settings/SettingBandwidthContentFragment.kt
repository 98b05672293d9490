package net.evvotec.anymeeting.common.ui.settings

import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat
import net.intermedia.mobile_callscape.R

/**
 * The meeting video quality on Wi-Fi and on cellular networks, kept in the meeting user
 * preferences ("PREF_USER") as the quality's index, where the meeting storage reads it.
 */
class SettingBandwidthContentFragment : PreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        preferenceManager.sharedPreferencesName = MEETING_USER_PREFS
        setPreferencesFromResource(R.xml.settings_meeting_bandwidth, rootKey)
    }
}

internal const val MEETING_USER_PREFS = "PREF_USER"
