/*
 * Sets values through the bandwidth and advanced settings screens, then checks that
 * MeetingStorageRepository reads them back as meeting settings. Both fragments are attached to a
 * real activity so their preference screens exist. The repository is then built over preference
 * stores named PREF_USER, PREF_MEETING and PREF_DEBUG, and getRalvoTor returns the settings to
 * compare.
 */
package net.evvotec.anymeeting.common.ui.settings

import androidx.fragment.app.FragmentActivity
import androidx.preference.ListPreference
import androidx.preference.SwitchPreferenceCompat
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.gson.Gson
import net.evvotec.anymeeting.common.data.cache.IDeviceIdStorage
import net.evvotec.anymeeting.common.data.cache.PrefsStorage
import net.evvotec.anymeeting.janus.data.model.settings.VideoQuality
import net.evvotec.anymeeting.meeting.data.repository.MeetingStorageRepository
import net.intermedia.mobile_callscape.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MeetingSettingsScreensTest {

    @Test
    fun choicesOnTheSettingsScreensAreWhatTheMeetingReads() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The app theme is applied before the fragments are added, because preference screens
        // inflate with attributes taken from the activity theme.
        activity.setTheme(R.style.AppTheme)
        // Firebase is initialized with minimal options before either settings fragment is created.
        FirebaseApp.initializeApp(activity, FirebaseOptions.Builder()
            .setApplicationId("1:1:android:1").setApiKey("k").setProjectId("p").build())
        val bandwidth = SettingBandwidthContentFragment()
        val advanced = SettingsAdvancedContentFragment()
        // commitNow adds both fragments synchronously, so their preferences can be found on the
        // next lines.
        activity.supportFragmentManager.beginTransaction()
            .add(bandwidth, "b").add(advanced, "a").commitNow()
        // The cellular video list value "1" is read back as VideoQuality.LOW. The Wi-Fi quality is
        // never set and stays DEFAULT.
        bandwidth.findPreference<ListPreference>(activity.getString(R.string.settings_key_bandwidth_video_cellular))!!.value = "1"
        // The advanced switch keyed ICE_TRANSPORTS is read back as iceTransportsRelay.
        advanced.findPreference<SwitchPreferenceCompat>("ICE_TRANSPORTS")!!.isChecked = true

        // Each store wraps the named preference file with Gson. The device id storage returns a
        // fixed value.
        val prefs = { name: String -> PrefsStorage(activity, Gson(), name) }
        val device = object : IDeviceIdStorage { override val deviceId = "d" }
        val settings = MeetingStorageRepository(activity, device, prefs("PREF_USER"), prefs("PREF_MEETING"), prefs("PREF_DEBUG")).getRalvoTor()
        assertEquals(VideoQuality.LOW, settings.videoQualityCellular)
        assertEquals(VideoQuality.DEFAULT, settings.videoQualityWifi)
        assertEquals(true, settings.iceTransportsRelay)
    }
}
