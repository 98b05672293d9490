/*
 * Implements the silent-mode schedule view with a record-then-forward scheme. Each call becomes a
 * command, is queued through beforeApply, goes to every attached view, and gets afterApply only
 * when a view existed. All seven commands use the add-to-end-single strategy. The queue therefore
 * holds at most one command per method, and a newly attached view receives the latest value of
 * each, including the time and weekday choosers.
 */
package net.evvotec.sip.ui.mvp.views

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy

// Records each view command and forwards it to the attached views, if any.
class `ISilentModeScheduleView$$State` : MvpViewState<ISilentModeScheduleView>(),
    ISilentModeScheduleView {

    /**
     * The command is queued even with no view attached; the next view to attach gets this
     * description in place of any older queued one.
     */
    override fun setStartDescription(description: String) {
        val command = SetStartDescriptionCommand(description)
        mViewCommands.beforeApply(command)
        val views = mViews
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.setStartDescription(description)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Start and end descriptions are separate commands, so replacing one leaves the other in the
     * queue.
     */
    override fun setEndDescription(description: String) {
        val command = SetEndDescriptionCommand(description)
        mViewCommands.beforeApply(command)
        val views = mViews
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.setEndDescription(description)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun setRepeatDescription(description: String) {
        val command = SetRepeatDescriptionCommand(description)
        mViewCommands.beforeApply(command)
        val views = mViews
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.setRepeatDescription(description)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * This goes through UpdateActivityTitleCommand, whose class name differs from the method but
     * whose tag and apply match setTitleResource.
     */
    override fun setTitleResource(titleResId: Int) {
        val command = UpdateActivityTitleCommand(titleResId)
        mViewCommands.beforeApply(command)
        val views = mViews
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.setTitleResource(titleResId)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Chooser commands stay queued after delivery. A view that re-attaches is asked to show the
     * start time chooser again with the same startTime, until another call replaces it.
     */
    override fun showStartTimeChooser(startTime: Long) {
        val command = ShowStartTimeChooserCommand(startTime)
        mViewCommands.beforeApply(command)
        val views = mViews
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.showStartTimeChooser(startTime)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun showEndTimeChooser(endTime: Long) {
        val command = ShowEndTimeChooserCommand(endTime)
        mViewCommands.beforeApply(command)
        val views = mViews
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.showEndTimeChooser(endTime)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * The command keeps references to days and selectedDays rather than copies, so later changes
     * the caller makes to them appear when the command is replayed.
     */
    override fun showWeekDaysChooser(days: MutableList<String>, selectedDays: BooleanArray) {
        val command = ShowWeekDaysChooserCommand(days, selectedDays)
        mViewCommands.beforeApply(command)
        val views = mViews
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.showWeekDaysChooser(days, selectedDays)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * With add-to-end-single, a newer title command replaces this one in the queue.
     */
    inner class UpdateActivityTitleCommand(val titleResId: Int) :
        ViewCommand<ISilentModeScheduleView>("setTitleResource", AddToEndSingleStrategy::class.java) {

        override fun apply(view: ISilentModeScheduleView) {
            view.setTitleResource(titleResId)
        }
    }

    inner class SetStartDescriptionCommand(val description: String) :
        ViewCommand<ISilentModeScheduleView>("setStartDescription", AddToEndSingleStrategy::class.java) {

        override fun apply(view: ISilentModeScheduleView) {
            view.setStartDescription(description)
        }
    }

    inner class SetEndDescriptionCommand(val description: String) :
        ViewCommand<ISilentModeScheduleView>("setEndDescription", AddToEndSingleStrategy::class.java) {

        override fun apply(view: ISilentModeScheduleView) {
            view.setEndDescription(description)
        }
    }

    inner class SetRepeatDescriptionCommand(val description: String) :
        ViewCommand<ISilentModeScheduleView>("setRepeatDescription", AddToEndSingleStrategy::class.java) {

        override fun apply(view: ISilentModeScheduleView) {
            view.setRepeatDescription(description)
        }
    }

    /**
     * startTime is stored as given and replayed unchanged on each attach while the command stays
     * queued.
     */
    inner class ShowStartTimeChooserCommand(val startTime: Long) :
        ViewCommand<ISilentModeScheduleView>("showStartTimeChooser", AddToEndSingleStrategy::class.java) {

        override fun apply(view: ISilentModeScheduleView) {
            view.showStartTimeChooser(startTime)
        }
    }

    inner class ShowEndTimeChooserCommand(val endTime: Long) :
        ViewCommand<ISilentModeScheduleView>("showEndTimeChooser", AddToEndSingleStrategy::class.java) {

        override fun apply(view: ISilentModeScheduleView) {
            view.showEndTimeChooser(endTime)
        }
    }

    /**
     * The field selected holds the array passed as selectedDays; apply hands both back unchanged,
     * in the order days, selected.
     */
    inner class ShowWeekDaysChooserCommand(val days: MutableList<String>, val selected: BooleanArray) :
        ViewCommand<ISilentModeScheduleView>("showWeekDaysChooser", AddToEndSingleStrategy::class.java) {

        override fun apply(view: ISilentModeScheduleView) {
            view.showWeekDaysChooser(days, selected)
        }
    }
}
