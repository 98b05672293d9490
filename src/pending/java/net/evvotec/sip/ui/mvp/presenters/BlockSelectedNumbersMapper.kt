/*
 * Turns one selected voicemail item into a block request: the record's phone number is wrapped as
 * a BlockedPhoneNumber of VOICEMAIL type and USER scope and given to the presenter's voicemail
 * interactor, whose result comes back untyped as Any?.
 */
package net.evvotec.sip.ui.mvp.presenters

import net.evvotec.sip.domain.model.block.BlockedPhoneNumber
import net.evvotec.sip.domain.model.block.BlockedPhoneNumberScope
import net.evvotec.sip.domain.model.block.BlockedPhoneNumberType
import net.evvotec.sip.ui.mvp.views.IVoicemailView

internal class BlockSelectedNumbersMapper(val presenter: VoicemailPresenter) : (IVoicemailView.Item) -> Any? {

    override fun invoke(item: IVoicemailView.Item): Any? {
        // For an item whose record.phoneNumber is "555", this builds BlockedPhoneNumber("555",
        // VOICEMAIL, USER).
        val number = BlockedPhoneNumber(
            item.record.phoneNumber, BlockedPhoneNumberType.VOICEMAIL,
            BlockedPhoneNumberScope.USER
        )
        return presenter.voiceMailInteractor.blockNumber(number)
    }
}
