package net.evvotec.sip.ui.mvp.views.main

import com.arellomobile.mvp.MvpView

/**
 * Lists the calls a presenter makes on the chats action-mode view.
 * `IChatsHistoryActionModeView$$State` mirrors each one as a command, so any method added here
 * needs a matching command and override there.
 */
interface IChatsHistoryActionModeView : MvpView {
    fun setDeleteVisible(visible: Boolean)

    fun setMuteVisible(visible: Boolean, unreadVisible: Boolean)

    fun setPinVisible(visible: Boolean)

    fun  setMarkedAsUnreadVisible(visible: Boolean)

    fun showProgress(resId: Int)

    fun hideProgress()

    fun showDeleteConfirmation(selectedItemSize: Int)

    fun showChatOperationError(resId: Int)

    fun finishActionMode()

    fun refreshList()
}
