/*
 * Declares one LOCAL presenter field for MessagesHistoryFragment, named after its presenter
 * property. The field class is nested rather than inner, so it is created without a binder
 * instance. getPresenterFields returns a new mutable list on each call, and bind casts the
 * library's presenter back to MessagesHistoryPresenter.
 */
package net.evvotec.sip.ui.fragments

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import net.evvotec.sip.di.application.user.main.MainComponent
import net.evvotec.sip.ui.mvp.presenters.MessagesHistoryPresenter

/** Binds MessagesHistoryFragment.presenter, built with the fragment's MainComponent. */
class `MessagesHistoryFragment$$PresentersBinder` : PresenterBinder<MessagesHistoryFragment>() {
    class presenterBinder : PresenterField<MessagesHistoryFragment>("presenter", PresenterType.LOCAL, null, MessagesHistoryPresenter::class.java) {
        override fun bind(target: MessagesHistoryFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as MessagesHistoryPresenter
        }

        /**
         * The getComponent result is passed straight to the constructor, so a missing
         * MainComponent reaches the presenter as it is.
         */
        override fun providePresenter(target: MessagesHistoryFragment): MvpPresenter<*> =
            MessagesHistoryPresenter(target.getComponent(MainComponent::class.java))
    }

    override fun getPresenterFields(): MutableList<PresenterField<MessagesHistoryFragment>> = arrayListOf(presenterBinder())
}
