package net.evvotec.sip.ui.mvp.views

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

// Records every command so it can be replayed to views attached later, then forwards it to the attached views.
class `ISuggestionsView$$State` : MvpViewState<ISuggestionsView>(), ISuggestionsView {

    override fun setViewVisibility(visible: Boolean) {
        val command = SetViewVisibilityCommand(visible)
        // Runs before the attachment check, so it sees the command even with no view attached.
        f.b(command)

        // If s is null or empty, nothing is delivered now and f.a is not called.
        if (s.isNullOrEmpty()) return

        for (view in s) view.setViewVisibility(visible)
        // Reached only after all views in s received the call; a throwing view skips it.
        f.a(command)
    }

    override fun setSuggestions(suggestions: List<Any>) {
        // The list is stored by reference, not copied, so later changes to it by the caller are
        // visible on replay.
        val command = SetSuggestionsCommand(suggestions)
        f.b(command)

        if (s.isNullOrEmpty()) return

        for (view in s) view.setSuggestions(suggestions)
        f.a(command)
    }

    override fun showSettingsScreen() {
        val command = ShowSettingsScreenCommand()
        f.b(command)

        if (s.isNullOrEmpty()) return

        for (view in s) view.showSettingsScreen()
        f.a(command)
    }

    override fun showSyncSettingsScreen() {
        val command = ShowSyncSettingsScreenCommand()
        f.b(command)

        if (s.isNullOrEmpty()) return

        for (view in s) view.showSyncSettingsScreen()
        f.a(command)
    }

    override fun showChatsScreen() {
        val command = ShowChatsScreenCommand()
        f.b(command)

        if (s.isNullOrEmpty()) return

        for (view in s) view.showChatsScreen()
        f.a(command)
    }

    override fun showNotification(notification: CharSequence?) {
        val command = ShowNotificationCommand(notification)
        f.b(command)

        if (s.isNullOrEmpty()) return

        for (view in s) view.showNotification(notification)
        f.a(command)
    }

    override fun dismissSuggestion(suggestionId: Int, onDismissed: () -> Unit?) {
        // The command holds the lambda until it is delivered, keeping whatever the lambda captures
        // alive until then.
        val command = DismissSuggestionCommand(suggestionId, onDismissed)
        f.b(command)

        if (s.isNullOrEmpty()) return

        for (view in s) view.dismissSuggestion(suggestionId, onDismissed)
        f.a(command)
    }

    inner class SetViewVisibilityCommand(val visible: Boolean) : ViewCommand<ISuggestionsView>(AddToEndSingleStrategy::class.java) {
        override fun a(view: ISuggestionsView) {
            view.setViewVisibility(visible)
        }
    }

    inner class SetSuggestionsCommand(val suggestions: List<Any>) : ViewCommand<ISuggestionsView>(AddToEndSingleStrategy::class.java) {
        override fun a(view: ISuggestionsView) {
            view.setSuggestions(suggestions)
        }
    }

    /**
     * Navigation commands are one-shot, so reattaching a view does not open the screen a second
     * time.
     */
    inner class ShowSettingsScreenCommand : ViewCommand<ISuggestionsView>(OneExecutionStateStrategy::class.java) {
        override fun a(view: ISuggestionsView) {
            view.showSettingsScreen()
        }
    }

    inner class ShowChatsScreenCommand : ViewCommand<ISuggestionsView>(OneExecutionStateStrategy::class.java) {
        override fun a(view: ISuggestionsView) {
            view.showChatsScreen()
        }
    }

    inner class ShowSyncSettingsScreenCommand : ViewCommand<ISuggestionsView>(OneExecutionStateStrategy::class.java) {
        override fun a(view: ISuggestionsView) {
            view.showSyncSettingsScreen()
        }
    }

    inner class ShowNotificationCommand(val notification: CharSequence?) : ViewCommand<ISuggestionsView>(OneExecutionStateStrategy::class.java) {
        override fun a(view: ISuggestionsView) {
            view.showNotification(notification)
        }
    }

    /**
     * Strategy must stay one-shot as declared on the interface. A replay would dismiss the same
     * suggestion again with the same callback.
     */
    inner class DismissSuggestionCommand(val suggestionId: Int, val onDismissed: () -> Unit?) : ViewCommand<ISuggestionsView>(OneExecutionStateStrategy::class.java) {
        override fun a(view: ISuggestionsView) {
            view.dismissSuggestion(suggestionId, onDismissed)
        }
    }
}
