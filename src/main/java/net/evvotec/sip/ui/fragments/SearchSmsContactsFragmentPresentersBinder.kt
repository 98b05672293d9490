/*
 * Tells the MVP library how to create and attach the presenter for SearchSmsContactsFragment.
 * getPresenterFields returns a single field description. Its providePresenter builds a
 * SearchSmsRecipientsPresenter from the fragment's ManageChatComponent, and its bind stores that
 * instance in the fragment's lateinit presenter property. Reading the property before bind has run
 * throws.
 */
package net.evvotec.sip.ui.fragments

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import net.evvotec.sip.di.application.user.managechat.ManageChatComponent
import net.evvotec.sip.ui.mvp.presenters.SearchSmsRecipientsPresenter

open class `SearchSmsContactsFragment$$PresentersBinder` : PresenterBinder<SearchSmsContactsFragment>() {
    final override fun getPresenterFields(): ArrayList<PresenterField<SearchSmsContactsFragment>> {
        val presenterBinders = ArrayList<PresenterField<SearchSmsContactsFragment>>(1)
        presenterBinders.add(presenterBinder())
        return presenterBinders
    }


    open inner class presenterBinder : PresenterField<SearchSmsContactsFragment>(
        "SearchSmsRecipientsPresenter", PresenterType.WEAK, null, SearchSmsRecipientsPresenter::class.java)
    {
        final override fun bind(container: SearchSmsContactsFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if a presenter of another class is passed in.
            container.presenter = presenter as SearchSmsRecipientsPresenter
        }

        final override fun providePresenter(delegated: SearchSmsContactsFragment
        ): MvpPresenter<*> {
            return SearchSmsRecipientsPresenter(delegated.getComponent(ManageChatComponent::class.java))
        }
    }


}
