/*
 * Queues every IChatsChooserView call as a command so Moxy can run it on the views attached now
 * and replay it to views that attach later. Each method wraps its arguments in the matching inner
 * command, passes it to mViewCommands.beforeApply, calls the same method on every view in mViews
 * and then calls afterApply. The inner command's apply repeats that call on one view during
 * replay. Seven commands use AddToEndSingleStrategy and keep only their newest instance, while
 * ExpandViewCommand and StartChatIntentCommand use OneExecutionStateStrategy.
 */
package net.evvotec.sip.ui.mvp.views

import android.content.Intent
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

class `IChatsChooserView$$State` : MvpViewState<IChatsChooserView>(), IChatsChooserView {

    override fun expandView() {
        val viewCommand = ExpandViewCommand()
        // mViewCommands is given the command before any view runs it. mViewCommands.afterApply is reached only when at least one
        // view is attached.
        mViewCommands.beforeApply(viewCommand)

        mViews?.takeIf { !it.isNullOrEmpty() }?.let { views ->
            views.forEach {
                it.expandView()
            }

            mViewCommands.afterApply(viewCommand)
        }
    }

    /**
     * This is a one-shot command. Expanding runs once and is not replayed
     * after reattaching.
     */
    inner class ExpandViewCommand : ViewCommand<IChatsChooserView>("expandView", OneExecutionStateStrategy::class.java) {

        override fun apply(view: IChatsChooserView) {
            view.expandView()
        }
    }

    override fun closeFragment() {
        val viewCommand = CloseFragmentCommand()
        mViewCommands.beforeApply(viewCommand)

        mViews?.takeIf { !it.isNullOrEmpty() }?.let { views ->
            views.forEach {
                it.closeFragment()
            }

            mViewCommands.afterApply(viewCommand)
        }
    }

    /**
     * AddToEndSingleStrategy keeps this command in the queue, so a view that attaches after
     * closeFragment was called receives closeFragment again.
     */
    inner class CloseFragmentCommand : ViewCommand<IChatsChooserView>("closeFragment", AddToEndSingleStrategy::class.java) {

        override fun apply(view: IChatsChooserView) {
            view.closeFragment()
        }
    }

    override fun setClearSearchVisible(visible: Boolean) {
        val viewCommand = SetClearSearchVisibleCommand(visible)
        mViewCommands.beforeApply(viewCommand)

        mViews?.takeIf { !it.isNullOrEmpty() }?.let { views ->
            views.forEach {
                it.setClearSearchVisible(visible)
            }

            mViewCommands.afterApply(viewCommand)
        }
    }

    /**
     * Only the latest visibility survives. For example, true and then false replays just false.
     */
    inner class SetClearSearchVisibleCommand(val visible: Boolean) :
        ViewCommand<IChatsChooserView>("setClearSearchVisible", AddToEndSingleStrategy::class.java) {

        override fun apply(view: IChatsChooserView) {
            view.setClearSearchVisible(visible)
        }
    }

    override fun setKeyboardShown(visible: Boolean) {
        val viewCommand = SetKeyboardShownCommand(visible)
        mViewCommands.beforeApply(viewCommand)

        mViews?.takeIf { !it.isNullOrEmpty() }?.let { views ->
            views.forEach {
                it.setKeyboardShown(visible)
            }

            mViewCommands.afterApply(viewCommand)
        }
    }

    /**
     * Keyboard state is replaced rather than stacked: setKeyboardShown(true) followed by
     * setKeyboardShown(false) leaves only false to replay.
     */
    inner class SetKeyboardShownCommand(val visible: Boolean) :
        ViewCommand<IChatsChooserView>("setKeyboardShown", AddToEndSingleStrategy::class.java) {

        override fun apply(view: IChatsChooserView) {
            view.setKeyboardShown(visible)
        }
    }

    override fun setData(data: List<*>?) {
        val viewCommand = SetDataCommand(data)
        mViewCommands.beforeApply(viewCommand)

        mViews?.takeIf { !it.isNullOrEmpty() }?.let { views ->
            views.forEach {
                it.setData(data)
            }

            mViewCommands.afterApply(viewCommand)
        }
    }

    /**
     * The command holds the list reference it was given, with no copy made here, and may hold
     * null. A later setData call replaces it in the queue.
     */
    inner class SetDataCommand(val data: List<*>?) : ViewCommand<IChatsChooserView>("setData", AddToEndSingleStrategy::class.java) {

        override fun apply(view: IChatsChooserView) {
            view.setData(data)
        }
    }

    override fun startChatIntent(intent: Intent?) {
        val viewCommand = StartChatIntentCommand(intent)
        mViewCommands.beforeApply(viewCommand)

        mViews?.takeIf { !it.isNullOrEmpty() }?.let { views ->
            views.forEach {
                it.startChatIntent(intent)
            }

            mViewCommands.afterApply(viewCommand)
        }
    }

    /**
     * The intent is delivered once and is not replayed, so a reattaching view does not start
     * the chat again.
     */
    inner class StartChatIntentCommand(val intent: Intent?) :
        ViewCommand<IChatsChooserView>("startChatIntent", OneExecutionStateStrategy::class.java) {

        override fun apply(view: IChatsChooserView) {
            view.startChatIntent(intent)
        }
    }

    override fun clearSearch() {
        val viewCommand = ClearSearchCommand()
        mViewCommands.beforeApply(viewCommand)

        mViews?.takeIf { !it.isNullOrEmpty() }?.let { views ->
            views.forEach {
                it.clearSearch()
            }

            mViewCommands.afterApply(viewCommand)
        }
    }

    /**
     * Kept in the queue after running, so clearing the search is repeated on each view that
     * attaches later.
     */
    inner class ClearSearchCommand : ViewCommand<IChatsChooserView>("clearSearch", AddToEndSingleStrategy::class.java) {

        override fun apply(view: IChatsChooserView) {
            view.clearSearch()
        }
    }

    override fun setListVisible(visible: Boolean) {
        val viewCommand = SetListVisibleCommand(visible)
        mViewCommands.beforeApply(viewCommand)

        mViews?.takeIf { !it.isNullOrEmpty() }?.let { views ->
            views.forEach {
                it.setListVisible(visible)
            }

            mViewCommands.afterApply(viewCommand)
        }
    }

    /**
     * setListVisible and setEmptyViewVisible are separate command classes, so each keeps its own
     * newest value. After setListVisible(false), setEmptyViewVisible(true) and
     * setListVisible(true), the queue replays setEmptyViewVisible(true) and then
     * setListVisible(true).
     */
    inner class SetListVisibleCommand(val visible: Boolean) :
        ViewCommand<IChatsChooserView>("setListVisible", AddToEndSingleStrategy::class.java) {

        override fun apply(view: IChatsChooserView) {
            view.setListVisible(visible)
        }
    }

    override fun setEmptyViewVisible(visible: Boolean) {
        val viewCommand = SetEmptyViewVisibleCommand(visible)
        mViewCommands.beforeApply(viewCommand)

        mViews?.takeIf { !it.isNullOrEmpty() }?.let { views ->
            views.forEach {
                it.setEmptyViewVisible(visible)
            }

            mViewCommands.afterApply(viewCommand)
        }
    }

    /**
     * A repeated call moves this command to the end of the queue, so on replay it runs after any
     * visibility command queued since its previous call.
     */
    inner class SetEmptyViewVisibleCommand(val visible: Boolean) :
        ViewCommand<IChatsChooserView>("setEmptyViewVisible", AddToEndSingleStrategy::class.java) {

        override fun apply(view: IChatsChooserView) {
            view.setEmptyViewVisible(visible)
        }
    }
}
