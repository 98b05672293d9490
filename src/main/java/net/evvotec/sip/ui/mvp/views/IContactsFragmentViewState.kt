/*
 * Stores and forwards the contacts screen's view calls, so a view that attaches later gets the
 * screen state back. Each method builds the matching inner command, passes it to
 * mViewCommands.beforeApply and calls the same method on every attached view, then calls
 * afterApply. During replay, the command's apply repeats the call on one view. Each command
 * carries the strategy that decides its fate in the queue. The five setters keep only their newest
 * call per tag, the three update commands pile up in call order, and the four start commands are
 * removed once they have been applied.
 */
package net.evvotec.sip.ui.mvp.views

import android.net.Uri
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import net.evvotec.sip.ui.mvp.model.contact.UiContact
import net.evvotec.sip.ui.mvp.model.list.ListContactsFilter
import net.evvotec.sip.ui.mvp.model.presence.UiPresenceStatus

/**
 * Records commands for [IContactsFragmentView] and forwards them to the attached views.
 */
open class `IContactsFragmentView$$State` : MvpViewState<IContactsFragmentView>(), IContactsFragmentView {
    /**
     * The command reaches beforeApply before mViews is checked, so it is handed over even when no view is
     * attached. afterApply runs only after every view in mViews has been called.
     */
    final override fun startChatActivity(number: String) {
        // With no view attached, afterApply is skipped, so under OneExecutionStateStrategy this
        // command stays queued and runs once on the next view that attaches, then leaves the
        // queue.
        val command = StartChatActivityCommand(number)
        val viewCommands = mViewCommands
        viewCommands.beforeApply(command)

        val views = mViews
        // A null mViews and an empty mViews are handled the same way: no view call and no afterApply.
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.startChatActivity(number)
            }
            viewCommands.afterApply(command)
        }
    }

    /**
     * Only the latest visibility is kept: calling true and then false leaves a single false
     * command, so a reattached view replays just false.
     */
    final override fun setErrorViewVisible(visible: Boolean) {
        val command = SetErrorViewVisibleCommand(visible)
        val viewCommands = mViewCommands
        viewCommands.beforeApply(command)

        val views = mViews
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.setErrorViewVisible(visible)
            }
            viewCommands.afterApply(command)
        }
    }

    /**
     * The Uri goes to every attached view unchanged, and because the command is one-shot, a view
     * attached after it has run never receives it.
     */
    final override fun startContactActivity(uri: Uri) {
        val command = StartContactActivityCommand(uri)
        val viewCommands = mViewCommands
        viewCommands.beforeApply(command)

        val views = mViews
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.startContactActivity(uri)
            }
            viewCommands.afterApply(command)
        }
    }

    /**
     * Counts are not collapsed: calls with 3 and then 5 for one contact add two commands, and
     * replay applies 3 and then 5, so the view ends at 5.
     */
    final override fun updateContactMessagesCount(contact: UiContact, messagesCount: Int) {
        val command = UpdateContactMessagesCountCommand(contact, messagesCount)
        val viewCommands = mViewCommands
        viewCommands.beforeApply(command)

        val views = mViews
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.updateContactMessagesCount(contact, messagesCount)
            }
            viewCommands.afterApply(command)
        }
    }

    /**
     * The map and the filter share one command, so replay restores both together, and the command
     * holds the same map and lists rather than copies.
     */
    final override fun setContacts(contacts: Map<Char, MutableList<UiContact>>, filter: ListContactsFilter) {
        val command = SetContactsCommand(contacts, filter)
        val viewCommands = mViewCommands
        viewCommands.beforeApply(command)

        val views = mViews
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.setContacts(contacts, filter)
            }
            viewCommands.afterApply(command)
        }
    }

    /**
     * Replay order follows the last call of each setter, so showing the list after setting the
     * error text replays in that same order.
     */
    final override fun setListViewVisible(visible: Boolean) {
        val command = SetListViewVisibleCommand(visible)
        val viewCommands = mViewCommands
        viewCommands.beforeApply(command)

        val views = mViews
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.setListViewVisible(visible)
            }
            viewCommands.afterApply(command)
        }
    }

    /**
     * Text and visibility use separate tags, so each keeps its own latest value, and replay
     * applies them in the order they were last set.
     */
    final override fun setErrorViewText(text: String) {
        val command = SetErrorViewTextCommand(text)
        val viewCommands = mViewCommands
        viewCommands.beforeApply(command)

        val views = mViews
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.setErrorViewText(text)
            }
            viewCommands.afterApply(command)
        }
    }

    /**
     * number and contactName are stored as one pair, so a queued call replays with the same two
     * strings.
     */
    final override fun startCallActivity(number: String, contactName: String) {
        val command = StartCallActivityCommand(number, contactName)
        val viewCommands = mViewCommands
        viewCommands.beforeApply(command)

        val views = mViews
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.startCallActivity(number, contactName)
            }
            viewCommands.afterApply(command)
        }
    }

    /**
     * A new loading value removes the earlier setListLoading command and is appended at the end,
     * so it replays after the setters that were last called before it.
     */
    final override fun setListLoading(loading: Boolean) {
        val command = SetListLoadingCommand(loading)
        val viewCommands = mViewCommands
        viewCommands.beforeApply(command)

        val views = mViews
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.setListLoading(loading)
            }
            viewCommands.afterApply(command)
        }
    }

    /**
     * Updates queue behind the setters. After setContacts A, then updateContact, then setContacts
     * B, the queue holds the update followed by B, so replay applies the update before B.
     */
    final override fun updateContact(contact: UiContact) {
        val command = UpdateContactCommand(contact)
        val viewCommands = mViewCommands
        viewCommands.beforeApply(command)

        val views = mViews
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.updateContact(contact)
            }
            viewCommands.afterApply(command)
        }
    }

    final override fun startPhoneChooser(contact: UiContact) {
        val command = StartPhoneChooserCommand(contact)
        val viewCommands = mViewCommands
        viewCommands.beforeApply(command)

        val views = mViews
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.startPhoneChooser(contact)
            }
            viewCommands.afterApply(command)
        }
    }

    /**
     * Presence changes for the same contact are not merged: every status change is queued and
     * replayed in call order.
     */
    final override fun updateContactPresence(contact: UiContact, uiPresenceStatus: UiPresenceStatus) {
        val command = UpdateContactPresenceCommand(contact, uiPresenceStatus)
        val viewCommands = mViewCommands
        viewCommands.beforeApply(command)

        val views = mViews
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.updateContactPresence(contact, uiPresenceStatus)
            }
            viewCommands.afterApply(command)
        }
    }

    /**
     * This command and the other AddToEndSingleStrategy commands are matched by their tag string,
     * so each tag holds at most one queued command.
     */
    open inner class SetErrorViewVisibleCommand(val visible: Boolean) :
        ViewCommand<IContactsFragmentView>("setErrorViewVisible", AddToEndSingleStrategy::class.java) {
        final override fun apply(view: IContactsFragmentView) {
            view.setErrorViewVisible(visible)
        }
    }

    open inner class SetErrorViewTextCommand(val text: String) :
        ViewCommand<IContactsFragmentView>("setErrorViewText", AddToEndSingleStrategy::class.java) {
        final override fun apply(view: IContactsFragmentView) {
            view.setErrorViewText(text)
        }
    }

    open inner class SetListViewVisibleCommand(val visible: Boolean) :
        ViewCommand<IContactsFragmentView>("setListViewVisible", AddToEndSingleStrategy::class.java) {
        final override fun apply(view: IContactsFragmentView) {
            view.setListViewVisible(visible)
        }
    }

    open inner class SetListLoadingCommand(val loading: Boolean) :
        ViewCommand<IContactsFragmentView>("setListLoading", AddToEndSingleStrategy::class.java) {
        final override fun apply(view: IContactsFragmentView) {
            view.setListLoading(loading)
        }
    }

    /**
     * The setContacts tag lets a new command remove the stored one, so only the most recent map
     * and filter remain.
     */
    open inner class SetContactsCommand(
        val contacts: Map<Char, MutableList<UiContact>>,
        val filter: ListContactsFilter
    ) :
        ViewCommand<IContactsFragmentView>("setContacts", AddToEndSingleStrategy::class.java) {
        final override fun apply(view: IContactsFragmentView) {
            view.setContacts(contacts, filter)
        }
    }

    /**
     * AddToEndStrategy appends every instance, so the queue grows by one with each updateContact
     * call, and no limit is set here.
     */
    open inner class UpdateContactCommand(val contact: UiContact) :
        ViewCommand<IContactsFragmentView>("updateContact", AddToEndStrategy::class.java) {
        final override fun apply(view: IContactsFragmentView) {
            view.updateContact(contact)
        }
    }

    open inner class UpdateContactPresenceCommand(val contact: UiContact, val uiPresenceStatus: UiPresenceStatus) :
        ViewCommand<IContactsFragmentView>("updateContactPresence", AddToEndStrategy::class.java) {
        final override fun apply(view: IContactsFragmentView) {
            view.updateContactPresence(contact, uiPresenceStatus)
        }
    }

    open inner class UpdateContactMessagesCountCommand(val contact: UiContact, val messagesCount: Int) :
        ViewCommand<IContactsFragmentView>("updateContactMessagesCount", AddToEndStrategy::class.java) {
        final override fun apply(view: IContactsFragmentView) {
            view.updateContactMessagesCount(contact, messagesCount)
        }
    }

    /**
     * OneExecutionStateStrategy removes this command after it is applied, so opening the contact
     * is not repeated on reattach.
     */
    open inner class StartContactActivityCommand(val uri: Uri) :
        ViewCommand<IContactsFragmentView>("startContactActivity", OneExecutionStateStrategy::class.java) {
        final override fun apply(view: IContactsFragmentView) {
            view.startContactActivity(uri)
        }
    }

    open inner class StartCallActivityCommand(val number: String, val contactName: String) :
        ViewCommand<IContactsFragmentView>("startCallActivity", OneExecutionStateStrategy::class.java) {
        final override fun apply(view: IContactsFragmentView) {
            view.startCallActivity(number, contactName)
        }
    }

    open inner class StartChatActivityCommand(val number: String) :
        ViewCommand<IContactsFragmentView>("startChatActivity", OneExecutionStateStrategy::class.java) {
        final override fun apply(view: IContactsFragmentView) {
            view.startChatActivity(number)
        }
    }

    /**
     * The whole UiContact is stored and passed on as is.
     */
    open inner class StartPhoneChooserCommand(val contact: UiContact) :
        ViewCommand<IContactsFragmentView>("startPhoneChooser", OneExecutionStateStrategy::class.java) {
        final override fun apply(view: IContactsFragmentView) {
            view.startPhoneChooser(contact)
        }
    }
}
