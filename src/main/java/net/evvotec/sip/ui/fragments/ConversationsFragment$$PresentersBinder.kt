/*
 * Declares ConversationsFragment's single LOCAL presenter field, "presenter". The fragment's
 * providePresenter() builds it from the activity's CallsComponent, and bind() casts and stores it
 * in the lateinit field.
 */
package net.evvotec.sip.ui.fragments

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import net.evvotec.sip.ui.mvp.presenters.call.ConversationsPresenter

class `ConversationsFragment$$PresentersBinder` : PresenterBinder<ConversationsFragment>() {

    inner class presenterBinder : PresenterField<ConversationsFragment>(
        "presenter", PresenterType.LOCAL, null, ConversationsPresenter::class.java
    ) {
        override fun bind(target: ConversationsFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException for any other presenter type.
            target.presenter = presenter as ConversationsPresenter
        }

        override fun providePresenter(target: ConversationsFragment): MvpPresenter<*> = target.providePresenter()
    }

    /**
     * Each call returns a fresh one-element list.
     */
    override fun getPresenterFields(): List<PresenterField<ConversationsFragment>> = listOf(presenterBinder())
}
