/*
 * Presents the dial pad: when the view first attaches, it tells the view whether clicking the
 * number field clears the hint, using the auto-start setting.
 */
package net.evvotec.sip.ui.mvp.presenters

import com.arellomobile.mvp.InjectViewState
import javax.inject.Inject
import net.evvotec.sip.di.application.user.UserComponent
import net.evvotec.sip.domain.analytics.AnalyticsParametersStorageHelper
import net.evvotec.sip.domain.repository.settings.ISystemSettingsRepository
import net.evvotec.sip.ui.mvp.views.IDialPadView

@InjectViewState
class DialPadPresenter(
    component: UserComponent?
): BasePresenter<IDialPadView>() {

    @Inject
    lateinit var mSystemSettingsRepository: ISystemSettingsRepository

    @Inject
    lateinit var analyticsParametersStorageHelper: AnalyticsParametersStorageHelper

    /**
     * Skipped without injection, because the settings repository would then be unset.
     */
    public override fun onFirstViewAttach() {
        if (injected) {
            viewState.clearHintOnClickInNumber(mSystemSettingsRepository.isAutoStartEnabled())
        }
    }

    init {
        // injected becomes true only after injection, and a null component leaves it false.
        component?.let {
            it.injectDialPadPresenter(this)
            injected = true
        }
    }
}
