/*
 * Checks that the user's mobile number is saved in preferences and then sent in a call-through
 * request. It also checks that the switch-to-carrier screen shows that saved number again. Both
 * tests share one GlobalStorage built over a map-backed fake of the preferences, so a value
 * written through one path can be read through the other. The call-through test injects its
 * collaborators by setting presenter fields directly. The screen test injects them through a fake
 * component.
 */
package net.evvotec.sip.ui.mvp.presenters

import android.os.Looper
import net.evvotec.sip.data.datasource.storages.GlobalStorage
import net.evvotec.sip.data.datasource.storages.ICallingNetworkStorage
import net.evvotec.sip.data.datasource.storages.preferences.ISharedPrefs
import net.evvotec.sip.di.application.user.profile.ProfileComponent
import net.evvotec.sip.domain.interactors.call.IConnectionStateService
import net.evvotec.sip.domain.interactors.call.ISoftphoneController
import net.evvotec.sip.domain.interactors.settings.CallThroughInteractor
import net.evvotec.sip.ui.fake
import net.evvotec.sip.ui.mvp.views.ICallThroughView
import net.evvotec.sip.ui.mvp.views.ISwitchToCarrierSettingView
import net.evvotec.sipdata.utils.log.LoggerFactory
import net.evvotec.sipdata.utils.log.logger.LogcatPlatformLogger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The user's mobile (carrier) number: where it is saved, and the call-through that sends it. */
@RunWith(RobolectricTestRunner::class)
class CallThroughPresenterTest {

    private val app = RuntimeEnvironment.getApplication()

    /** Preferences as a store: a setter keeps its value, the getter of the same name reads it. */
    private val storage = run {
        LoggerFactory.initialize(app, LogcatPlatformLogger)
        val stored = mutableMapOf<String, Any?>()
        // The fake stores a setter's first argument under the method name with its first three
        // characters removed. A getter reads that same key, because "get" is also three characters
        // long. For example, setSwitchToCarrierPhoneNumber("x") writes key
        // SwitchToCarrierPhoneNumber, and getSwitchToCarrierPhoneNumber returns "x". Setters
        // return null; an unset key also reads back as null.
        val prefs = fake<ISharedPrefs> { name, a -> if (name.startsWith("set")) { stored[name.drop(3)] = a[0]; null } else stored[name.drop(3)] }
        GlobalStorage(app, prefs, null, null, null, null, null)
    }

    @Test
    fun aCallThroughAsksTheServerWithTheUsersMobileNumber() {
        // The mobile number as the calling network setting saves it.
        CallThroughInteractor(fake(), fake(), fake(), storage).saveCarrierPhoneNumber("6502530000")
        val sent = mutableListOf<String>()
        val presenter = CallThroughPresenter(null).apply {
            // Every call on the connection state service answers 1, whatever the method.
            connectionStateService = fake<IConnectionStateService> { _, _ -> 1 }
            networkUtils = fake()
            globalStorage = storage
            // Every call on the calling network storage returns this number, which the request
            // must carry as userDIDNumber.
            callingNetworkStorage = fake<ICallingNetworkStorage> { _, _ -> "+15551230101" }
            // The softphone fake records each call into sent. It then calls onInfoReceived on the
            // callback passed as the second argument, so the request completes at once without a
            // server.
            softPhoneController = fake<ISoftphoneController>(sent) { _, a -> (a[1] as CallThroughCallback).onInfoReceived(); null }
        }
        val shown = mutableListOf<String>()
        presenter.attachView(fake<ICallThroughView>(shown))
        presenter.startCallThrough("+16505550199")
        // The presenter posts view commands to the main looper, so the looper must be drained
        // before the recorded list is checked.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("showCallThroughProgressBar", "dismissCallThroughProgressBar", "onRequestSuccess"), shown)
        // The check uses startsWith because CallThroughInfo prints more fields after
        // destinationNumber, and those fields are not pinned by this test.
        assertTrue(sent.single().startsWith("sendCallThroughRequest CallThroughInfo(userPSTNNumber=6502530000, userDIDNumber=+15551230101, destinationNumber=+16505550199"))
    }

    @Test
    fun theSwitchToCarrierScreenShowsTheNumberSavedOnIt() {
        // The presenter passes itself as the component's first argument. The fake then points its
        // globalStorage at the shared storage, so the screen reads the map the test writes.
        val component = fake<ProfileComponent> { _, a -> (a[0] as SwitchToCarrierSettingFragmentPresenter).globalStorage = storage; null }
        // Save on the screen stores the number so; the screen opened again shows it.
        storage.switchToCarrierPhoneNumber = "6502530000"
        val shown = mutableListOf<String>()
        SwitchToCarrierSettingFragmentPresenter(component).attachView(fake<ISwitchToCarrierSettingView>(shown))

        // The recorded list is printed as the failure message, so a mismatch shows what the view
        // actually received.
        assertTrue(shown.toString(), "updatePhoneNumber 6502530000" in shown)
    }
}
