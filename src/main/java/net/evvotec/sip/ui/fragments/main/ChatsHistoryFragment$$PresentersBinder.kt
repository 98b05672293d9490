/*
 * Declares ChatsHistoryFragment's one LOCAL presenter field, tagged chatsHistoryPresenter like the
 * property it fills, and hands Moxy a list holding that field.
 */
package net.evvotec.sip.ui.fragments.main

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import net.evvotec.sip.ui.mvp.presenters.main.ChatsHistoryPresenter

/** Binds ChatsHistoryFragment.chatsHistoryPresenter: the presenter comes from the fragment's @ProvidePresenter method. */
class `ChatsHistoryFragment$$PresentersBinder` : PresenterBinder<ChatsHistoryFragment>() {
    /**
     * A nested, not inner, class, so getPresenterFields can construct it without a binder
     * instance.
     */
    class presenterBinder : PresenterField<ChatsHistoryFragment>("chatsHistoryPresenter", PresenterType.LOCAL, null, ChatsHistoryPresenter::class.java) {
        override fun bind(target: ChatsHistoryFragment, presenter: MvpPresenter<*>) {
            // A presenter that is not a ChatsHistoryPresenter throws ClassCastException here.
            target.chatsHistoryPresenter = presenter as ChatsHistoryPresenter
        }

        override fun providePresenter(target: ChatsHistoryFragment): MvpPresenter<*> = target.providePresenter()
    }

    override fun getPresenterFields(): MutableList<PresenterField<ChatsHistoryFragment>> = arrayListOf(presenterBinder())
}
