/*
 * Wraps each INewChannelNameView call in an inner command, hands it to mViewCommands.beforeApply,
 * invokes the same method on every view in mViews and then calls afterApply. mViewCommands uses
 * the strategy each command names to decide what a later-attaching view receives. The name,
 * description, public flag, next button and progress dialog commands keep their latest value,
 * while the two error commands are delivered once. A kept command is replayed through its apply,
 * which calls the view with the captured arguments.
 */
package net.evvotec.sip.ui.mvp.views.channels

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

// Records each command in the view state, then applies it to every attached view.
class `INewChannelNameView$$State` : MvpViewState<INewChannelNameView?>(), INewChannelNameView {
    override fun setChannelName(channelName: String?) {
        val command = SetChannelNameCommand(channelName)
        // Keep this order: mViewCommands.beforeApply runs before the views are called, and mViewCommands.afterApply runs only after all of
        // them.
        mViewCommands.beforeApply(command)
        // If mViews is null or empty, no view is called and mViewCommands.afterApply is skipped.
        if (!mViews.isNullOrEmpty()) {
            for (view in mViews) {
                // This throws on a null entry in mViews, which leaves later views untouched and skips
                // mViewCommands.afterApply.
                view!!.setChannelName(channelName)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Under AddToEndSingleStrategy, a newer description replaces the queued one. Example:
     * setChannelDescription("a") then setChannelDescription(null) leaves only the null command for
     * replay.
     */
    override fun setChannelDescription(channelDescription: String?) {
        val command = SetChannelDescriptionCommand(channelDescription)
        mViewCommands.beforeApply(command)
        if (!mViews.isNullOrEmpty()) {
            for (view in mViews) {
                view!!.setChannelDescription(channelDescription)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * The public flag is replayed as its latest value, so a view that re-attaches shows the last
     * choice rather than its own default.
     */
    override fun setChannelIsPublic(channelIsPublic: Boolean) {
        val command = SetChannelIsPublicCommand(channelIsPublic)
        mViewCommands.beforeApply(command)
        if (!mViews.isNullOrEmpty()) {
            for (view in mViews) {
                view!!.setChannelIsPublic(channelIsPublic)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Calling this with true and then false keeps only the false command, so a re-attached view
     * starts with the next button disabled.
     */
    override fun setNextBtnEnabled(isEnabled: Boolean) {
        val command = SetNextBtnEnabledCommand(isEnabled)
        mViewCommands.beforeApply(command)
        if (!mViews.isNullOrEmpty()) {
            for (view in mViews) {
                view!!.setNextBtnEnabled(isEnabled)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * With no view attached, afterApply is skipped. The one-shot error stays queued until a view
     * attaches, is shown there once and is then removed.
     */
    override fun showError(messageId: Int) {
        val command = ShowErrorCommand(messageId)
        mViewCommands.beforeApply(command)
        if (!mViews.isNullOrEmpty()) {
            for (view in mViews) {
                view!!.showError(messageId)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * The vararg array is kept in ShowError1Command and spread with * for each view and on replay.
     * An empty array still produces a normal call.
     */
    override fun showErrorWithArgs(messageId: Int, vararg args: Any?) {
        val command = ShowError1Command(messageId, args)
        mViewCommands.beforeApply(command)
        if (!mViews.isNullOrEmpty()) {
            for (view in mViews) {
                view!!.showErrorWithArgs(messageId, *args)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Example: showProgressDialog(a), hideProgressDialog(), showProgressDialog(b) leaves [hide,
     * show(b)] in the queue, so a view attaching later ends up showing the dialog with message b.
     */
    override fun showProgressDialog(messageId: Int) {
        val command = ShowProgressDialogCommand(messageId)
        mViewCommands.beforeApply(command)
        if (!mViews.isNullOrEmpty()) {
            for (view in mViews) {
                view!!.showProgressDialog(messageId)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Each call drops any earlier HideProgressDialogCommand and appends a new one, so its position
     * after the latest show command decides the replayed dialog state.
     */
    override fun hideProgressDialog() {
        val command = HideProgressDialogCommand()
        mViewCommands.beforeApply(command)
        if (!mViews.isNullOrEmpty()) {
            for (view in mViews) {
                view!!.hideProgressDialog()
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * On replay, apply receives the attaching view, and the !! throws if that view is null.
     */
    inner class SetChannelNameCommand(val channelName: String?) :
        ViewCommand<INewChannelNameView?>(
            "setChannelName",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(mvpView: INewChannelNameView?) {
            mvpView!!.setChannelName(channelName)
        }
    }

    inner class SetChannelDescriptionCommand(val channelDescription: String?) :
        ViewCommand<INewChannelNameView?>(
            "setChannelDescription",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(mvpView: INewChannelNameView?) {
            mvpView!!.setChannelDescription(channelDescription)
        }
    }

    inner class SetChannelIsPublicCommand(val channelIsPublic: Boolean) :
        ViewCommand<INewChannelNameView?>(
            "setChannelIsPublic",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(mvpView: INewChannelNameView?) {
            mvpView!!.setChannelIsPublic(channelIsPublic)
        }
    }

    inner class SetNextBtnEnabledCommand(val isEnabled: Boolean) :
        ViewCommand<INewChannelNameView?>(
            "setNextBtnEnabled",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(mvpView: INewChannelNameView?) {
            mvpView!!.setNextBtnEnabled(isEnabled)
        }
    }

    /**
     * Separate from HideProgressDialogCommand, so show and hide are kept independently and
     * replayed in the order they were last issued.
     */
    inner class ShowProgressDialogCommand(val messageId: Int) :
        ViewCommand<INewChannelNameView?>(
            "showProgressDialog",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(mvpView: INewChannelNameView?) {
            mvpView!!.showProgressDialog(messageId)
        }
    }

    inner class HideProgressDialogCommand :
        ViewCommand<INewChannelNameView?>(
            "hideProgressDialog",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(mvpView: INewChannelNameView?) {
            mvpView!!.hideProgressDialog()
        }
    }

    /**
     * Kept apart from ShowError1Command by class, so a plain error and an error with arguments can
     * both wait for the next attach.
     */
    inner class ShowErrorCommand(val messageId: Int) :
        ViewCommand<INewChannelNameView?>(
            "showError",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(mvpView: INewChannelNameView?) {
            mvpView!!.showError(messageId)
        }
    }

    /**
     * args is the vararg array from showErrorWithArgs. Spreading it in apply restores the original
     * argument list for the view.
     */
    inner class ShowError1Command(val messageId: Int, val args: Array<out Any?>) :
        ViewCommand<INewChannelNameView?>(
            "showErrorWithArgs",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(mvpView: INewChannelNameView?) {
            mvpView!!.showErrorWithArgs(messageId, *args)
        }
    }
}
