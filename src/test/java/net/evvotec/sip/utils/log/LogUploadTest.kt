package net.evvotec.sip.utils.log

import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import net.evvotec.sip.AppSession
import net.evvotec.sip.AppTest
import net.evvotec.sip.CallScapeApp
import net.evvotec.sip.ui.profile.ProfileScreen
import org.junit.After
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild

/** The log upload that the app schedules at its start on a phone whose remote config asks for log storage. */
@Config(application = LogUploadTest.Phone::class)
class LogUploadTest : AppTest() {
    /**
     * The app on a phone: a build fingerprint other than Robolectric's (which makes the app leave its platform
     * logging out), its process named, a battery state, and the remote config an earlier run activated.
     */
    class Phone : CallScapeApp() {
        override fun attachBaseContext(base: Context) {
            ShadowBuild.setFingerprint("phone/release-keys")
            base.applicationInfo.processName = base.packageName
            base.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100))
            FirebaseRemoteConfig.getInstance().seedActivated(mapOf("logs_storage_provider" to "splunk"))
            super.attachBaseContext(base)
        }
    }

    @After
    fun noLogStorage() {
        FirebaseRemoteConfig.getInstance().seedActivated(emptyMap())
    }

    @Test
    fun logsOfTheSessionsAreUploadedOnceOnline() {
        ProfileScreen.internet(AppSession.login() as Context)
        AppSession.await("the logs on the backend") { backend.logs().takeIf { "\"source\":\"logs.zip\",\"host\":\"Alice\"" in it } }
    }
}
