/*
 * Gives Moxy the view state for VoicemailPinSettingPresenter; every getViewState call builds a new
 * IVoicemailPinSettingsView$$State.
 */
package net.evvotec.sip.ui.mvp.presenters.profile.voicemail

import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import net.evvotec.sip.ui.mvp.views.profile.voicemail.`IVoicemailPinSettingsView$$State`

class `VoicemailPinSettingPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> {
        return `IVoicemailPinSettingsView$$State`()
    }
}
