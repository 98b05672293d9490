/*
 * Routes every ILoginView call through one helper, run, which records the command and applies it
 * to the attached views. Each override just builds the command from the call's arguments. Page,
 * progress, input and error commands stay recorded for views that attach later. Opening an
 * external link and the logged-in signal use SkipStrategy and are not kept.
 */
package net.evvotec.sip.ui.mvp.views

import android.net.Uri
import android.webkit.WebViewClient
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategy

/**
 * Records each call as a command and forwards it to every attached view. Each method has its own
 * command class, so AddToEndSingleStrategy keeps the last call of each.
 */
class `ILoginView$$State` : MvpViewState<ILoginView>(), ILoginView {

    /**
     * Shared by every override: beforeApply first so the strategy updates the queue, then
     * command.apply on each view, then afterApply. With no view attached it returns early, leaving
     * the queue as beforeApply left it.
     */
    private fun run(command: ViewCommand<ILoginView>) {
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        for (view in mViews) {
            command.apply(view)
        }
        mViewCommands.afterApply(command)
    }

    override fun showInput() = run(ShowInputCommand())

    override fun showProgress() = run(ShowProgressCommand())

    override fun showLoginPage(url: String, client: WebViewClient) = run(ShowLoginPageCommand(url, client))

    override fun showPage() = run(ShowPageCommand())

    override fun showError(errorType: ILoginView.LoginErrorType) = run(ShowErrorCommand(errorType))

    override fun openExternalUrl(url: Uri) = run(OpenExternalUrlCommand(url))

    override fun onLoggedIn() = run(OnLoggedInCommand())

    /**
     * Base for the seven command classes. It only fixes the view type to ILoginView; each subclass
     * supplies its own tag and strategy.
     */
    abstract inner class Command(tag: String, strategy: Class<out StateStrategy>) :
        ViewCommand<ILoginView>(tag, strategy)

    inner class ShowInputCommand : Command("showInput", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ILoginView) = view.showInput()
    }

    inner class ShowProgressCommand : Command("showProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ILoginView) = view.showProgress()
    }

    /**
     * The command holds the WebViewClient as well as the URL, so a view attaching later loads the
     * page with the same client object.
     */
    inner class ShowLoginPageCommand(val url: String, val client: WebViewClient) :
        Command("showLoginPage", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ILoginView) = view.showLoginPage(url, client)
    }

    inner class ShowPageCommand : Command("showPage", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ILoginView) = view.showPage()
    }

    inner class ShowErrorCommand(val errorType: ILoginView.LoginErrorType) :
        Command("showError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ILoginView) = view.showError(errorType)
    }

    /**
     * With SkipStrategy the command is not recorded, so a link opened while no view is attached is
     * dropped rather than opened later.
     */
    inner class OpenExternalUrlCommand(val url: Uri) : Command("openExternalUrl", SkipStrategy::class.java) {
        override fun apply(view: ILoginView) = view.openExternalUrl(url)
    }

    inner class OnLoggedInCommand : Command("onLoggedIn", SkipStrategy::class.java) {
        override fun apply(view: ILoginView) = view.onLoggedIn()
    }
}
