/*
 * Implements the main screen's view by turning each call into a command that the Moxy queue sees
 * before any view does, then calling the same method on every attached view. Each command class is
 * paired with its strategy, and the queue alone decides what a view that attaches later receives.
 * The early return when no view is attached leaves one-shot actions queued for that view.
 */
package net.evvotec.sip.ui.mvp.views.main

import android.view.View
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import net.evvotec.sip.domain.model.contact.ProfileData
import net.evvotec.sip.domain.model.settings.silentmode.SilentModeEvent

/**
 * Each call reaches the attached views and is kept by its strategy for views that attach later:
 * states (section, profile, availability, silent mode) keep their latest value; badge changes are
 * all kept and replayed in order, so each tab ends with its latest badge; actions run once.
 */
class `IMainFragmentView$$State` : MvpViewState<IMainFragmentView>(), IMainFragmentView {

    /**
     * beforeApply must run before the views are touched, so the queue already holds the latest
     * section. AddToEndSingleStrategy removes the previous ShowSectionCommand by class, so after
     * showSection(0, ...) and showSection(2, ...) only index 2 is replayed.
     */
    override fun showSection(index: Int, sectionTag: String) {
        val command = ShowSectionCommand(index, sectionTag)
        mViewCommands.beforeApply(command)
        val views = mViews
        if (views.isNullOrEmpty()) return
        for (view in views) view.showSection(index, sectionTag)
        mViewCommands.afterApply(command)
    }

    /**
     * AddToEndSingleStrategy matches commands by class, so the name string plays no part in
     * replacing them.
     */
    inner class ShowSectionCommand(val index: Int, val sectionTag: String) :
        ViewCommand<IMainFragmentView>("showSection", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IMainFragmentView) = view.showSection(index, sectionTag)
    }

    /**
     * Badge commands are never replaced. After showTabBadge(2, 3), showTabBadge(2, 5) and
     * hideTabBadge(2), the queue holds all three, and a new view runs them in that order and ends
     * with tab 2 hidden.
     */
    override fun showTabBadge(tabId: Int, count: Int) {
        val command = ShowTabBadgeCommand(tabId, count)
        mViewCommands.beforeApply(command)
        val views = mViews
        if (views.isNullOrEmpty()) return
        for (view in views) view.showTabBadge(tabId, count)
        mViewCommands.afterApply(command)
    }

    /**
     * The tag is shared with HideTabBadgeCommand, but AddToEndStrategy ignores tags and appends
     * every command, so the queue grows by one entry for each badge call.
     */
    inner class ShowTabBadgeCommand(val tabId: Int, val count: Int) :
        ViewCommand<IMainFragmentView>("tabBadge", AddToEndStrategy::class.java) {
        override fun apply(view: IMainFragmentView) = view.showTabBadge(tabId, count)
    }

    override fun hideTabBadge(tabId: Int) {
        val command = HideTabBadgeCommand(tabId)
        mViewCommands.beforeApply(command)
        val views = mViews
        if (views.isNullOrEmpty()) return
        for (view in views) view.hideTabBadge(tabId)
        mViewCommands.afterApply(command)
    }

    inner class HideTabBadgeCommand(val tabId: Int) :
        ViewCommand<IMainFragmentView>("tabBadge", AddToEndStrategy::class.java) {
        override fun apply(view: IMainFragmentView) = view.hideTabBadge(tabId)
    }

    /**
     * Only the latest ProfileData is kept, and the command stores the same object it was given.
     */
    override fun showProfileData(data: ProfileData) {
        val command = ShowProfileDataCommand(data)
        mViewCommands.beforeApply(command)
        val views = mViews
        if (views.isNullOrEmpty()) return
        for (view in views) view.showProfileData(data)
        mViewCommands.afterApply(command)
    }

    inner class ShowProfileDataCommand(val data: ProfileData) :
        ViewCommand<IMainFragmentView>("showProfileData", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IMainFragmentView) = view.showProfileData(data)
    }

    /**
     * A null message is passed on unchanged. Under OneExecutionStateStrategy the message leaves
     * the queue once the attached views have shown it, so it never reappears on a later view.
     */
    override fun showMessage(message: String?) {
        val command = ShowMessageCommand(message)
        mViewCommands.beforeApply(command)
        val views = mViews
        if (views.isNullOrEmpty()) return
        for (view in views) view.showMessage(message)
        mViewCommands.afterApply(command)
    }

    inner class ShowMessageCommand(val message: String?) :
        ViewCommand<IMainFragmentView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IMainFragmentView) = view.showMessage(message)
    }

    /**
     * Meetings availability and messaging availability are separate command classes, so the queue
     * keeps the latest of each on its own.
     */
    override fun setMeetingsAvailable(available: Boolean) {
        val command = SetMeetingsAvailableCommand(available)
        mViewCommands.beforeApply(command)
        val views = mViews
        if (views.isNullOrEmpty()) return
        for (view in views) view.setMeetingsAvailable(available)
        mViewCommands.afterApply(command)
    }

    inner class SetMeetingsAvailableCommand(val available: Boolean) :
        ViewCommand<IMainFragmentView>("setMeetingsAvailable", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IMainFragmentView) = view.setMeetingsAvailable(available)
    }

    override fun setMessagingAvailable(available: Boolean) {
        val command = SetMessagingAvailableCommand(available)
        mViewCommands.beforeApply(command)
        val views = mViews
        if (views.isNullOrEmpty()) return
        for (view in views) view.setMessagingAvailable(available)
        mViewCommands.afterApply(command)
    }

    inner class SetMessagingAvailableCommand(val available: Boolean) :
        ViewCommand<IMainFragmentView>("setMessagingAvailable", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IMainFragmentView) = view.setMessagingAvailable(available)
    }

    /**
     * Only the last enabled flag is replayed, so a view attaching after setEnabledState(false) and
     * then setEnabledState(true) sees only true.
     */
    override fun setEnabledState(enabled: Boolean) {
        val command = SetEnabledStateCommand(enabled)
        mViewCommands.beforeApply(command)
        val views = mViews
        if (views.isNullOrEmpty()) return
        for (view in views) view.setEnabledState(enabled)
        mViewCommands.afterApply(command)
    }

    inner class SetEnabledStateCommand(val enabled: Boolean) :
        ViewCommand<IMainFragmentView>("setEnabledState", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IMainFragmentView) = view.setEnabledState(enabled)
    }

    /**
     * Only the latest SilentModeEvent is kept, so replay shows the current silent-mode state
     * rather than each earlier event.
     */
    override fun showSilentMode(event: SilentModeEvent) {
        val command = ShowSilentModeCommand(event)
        mViewCommands.beforeApply(command)
        val views = mViews
        if (views.isNullOrEmpty()) return
        for (view in views) view.showSilentMode(event)
        mViewCommands.afterApply(command)
    }

    inner class ShowSilentModeCommand(val event: SilentModeEvent) :
        ViewCommand<IMainFragmentView>("showSilentMode", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IMainFragmentView) = view.showSilentMode(event)
    }

    /**
     * With no view attached, the early return skips afterApply, so the command stays queued and
     * the next view to attach opens the settings once.
     */
    override fun openSilentModeSettings() {
        val command = OpenSilentModeSettingsCommand()
        mViewCommands.beforeApply(command)
        val views = mViews
        if (views.isNullOrEmpty()) return
        for (view in views) view.openSilentModeSettings()
        mViewCommands.afterApply(command)
    }

    inner class OpenSilentModeSettingsCommand() :
        ViewCommand<IMainFragmentView>("openSilentModeSettings", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IMainFragmentView) = view.openSilentModeSettings()
    }

    /**
     * One-shot calls made while no view is attached all wait in call order; for example,
     * hideKeyboard followed by openNewChat reach the next view in that order.
     */
    override fun hideKeyboard() {
        val command = HideKeyboardCommand()
        mViewCommands.beforeApply(command)
        val views = mViews
        if (views.isNullOrEmpty()) return
        for (view in views) view.hideKeyboard()
        mViewCommands.afterApply(command)
    }

    inner class HideKeyboardCommand() :
        ViewCommand<IMainFragmentView>("hideKeyboard", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IMainFragmentView) = view.hideKeyboard()
    }

    override fun returnToCallScreen() {
        val command = ReturnToCallScreenCommand()
        mViewCommands.beforeApply(command)
        val views = mViews
        if (views.isNullOrEmpty()) return
        for (view in views) view.returnToCallScreen()
        mViewCommands.afterApply(command)
    }

    inner class ReturnToCallScreenCommand() :
        ViewCommand<IMainFragmentView>("returnToCallScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IMainFragmentView) = view.returnToCallScreen()
    }

    /**
     * The anchor View travels inside the command, so when no view is attached, the queued command
     * keeps that same View until a later view runs it.
     */
    override fun openDialPad(anchor: View) {
        val command = OpenDialPadCommand(anchor)
        mViewCommands.beforeApply(command)
        val views = mViews
        if (views.isNullOrEmpty()) return
        for (view in views) view.openDialPad(anchor)
        mViewCommands.afterApply(command)
    }

    inner class OpenDialPadCommand(val anchor: View) :
        ViewCommand<IMainFragmentView>("openDialPad", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IMainFragmentView) = view.openDialPad(anchor)
    }

    /**
     * Like the other actions, this reaches every view attached at call time and is then removed,
     * so a view that attaches afterwards does not open a new chat again.
     */
    override fun openNewChat() {
        val command = OpenNewChatCommand()
        mViewCommands.beforeApply(command)
        val views = mViews
        if (views.isNullOrEmpty()) return
        for (view in views) view.openNewChat()
        mViewCommands.afterApply(command)
    }

    inner class OpenNewChatCommand() :
        ViewCommand<IMainFragmentView>("openNewChat", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IMainFragmentView) = view.openNewChat()
    }
}
