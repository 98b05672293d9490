/*
 * Gives ChatsHistoryFragment.ActionModeCallback one LOCAL presenter field: providePresenter makes
 * a new ChatsHistoryActionModePresenter and bind assigns it to the callback's presenter property.
 */
package net.evvotec.sip.ui.fragments.main

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import net.evvotec.sip.ui.mvp.presenters.main.ChatsHistoryActionModePresenter

/** Binds the selection's ChatsHistoryActionModePresenter while its delegate is created, before the callback injects it. */
class `ChatsHistoryFragment$ActionModeCallback$$PresentersBinder` : PresenterBinder<ChatsHistoryFragment.ActionModeCallback>() {
    /**
     * Nested rather than inner, so getPresenterFields can construct it directly; the tag matches
     * the property name presenter.
     */
    class presenterBinder : PresenterField<ChatsHistoryFragment.ActionModeCallback>("presenter", PresenterType.LOCAL, null, ChatsHistoryActionModePresenter::class.java) {
        override fun bind(target: ChatsHistoryFragment.ActionModeCallback, presenter: MvpPresenter<*>) {
            target.presenter = presenter as ChatsHistoryActionModePresenter
        }

        /**
         * The target is ignored: each creation yields a fresh presenter with no constructor
         * arguments.
         */
        override fun providePresenter(target: ChatsHistoryFragment.ActionModeCallback): MvpPresenter<*> = ChatsHistoryActionModePresenter()
    }

    /**
     * A new single-element list on each call.
     */
    override fun getPresenterFields(): MutableList<PresenterField<ChatsHistoryFragment.ActionModeCallback>> = arrayListOf(presenterBinder())
}
