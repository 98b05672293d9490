package net.evvotec.sip.ui.mvp.presenters

import net.evvotec.sip.data.datasource.storages.GlobalStorage
import net.evvotec.sip.data.datasource.storages.preferences.ISharedPrefs
import net.evvotec.sip.di.application.user.profile.ProfileComponent
import net.evvotec.sip.ui.fake
import net.evvotec.sip.ui.mvp.views.ISwitchToCarrierSettingView
import net.evvotec.sipdata.utils.log.LoggerFactory
import net.evvotec.sipdata.utils.log.logger.LogcatPlatformLogger
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SwitchToCarrierSettingFragmentPresenterTest {

    @Test
    fun theScreenShowsTheNumberSavedOnIt() {
        val app = RuntimeEnvironment.getApplication()
        LoggerFactory.initialize(app, LogcatPlatformLogger)
        // Preferences as a store: a setter keeps its value, the getter of the same name reads it.
        val stored = mutableMapOf<String, Any?>()
        val prefs = fake<ISharedPrefs> { name, a -> if (name.startsWith("set")) { stored[name.drop(3)] = a[0]; null } else stored[name.drop(3)] }
        val storage = GlobalStorage(app, prefs, null, null, null, null, null)
        val component = fake<ProfileComponent> { _, a -> (a[0] as SwitchToCarrierSettingFragmentPresenter).globalStorage = storage; null }
        // Save on the screen stores the number so; the screen opened again shows it.
        storage.switchToCarrierPhoneNumber = "6502530000"
        val shown = mutableListOf<String>()
        SwitchToCarrierSettingFragmentPresenter(component).attachView(fake<ISwitchToCarrierSettingView>(shown))

        assertTrue(shown.toString(), "updatePhoneNumber 6502530000" in shown)
    }
}
