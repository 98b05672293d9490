/*
 * Describes to the Moxy MVP library how to create and inject the single presenter of
 * ContactsSearchFragment.
 */
package net.evvotec.sip.ui.fragments.contactsearch

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import net.evvotec.sip.ui.mvp.presenters.contactsearch.ContactsSearchFragmentPresenter

class `ContactsSearchFragment$$PresentersBinder` : PresenterBinder<ContactsSearchFragment>() {

    override fun getPresenterFields(): ArrayList<PresenterField<ContactsSearchFragment>> {
        // The list holds exactly one field binder and is sized to match.
        val arrayList = ArrayList<PresenterField<ContactsSearchFragment>>(1)
        arrayList.add(PresenterFieldBinder())
        return arrayList
    }

    /**
     * Declares the field with tag presenter, LOCAL type, no presenter id and class
     * ContactsSearchFragmentPresenter; the library calls providePresenter to create it and bind to
     * assign it.
     */
    inner class PresenterFieldBinder : PresenterField<ContactsSearchFragment>(
        "presenter",
        PresenterType.LOCAL,
        null,
        ContactsSearchFragmentPresenter::class.java
    ) {
        override fun bind(target: ContactsSearchFragment, presenter: MvpPresenter<*>) {
            // Unchecked cast, so a presenter of any other class throws ClassCastException.
            target.presenter = presenter as ContactsSearchFragmentPresenter
        }

        override fun providePresenter(target: ContactsSearchFragment): MvpPresenter<*> {
            // The fragment's userComponent must be available when the presenter is provided.
            return ContactsSearchFragmentPresenter(target.userComponent)
        }
    }
}
