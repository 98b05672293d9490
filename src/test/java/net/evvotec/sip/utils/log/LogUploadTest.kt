package net.evvotec.sip.utils.log

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.BatteryManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import net.evvotec.sip.AppSession
import net.evvotec.sip.AppTest
import net.evvotec.sip.CallScapeApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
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
        // The upload waits for a network, which WorkManager's listener hears of only once the test tells it (Robolectric tells a
        // listener that registers nothing): here after the sign-in, once the app has stored the user's name, which the logs go under.
        val main = AppSession.login() as Context
        val host = AppSession.await("the user's name stored") { CallScapeApp.appComponent.getGlobalStorage().userName }
        val connectivity = main.getSystemService(ConnectivityManager::class.java)
        val told = mutableSetOf<ConnectivityManager.NetworkCallback>()
        AppSession.await("the logs on the backend") {
            // As a phone does, each listener, WorkManager's too once it listens, is told of the network the phone is on.
            shadowOf(connectivity).networkCallbacks.filter(told::add).forEach {
                it.onCapabilitiesChanged(connectivity.activeNetwork!!, connectivity.getNetworkCapabilities(connectivity.activeNetwork)!!)
                it.onBlockedStatusChanged(connectivity.activeNetwork!!, false)
            }
            backend.logs().takeIf { "\"source\":\"logs.zip\",\"host\":\"$host\"" in it }
        }
        assertEquals("Alice", host)
    }
}
