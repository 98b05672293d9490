/*
 * Connects FoundContactsChannelsFragment's presenter field to the Moxy presenter machinery.
 * getPresenterFields reports a single field, providePresenter creates the presenter, and bind
 * stores it in the fragment.
 */
package net.evvotec.sip.ui.fragments.channels.search

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import net.evvotec.sip.di.application.user.main.MainComponent
import net.evvotec.sip.ui.fragments.BaseFragment
import net.evvotec.sip.ui.mvp.presenters.channels.search.FoundContactsChannelsPresenter

class `FoundContactsChannelsFragment$$PresentersBinder` : PresenterBinder<FoundContactsChannelsFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<FoundContactsChannelsFragment>> =
        mutableListOf(foundContactsChannelsPresenterBinder())

    /**
     * Describes the field by name as a LOCAL presenter with a null tag.
     */
    inner class foundContactsChannelsPresenterBinder : PresenterField<FoundContactsChannelsFragment>(
        "foundContactsChannelsPresenter",
        PresenterType.LOCAL, null, FoundContactsChannelsPresenter::class.java
    ) {
        override fun bind(container: FoundContactsChannelsFragment, presenter: MvpPresenter<*>) {
            // Fills the fragment's lateinit field; any read of it before this runs throws.
            container.foundContactsChannelsPresenter = presenter as FoundContactsChannelsPresenter
        }

        override fun providePresenter(delegated: FoundContactsChannelsFragment): MvpPresenter<*> {
            // The fragment must be a BaseFragment that can supply a MainComponent, or the cast
            // fails.
            return FoundContactsChannelsPresenter((delegated as BaseFragment).getComponent(MainComponent::class.java))
        }
    }
}
