/*
 * Registers one presenter field for SearchCompanySmsContactsFragment. getPresenterFields hands the
 * field to the framework, providePresenter gets a presenter from the fragment's own
 * providePresenter method, and bind stores that presenter in the fragment's presenter property.
 */
package net.evvotec.sip.ui.fragments

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import net.evvotec.sip.ui.mvp.presenters.SearchCompanySmsContactsPresenter

class `SearchCompanySmsContactsFragment$$PresentersBinder` : PresenterBinder<SearchCompanySmsContactsFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<SearchCompanySmsContactsFragment>> {
        val presenters = ArrayList<PresenterField<SearchCompanySmsContactsFragment>>(1)
        presenters.add(presenterBinder())
        return presenters
    }

    /**
     * The tag differs from both the property name and the presenter class. Together with
     * PresenterType.WEAK, it is the key the presenter is kept under, so changing it changes which
     * stored instance gets reused.
     */
    inner class presenterBinder : PresenterField<SearchCompanySmsContactsFragment>(
        "SearchCompanySmsRecipientsPresenter",
        PresenterType.WEAK,
        null,
        SearchCompanySmsContactsPresenter::class.java
    ) {
        override fun bind(target: SearchCompanySmsContactsFragment, presenter: MvpPresenter<*>) {
            // The cast holds only while the fragment's providePresenter returns a
            // SearchCompanySmsContactsPresenter.
            target.presenter = presenter as SearchCompanySmsContactsPresenter
        }

        override fun providePresenter(delegated: SearchCompanySmsContactsFragment): MvpPresenter<*> = delegated.providePresenter()
    }
}
