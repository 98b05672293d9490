/*
 * Puts one new item at the top of the voicemail list by working on a copy of presenter.voicemails,
 * updating the view and then storing the copy.
 */
package net.evvotec.sip.ui.mvp.presenters

import net.evvotec.sip.ui.mvp.views.IVoicemailView

internal class VoicemailPresenterGetVoicemailDisposable3(
    private val presenter: VoicemailPresenter
) : (IVoicemailView.Item) -> Unit {
    override fun invoke(item: IVoicemailView.Item) {
        val newList = presenter.voicemails.toMutableList()
        // For example, [A, B] with new item C becomes [C, A, B].
        newList.add(0, item)
        presenter.view.setItems(newList)
        presenter.view.scrollToTop()
        // The presenter's list is replaced only after the view calls. The old list object is not
        // changed, because the insert was made on a copy.
        presenter.voicemails = newList
    }
}
