/*
 * Records each call made on the screen that switches between a list and its bandwidth, advanced
 * and calendar settings panes as a command object, and forwards it to each attached view. A view
 * that attaches later, for example after being recreated, then gets the state it missed replayed
 * to it. Each interface method builds its command and passes it to mViewCommands.beforeApply so
 * the queue strategy can store it. It then calls the same method on every view in mViews and
 * finally calls afterApply. The show, hide and container commands use AddToEndSingleStrategy and
 * stay queued for replay, while the four title commands use OneExecutionStateStrategy and run
 * once.
 */
package net.evvotec.sip.ui.mvp.views.profile.meeting

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

/**
 * Inherits mViewCommands, the queue of remembered commands, and mViews, the currently attached
 * views, from MvpViewState; implementing IRalvoTorView lets a presenter call it as if it were the
 * view itself.
 */
class `IRalvoTorView$$State` : MvpViewState<IRalvoTorView>(), IRalvoTorView {

    override fun showBandwidthSettings() {
        val command = ShowBandwidthSettingsCommand()
        // Queuing comes before the view check, so a call made while no view is attached is still
        // stored and replayed when one attaches.
        mViewCommands.beforeApply(command)

        val currentViews = mViews
        // With no attached view the method returns before afterApply, so the command stays queued;
        // a one-execution title command therefore fires once on the next attach instead of being
        // lost.
        if (currentViews.isNullOrEmpty()) {
            return
        }

        for (view in currentViews) {
            view.showBandwidthSettings()
        }

        // afterApply gives the strategy its chance to drop the delivered command;
        // AddToEndSingleStrategy keeps it, so it is replayed to views that attach later.
        mViewCommands.afterApply(command)
    }

    override fun showCalendarSettings() {
        val command = ShowCalendarSettingsCommand()
        mViewCommands.beforeApply(command)

        val currentViews = mViews
        if (currentViews.isNullOrEmpty()) {
            return
        }

        for (view in currentViews) {
            view.showCalendarSettings()
        }

        mViewCommands.afterApply(command)
    }

    override fun setSettingsListTitle() {
        val command = SetSettingsListTitleCommand()
        mViewCommands.beforeApply(command)

        val currentViews = mViews
        if (currentViews.isNullOrEmpty()) {
            return
        }

        for (view in currentViews) {
            view.setSettingsListTitle()
        }

        mViewCommands.afterApply(command)
    }

    override fun setCalendarSettingsTitle() {
        val command = SetCalendarSettingsTitleCommand()
        mViewCommands.beforeApply(command)

        val currentViews = mViews
        if (currentViews.isNullOrEmpty()) {
            return
        }

        for (view in currentViews) {
            view.setCalendarSettingsTitle()
        }

        mViewCommands.afterApply(command)
    }

    override fun showRalvoTorList() {
        val command = ShowRalvoTorListCommand()
        mViewCommands.beforeApply(command)

        val currentViews = mViews
        if (currentViews.isNullOrEmpty()) {
            return
        }

        for (view in currentViews) {
            view.showRalvoTorList()
        }

        mViewCommands.afterApply(command)
    }

    override fun setAdvancedSettingsTitle() {
        val command = SetAdvancedSettingsTitleCommand()
        mViewCommands.beforeApply(command)

        val currentViews = mViews
        if (currentViews.isNullOrEmpty()) {
            return
        }

        for (view in currentViews) {
            view.setAdvancedSettingsTitle()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Show and hide are separate command classes, so both can sit in the queue and only call order
     * decides the outcome. Example: show, hide, show leaves the queue as hide then show, because
     * the second show replaces the first, so replay ends with the list visible.
     */
    override fun hideRalvoTorList() {
        val command = HideRalvoTorListCommand()
        mViewCommands.beforeApply(command)

        val currentViews = mViews
        if (currentViews.isNullOrEmpty()) {
            return
        }

        for (view in currentViews) {
            view.hideRalvoTorList()
        }

        mViewCommands.afterApply(command)
    }

    override fun hideSettingsContainer() {
        val command = HideSettingsContainerCommand()
        mViewCommands.beforeApply(command)

        val currentViews = mViews
        if (currentViews.isNullOrEmpty()) {
            return
        }

        for (view in currentViews) {
            view.hideSettingsContainer()
        }

        mViewCommands.afterApply(command)
    }

    override fun setBandwidthSettingsTitle() {
        val command = SetBandwidthSettingsTitleCommand()
        mViewCommands.beforeApply(command)

        val currentViews = mViews
        if (currentViews.isNullOrEmpty()) {
            return
        }

        for (view in currentViews) {
            view.setBandwidthSettingsTitle()
        }

        mViewCommands.afterApply(command)
    }

    override fun showAdvancedSettings() {
        val command = ShowAdvancedSettingsCommand()
        mViewCommands.beforeApply(command)

        val currentViews = mViews
        if (currentViews.isNullOrEmpty()) {
            return
        }

        for (view in currentViews) {
            view.showAdvancedSettings()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Each command is an inner class carrying its tag string and strategy class; apply re-runs the
     * matching view method when the queue is replayed to a newly attached view.
     */
    inner class ShowRalvoTorListCommand : ViewCommand<IRalvoTorView>(
        "showRalvoTorList",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: IRalvoTorView)
                = view.showRalvoTorList()
    }

    inner class HideRalvoTorListCommand : ViewCommand<IRalvoTorView>(
        "hideRalvoTorList",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: IRalvoTorView)
                = view.hideRalvoTorList()
    }

    inner class ShowBandwidthSettingsCommand : ViewCommand<IRalvoTorView>(
        "showBandwidthSettings",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: IRalvoTorView)
                = view.showBandwidthSettings()
    }

    inner class ShowAdvancedSettingsCommand : ViewCommand<IRalvoTorView>(
        "showAdvancedSettings",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: IRalvoTorView)
                = view.showAdvancedSettings()
    }

    inner class ShowCalendarSettingsCommand : ViewCommand<IRalvoTorView>(
        "showCalendarSettings",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: IRalvoTorView)
                = view.showCalendarSettings()
    }

    inner class HideSettingsContainerCommand : ViewCommand<IRalvoTorView>(
        "hideSettingsContainer",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: IRalvoTorView)
                = view.hideSettingsContainer()
    }

    /**
     * Title commands use OneExecutionStateStrategy, matching the annotations on IRalvoTorView:
     * they leave the queue after delivery, so a recreated view does not have its titles set again
     * from the queue.
     */
    inner class SetSettingsListTitleCommand : ViewCommand<IRalvoTorView>(
        "setSettingsListTitle",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: IRalvoTorView)
                = view.setSettingsListTitle()
    }

    inner class SetAdvancedSettingsTitleCommand : ViewCommand<IRalvoTorView>(
        "setAdvancedSettingsTitle",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: IRalvoTorView)
                = view.setAdvancedSettingsTitle()
    }

    inner class SetBandwidthSettingsTitleCommand : ViewCommand<IRalvoTorView>(
        "setBandwidthSettingsTitle",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: IRalvoTorView)
                = view.setBandwidthSettingsTitle()
    }

    inner class SetCalendarSettingsTitleCommand : ViewCommand<IRalvoTorView>(
        "setCalendarSettingsTitle",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: IRalvoTorView)
                = view.setCalendarSettingsTitle()
    }
}
