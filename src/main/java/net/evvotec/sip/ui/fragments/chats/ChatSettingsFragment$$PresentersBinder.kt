/*
 * Tells Moxy how ChatSettingsFragment gets its one presenter: providePresenter builds a
 * ChatSettingsPresenter, then bind stores it in the fragment's presenter property.
 */
package net.evvotec.sip.ui.fragments.chats

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import net.evvotec.sip.di.application.user.profile.ProfileComponent
import net.evvotec.sip.ui.mvp.presenters.ChatSettingsPresenter

/** Binds the chat settings presenter, built from the fragment's ProfileComponent (null without a session). */
class `ChatSettingsFragment$$PresentersBinder` : PresenterBinder<ChatSettingsFragment>() {

    /**
     * A fresh one-element list on every call.
     */
    override fun getPresenterFields(): List<PresenterField<ChatSettingsFragment>> = listOf(PresenterBinder())

    /**
     * Here PresenterBinder names this nested class, not the imported base, so the call in
     * getPresenterFields builds this field.
     */
    inner class PresenterBinder : PresenterField<ChatSettingsFragment>(
        "presenter",
        PresenterType.LOCAL,
        null,
        ChatSettingsPresenter::class.java
    ) {
        override fun bind(target: ChatSettingsFragment, presenter: MvpPresenter<*>) {
            // A presenter of any other type fails here with ClassCastException.
            target.presenter = presenter as ChatSettingsPresenter
        }

        override fun providePresenter(target: ChatSettingsFragment): MvpPresenter<*> =
            ChatSettingsPresenter(target.profileComponent(ProfileComponent::class.java))
    }
}
