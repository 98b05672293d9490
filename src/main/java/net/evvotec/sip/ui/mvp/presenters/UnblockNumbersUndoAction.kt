package net.evvotec.sip.ui.mvp.presenters

import net.evvotec.sip.domain.model.block.BlockedPhoneNumber

/** The undo offered after numbers were unblocked: blocks the same numbers again. */
class UnblockNumbersUndoAction(
    private val presenter: CallBlockingsPresenter,
    private val numbers: Collection<BlockedPhoneNumber>
) : () -> Unit {

    override fun invoke() = presenter.changeBlocking(numbers.map { it.phoneNumber }, block = true) { }
}
