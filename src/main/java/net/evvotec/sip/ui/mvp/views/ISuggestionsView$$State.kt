/*
 * Keeps the presenter's calls to a suggestions view, so that attached views receive them now and
 * views attached later get them replayed. Each override builds a command from its arguments,
 * passes it to mViewCommands.beforeApply, calls every view in mViews and then calls
 * mViewCommands.afterApply. Visibility and the suggestion list use AddToEndSingleStrategy, so only
 * their latest values are kept. The navigation, notification and dismissal calls use
 * OneExecutionStateStrategy. Such a call made while no view is attached waits in the queue and
 * reaches only the first view that attaches, once.
 */
package net.evvotec.sip.ui.mvp.views

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

// Records every command so it can be replayed to views attached later, then forwards it to the attached views.
class `ISuggestionsView$$State` : MvpViewState<ISuggestionsView>(), ISuggestionsView {

    override fun setViewVisibility(visible: Boolean) {
        val command = SetViewVisibilityCommand(visible)
        mViewCommands.beforeApply(command)

        // If mViews is null or empty, nothing is delivered now and mViewCommands.afterApply is not called.
        if (mViews.isNullOrEmpty()) return

        for (view in mViews) view.setViewVisibility(visible)
        // Reached only after all views in mViews received the call; a throwing view skips it.
        mViewCommands.afterApply(command)
    }

    /**
     * The list is held by reference in the command, and any element type is accepted; each replay
     * gives a new view that same list object.
     */
    override fun setSuggestions(suggestions: List<Any>) {
        val command = SetSuggestionsCommand(suggestions)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) return

        for (view in mViews) view.setSuggestions(suggestions)
        mViewCommands.afterApply(command)
    }

    /**
     * Settings, sync settings and chats are three separate command classes. If all are requested
     * while detached, all three are replayed in call order when a view attaches.
     */
    override fun showSettingsScreen() {
        val command = ShowSettingsScreenCommand()
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) return

        for (view in mViews) view.showSettingsScreen()
        mViewCommands.afterApply(command)
    }

    override fun showSyncSettingsScreen() {
        val command = ShowSyncSettingsScreenCommand()
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) return

        for (view in mViews) view.showSyncSettingsScreen()
        mViewCommands.afterApply(command)
    }

    override fun showChatsScreen() {
        val command = ShowChatsScreenCommand()
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) return

        for (view in mViews) view.showChatsScreen()
        mViewCommands.afterApply(command)
    }

    /**
     * notification may be null and is passed through as is.
     */
    override fun showNotification(notification: CharSequence?) {
        val command = ShowNotificationCommand(notification)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) return

        for (view in mViews) view.showNotification(notification)
        mViewCommands.afterApply(command)
    }

    /**
     * The onDismissed lambda is stored in the command together with suggestionId. While no view is
     * attached, both stay queued and are handed to the next attached view.
     */
    override fun dismissSuggestion(suggestionId: Int, onDismissed: () -> Unit?) {
        val command = DismissSuggestionCommand(suggestionId, onDismissed)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) return

        for (view in mViews) view.dismissSuggestion(suggestionId, onDismissed)
        mViewCommands.afterApply(command)
    }

    inner class SetViewVisibilityCommand(val visible: Boolean) : ViewCommand<ISuggestionsView>("setViewVisibility", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ISuggestionsView) {
            view.setViewVisibility(visible)
        }
    }

    inner class SetSuggestionsCommand(val suggestions: List<Any>) : ViewCommand<ISuggestionsView>("setSuggestions", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ISuggestionsView) {
            view.setSuggestions(suggestions)
        }
    }

    inner class ShowSettingsScreenCommand : ViewCommand<ISuggestionsView>("showSettingsScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ISuggestionsView) {
            view.showSettingsScreen()
        }
    }

    inner class ShowChatsScreenCommand : ViewCommand<ISuggestionsView>("showChatsScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ISuggestionsView) {
            view.showChatsScreen()
        }
    }

    inner class ShowSyncSettingsScreenCommand : ViewCommand<ISuggestionsView>("showSyncSettingsScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ISuggestionsView) {
            view.showSyncSettingsScreen()
        }
    }

    inner class ShowNotificationCommand(val notification: CharSequence?) : ViewCommand<ISuggestionsView>("showNotification", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ISuggestionsView) {
            view.showNotification(notification)
        }
    }

    /**
     * The lambda returns Unit?, and the command passes it through as is; anything it captures
     * stays reachable for as long as the command is queued.
     */
    inner class DismissSuggestionCommand(val suggestionId: Int, val onDismissed: () -> Unit?) : ViewCommand<ISuggestionsView>("dismissSuggestion", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ISuggestionsView) {
            view.dismissSuggestion(suggestionId, onDismissed)
        }
    }
}
