/*
 * Declares the single LOCAL presenter field of MessagesHistoryFragment.ActionModeCallback. The MVP
 * library calls providePresenter for a new ChatsSelectionPresenter and bind to store it in the
 * callback's presenter property.
 */
package net.evvotec.sip.ui.fragments

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import net.evvotec.sip.ui.mvp.presenters.ChatsSelectionPresenter

/** Binds the action mode's ChatsSelectionPresenter while its delegate is created, before the callback injects it. */
class `MessagesHistoryFragment$ActionModeCallback$$PresentersBinder` : PresenterBinder<MessagesHistoryFragment.ActionModeCallback>() {
    class presenterBinder : PresenterField<MessagesHistoryFragment.ActionModeCallback>("presenter", PresenterType.LOCAL, null, ChatsSelectionPresenter::class.java) {
        override fun bind(target: MessagesHistoryFragment.ActionModeCallback, presenter: MvpPresenter<*>) {
            target.presenter = presenter as ChatsSelectionPresenter
        }

        /**
         * Built without arguments, so nothing from the callback reaches the presenter's
         * constructor.
         */
        override fun providePresenter(target: MessagesHistoryFragment.ActionModeCallback): MvpPresenter<*> = ChatsSelectionPresenter()
    }

    override fun getPresenterFields(): MutableList<PresenterField<MessagesHistoryFragment.ActionModeCallback>> = arrayListOf(presenterBinder())
}
