/*
 * Relays the rules-list view calls and records them for replay. Each method wraps its arguments in
 * one of the inner command classes and passes it to the inherited command queue. It then calls the
 * same method on every attached view and lets the queue finish with the command. When a view
 * attaches, the base MvpViewState restores it by running apply on each queued command in order.
 */
package net.evvotec.sip.ui.mvp.views.profile.fmfm

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

import net.evvotec.sip.domain.model.settings.FmFmSettings

// Forwards each call to the attached views and keeps it as a command for views attached later.
class `IFmFmRulesListView$$State` : MvpViewState<IFmFmRulesListView>(),
    IFmFmRulesListView {

    /**
     * Built with SkipStrategy, so beforeApply leaves the queue unchanged and only views attached
     * right now see the failure; with no view attached the notice is dropped.
     */
    override fun notifyRulesSavingFailed() {
        val command = NotifyRulesSavingFailedCommand()
        mViewCommands.beforeApply(command as ViewCommand<IFmFmRulesListView>)
        val mViews = this.views
        // With a null or empty view set the loop is skipped and afterApply is never called, so the
        // command stays as beforeApply left it until a view attaches.
        if (mViews != null && !mViews.isEmpty()) {
            val viewIterator = mViews.iterator()
            while (true) {
                if (!viewIterator.hasNext()) {
                    // afterApply comes once, after every view has been served; the one-execution
                    // dialog commands leave the queue here.
                    mViewCommands.afterApply(command as ViewCommand<IFmFmRulesListView>)
                    break
                }
                val mView = viewIterator.next()
                mView.notifyRulesSavingFailed()
            }
        }
    }

    override fun setFmFmSettings(settings: FmFmSettings) {
        val command =
            SetFmFmSettingsCommand(settings)
        // Under AddToEndSingleStrategy the earlier SetFmFmSettingsCommand is removed and this one
        // appended, e.g. two calls leave one queued command holding the second settings, which is
        // all a view attached later receives.
        mViewCommands.beforeApply(command as ViewCommand<IFmFmRulesListView>)
        val mViews = this.views
        if (mViews != null && !mViews.isEmpty()) {
            val viewIterator = mViews.iterator()
            while (true) {
                if (!viewIterator.hasNext()) {
                    mViewCommands.afterApply(command as ViewCommand<IFmFmRulesListView>)
                    break
                }
                val mView = viewIterator.next() as IFmFmRulesListView
                mView.setFmFmSettings(settings)
            }
        }

    }

    override fun showSavingProgressDialog() {
        val command =
            ShowSavingProgressDialogCommand()
        // One-execution: queued here, then removed by afterApply once the attached views have
        // shown it; if no view is attached it stays queued and is shown once by the next view to
        // attach.
        mViewCommands.beforeApply(command as ViewCommand<IFmFmRulesListView>)
        val mViews = this.views
        if (mViews != null && !mViews.isEmpty()) {
            val viewIterator = mViews.iterator()
            while (true) {
                if (!viewIterator.hasNext()) {
                    mViewCommands.afterApply(command as ViewCommand<IFmFmRulesListView>)
                    break
                }
                val mView = viewIterator.next()
                mView.showSavingProgressDialog()
            }
        }

    }

    /**
     * Queued under the same one-execution rule as showing, so a show and a hide issued while
     * detached are both replayed, in call order, on the next attach.
     */
    override fun hideSavingProgressDialog() {
        val command =
            HideSavingProgressDialogCommand()
        mViewCommands.beforeApply(command as ViewCommand<IFmFmRulesListView>)
        val mViews = this.views
        if (mViews != null && !mViews.isEmpty()) {
            val viewIterator = mViews.iterator()
            while (true) {
                if (!viewIterator.hasNext()) {
                    mViewCommands.afterApply(command as ViewCommand<IFmFmRulesListView>)
                    break
                }
                val mView = viewIterator.next()
                mView.hideSavingProgressDialog()
            }
        }

    }

    override fun setAddRulesOptions(firstOption: Boolean, secondOption: Boolean) {
        val command =
            SetAddRulesOptionsCommand(firstOption, secondOption)
        mViewCommands.beforeApply(command as ViewCommand<IFmFmRulesListView>)
        val mViews = this.views
        if (mViews != null && !mViews.isEmpty()) {
            val viewIterator = mViews.iterator()
            while (true) {
                if (!viewIterator.hasNext()) {
                    mViewCommands.afterApply(command as ViewCommand<IFmFmRulesListView>)
                    break
                }
                val mView = viewIterator.next() as IFmFmRulesListView
                mView.setAddRulesOptions(firstOption, secondOption)
            }
        }

    }

    /**
     * Captures both flags at call time so a later replay passes the same pair.
     */
    inner class SetAddRulesOptionsCommand(firstOption: Boolean, secondOption:Boolean) :
        ViewCommand<IFmFmRulesListView>(
            "setAddRulesOptions",
            AddToEndSingleStrategy::class.java
        ) {
        val firstOption: Boolean = firstOption
        val secondOption:Boolean = secondOption

        override fun apply(mvpView: IFmFmRulesListView) {
            mvpView.setAddRulesOptions(firstOption, secondOption)
        }

    }

    inner class SetFmFmSettingsCommand(settings: FmFmSettings) :
        ViewCommand<IFmFmRulesListView>(
            "setFmFmSettings",
            AddToEndSingleStrategy::class.java
        ) {
        val settings: FmFmSettings = settings

        override fun apply(mvpView: IFmFmRulesListView) {
            mvpView.setFmFmSettings(settings)
        }

    }

    inner class HideSavingProgressDialogCommand :
        ViewCommand<IFmFmRulesListView>("hideSavingProgressDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: IFmFmRulesListView) {
            mvpView.hideSavingProgressDialog()
        }

    }

    inner class ShowSavingProgressDialogCommand :
        ViewCommand<IFmFmRulesListView>("showSavingProgressDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: IFmFmRulesListView) {
            mvpView.showSavingProgressDialog()
        }

    }

    /**
     * Only built and passed through beforeApply; SkipStrategy never stores it, so its apply is not
     * reached through replay.
     */
    inner class NotifyRulesSavingFailedCommand :
        ViewCommand<IFmFmRulesListView>("notifyRulesSavingFailed", SkipStrategy::class.java) {
        override fun apply(mvpView: IFmFmRulesListView) {
            mvpView.notifyRulesSavingFailed()
        }

    }

}
