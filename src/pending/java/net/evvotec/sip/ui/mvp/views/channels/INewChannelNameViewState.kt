package net.evvotec.sip.ui.mvp.views.channels

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

// Records each command in the view state, then applies it to every attached view.
class INewChannelNameViewState : MvpViewState<INewChannelNameView?>(), INewChannelNameView {
    override fun setChannelName(channelName: String?) {
        val command = SetChannelNameCommand(channelName)
        // Keep this order: f.b runs before the views are called, and f.a runs only after all of
        // them.
        f.b(command)
        // If s is null or empty, no view is called and f.a is skipped.
        if (!s.isNullOrEmpty()) {
            for (view in s) {
                // This throws on a null entry in s, which leaves later views untouched and skips
                // f.a.
                view!!.setChannelName(channelName)
            }
            f.a(command)
        }
    }

    override fun setChannelDescription(channelDescription: String?) {
        val command = SetChannelDescriptionCommand(channelDescription)
        f.b(command)
        if (!s.isNullOrEmpty()) {
            for (view in s) {
                view!!.setChannelDescription(channelDescription)
            }
            f.a(command)
        }
    }

    override fun setChannelIsPublic(channelIsPublic: Boolean) {
        val command = SetChannelIsPublicCommand(channelIsPublic)
        f.b(command)
        if (!s.isNullOrEmpty()) {
            for (view in s) {
                view!!.setChannelIsPublic(channelIsPublic)
            }
            f.a(command)
        }
    }

    override fun setNextBtnEnabled(isEnabled: Boolean) {
        val command = SetNextBtnEnabledCommand(isEnabled)
        f.b(command)
        if (!s.isNullOrEmpty()) {
            for (view in s) {
                view!!.setNextBtnEnabled(isEnabled)
            }
            f.a(command)
        }
    }

    override fun showError(messageId: Int) {
        val command = ShowErrorCommand(messageId)
        f.b(command)
        if (!s.isNullOrEmpty()) {
            for (view in s) {
                view!!.showError(messageId)
            }
            f.a(command)
        }
    }

    override fun showErrorWithArgs(messageId: Int, vararg args: Any?) {
        // args is stored as the caller's array; each spread passes a view a copy.
        val command = ShowError1Command(messageId, args)
        f.b(command)
        if (!s.isNullOrEmpty()) {
            for (view in s) {
                view!!.showErrorWithArgs(messageId, *args)
            }
            f.a(command)
        }
    }

    override fun showProgressDialog(messageId: Int) {
        val command = ShowProgressDialogCommand(messageId)
        f.b(command)
        if (!s.isNullOrEmpty()) {
            for (view in s) {
                view!!.showProgressDialog(messageId)
            }
            f.a(command)
        }
    }

    override fun hideProgressDialog() {
        val command = HideProgressDialogCommand()
        f.b(command)
        if (!s.isNullOrEmpty()) {
            for (view in s) {
                view!!.hideProgressDialog()
            }
            f.a(command)
        }
    }

    /**
     * Name, description and public flag are distinct AddToEndSingle commands, so a re-attached
     * view gets the latest value of each.
     */
    inner class SetChannelNameCommand(val channelName: String?) :
        ViewCommand<INewChannelNameView?>(
            AddToEndSingleStrategy::class.java
        ) {
        override fun a(mvpView: INewChannelNameView?) {
            mvpView!!.setChannelName(channelName)
        }
    }

    inner class SetChannelDescriptionCommand(val channelDescription: String?) :
        ViewCommand<INewChannelNameView?>(
            AddToEndSingleStrategy::class.java
        ) {
        override fun a(mvpView: INewChannelNameView?) {
            mvpView!!.setChannelDescription(channelDescription)
        }
    }

    inner class SetChannelIsPublicCommand(val channelIsPublic: Boolean) :
        ViewCommand<INewChannelNameView?>(
            AddToEndSingleStrategy::class.java
        ) {
        override fun a(mvpView: INewChannelNameView?) {
            mvpView!!.setChannelIsPublic(channelIsPublic)
        }
    }

    /**
     * Only the newest enabled state of the next button is replayed.
     */
    inner class SetNextBtnEnabledCommand(val isEnabled: Boolean) :
        ViewCommand<INewChannelNameView?>(
            AddToEndSingleStrategy::class.java
        ) {
        override fun a(mvpView: INewChannelNameView?) {
            mvpView!!.setNextBtnEnabled(isEnabled)
        }
    }

    /**
     * Show and hide are separate classes, so the last one issued ends up last in the replay. Show,
     * hide, show replays as [hide, show], which leaves the dialog visible.
     */
    inner class ShowProgressDialogCommand(val messageId: Int) :
        ViewCommand<INewChannelNameView?>(
            AddToEndSingleStrategy::class.java
        ) {
        override fun a(mvpView: INewChannelNameView?) {
            mvpView!!.showProgressDialog(messageId)
        }
    }

    inner class HideProgressDialogCommand :
        ViewCommand<INewChannelNameView?>(
            AddToEndSingleStrategy::class.java
        ) {
        override fun a(mvpView: INewChannelNameView?) {
            mvpView!!.hideProgressDialog()
        }
    }

    /**
     * One-shot: a re-attached view does not repeat an error.
     */
    inner class ShowErrorCommand(val messageId: Int) :
        ViewCommand<INewChannelNameView?>(
            OneExecutionStateStrategy::class.java
        ) {
        override fun a(mvpView: INewChannelNameView?) {
            mvpView!!.showError(messageId)
        }
    }

    /**
     * This is one-shot too; args keeps the array passed in from showErrorWithArgs.
     */
    inner class ShowError1Command(val messageId: Int, val args: Array<out Any?>) :
        ViewCommand<INewChannelNameView?>(
            OneExecutionStateStrategy::class.java
        ) {
        override fun a(mvpView: INewChannelNameView?) {
            mvpView!!.showErrorWithArgs(messageId, *args)
        }
    }
}
