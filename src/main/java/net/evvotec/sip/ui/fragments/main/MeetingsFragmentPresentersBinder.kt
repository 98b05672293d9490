/*
 * Wires the single presenter field of MeetingsFragment to Moxy: providePresenter builds a
 * MeetingsPresenter from the fragment's MainComponent, and bind writes it into meetingsPresenter.
 */
package net.evvotec.sip.ui.fragments.main

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import net.evvotec.sip.di.application.user.main.MainComponent
import net.evvotec.sip.ui.mvp.presenters.main.MeetingsPresenter

class `MeetingsFragment$$PresentersBinder` : PresenterBinder<MeetingsFragment>() {

    override fun getPresenterFields(): ArrayList<PresenterField<MeetingsFragment>> {
        // Capacity 1 matches the one presenter field declared below.
        val presenters = ArrayList<PresenterField<MeetingsFragment>>(1)
        presenters.add(MeetingsPresenterBinder())
        return presenters
    }

    inner class MeetingsPresenterBinder : PresenterField<MeetingsFragment>(
        "meetingsPresenter",
        PresenterType.LOCAL,
        null,
        MeetingsPresenter::class.java
    ) {

        override fun bind(target: MeetingsFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if a presenter of any other type is passed.
            target.meetingsPresenter = presenter as MeetingsPresenter
        }

        override fun providePresenter(target: MeetingsFragment): MvpPresenter<*> {
            // getComponent can return null, as the check in isInjectionRequired shows, and that
            // value is passed on unchanged.
            return MeetingsPresenter(target.getComponent(MainComponent::class.java))
        }
    }
}
