/*
 * Supplies Moxy with the single presenter of RalvoTorFragment: getPresenterFields returns one
 * field description, providePresenter builds a RalvoTorPresenter from the fragment's
 * ProfileComponent, and bind stores it in the fragment's presenter property. PresenterType.LOCAL
 * keeps that presenter with this fragment instance.
 */
package net.evvotec.sip.ui.fragments.profile.meeting

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import net.evvotec.sip.di.application.user.profile.ProfileComponent
import net.evvotec.sip.ui.mvp.presenters.profile.meeting.RalvoTorPresenter

class `RalvoTorFragment$$PresentersBinder` : PresenterBinder<RalvoTorFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<RalvoTorFragment>> {
        val presenters = ArrayList<PresenterField<RalvoTorFragment>>(1)
        presenters.add(presenterBinder())
        return presenters
    }

    inner class presenterBinder : PresenterField<RalvoTorFragment>(
        "presenter",
        PresenterType.LOCAL,
        null,
        RalvoTorPresenter::class.java
    ) {
        override fun bind(target: RalvoTorFragment, presenter: MvpPresenter<*>) {
            // The cast holds because providePresenter here only ever creates a RalvoTorPresenter.
            target.presenter = presenter as RalvoTorPresenter
        }

        override fun providePresenter(delegated: RalvoTorFragment): MvpPresenter<*> = RalvoTorPresenter(delegated.getComponent(ProfileComponent::class.java))
    }
}
