/*
 * The nested field class is created directly in getPresenterFields, which returns a new
 * one-element list on each call. bind casts the library's presenter back to
 * SearchCompanySmsChatsPresenter and stores it in the fragment's presenter property.
 */
package net.evvotec.sip.ui.fragments

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import net.evvotec.sip.ui.mvp.presenters.SearchCompanySmsChatsPresenter

/** Binds SearchCompanySmsChatsFragment.presenter: the presenter comes from the fragment's @ProvidePresenter method. */
class `SearchCompanySmsChatsFragment$$PresentersBinder` : PresenterBinder<SearchCompanySmsChatsFragment>() {
    class presenterBinder : PresenterField<SearchCompanySmsChatsFragment>("presenter", PresenterType.LOCAL, null, SearchCompanySmsChatsPresenter::class.java) {
        override fun bind(target: SearchCompanySmsChatsFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as SearchCompanySmsChatsPresenter
        }

        override fun providePresenter(target: SearchCompanySmsChatsFragment): MvpPresenter<*> = target.providePresenter()
    }

    override fun getPresenterFields(): MutableList<PresenterField<SearchCompanySmsChatsFragment>> = arrayListOf(presenterBinder())
}
