package net.evvotec.sip.ui.mvp.views.chats

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy

// Records each command in the view state and forwards it to every attached view.
class `IReactionAuthorsView$$State` : MvpViewState<IReactionAuthorsView?>(), IReactionAuthorsView {
    /**
     * AddToEndStrategy keeps every command, so a view that attaches later replays each author list
     * in call order.
     */
    inner class ShowAuthorsCommand(val authors: List<*>) :
        ViewCommand<IReactionAuthorsView?>("showAuthors", AddToEndStrategy::class.java) {
        /**
         * The cast throws if a null view is passed.
         */
        override fun apply(view: IReactionAuthorsView?) {
            (view as IReactionAuthorsView).showAuthors(authors)
        }
    }

    /**
     * The command goes to mViewCommands.beforeApply before the loop even when no view is attached; mViewCommands.afterApply runs only after
     * at least one view received the list.
     */
    override fun showAuthors(authors: List<*>) {
        val command = ShowAuthorsCommand(authors)
        this.mViewCommands.beforeApply(command)
        val currentViews: Set<IReactionAuthorsView?>? = this.mViews
        if (currentViews != null && !currentViews.isEmpty()) {
            val iterator = currentViews.iterator()
            while (iterator.hasNext()) {
                val view = iterator.next() as IReactionAuthorsView
                view.showAuthors(authors)
            }
            this.mViewCommands.afterApply(command)
        }
    }
}
