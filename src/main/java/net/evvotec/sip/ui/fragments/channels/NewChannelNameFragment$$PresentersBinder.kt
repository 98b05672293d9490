/*
 * Registers one presenter field for NewChannelNameFragment. getPresenterFields returns it,
 * providePresenter lets the fragment build the presenter, and bind stores that presenter in the
 * fragment's presenter property.
 */
package net.evvotec.sip.ui.fragments.channels

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import net.evvotec.sip.ui.mvp.presenters.channels.NewChannelNamePresenter

/** Binds NewChannelNameFragment.presenter: the presenter comes from the fragment's @ProvidePresenter method. */
class `NewChannelNameFragment$$PresentersBinder` : PresenterBinder<NewChannelNameFragment>() {
    /**
     * Nested rather than inner, so no binder instance is needed to create it; the tag matches the
     * property name.
     */
    class presenterBinder : PresenterField<NewChannelNameFragment>("presenter", PresenterType.LOCAL, null, NewChannelNamePresenter::class.java) {
        override fun bind(target: NewChannelNameFragment, presenter: MvpPresenter<*>) {
            // Valid only while the fragment's providePresenter returns a NewChannelNamePresenter.
            target.presenter = presenter as NewChannelNamePresenter
        }

        override fun providePresenter(target: NewChannelNameFragment): MvpPresenter<*> = target.providePresenter()
    }

    override fun getPresenterFields(): MutableList<PresenterField<NewChannelNameFragment>> = arrayListOf(presenterBinder())
}
