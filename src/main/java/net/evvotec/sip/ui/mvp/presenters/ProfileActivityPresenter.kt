package net.evvotec.sip.ui.mvp.presenters

import com.arellomobile.mvp.InjectViewState
import net.evvotec.sip.di.application.user.profile.ProfileComponent
import net.evvotec.sip.ui.mvp.views.IProfileActivityView

/**
 * Presenter of the profile activity, built from its ProfileComponent (null without a session).
 * Its view has no commands and nothing in the sources says what a resume should start, so a
 * resume changes nothing here.
 */
@InjectViewState
class ProfileActivityPresenter(component: ProfileComponent?) : BasePresenter<IProfileActivityView>() {

    init {
        injected = component != null
    }

    fun onViewResumed() {
    }
}
