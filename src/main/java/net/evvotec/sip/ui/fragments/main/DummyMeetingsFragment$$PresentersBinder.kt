/*
 * Gives the MVP library one presenter field for DummyMeetingsFragment. The library builds the
 * presenter with providePresenter and then hands it to bind, which stores it in the fragment's
 * lateinit meetingsPresenter.
 */
package net.evvotec.sip.ui.fragments.main

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import net.evvotec.sip.di.application.user.main.MainComponent
import net.evvotec.sip.ui.mvp.presenters.main.DummyMeetingsPresenter

/** Binds the placeholder meetings tab's presenter, built from the fragment's MainComponent. */
class `DummyMeetingsFragment$$PresentersBinder` : PresenterBinder<DummyMeetingsFragment>() {

    override fun getPresenterFields(): List<PresenterField<DummyMeetingsFragment>> = listOf(PresenterBinder())

    /**
     * The name "meetingsPresenter" and the cast in bind must match the fragment's property. LOCAL
     * scopes the presenter to this fragment instance.
     */
    inner class PresenterBinder : PresenterField<DummyMeetingsFragment>(
        "meetingsPresenter",
        PresenterType.LOCAL,
        null,
        DummyMeetingsPresenter::class.java
    ) {
        override fun bind(target: DummyMeetingsFragment, presenter: MvpPresenter<*>) {
            target.meetingsPresenter = presenter as DummyMeetingsPresenter
        }

        // getComponent can return null, and that null reaches the presenter unchanged.
        override fun providePresenter(target: DummyMeetingsFragment): MvpPresenter<*> =
            DummyMeetingsPresenter(target.getComponent(MainComponent::class.java))
    }
}
