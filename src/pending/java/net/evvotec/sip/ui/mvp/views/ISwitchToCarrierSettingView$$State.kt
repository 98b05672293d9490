package net.evvotec.sip.ui.mvp.views

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy

// Records each call in the command queue (f) and forwards it to the attached views (s).
class `ISwitchToCarrierSettingView$$State` :
    MvpViewState<ISwitchToCarrierSettingView>(),
    ISwitchToCarrierSettingView {
    /**
     * The command goes to f before any view runs. f.a follows only when at least one view in s
     * received the call, and is skipped when none is attached.
     */
    override fun setTitleResource(title: Int) {
        val viewCommand = UpdateActivityTitleCommand(title)
        f.b(viewCommand)

        val views = s
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.setTitleResource(title)
            }
            f.a(viewCommand)
        }
    }

    override fun updatePhoneNumber(phoneNumber: String) {
        val viewCommand = UpdatePhoneNumberCommand(phoneNumber)
        f.b(viewCommand)

        val views = s
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.updatePhoneNumber(phoneNumber)
            }
            f.a(viewCommand)
        }
    }

    /**
     * With AddToEndSingleStrategy, a goBack issued while no view is attached stays queued and runs
     * on the next view that attaches.
     */
    override fun goBack() {
        val viewCommand = GoBackCommand()
        f.b(viewCommand)

        val views = s
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.goBack()
            }
            f.a(viewCommand)
        }
    }

    /**
     * Each command stores its arguments so that the same call can be replayed on a view attached
     * later.
     */
    inner class UpdateActivityTitleCommand(
        val title: Int
    ) : ViewCommand<ISwitchToCarrierSettingView>(AddToEndSingleStrategy::class.java) {
        override fun a(view: ISwitchToCarrierSettingView) {
            view.setTitleResource(title)
        }
    }

    inner class UpdatePhoneNumberCommand(
        val phoneNumber: String
    ) : ViewCommand<ISwitchToCarrierSettingView>(AddToEndSingleStrategy::class.java) {
        override fun a(view: ISwitchToCarrierSettingView) {
            view.updatePhoneNumber(phoneNumber)
        }
    }

    inner class GoBackCommand : ViewCommand<ISwitchToCarrierSettingView>(AddToEndSingleStrategy::class.java) {
        override fun a(view: ISwitchToCarrierSettingView) {
            view.goBack()
        }
    }
}
