package net.evvotec.sip.ui.mvp.presenters

import com.arellomobile.mvp.InjectViewState
import javax.inject.Inject
import net.evvotec.sip.domain.interactors.settings.SipSettingsInteractor
import net.evvotec.sip.ui.mvp.views.SipSettingsView

/**
 * Shows the stored SIP setting on the switch; the fragment's switch writes it back through
 * [sipSettingsInteractor].
 */
@InjectViewState
class SipSettingsPresenter(initDi: (SipSettingsPresenter) -> Boolean) : BasePresenter<SipSettingsView>() {

    @Inject
    lateinit var sipSettingsInteractor: SipSettingsInteractor

    init {
        // initDi injects the fields and says whether it could; without them nothing is shown.
        injected = initDi(this)
    }

    override fun onFirstViewAttach() {
        if (injected) {
            viewState.setShowCallStatistics(sipSettingsInteractor.isSipSettingEnabled())
        }
    }
}
