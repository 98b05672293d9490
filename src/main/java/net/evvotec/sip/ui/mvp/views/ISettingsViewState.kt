/*
 * Implements the settings view by turning each call into a command object, queuing it in the
 * inherited command list, and forwarding it to every attached view. If no view is attached, the
 * call is not delivered but the command stays queued, so the library can replay it when a view
 * attaches. Each nested command class keeps the call's arguments and names a queue strategy.
 * Visibility, enable and emergency portal settings keep only their latest value for replay.
 * Opening caller ID, call-through availability, the connection error and the onboarding notice are
 * one-execution commands.
 */
package net.evvotec.sip.ui.mvp.views

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

// Records each view command and forwards it to the attached views, if any.
class `ISettingsView$$State` : MvpViewState<ISettingsView>(), ISettingsView {

    /**
     * Every override here follows the same order. beforeApply runs first so the strategy can
     * update the queue, then the call goes to each view, then afterApply runs only if at least one
     * view got it. Example: with no view attached, UpdateCallForwardingVisibilityCommand(true)
     * stays queued and is applied to the next view that attaches.
     */
    override fun updateCallForwardingVisibility(visible: Boolean) {
        val command = UpdateCallForwardingVisibilityCommand(visible)
        mViewCommands.beforeApply(command)
        val views = mViews
        // A null or empty view set skips both delivery and afterApply, so the command is left in
        // the queue for a later attach.
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.updateCallForwardingVisibility(visible)
            }
            // afterApply lets the strategy drop one-execution commands once the attached views
            // have received them, while add-to-end-single commands remain for replay.
            mViewCommands.afterApply(command)
        }
    }

    override fun updateCallBlockingVisibility(visible: Boolean) {
        val command = UpdateCallBlockingVisibilityCommand(visible)
        mViewCommands.beforeApply(command)
        val views = mViews
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.updateCallBlockingVisibility(visible)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun setEnableSipSettings(enabled: Boolean) {
        val command = SetEnableSipSettingsCommand(enabled)
        mViewCommands.beforeApply(command)
        val views = mViews
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.setEnableSipSettings(enabled)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * One-execution: the views present now receive this, or else the first view to attach later.
     * The command is then removed, so a recreated view does not open caller ID again.
     */
    override fun openCallerIdFragment() {
        val command = OpenCallerIdFragmentCommand()
        mViewCommands.beforeApply(command)
        val views = mViews
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.openCallerIdFragment()
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Because this is a one-execution command, a view that attaches after it ran does not get the
     * call-through availability back.
     */
    override fun updateCallThroughAvailability(serverAddress: String, available: Boolean) {
        val command = UpdateCallThroughAvailabilityCommand(serverAddress, available)
        mViewCommands.beforeApply(command)
        val views = mViews
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.updateCallThroughAvailability(serverAddress, available)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun updateCallerIdVisibility(visible: Boolean) {
        val command = UpdateCallerIdVisibilityCommand(visible)
        mViewCommands.beforeApply(command)
        val views = mViews
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.updateCallerIdVisibility(visible)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun updateSwitchToCarrierVisibility(visible: Boolean) {
        val command = UpdateSwitchToCarrierVisibilityCommand(visible)
        mViewCommands.beforeApply(command)
        val views = mViews
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.updateSwitchToCarrierVisibility(visible)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun makeEmergencyPortalAvailable(available: Boolean) {
        val command = MakeEmergencyPortalAvailableCommand(available)
        mViewCommands.beforeApply(command)
        val views = mViews
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.makeEmergencyPortalAvailable(available)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * A connection error reaches only the views attached at the time, or the first one to attach
     * later, and is not shown again after that.
     */
    override fun showConnectionError() {
        val command = ShowConnectionErrorCommand()
        mViewCommands.beforeApply(command)
        val views = mViews
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.showConnectionError()
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun setTheWayToOpenEmergencyPortal(openViaPortal: Boolean) {
        val command = SetTheWayToOpenEmergencyPortalCommand(openViaPortal)
        mViewCommands.beforeApply(command)
        val views = mViews
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.setTheWayToOpenEmergencyPortal(openViaPortal)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun showCallingNetworkOnboardingNotAvailable() {
        val command = CallingNetworkOnboardingNotAvailableCommand()
        mViewCommands.beforeApply(command)
        val views = mViews
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.showCallingNetworkOnboardingNotAvailable()
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * The tag string matches the interface method name, and the strategy class decides how the
     * command is kept. AddToEndSingle replaces an earlier queued command of the same kind, so only
     * the last visibility value is restored.
     */
    inner class UpdateCallForwardingVisibilityCommand(val visible: Boolean) :
        ViewCommand<ISettingsView>("updateCallForwardingVisibility", AddToEndSingleStrategy::class.java) {

        override fun apply(view: ISettingsView) {
            view.updateCallForwardingVisibility(visible)
        }
    }

    inner class UpdateCallBlockingVisibilityCommand(val visible: Boolean) :
        ViewCommand<ISettingsView>("updateCallBlockingVisibility", AddToEndSingleStrategy::class.java) {

        override fun apply(view: ISettingsView) {
            view.updateCallBlockingVisibility(visible)
        }
    }

    inner class SetEnableSipSettingsCommand(val enabled: Boolean) :
        ViewCommand<ISettingsView>("setEnableSipSettings", AddToEndSingleStrategy::class.java) {

        override fun apply(view: ISettingsView) {
            view.setEnableSipSettings(enabled)
        }
    }

    inner class OpenCallerIdFragmentCommand :
        ViewCommand<ISettingsView>("openCallerIdFragment", OneExecutionStateStrategy::class.java) {

        override fun apply(view: ISettingsView) {
            view.openCallerIdFragment()
        }
    }

    /**
     * The field named number holds the value passed as serverAddress, and apply hands it back in
     * that position unchanged.
     */
    inner class UpdateCallThroughAvailabilityCommand(val number: String, val available: Boolean) :
        ViewCommand<ISettingsView>("updateCallThroughAvailability", OneExecutionStateStrategy::class.java) {

        override fun apply(view: ISettingsView) {
            view.updateCallThroughAvailability(number, available)
        }
    }

    inner class UpdateCallerIdVisibilityCommand(val visible: Boolean) :
        ViewCommand<ISettingsView>("updateCallerIdVisibility", AddToEndSingleStrategy::class.java) {

        override fun apply(view: ISettingsView) {
            view.updateCallerIdVisibility(visible)
        }
    }

    inner class UpdateSwitchToCarrierVisibilityCommand(val visible: Boolean) :
        ViewCommand<ISettingsView>("updateSwitchToCarrierVisibility", AddToEndSingleStrategy::class.java) {

        override fun apply(view: ISettingsView) {
            view.updateSwitchToCarrierVisibility(visible)
        }
    }

    /**
     * Emergency portal availability and the way to open it are separate add-to-end-single
     * commands, so a replay restores the latest value of each independently.
     */
    inner class MakeEmergencyPortalAvailableCommand(val available: Boolean) :
        ViewCommand<ISettingsView>("makeEmergencyPortalAvailable", AddToEndSingleStrategy::class.java) {

        override fun apply(view: ISettingsView) {
            view.makeEmergencyPortalAvailable(available)
        }
    }

    inner class ShowConnectionErrorCommand(
    ) : ViewCommand<ISettingsView>("showConnectionError", OneExecutionStateStrategy::class.java) {

        override fun apply(view: ISettingsView) {
            view.showConnectionError()
        }
    }

    inner class SetTheWayToOpenEmergencyPortalCommand(val openViaPortal: Boolean) :
        ViewCommand<ISettingsView>("setTheWayToOpenEmergencyPortal", AddToEndSingleStrategy::class.java) {

        override fun apply(view: ISettingsView) {
            view.setTheWayToOpenEmergencyPortal(openViaPortal)
        }
    }

    /**
     * The class name drops the show prefix, but its tag and apply both use
     * showCallingNetworkOnboardingNotAvailable.
     */
    inner class CallingNetworkOnboardingNotAvailableCommand :
        ViewCommand<ISettingsView>("showCallingNetworkOnboardingNotAvailable", OneExecutionStateStrategy::class.java) {

        override fun apply(view: ISettingsView) {
            view.showCallingNetworkOnboardingNotAvailable()
        }
    }
}
