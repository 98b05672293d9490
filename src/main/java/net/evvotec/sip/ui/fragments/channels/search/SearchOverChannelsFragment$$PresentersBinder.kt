/*
 * Hooks SearchOverChannelsFragment up to the MVP library, which creates its presenter once through
 * providePresenter and then passes it to bind.
 */
package net.evvotec.sip.ui.fragments.channels.search

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import net.evvotec.sip.ui.mvp.presenters.channels.search.SearchOverChannelsPresenter

/** Binds SearchOverChannelsFragment.presenter: the presenter comes from the fragment's @ProvidePresenter method. */
class `SearchOverChannelsFragment$$PresentersBinder` : PresenterBinder<SearchOverChannelsFragment>() {
    class presenterBinder : PresenterField<SearchOverChannelsFragment>("presenter", PresenterType.LOCAL, null, SearchOverChannelsPresenter::class.java) {
        override fun bind(target: SearchOverChannelsFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if a presenter of another class is passed in.
            target.presenter = presenter as SearchOverChannelsPresenter
        }

        /**
         * The fragment builds the presenter from its userComponent.
         */
        override fun providePresenter(target: SearchOverChannelsFragment): MvpPresenter<*> = target.providePresenter()
    }

    /**
     * Makes a new single-entry list on every call.
     */
    override fun getPresenterFields(): MutableList<PresenterField<SearchOverChannelsFragment>> = arrayListOf(presenterBinder())
}
