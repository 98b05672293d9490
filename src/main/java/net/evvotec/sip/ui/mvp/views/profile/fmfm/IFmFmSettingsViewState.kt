/*
 * Relays and records the FmFm settings screen calls. Each method wraps its arguments in a command,
 * lets the inherited command queue's strategy store or skip it, calls the matching method on every
 * attached view and then lets the strategy finish. Loading, error, settings, timeout and add-rule
 * option calls are kept as the latest of each kind. The dialog show and hide calls and the timeout
 * chooser are kept only until delivered, and the timeout-saving failure is never kept. A newly
 * attached view receives the kept commands through their apply methods in queue order.
 */
package net.evvotec.sip.ui.mvp.views.profile.fmfm

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

import kotlin.ranges.IntRange

import net.evvotec.sip.domain.model.settings.FmFmSettings

// Forwards each call to the attached views and keeps it as a command for views attached later.
class `IFmFmSettingsView$$State` : MvpViewState<IFmFmSettingsView>(),
    IFmFmSettingsView {

    /**
     * Repeated calls leave one UpdateLoadingStateCommand queued, e.g. true then false means a view
     * attaching afterwards sees only false.
     */
    override fun updateLoadingState(isLoading: Boolean) {
        val command =
            UpdateLoadingStateCommand(
                isLoading
            )
        // Updates the queue before delivery so the stored state already includes this call when
        // the views receive it.
        mViewCommands.beforeApply(command as ViewCommand<IFmFmSettingsView>)
        val mViews = this.views
        // An empty or null view set skips both delivery and afterApply; for kept-latest commands
        // that changes nothing, but one-execution commands then wait in the queue.
        if (mViews != null && !mViews.isEmpty()) {
            val viewIterator = mViews.iterator()
            while (true) {
                if (!viewIterator.hasNext()) {
                    // Called once after the whole set is served; this is where one-execution
                    // strategies drop the command from the queue.
                    mViewCommands.afterApply(command as ViewCommand<IFmFmSettingsView>)
                    break
                }
                val mView = viewIterator.next() as IFmFmSettingsView
                mView.updateLoadingState(isLoading)
            }
        }

    }

    /**
     * The error flag is kept apart from the loading flag: each has its own command class, so
     * setting one never evicts the other from the queue.
     */
    override fun showFmFmSettingsLoadingError(isError: Boolean) {
        val command =
            ShowFmFmSettingsLoadingErrorCommand(
                isError
            )
        mViewCommands.beforeApply(command as ViewCommand<IFmFmSettingsView>)
        val mViews = this.views
        if (mViews != null && !mViews.isEmpty()) {
            val viewIterator = mViews.iterator()
            while (true) {
                if (!viewIterator.hasNext()) {
                    mViewCommands.afterApply(command as ViewCommand<IFmFmSettingsView>)
                    break
                }
                val mView = viewIterator.next() as IFmFmSettingsView
                mView.showFmFmSettingsLoadingError(isError)
            }
        }

    }

    /**
     * Keeps only the newest settings; the object is stored by reference in the command, so a later
     * view sees this object as it is at replay.
     */
    override fun setFmFmSettings(settings: FmFmSettings) {
        val command =
            SetFmFmSettingsCommand(settings)
        mViewCommands.beforeApply(command as ViewCommand<IFmFmSettingsView>)
        val mViews = this.views
        if (mViews != null && !mViews.isEmpty()) {
            val viewIterator = mViews.iterator()
            while (true) {
                if (!viewIterator.hasNext()) {
                    mViewCommands.afterApply(command as ViewCommand<IFmFmSettingsView>)
                    break
                }
                val mView = viewIterator.next() as IFmFmSettingsView
                mView.setFmFmSettings(settings)
            }
        }

    }

    /**
     * The current timeout and its allowed range travel together in one command, so a replay
     * reopens the chooser with both values as they were at call time.
     */
    override fun showForwardTimeoutChooserDialog(timeoutSec: Long, range: IntRange) {
        val command =
            ShowForwardTimeoutChooserDialogCommand(
                timeoutSec, range
            )
        // One-execution: if no view is attached the chooser request waits, opens once on the next
        // attach, then leaves the queue.
        mViewCommands.beforeApply(command as ViewCommand<IFmFmSettingsView>)
        val mViews = this.views
        if (mViews != null && !mViews.isEmpty()) {
            val viewIterator = mViews.iterator()
            while (true) {
                if (!viewIterator.hasNext()) {
                    mViewCommands.afterApply(command as ViewCommand<IFmFmSettingsView>)
                    break
                }
                val mView = viewIterator.next() as IFmFmSettingsView
                mView.showForwardTimeoutChooserDialog(timeoutSec, range)
            }
        }

    }

    /**
     * Removed from the queue by afterApply after delivery, so reattaching a view does not reopen
     * the progress dialog.
     */
    override fun showSavingProgressDialog() {
        val command =
            ShowSavingProgressDialogCommand()
        mViewCommands.beforeApply(command as ViewCommand<IFmFmSettingsView>)
        val mViews = this.views
        if (mViews != null && !mViews.isEmpty()) {
            val viewIterator = mViews.iterator()
            while (true) {
                if (!viewIterator.hasNext()) {
                    mViewCommands.afterApply(command as ViewCommand<IFmFmSettingsView>)
                    break
                }
                val mView = viewIterator.next()
                mView.showSavingProgressDialog()
            }
        }

    }

    /**
     * Its own class, separate from showing, so a hide does not evict a pending show; both are
     * replayed in call order if issued while detached.
     */
    override fun hideSavingProgressDialog() {
        val command =
            HideSavingProgressDialogCommand()
        mViewCommands.beforeApply(command as ViewCommand<IFmFmSettingsView>)
        val mViews = this.views
        if (mViews != null && !mViews.isEmpty()) {
            val viewIterator = mViews.iterator()
            while (true) {
                if (!viewIterator.hasNext()) {
                    mViewCommands.afterApply(command as ViewCommand<IFmFmSettingsView>)
                    break
                }
                val mView = viewIterator.next()
                mView.hideSavingProgressDialog()
            }
        }

    }

    /**
     * Kept as the latest value, e.g. 20 then 30 leaves only a SetForwardTimeoutCommand with 30 for
     * views attached later; it is independent of the chooser command, which is not kept after
     * delivery.
     */
    override fun setForwardTimeout(timeoutSec: Long) {
        val command =
            SetForwardTimeoutCommand(
                timeoutSec
            )
        mViewCommands.beforeApply(command as ViewCommand<IFmFmSettingsView>)
        val mViews = this.views
        if (mViews != null && !mViews.isEmpty()) {
            val viewIterator = mViews.iterator()
            while (true) {
                if (!viewIterator.hasNext()) {
                    mViewCommands.afterApply(command as ViewCommand<IFmFmSettingsView>)
                    break
                }
                val mView = viewIterator.next() as IFmFmSettingsView
                mView.setForwardTimeout(timeoutSec)
            }
        }

    }

    /**
     * Transient: SkipStrategy leaves the queue untouched, so a failure raised while detached is
     * lost.
     */
    override fun notifyForwardTimeoutSavingFailed() {
        val command =
            NotifyForwardTimeoutSavingFailedCommand()
        mViewCommands.beforeApply(command as ViewCommand<IFmFmSettingsView>)
        val mViews = this.views
        if (mViews != null && !mViews.isEmpty()) {
            val viewIterator = mViews.iterator()
            while (true) {
                if (!viewIterator.hasNext()) {
                    mViewCommands.afterApply(command as ViewCommand<IFmFmSettingsView>)
                    break
                }
                val mView = viewIterator.next()
                mView.notifyForwardTimeoutSavingFailed()
            }
        }

    }

    /**
     * Both visibility flags travel in one command, so a later call replaces the pair as a whole
     * rather than one flag.
     */
    override fun setAddRulesOptions(isPhoneVisible: Boolean, isMobileVisible:Boolean) {
        val command =
            SetAddRulesOptionsCommand(
                isPhoneVisible, isMobileVisible
            )
        mViewCommands.beforeApply(command as ViewCommand<IFmFmSettingsView>)
        val mViews = this.views
        if (mViews != null && !mViews.isEmpty()) {
            val viewIterator = mViews.iterator()
            while (true) {
                if (!viewIterator.hasNext()) {
                    mViewCommands.afterApply(command as ViewCommand<IFmFmSettingsView>)
                    break
                }
                val mView = viewIterator.next() as IFmFmSettingsView
                mView.setAddRulesOptions(isPhoneVisible, isMobileVisible)
            }
        }

    }

    inner class SetAddRulesOptionsCommand(isPhoneVisible: Boolean, isMobileVisible:Boolean) :
        ViewCommand<IFmFmSettingsView>(
            "setAddRulesOptions",
            AddToEndSingleStrategy::class.java
        ) {
        val isPhoneVisible: Boolean = isPhoneVisible
        val isMobileVisible: Boolean = isMobileVisible

        override fun apply(mvpView: IFmFmSettingsView) {
            mvpView.setAddRulesOptions(isPhoneVisible, isMobileVisible)
        }

    }

    inner class NotifyForwardTimeoutSavingFailedCommand :
        ViewCommand<IFmFmSettingsView>("notifyForwardTimeoutSavingFailed", SkipStrategy::class.java) {
        override fun apply(mvpView: IFmFmSettingsView) {
            mvpView.notifyForwardTimeoutSavingFailed()
        }

    }

    /**
     * Stores the timeout so replay passes the identical Long to setForwardTimeout.
     */
    inner class SetForwardTimeoutCommand(timeoutSec: Long) :
        ViewCommand<IFmFmSettingsView>(
            "setForwardTimeout",
            AddToEndSingleStrategy::class.java
        ) {
        val timeoutSec: Long = timeoutSec

        override fun apply(mvpView: IFmFmSettingsView) {
            mvpView.setForwardTimeout(timeoutSec)
        }

    }

    inner class HideSavingProgressDialogCommand :
        ViewCommand<IFmFmSettingsView>("hideSavingProgressDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: IFmFmSettingsView) {
            mvpView.hideSavingProgressDialog()
        }

    }

    inner class ShowSavingProgressDialogCommand :
        ViewCommand<IFmFmSettingsView>("showSavingProgressDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: IFmFmSettingsView) {
            mvpView.showSavingProgressDialog()
        }

    }

    /**
     * Both fields are read only in apply, which runs when a queued command is restored onto a
     * view.
     */
    inner class ShowForwardTimeoutChooserDialogCommand(timeoutSec: Long, range: IntRange) :
        ViewCommand<IFmFmSettingsView>("showForwardTimeoutChooserDialog", OneExecutionStateStrategy::class.java) {
        val timeoutSec: Long = timeoutSec
        val range: IntRange = range

        override fun apply(mvpView: IFmFmSettingsView) {
            mvpView.showForwardTimeoutChooserDialog(timeoutSec, range)
        }

    }

    inner class SetFmFmSettingsCommand(settings: FmFmSettings) :
        ViewCommand<IFmFmSettingsView>(
            "setFmFmSettings",
            AddToEndSingleStrategy::class.java
        ) {
        val settings: FmFmSettings = settings

        override fun apply(mvpView: IFmFmSettingsView) {
            mvpView.setFmFmSettings(settings)
        }

    }

    /**
     * Wraps the error flag, false included: a false call replaces a queued true, so a view
     * attached later is told the error is gone.
     */
    inner class ShowFmFmSettingsLoadingErrorCommand(isError: Boolean) :
        ViewCommand<IFmFmSettingsView>(
            "showFmFmSettingsLoadingError",
            AddToEndSingleStrategy::class.java
        ) {
        val isError: Boolean = isError

        override fun apply(mvpView: IFmFmSettingsView) {
            mvpView.showFmFmSettingsLoadingError(isError)
        }

    }

    /**
     * The latest instance of this class is what restore hands a new view; apply just forwards the
     * stored flag.
     */
    inner class UpdateLoadingStateCommand(isLoading: Boolean) :
        ViewCommand<IFmFmSettingsView>(
            "updateLoadingState",
            AddToEndSingleStrategy::class.java
        ) {
        val isLoading: Boolean = isLoading

        override fun apply(mvpView: IFmFmSettingsView) {
            mvpView.updateLoadingState(isLoading)
        }

    }


}
