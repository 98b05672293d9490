package net.evvotec.sip.ui.mvp.views

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

// Records each call in the command queue (mViewCommands) and forwards it to the attached views (mViews).
class `ISwitchToCarrierSettingView$$State` :
    MvpViewState<ISwitchToCarrierSettingView>(),
    ISwitchToCarrierSettingView {
    /**
     * The command goes to mViewCommands before any view runs. mViewCommands.afterApply follows only when at least one view in mViews
     * received the call, and is skipped when none is attached.
     */
    override fun setTitleResource(title: Int) {
        val viewCommand = UpdateActivityTitleCommand(title)
        mViewCommands.beforeApply(viewCommand)

        val views = mViews
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.setTitleResource(title)
            }
            mViewCommands.afterApply(viewCommand)
        }
    }

    override fun updatePhoneNumber(phoneNumber: String) {
        val viewCommand = UpdatePhoneNumberCommand(phoneNumber)
        mViewCommands.beforeApply(viewCommand)

        val views = mViews
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.updatePhoneNumber(phoneNumber)
            }
            mViewCommands.afterApply(viewCommand)
        }
    }

    /**
     * With OneExecutionStateStrategy, a goBack issued while no view is attached stays queued and runs
     * on the next view that attaches.
     */
    override fun goBack() {
        val viewCommand = GoBackCommand()
        mViewCommands.beforeApply(viewCommand)

        val views = mViews
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.goBack()
            }
            mViewCommands.afterApply(viewCommand)
        }
    }

    /**
     * Each command stores its arguments so that the same call can be replayed on a view attached
     * later.
     */
    inner class UpdateActivityTitleCommand(
        val title: Int
    ) : ViewCommand<ISwitchToCarrierSettingView>("setTitleResource", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ISwitchToCarrierSettingView) {
            view.setTitleResource(title)
        }
    }

    inner class UpdatePhoneNumberCommand(
        val phoneNumber: String
    ) : ViewCommand<ISwitchToCarrierSettingView>("updatePhoneNumber", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ISwitchToCarrierSettingView) {
            view.updatePhoneNumber(phoneNumber)
        }
    }

    inner class GoBackCommand : ViewCommand<ISwitchToCarrierSettingView>("goBack", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ISwitchToCarrierSettingView) {
            view.goBack()
        }
    }
}
