/*
 * Supplies the fragment's single presenter field to the MVP library. Its providePresenter builds a
 * FoundChannelsPresenter from the fragment's MainComponent and context, and its bind then stores
 * that instance in foundChannelsPresenter.
 */
package net.evvotec.sip.ui.fragments.channels.search

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import net.evvotec.sip.di.application.user.main.MainComponent
import net.evvotec.sip.ui.mvp.presenters.channels.search.FoundChannelsPresenter

class `FoundChannelsFragment$$PresentersBinder` : PresenterBinder<FoundChannelsFragment>() {
    class foundChannelsPresenterBinder : PresenterField<FoundChannelsFragment>("FoundChannelsPresenter", PresenterType.LOCAL, null, FoundChannelsPresenter::class.java) {
        override fun bind(target: FoundChannelsFragment, presenter: MvpPresenter<*>) {
            target.foundChannelsPresenter = presenter as FoundChannelsPresenter
        }

        override fun providePresenter(target: FoundChannelsFragment): MvpPresenter<*> {
            // requireContext throws if the fragment is not attached, so the presenter can only be
            // created while it is.
            return FoundChannelsPresenter(target.getComponent(MainComponent::class.java), target.requireContext())
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<FoundChannelsFragment>> = arrayListOf(foundChannelsPresenterBinder())
}
