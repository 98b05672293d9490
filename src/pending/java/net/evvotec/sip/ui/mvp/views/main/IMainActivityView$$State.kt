package net.evvotec.sip.ui.mvp.views.main

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

import net.evvotec.anymeeting.common.ui.MeetingIntentParser

/**
 * Acts for all attached views: each call becomes a command that goes to f.b and is then forwarded
 * directly to every view in s.
 */
class `IMainActivityView$$State` :
    MvpViewState<IMainActivityView>(), IMainActivityView {

    inner class OnMeetingModuleEventCommand constructor(val navigationData: MeetingIntentParser.NavigationData?) :
        ViewCommand<IMainActivityView>(OneExecutionStateStrategy::class.java) {
        /**
         * The cast assumes the view is an IMainActivityView; any other MvpView throws
         * ClassCastException here.
         */
        override fun a(view: MvpView) {
            (view as IMainActivityView).onMeetingModuleEvent(navigationData)
        }
    }

    /**
     * Order matters: f.b(command) runs before the view check, so the command reaches f even with
     * no view attached. f.a(command) runs only after every view in s got the call, and the early
     * return on a null or empty s skips it.
     */
    override fun onMeetingModuleEvent(navigationData: MeetingIntentParser.NavigationData?) {
        val command = OnMeetingModuleEventCommand(navigationData)
        f.b(command)
        val viewStates = s
        if (viewStates.isNullOrEmpty()) return
        for (v in viewStates) {
            v.onMeetingModuleEvent(navigationData)
        }
        f.a(command)
    }

    inner class ShowInvalidPhoneMessageCommand :
        ViewCommand<IMainActivityView>(OneExecutionStateStrategy::class.java) {
        override fun a(view: MvpView) {
            (view as IMainActivityView).showInvalidPhoneMessage()
        }
    }

    override fun showInvalidPhoneMessage() {
        val command = ShowInvalidPhoneMessageCommand()
        f.b(command)
        val viewStates = s
        if (viewStates.isNullOrEmpty()) return
        for (v in viewStates) {
            v.showInvalidPhoneMessage()
        }
        f.a(command)
    }

    inner class ShowUpgradeRequiredDialogCommand :
        ViewCommand<IMainActivityView>(OneExecutionStateStrategy::class.java) {
        override fun a(view: MvpView) {
            (view as IMainActivityView).showUpgradeRequiredDialog()
        }
    }

    override fun showUpgradeRequiredDialog() {
        val command = ShowUpgradeRequiredDialogCommand()
        f.b(command)
        val viewStates = s
        if (viewStates.isNullOrEmpty()) return
        for (v in viewStates) {
            v.showUpgradeRequiredDialog()
        }
        f.a(command)
    }

    /**
     * phoneNumber is passed on exactly as given, null included, so the view must cope with a null
     * number.
     */
    inner class MakeCallCommand constructor(val phoneNumber: String?) :
        ViewCommand<IMainActivityView>(OneExecutionStateStrategy::class.java) {
        override fun a(view: MvpView) {
            (view as IMainActivityView).makeCall(phoneNumber)
        }
    }

    override fun makeCall(phoneNumber: String?) {
        val command = MakeCallCommand(phoneNumber)
        f.b(command)
        val viewStates = s
        if (viewStates.isNullOrEmpty()) return
        for (v in viewStates) {
            v.makeCall(phoneNumber)
        }
        f.a(command)
    }

    inner class ShowChatCommand constructor(val chatIdentifier: String?) :
        ViewCommand<IMainActivityView>(OneExecutionStateStrategy::class.java) {
        override fun a(view: MvpView) {
            (view as IMainActivityView).showChat(chatIdentifier)
        }
    }

    override fun showChat(chatIdentifier: String?) {
        val command = ShowChatCommand(chatIdentifier)
        f.b(command)
        val viewStates = s
        if (viewStates.isNullOrEmpty()) return
        for (v in viewStates) {
            v.showChat(chatIdentifier)
        }
        f.a(command)
    }

    inner class OpenSmsChatCommand constructor(val smsAddress: String?) :
        ViewCommand<IMainActivityView>(OneExecutionStateStrategy::class.java) {
        override fun a(view: MvpView) {
            (view as IMainActivityView).openSmsChat(smsAddress)
        }
    }

    override fun openSmsChat(smsAddress: String?) {
        val command = OpenSmsChatCommand(smsAddress)
        f.b(command)
        val viewStates = s
        if (viewStates.isNullOrEmpty()) return
        for (v in viewStates) {
            v.openSmsChat(smsAddress)
        }
        f.a(command)
    }

    /**
     * Unlike the commands above, this uses SkipStrategy, which in Moxy keeps no copy for views
     * that attach later. A dialog requested while s is empty is simply lost.
     */
    inner class ShowEmergencyServiceDialogCommand constructor(val needEnableService: Boolean) :
        ViewCommand<IMainActivityView>(SkipStrategy::class.java) {
        override fun a(view: MvpView) {
            (view as IMainActivityView).showEmergencyServiceDialog(needEnableService)
        }
    }

    override fun showEmergencyServiceDialog(needEnableService: Boolean) {
        val command = ShowEmergencyServiceDialogCommand(needEnableService)
        f.b(command)
        val viewStates = s
        if (viewStates.isNullOrEmpty()) return
        for (v in viewStates) {
            v.showEmergencyServiceDialog(needEnableService)
        }
        f.a(command)
    }

    /**
     * Also SkipStrategy: a chat-opening failure reported while no view is attached is dropped, not
     * shown on the next attach.
     */
    inner class NotifyChatOpeningFailedCommand constructor() :
        ViewCommand<IMainActivityView>(SkipStrategy::class.java) {
        override fun a(view: MvpView) {
            (view as IMainActivityView).notifyChatOpeningFailed()
        }
    }

    override fun notifyChatOpeningFailed() {
        val command = NotifyChatOpeningFailedCommand()
        f.b(command)
        val viewStates = s
        if (viewStates.isNullOrEmpty()) return
        for (v in viewStates) {
            v.notifyChatOpeningFailed()
        }
        f.a(command)
    }
}
