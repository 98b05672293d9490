/*
 * Tells the MVP framework how to give ReactionsAuthorsFragment its presenter: one local field
 * named "presenter", built from the fragment's arguments and its chat component.
 */
package net.evvotec.sip.ui.fragments.chats

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import net.evvotec.sip.di.application.user.chat.ChatComponent
import net.evvotec.sip.ui.mvp.presenters.chats.ReactionsAuthorsPresenter

class `ReactionsAuthorsFragment$$PresentersBinder` :
    PresenterBinder<ReactionsAuthorsFragment>() {

    /**
     * Returns a list holding just one field binder, which the framework reads to know which
     * presenter to create for the fragment.
     */
    override fun getPresenterFields(): ArrayList<PresenterField<ReactionsAuthorsFragment>> {
        val binders: ArrayList<PresenterField<ReactionsAuthorsFragment>> = ArrayList(1)
        binders.add(ReactionsAuthorsPresenterBinder())
        return binders
    }

    inner class ReactionsAuthorsPresenterBinder :
        PresenterField<ReactionsAuthorsFragment>(
            "presenter",
            PresenterType.LOCAL,
            null,
            ReactionsAuthorsPresenter::class.java
        ) {
        override fun bind(
            presenterHolder: ReactionsAuthorsFragment,
            presenter: MvpPresenter<*>,
        ) {
            // The fragment keeps no reference to its presenter.
            presenter as ReactionsAuthorsPresenter
        }

        override fun providePresenter(delegate: ReactionsAuthorsFragment): MvpPresenter<*> {
            // The arguments must be non-null and hold both chatJid and messageId; if either is
            // missing, the !! throws NullPointerException while the presenter is created.
            return ReactionsAuthorsPresenter(
                delegate.arguments?.getString("chatJid")!!,
                delegate.arguments?.getString("messageId")!!,
                delegate.getComponent(ChatComponent::class.java)
            )
        }
    }
}
