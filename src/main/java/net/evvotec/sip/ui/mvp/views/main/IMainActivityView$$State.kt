/*
 * Stands in for every attached IMainActivityView, turning each interface call into a ViewCommand
 * that carries the call's arguments and a strategy class. Each override builds its command, passes
 * it to mViewCommands.beforeApply, calls the same method on each view in mViews, and then calls
 * mViewCommands.afterApply. With Moxy's OneExecutionStateStrategy, beforeApply adds the command to
 * the queue and afterApply removes it. So only a call made while no view is attached stays queued,
 * and it is replayed once through apply when a view attaches. The last two commands use
 * SkipStrategy and are never queued.
 */
package net.evvotec.sip.ui.mvp.views.main

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

import net.evvotec.anymeeting.common.ui.MeetingIntentParser

/**
 * Acts for all attached views: each call becomes a command that goes to mViewCommands.beforeApply and is then forwarded
 * directly to every view in mViews.
 */
class `IMainActivityView$$State` :
    MvpViewState<IMainActivityView>(), IMainActivityView {

    /**
     * navigationData is captured when the command is built, so a replay after a later attach
     * passes the value from the original call, not a fresh one.
     */
    inner class OnMeetingModuleEventCommand constructor(val navigationData: MeetingIntentParser.NavigationData?) :
        ViewCommand<IMainActivityView>("onMeetingModuleEvent", OneExecutionStateStrategy::class.java) {
        /**
         * Runs when mViewCommands replays the stored command; the live path in
         * onMeetingModuleEvent calls the views directly without going through apply.
         */
        override fun apply(view: IMainActivityView) {
            (view as IMainActivityView).onMeetingModuleEvent(navigationData)
        }
    }

    /**
     * Order matters: mViewCommands.beforeApply(command) runs before the view check, so the command reaches mViewCommands even with
     * no view attached. mViewCommands.afterApply(command) runs only after every view in mViews got the call, and the early
     * return on a null or empty mViews skips it.
     */
    override fun onMeetingModuleEvent(navigationData: MeetingIntentParser.NavigationData?) {
        val command = OnMeetingModuleEventCommand(navigationData)
        mViewCommands.beforeApply(command)
        val viewStates = mViews
        if (viewStates.isNullOrEmpty()) return
        for (v in viewStates) {
            v.onMeetingModuleEvent(navigationData)
        }
        mViewCommands.afterApply(command)
    }

    inner class ShowInvalidPhoneMessageCommand :
        ViewCommand<IMainActivityView>("showInvalidPhoneMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IMainActivityView) {
            (view as IMainActivityView).showInvalidPhoneMessage()
        }
    }

    /**
     * With no view attached, the early return leaves this command in the OneExecutionStateStrategy
     * queue, so the invalid phone message appears once when the next view attaches rather than
     * being dropped.
     */
    override fun showInvalidPhoneMessage() {
        val command = ShowInvalidPhoneMessageCommand()
        mViewCommands.beforeApply(command)
        val viewStates = mViews
        if (viewStates.isNullOrEmpty()) return
        for (v in viewStates) {
            v.showInvalidPhoneMessage()
        }
        mViewCommands.afterApply(command)
    }

    inner class ShowUpgradeRequiredDialogCommand :
        ViewCommand<IMainActivityView>("showUpgradeRequiredDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IMainActivityView) {
            (view as IMainActivityView).showUpgradeRequiredDialog()
        }
    }

    /**
     * Each attached view gets its own call, so with two views in mViews the upgrade dialog is
     * requested twice, once per view.
     */
    override fun showUpgradeRequiredDialog() {
        val command = ShowUpgradeRequiredDialogCommand()
        mViewCommands.beforeApply(command)
        val viewStates = mViews
        if (viewStates.isNullOrEmpty()) return
        for (v in viewStates) {
            v.showUpgradeRequiredDialog()
        }
        mViewCommands.afterApply(command)
    }

    inner class MakeCallCommand constructor(val phoneNumber: String?) :
        ViewCommand<IMainActivityView>("makeCall", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IMainActivityView) {
            (view as IMainActivityView).makeCall(phoneNumber)
        }
    }

    /**
     * A null phoneNumber is passed unchanged to every view and also stored in MakeCallCommand; no
     * check is made here, so handling null is left to the view's makeCall.
     */
    override fun makeCall(phoneNumber: String?) {
        val command = MakeCallCommand(phoneNumber)
        mViewCommands.beforeApply(command)
        val viewStates = mViews
        if (viewStates.isNullOrEmpty()) return
        for (v in viewStates) {
            v.makeCall(phoneNumber)
        }
        mViewCommands.afterApply(command)
    }

    inner class ShowChatCommand constructor(val chatIdentifier: String?) :
        ViewCommand<IMainActivityView>("showChat", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IMainActivityView) {
            (view as IMainActivityView).showChat(chatIdentifier)
        }
    }

    /**
     * If showChat is called twice before any view attaches, both commands stay queued, since
     * neither reaches afterApply, and a view attaching later gets both in call order.
     */
    override fun showChat(chatIdentifier: String?) {
        val command = ShowChatCommand(chatIdentifier)
        mViewCommands.beforeApply(command)
        val viewStates = mViews
        if (viewStates.isNullOrEmpty()) return
        for (v in viewStates) {
            v.showChat(chatIdentifier)
        }
        mViewCommands.afterApply(command)
    }

    inner class OpenSmsChatCommand constructor(val smsAddress: String?) :
        ViewCommand<IMainActivityView>("openSmsChat", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IMainActivityView) {
            (view as IMainActivityView).openSmsChat(smsAddress)
        }
    }

    /**
     * smsAddress follows the same path as chatIdentifier in showChat; only the view method that
     * finally runs differs.
     */
    override fun openSmsChat(smsAddress: String?) {
        val command = OpenSmsChatCommand(smsAddress)
        mViewCommands.beforeApply(command)
        val viewStates = mViews
        if (viewStates.isNullOrEmpty()) return
        for (v in viewStates) {
            v.openSmsChat(smsAddress)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Unlike the commands above, this uses SkipStrategy, which in Moxy keeps no copy for views
     * that attach later. A dialog requested while mViews is empty is simply lost.
     */
    inner class ShowEmergencyServiceDialogCommand constructor(val needEnableService: Boolean) :
        ViewCommand<IMainActivityView>("showEmergencyServiceDialog", SkipStrategy::class.java) {
        override fun apply(view: IMainActivityView) {
            (view as IMainActivityView).showEmergencyServiceDialog(needEnableService)
        }
    }

    /**
     * needEnableService, true or false, reaches every view as given; the beforeApply and
     * afterApply calls still run but leave the queue unchanged for this strategy.
     */
    override fun showEmergencyServiceDialog(needEnableService: Boolean) {
        val command = ShowEmergencyServiceDialogCommand(needEnableService)
        mViewCommands.beforeApply(command)
        val viewStates = mViews
        if (viewStates.isNullOrEmpty()) return
        for (v in viewStates) {
            v.showEmergencyServiceDialog(needEnableService)
        }
        mViewCommands.afterApply(command)
    }

    inner class NotifyChatOpeningFailedCommand constructor() :
        ViewCommand<IMainActivityView>("notifyChatOpeningFailed", SkipStrategy::class.java) {
        override fun apply(view: IMainActivityView) {
            (view as IMainActivityView).notifyChatOpeningFailed()
        }
    }

    /**
     * A failure notice sent while no view is attached is dropped like the emergency dialog, since
     * this command also uses SkipStrategy and is never replayed through apply.
     */
    override fun notifyChatOpeningFailed() {
        val command = NotifyChatOpeningFailedCommand()
        mViewCommands.beforeApply(command)
        val viewStates = mViews
        if (viewStates.isNullOrEmpty()) return
        for (v in viewStates) {
            v.notifyChatOpeningFailed()
        }
        mViewCommands.afterApply(command)
    }
}
