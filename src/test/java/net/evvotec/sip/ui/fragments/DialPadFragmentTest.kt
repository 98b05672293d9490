/*
 * Checks that DialPadFragment builds the typed number from its digit buttons, removes the last
 * digit on delete, and passes the number to the host's ICallback.call when the call button is
 * pressed, recording one analytics put along the way. The host activity is both the fragment's
 * callback and its UserComponent source; the fake component fills in DialPadPresenter's settings
 * repository and analytics helper only during injectDialPadPresenter, with a recording fake behind
 * the helper.
 */
package net.evvotec.sip.ui.fragments

import android.os.Looper.getMainLooper
import android.view.View
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import net.evvotec.sip.di.application.user.HasUserComponent
import net.evvotec.sip.di.application.user.UserComponent
import net.evvotec.sip.domain.analytics.AnalyticsParametersStorageHelper
import net.evvotec.sip.ui.fake
import net.evvotec.sip.ui.mvp.presenters.DialPadPresenter
import net.evvotec.sipdata.utils.log.LoggerFactory
import net.evvotec.sipdata.utils.log.logger.LogcatPlatformLogger
import net.intermedia.mobile_callscape.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DialPadFragmentTest {

    class Host : AppCompatActivity(), DialPadFragment.ICallback, HasUserComponent {
        /**
         * The theme is set before super.onCreate so that views created from then on inflate with
         * AppTheme.
         */
        override fun onCreate(state: Bundle?) { setTheme(R.style.AppTheme); super.onCreate(state) }
        val calls = mutableListOf<String>()
        val analytics = mutableListOf<String>()
        override fun call(phoneNumber: String, dtmfCode: String?) { calls += phoneNumber }
        override fun call(phoneNumber: String) = call(phoneNumber, null)
        override fun onDropClicked() = Unit
        override fun onKeyPressed(key: Int) = Unit
        override fun getUserComponent(): UserComponent = fake { name, args ->
            (args.firstOrNull() as? DialPadPresenter)?.takeIf { name == "injectDialPadPresenter" }?.apply {
                mSystemSettingsRepository = fake()
                analyticsParametersStorageHelper = AnalyticsParametersStorageHelper(fake(analytics))
            }
            null
        }
    }

    @Test
    fun typedNumberIsCalledThroughTheHostAndDeleteTakesOneDigit() {
        LoggerFactory.initialize(RuntimeEnvironment.getApplication(), LogcatPlatformLogger)
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, DialPadFragment()).commitNow()
        shadowOf(getMainLooper()).idle()
        fun press(id: Int) = host.findViewById<View>(id).performClick()
        // Pressing 5, 5, 1, 2 then delete drops the 2, and 0 follows, so the number called is
        // 5510.
        listOf(R.id.fiveBtn, R.id.fiveBtn, R.id.oneBtn, R.id.twoBtn, R.id.delBtn, R.id.zeroBtn).forEach(::press)
        press(R.id.callBtn)
        assertEquals(listOf("5510"), host.calls)
        // Only recorded analytics entries starting with put are counted; exactly one is expected
        // for the single call.
        assertEquals(1, host.analytics.count { it.startsWith("put") })
    }
}
