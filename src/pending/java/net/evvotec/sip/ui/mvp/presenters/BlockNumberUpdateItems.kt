package net.evvotec.sip.ui.mvp.presenters

/**
 * Matching uses exact string equality on phoneNumber, so differently formatted numbers stay
 * unblocked.
 */
internal class BlockNumberUpdateItems(val presenter: VoicemailPresenter, val number: String) : () -> Unit {

    override fun invoke() {
        // Marks every voicemail from the blocked number as blocked
        val list = presenter.voicemails.map { item ->
            if (item.record.phoneNumber == number) item.copy(isBlocked = true) else item
        }
        presenter.view.showVoicemails(list)
    }
}
