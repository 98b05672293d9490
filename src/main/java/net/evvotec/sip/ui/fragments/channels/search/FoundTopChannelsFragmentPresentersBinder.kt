/*
 * Tells the MVP library how to create and attach the fragment's one presenter. The library calls
 * providePresenter to create a LOCAL FoundTopChannelsPresenter from the fragment, then calls bind
 * to store it in the fragment's foundTopChannelsPresenter field.
 */
package net.evvotec.sip.ui.fragments.channels.search

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import net.evvotec.sip.di.application.user.main.MainComponent
import net.evvotec.sip.ui.mvp.presenters.channels.search.FoundTopChannelsPresenter

class `FoundTopChannelsFragment$$PresentersBinder` : PresenterBinder<FoundTopChannelsFragment>() {
    override fun getPresenterFields(): ArrayList<PresenterField<FoundTopChannelsFragment>> {
        val presenterBinders = ArrayList<PresenterField<FoundTopChannelsFragment>>(1)
        presenterBinders.add(foundTopChannelsPresenterBinder())
        return presenterBinders
    }

    inner class foundTopChannelsPresenterBinder :
        PresenterField<FoundTopChannelsFragment>(
            "foundTopChannelsPresenter",
            PresenterType.LOCAL,
            null,
            FoundTopChannelsPresenter::class.java
        ) {
        /**
         * The cast throws ClassCastException if the library hands over any other presenter type.
         */
        override fun bind(delegated: FoundTopChannelsFragment, presenter: MvpPresenter<*>) {
            delegated.foundTopChannelsPresenter =
                presenter as FoundTopChannelsPresenter
        }

        /**
         * Needs an attached fragment with searchOverChannelsSections already set: requireContext
         * throws IllegalStateException when the fragment is detached.
         */
        override fun providePresenter(delegated: FoundTopChannelsFragment): MvpPresenter<*> {
            val fragment = delegated
            return FoundTopChannelsPresenter(
                fragment.getComponent(MainComponent::class.java),
                fragment.requireContext(),
                fragment.searchOverChannelsSections
            )
        }
    }
}
