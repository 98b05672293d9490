package net.evvotec.sip.ui.mvp.presenters

internal class BlockSelectedNumbersUpdateItems(val presenter: VoicemailPresenter) : () -> Unit {

    override fun invoke() {
        // Reads selectedItems, so this must run before BlockSelectedNumbersFinish clears them, or
        // nothing gets marked.
        val numbers = presenter.selectedItems.map { item -> item.record.phoneNumber }
        // Marks every voicemail from one of the selected numbers as blocked
        val list = presenter.voicemails.map { item ->
            if (numbers.contains(item.record.phoneNumber)) item.copy(isBlocked = true) else item
        }
        presenter.view.showVoicemails(list)
        presenter.voicemails = list
    }
}
