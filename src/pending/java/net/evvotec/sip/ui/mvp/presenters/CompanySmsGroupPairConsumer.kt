/*
 * Consumes the phone-and-participants pair from the group stream and updates the view's logo state
 * and its participant list, passing the current user's jid.
 */
package net.evvotec.sip.ui.mvp.presenters

import net.evvotec.sip.ui.mvp.model.chat.UiChannelContact

internal class CompanySmsGroupPairConsumer(
    private val presenter: ChannelPropertiesPresenter
) : (Pair<String, List<UiChannelContact>>) -> Unit {
    override fun invoke(pair: Pair<String, List<UiChannelContact>>) {
        val (number, contacts) = pair

        presenter.viewState.apply {
            // A blank number, such as "" or "  ", disables the logo drawable. Any other number
            // enables it.
            setChannelLogoDrawableEnabled(number.isNotBlank())
            setParticipants(
                presenter.manageChatInteractor.getCurrentJid(),
                contacts
            )
        }
    }
}
