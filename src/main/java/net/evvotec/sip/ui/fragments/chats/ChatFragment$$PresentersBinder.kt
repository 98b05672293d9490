/*
 * Connects ChatFragment's three presenters to the MVP library. Each binder creates its presenter
 * by calling one of the fragment's @ProvidePresenter methods, and bind stores it in the matching
 * nullable field.
 */
package net.evvotec.sip.ui.fragments.chats

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import net.evvotec.sip.ui.mvp.presenters.ChatMentionsPresenter
import net.evvotec.sip.ui.mvp.presenters.ChatPresenter
import net.evvotec.sip.ui.mvp.presenters.ChatTitlePresenter

class `ChatFragment$$PresentersBinder` : PresenterBinder<ChatFragment>() {

    /**
     * Holds one entry per presenter field and is built anew on each call.
     */
    override fun getPresenterFields(): List<PresenterField<ChatFragment>> = listOf(MPresenterBinder(), TitlePresenterBinder(), MentionsPresenterBinder())

    /** LOCAL: each fragment instance gets its own presenter, kept in mPresenter. */
    inner class MPresenterBinder :
        PresenterField<ChatFragment>("mPresenter", PresenterType.LOCAL, null, ChatPresenter::class.java) {
        override fun bind(target: ChatFragment, presenter: MvpPresenter<*>) {
            // Each cast throws ClassCastException if a presenter of another class is passed in.
            target.mPresenter = presenter as ChatPresenter
        }

        // The parameter is the fragment itself; its providePresenter reads the arguments and the
        // activity's intent.
        override fun providePresenter(delegate: ChatFragment): MvpPresenter<*> = delegate.providePresenter()
    }

    inner class TitlePresenterBinder :
        PresenterField<ChatFragment>("titlePresenter", PresenterType.LOCAL, null, ChatTitlePresenter::class.java) {
        override fun bind(target: ChatFragment, presenter: MvpPresenter<*>) {
            target.titlePresenter = presenter as ChatTitlePresenter
        }

        /**
         * Builds the title presenter from userComponent and the chat jid.
         */
        override fun providePresenter(delegate: ChatFragment): MvpPresenter<*> = delegate.provideTitlePresenter()
    }

    inner class MentionsPresenterBinder :
        PresenterField<ChatFragment>("mentionsPresenter", PresenterType.LOCAL, null, ChatMentionsPresenter::class.java) {
        override fun bind(target: ChatFragment, presenter: MvpPresenter<*>) {
            target.mentionsPresenter = presenter as ChatMentionsPresenter
        }

        /**
         * Builds the mentions presenter from ChatComponent and the chat jid.
         */
        override fun providePresenter(delegate: ChatFragment): MvpPresenter<*> = delegate.provideMentionsPresenter()
    }
}
