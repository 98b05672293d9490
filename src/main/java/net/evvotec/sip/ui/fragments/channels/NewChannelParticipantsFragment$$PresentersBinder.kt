/*
 * Exposes one presenter field for NewChannelParticipantsFragment. providePresenter builds the
 * presenter straight from three of the fragment's properties, so those must be set before the
 * framework asks for a presenter. bind then stores the result in the fragment's presenter
 * property.
 */
package net.evvotec.sip.ui.fragments.channels

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import net.evvotec.sip.ui.mvp.presenters.NewChannelParticipantsPresenter

/** Builds NewChannelParticipantsFragment's presenter from the fragment's injected dependencies. */
class `NewChannelParticipantsFragment$$PresentersBinder` : PresenterBinder<NewChannelParticipantsFragment>() {

    /**
     * Within this class, PresenterBinder() refers to the inner class below, not the framework base
     * class of the same name.
     */
    override fun getPresenterFields(): List<PresenterField<NewChannelParticipantsFragment>> = listOf(PresenterBinder())

    /**
     * The "presenter" tag matches the fragment property that bind writes, and LOCAL is its
     * presenter type.
     */
    inner class PresenterBinder : PresenterField<NewChannelParticipantsFragment>(
        "presenter", PresenterType.LOCAL, null, NewChannelParticipantsPresenter::class.java
    ) {
        override fun providePresenter(fragment: NewChannelParticipantsFragment): MvpPresenter<*> =
            NewChannelParticipantsPresenter(
                fragment.manageChatParticipantsScreenTransitions,
                fragment.manageChatInteractor,
                fragment.uiChannelContactMapper
            )

        override fun bind(fragment: NewChannelParticipantsFragment, presenter: MvpPresenter<*>) {
            // The cast matches the class passed to the constructor and the type providePresenter
            // returns.
            fragment.presenter = presenter as NewChannelParticipantsPresenter
        }
    }
}
