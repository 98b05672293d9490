/*
 * Wires DialPadSearchFragment to a single LOCAL DialPadSearchFragmentPresenter: creation is
 * forwarded to the fragment's providePresenter, and bind stores the result in its presenter
 * property.
 */
package net.evvotec.sip.ui.fragments.contactsearch

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import net.evvotec.sip.ui.mvp.presenters.contactsearch.DialPadSearchFragmentPresenter

class `DialPadSearchFragment$$PresentersBinder` : PresenterBinder<DialPadSearchFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<DialPadSearchFragment>> {
        // Sized for the one field this fragment declares.
        val presenters = ArrayList<PresenterField<DialPadSearchFragment>>(1)
        presenters.add(presenterBinder())
        return presenters
    }

    inner class presenterBinder : PresenterField<DialPadSearchFragment>(
        "presenter",
        PresenterType.LOCAL,
        null,
        DialPadSearchFragmentPresenter::class.java
    ) {
        override fun bind(target: DialPadSearchFragment, presenter: MvpPresenter<*>) {
            // The cast expects the object that providePresenter produced; any other type throws.
            target.presenter = presenter as DialPadSearchFragmentPresenter
        }

        /**
         * Whatever the fragment returns becomes the presenter.
         */
        override fun providePresenter(delegated: DialPadSearchFragment): MvpPresenter<*> = delegated.providePresenter()
    }
}
