/*
 * Tells Moxy how to create the presenter of VoicemailGreetingFragment and where to put it. The one
 * field builds a VoicemailGreetingPresenter from the fragment's ProfileComponent, and bind assigns
 * it to the fragment's presenter property, LOCAL to that fragment instance.
 */
package net.evvotec.sip.ui.fragments.profile.voicemail

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import net.evvotec.sip.di.application.user.profile.ProfileComponent
import net.evvotec.sip.ui.mvp.presenters.profile.voicemail.VoicemailGreetingPresenter

/** Binds the greeting screen's presenter, built from its ProfileComponent (null without a session). */
class `VoicemailGreetingFragment$$PresentersBinder` : PresenterBinder<VoicemailGreetingFragment>() {

    /**
     * PresenterBinder() here is the inner field class declared below, which shadows the Moxy base
     * class name inside this body.
     */
    override fun getPresenterFields(): List<PresenterField<VoicemailGreetingFragment>> = listOf(PresenterBinder())

    inner class PresenterBinder : PresenterField<VoicemailGreetingFragment>(
        "presenter",
        PresenterType.LOCAL,
        null,
        VoicemailGreetingPresenter::class.java
    ) {
        override fun bind(target: VoicemailGreetingFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as VoicemailGreetingPresenter
        }

        override fun providePresenter(target: VoicemailGreetingFragment): MvpPresenter<*> =
            VoicemailGreetingPresenter(target.getComponent(ProfileComponent::class.java))
    }
}
