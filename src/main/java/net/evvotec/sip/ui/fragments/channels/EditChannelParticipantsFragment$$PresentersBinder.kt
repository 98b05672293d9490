/*
 * Supplies the presenter library with the one presenter field of the channel participants
 * fragment. getPresenterFields returns a single descriptor. The library asks that descriptor to
 * build the presenter through providePresenter and then to store it through bind. The presenter is
 * built from the fragment's injected properties, so injection has to finish before the presenter
 * is requested.
 */
package net.evvotec.sip.ui.fragments.channels

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import net.evvotec.sip.ui.mvp.presenters.EditChannelParticipantsPresenter

class `EditChannelParticipantsFragment$$PresentersBinder` : PresenterBinder<EditChannelParticipantsFragment>() {

    public override fun getPresenterFields(): ArrayList<PresenterField<EditChannelParticipantsFragment>> {
        // Capacity 1 matches the one field added below.
        val binders: ArrayList<PresenterField<EditChannelParticipantsFragment>> = ArrayList(1)
        binders.add(EditChanelParticipantsPresenterBinder())
        return binders
    }

    /**
     * Registered as a local presenter under this tag, with no presenter id, and typed by the
     * presenter class.
     */
    inner class EditChanelParticipantsPresenterBinder: PresenterField<EditChannelParticipantsFragment>("editChanelParticipantsPresenter", PresenterType.LOCAL, null, EditChannelParticipantsPresenter::class.java) {

        /**
         * Only the "arg_chat_jid" key is read. A fragment with no arguments, or without that key,
         * makes this throw IllegalArgumentException.
         */
        override fun providePresenter(fragment: EditChannelParticipantsFragment): MvpPresenter<*> {
            // Builds the presenter from the fragment's injected dependencies
            val chatJid = fragment.arguments?.getString("arg_chat_jid")
                ?: throw IllegalArgumentException("chatJid is null")
            return EditChannelParticipantsPresenter(
                fragment.manageChatParticipantsScreenTransitions,
                fragment.manageChatInteractor,
                chatJid,
                fragment.uiChannelContactMapper
            )
        }

        override fun bind(fragment: EditChannelParticipantsFragment, presenter: MvpPresenter<*>) {
            // Stores the presenter in the fragment's @InjectPresenter property, which the
            // fragment's callbacks then use.
            fragment.editChanelParticipantsPresenter = presenter as EditChannelParticipantsPresenter
        }
    }
}
