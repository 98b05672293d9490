/*
 * Checks that the call-statistics switch shows the stored setting once when the view attaches. It
 * also checks that nothing is shown when the presenter's setup block reports that injection did
 * not happen. No Android runner is used, because only plain objects are involved.
 */
package net.evvotec.sip.ui.mvp.presenters

import net.evvotec.sip.domain.interactors.settings.SipSettingsInteractor
import net.evvotec.sip.ui.mvp.views.SipSettingsView
import org.junit.Assert.assertEquals
import org.junit.Test

class SipSettingsPresenterTest {

    private class View : SipSettingsView {
        val shown = mutableListOf<Boolean>()
        override fun setShowCallStatistics(show: Boolean) { shown += show }
    }

    /**
     * The setup block receives the presenter, sets its interactor, and returns the injected flag.
     * When the flag is false, attachView must not show anything.
     */
    private fun open(stored: Boolean, injected: Boolean = true): View {
        val presenter = SipSettingsPresenter {
            it.sipSettingsInteractor = object : SipSettingsInteractor {
                override fun setSipSettingEnabled(enabled: Boolean) = Unit
                override fun isSipSettingEnabled() = stored
            }
            injected
        }
        return View().also { presenter.attachView(it) }
    }

    @Test
    fun switchShowsTheStoredSetting() {
        assertEquals(listOf(true), open(stored = true).shown)
        assertEquals(listOf(false), open(stored = false).shown)
    }

    @Test
    fun withoutInjectionNothingIsShown() {
        assertEquals(emptyList<Boolean>(), open(stored = true, injected = false).shown)
    }
}
