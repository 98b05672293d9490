package net.evvotec.sip.ui.mvp.views.chats

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy

// Records each command in the view state and forwards it to every attached view.
class `IReactionsAuthorsView$$State` : MvpViewState<IReactionsAuthorsView?>(), IReactionsAuthorsView {
    /**
     * The strategy matches the interface annotation; changing one without the other makes replay
     * disagree with the declared behavior.
     */
    inner class ShowAuthorsCommand(val authors: List<*>) :
        ViewCommand<IReactionsAuthorsView?>("showAuthors", SingleStateStrategy::class.java) {
        /**
         * The cast throws if a null view is passed.
         */
        override fun apply(view: IReactionsAuthorsView?) {
            (view as IReactionsAuthorsView).showAuthors(authors)
        }
    }

    /**
     * Same order as the other methods: mViewCommands.beforeApply first, then direct delivery to each view, then mViewCommands.afterApply only
     * when a view was attached.
     */
    override fun showAuthors(authors: List<*>) {
        val command = ShowAuthorsCommand(authors)
        this.mViewCommands.beforeApply(command)
        val currentViews: Set<IReactionsAuthorsView?>? = this.mViews
        if (currentViews != null && !currentViews.isEmpty()) {
            val iterator = currentViews.iterator()
            while (iterator.hasNext()) {
                val view = iterator.next() as IReactionsAuthorsView
                view.showAuthors(authors)
            }
            this.mViewCommands.afterApply(command)
        }
    }
}
