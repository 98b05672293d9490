/*
 * Registers SearchCallBlockingFragment's single LOCAL presenter field with the MVP library.
 * providePresenter delegates to the fragment's own providePresenter, and bind stores the result in
 * the fragment's presenter property.
 */
package net.evvotec.sip.ui.fragments

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import net.evvotec.sip.ui.mvp.presenters.SearchCallBlockingPresenter

class `SearchCallBlockingFragment$$PresentersBinder` : PresenterBinder<SearchCallBlockingFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<SearchCallBlockingFragment>> {
        // A capacity of 1 matches the single field this binder declares.
        val presenters = ArrayList<PresenterField<SearchCallBlockingFragment>>(1)
        presenters.add(presenterBinder())
        return presenters
    }

    inner class presenterBinder : PresenterField<SearchCallBlockingFragment>(
        "presenter",
        PresenterType.LOCAL,
        null,
        SearchCallBlockingPresenter::class.java
    ) {
        override fun bind(target: SearchCallBlockingFragment, presenter: MvpPresenter<*>) {
            // Throws ClassCastException if the fragment's providePresenter returns a presenter of
            // another type.
            target.presenter = presenter as SearchCallBlockingPresenter
        }

        override fun providePresenter(delegated: SearchCallBlockingFragment): MvpPresenter<*> = delegated.providePresenter()
    }
}
