/*
 * Turns one emitted company SMS group into a Single of its phone and UI participants. It loads
 * contacts for the member jids, maps them for the UI, then pairs them with the group phone.
 */
package net.evvotec.sip.ui.mvp.presenters

import io.reactivex.Single
import net.evvotec.sip.domain.model.messaging.CompanySmsGroup
import net.evvotec.sip.ui.mvp.model.chat.UiChannelContact

internal class CompanySmsGroupFunction(
    private val presenter: ChannelPropertiesPresenter
) : (CompanySmsGroup) -> Single<Pair<String, List<UiChannelContact>>> {
    override fun invoke(group: CompanySmsGroup): Single<Pair<String, List<UiChannelContact>>> {
        return presenter.manageChatInteractor.getContacts(group.memberJids)
            .map(CompanySmsGroupContactsFunction(presenter))
            .map(CompanySmsGroupPairFunction(group))
    }
}
