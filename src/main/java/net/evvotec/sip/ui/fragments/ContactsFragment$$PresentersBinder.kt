/*
 * Declares ContactsFragment's one LOCAL presenter field, "presenter". The presenter is built here
 * from the fragment's MainComponent rather than by a method on the fragment.
 */
package net.evvotec.sip.ui.fragments

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import net.evvotec.sip.di.application.user.main.MainComponent
import net.evvotec.sip.ui.mvp.presenters.ContactsFragmentPresenter

/** Binds the contacts tab's presenter, built from the fragment's MainComponent. */
class `ContactsFragment$$PresentersBinder` : PresenterBinder<ContactsFragment>() {

    override fun getPresenterFields(): List<PresenterField<ContactsFragment>> = listOf(PresenterBinder())

    inner class PresenterBinder : PresenterField<ContactsFragment>(
        "presenter",
        PresenterType.LOCAL,
        null,
        ContactsFragmentPresenter::class.java
    ) {
        override fun bind(target: ContactsFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if the library passes a presenter of another
            // type.
            target.presenter = presenter as ContactsFragmentPresenter
        }

        // The MainComponent must be reachable through getComponent when the presenter is first
        // created.
        override fun providePresenter(target: ContactsFragment): MvpPresenter<*> =
            ContactsFragmentPresenter(target.getComponent(MainComponent::class.java))
    }
}
