/*
 * Handles a click on the chats history screen, branching on the action code: 0 closes the
 * chat-removal snackbar, and any other value resets the read and type filters.
 */
package net.evvotec.sip.ui.fragments.main

import android.view.View

class ChatsHistoryClickListener(
    private val fragment: ChatsHistoryFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when(action) {
            0 -> {
                val presenter = fragment.chatsHistoryPresenter
                presenter.chatsInteractor.onChatRemovedSnackbarDismissed(presenter.removedChat)
                fragment.snackbar!!.dismiss()
            }

            else -> {
                with(fragment.chatsHistoryPresenter) {

                    // False only when isAllUnread and isAnyRead are both true.
                    onReadStatusSwitched(!isAllUnread || !isAnyRead)

                    onReadStatusFilterApplied(true)

                    onTypeFilterApplied(true)
                }
            }
        }
    }
}
