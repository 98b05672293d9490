/*
 * Mirrors every INewSmsChannelParticipantsView call into a Moxy view state. Each override wraps
 * its arguments in an inner ViewCommand, lets the command queue place it, forwards the call to all
 * attached views, then reports it as applied. Commands built with AddToEndSingleStrategy describe
 * screen state, such as list data, visibility flags and search text, and only the latest of each
 * kind stays queued for replay. Commands built with OneExecutionStateStrategy are one-off events
 * or incremental changes that leave the queue once delivered. When no view is attached, the early
 * return skips both the forwarding and afterApply, so the command waits in the queue for the next
 * view.
 */
package net.evvotec.sip.ui.mvp.views

import android.net.Uri
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import net.evvotec.sip.domain.model.smschannel.ProvisionalSmsChannelContact
import net.evvotec.sip.ui.mvp.model.contact.UiContact
import net.evvotec.sip.ui.mvp.model.contact.UiPhone
import net.evvotec.sipdata.utils.BasePermissionsManager

// Records each view call as a command so it can be replayed to views attached later.
class `INewSmsChannelParticipantsView$$State` : MvpViewState<INewSmsChannelParticipantsView>(),
    INewSmsChannelParticipantsView {

    /**
     * Every override below follows the same path: build a command, queue it via beforeApply, stop
     * if mViews is null or empty, call each attached view, then call afterApply. With two attached
     * views, setData(list) reaches both, and the queue keeps this SetDataCommand in place of any
     * older one.
     */
    override fun setData(data: List<UiContact>) {
        val command = SetDataCommand(data)
        // beforeApply must run before the early return so the command is queued even when nothing
        // is attached; otherwise a view attaching later would miss it.
        mViewCommands.beforeApply(command)
        // Returning here skips afterApply, which keeps one-off commands waiting in the queue
        // instead of dropping them undelivered.
        if (mViews.isNullOrEmpty()) return
        mViews.forEach {
            it.setData(data)
        }
        // afterApply lets the command's strategy update the queue after delivery; an
        // AddToEndSingleStrategy command stays, so it is replayed on the next attach.
        mViewCommands.afterApply(command)
    }

    /**
     * Replayed on re-attach with the same list reference it was created with;
     * AddToEndSingleStrategy keeps only the newest command of this class, so replay never repeats
     * stale lists.
     */
    inner class SetDataCommand(val data: List<UiContact>) :
        ViewCommand<INewSmsChannelParticipantsView>("setData", AddToEndSingleStrategy::class.java) {
        override fun apply(view: INewSmsChannelParticipantsView) {
            view.setData(data)
        }
    }

    /**
     * null is stored and replayed as-is, so a view attached later receives setPhone(null) if that
     * was the last call.
     */
    override fun setPhone(phone: UiPhone?) {
        val command = SetPhoneCommand(phone)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        mViews.forEach {
            it.setPhone(phone)
        }
        mViewCommands.afterApply(command)
    }

    inner class SetPhoneCommand(val phone: UiPhone?) :
        ViewCommand<INewSmsChannelParticipantsView>("setPhone", AddToEndSingleStrategy::class.java) {
        override fun apply(view: INewSmsChannelParticipantsView) {
            view.setPhone(phone)
        }
    }

    override fun showError(errorMessageId: Int) {
        val command = ShowError1Command(errorMessageId)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        mViews.forEach {
            it.showError(errorMessageId)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * OneExecutionStateStrategy: an error raised while no view is attached is shown once on the
     * next attach and then removed, so re-attaching again does not repeat it.
     */
    inner class ShowError1Command(val errorMessageId: Int) :
        ViewCommand<INewSmsChannelParticipantsView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: INewSmsChannelParticipantsView) {
            view.showError(errorMessageId)
        }
    }

    /**
     * argObjects arrives as an array and is kept in ShowErrorCommand, so a call such as (id, "a",
     * 3) is delivered as three values both now and on replay.
     */
    override fun showFormattedError(errorMessageId: Int, vararg argObjects: Any?) {
        val command = ShowErrorCommand(errorMessageId, argObjects)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        mViews.forEach {
            it.showFormattedError(errorMessageId, *argObjects)
        }
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorCommand(
        val errorMessageId: Int,
        val argObjects: Array<out Any?>
    ) :
        ViewCommand<INewSmsChannelParticipantsView>("showFormattedError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: INewSmsChannelParticipantsView) {
            // The spread operator is needed here; passing argObjects without * would hand the view
            // one array argument instead of its elements.
            view.showFormattedError(errorMessageId, *argObjects)
        }
    }

    /**
     * State flags like this one use AddToEndSingleStrategy: calling setMenuItemEnabled(true) and
     * then (false) while detached leaves only the false command, which a newly attached view
     * receives.
     */
    override fun setMenuItemEnabled(isEnabled: Boolean) {
        val command = SetMenuItemEnabledCommand(isEnabled)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        mViews.forEach {
            it.setMenuItemEnabled(isEnabled)
        }
        mViewCommands.afterApply(command)
    }

    inner class SetMenuItemEnabledCommand(val isEnabled: Boolean) :
        ViewCommand<INewSmsChannelParticipantsView>("setMenuItemEnabled", AddToEndSingleStrategy::class.java) {
        override fun apply(view: INewSmsChannelParticipantsView) {
            view.setMenuItemEnabled(isEnabled)
        }
    }

    override fun setListVisible(visible: Boolean) {
        val command = SetListVisibleCommand(visible)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        mViews.forEach {
            it.setListVisible(visible)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * setListVisible and setEmptyViewVisible use separate command classes, so the latest value of
     * each is kept independently.
     */
    inner class SetListVisibleCommand(val visible: Boolean) :
        ViewCommand<INewSmsChannelParticipantsView>("setListVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: INewSmsChannelParticipantsView) {
            view.setListVisible(visible)
        }
    }

    /**
     * Navigation events use OneExecutionStateStrategy, so a chat is opened at most once per call
     * rather than again each time a view re-attaches.
     */
    override fun startSmsChat(phoneNumber: String) {
        val command = StartSmsChatCommand(phoneNumber)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        mViews.forEach {
            it.startSmsChat(phoneNumber)
        }
        mViewCommands.afterApply(command)
    }

    inner class StartSmsChatCommand(val phoneNumber: String) :
        ViewCommand<INewSmsChannelParticipantsView>("startSmsChat", OneExecutionStateStrategy::class.java) {
        override fun apply(view: INewSmsChannelParticipantsView) {
            view.startSmsChat(phoneNumber)
        }
    }

    /**
     * Same one-off handling as startSmsChat: if no view is attached, the phone number waits in the
     * queue until one is.
     */
    override fun startContactCreation(phoneNumber: String) {
        val command = StartContactCreationCommand(phoneNumber)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        mViews.forEach {
            it.startContactCreation(phoneNumber)
        }
        mViewCommands.afterApply(command)
    }

    inner class StartContactCreationCommand(val phoneNumber: String) :
        ViewCommand<INewSmsChannelParticipantsView>("startContactCreation", OneExecutionStateStrategy::class.java) {
        override fun apply(view: INewSmsChannelParticipantsView) {
            view.startContactCreation(phoneNumber)
        }
    }

    /**
     * Queued as a one-off, so the permissionAction is delivered to a single attach and not
     * requested again after that.
     */
    override fun showRequestContactsPermission(permissionAction: BasePermissionsManager.PermissionAction) {
        val command = ShowRequestContactsPermissionCommand(permissionAction)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        mViews.forEach {
            it.showRequestContactsPermission(permissionAction)
        }
        mViewCommands.afterApply(command)
    }

    inner class ShowRequestContactsPermissionCommand(val permissionAction: BasePermissionsManager.PermissionAction) :
        ViewCommand<INewSmsChannelParticipantsView>("showRequestContactsPermission", OneExecutionStateStrategy::class.java) {
        override fun apply(view: INewSmsChannelParticipantsView) {
            view.showRequestContactsPermission(permissionAction)
        }
    }

    override fun setEmptyViewVisible(emptyViewVisible: Boolean) {
        val command = SetEmptyViewVisibleCommand(emptyViewVisible)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        mViews.forEach {
            it.setEmptyViewVisible(emptyViewVisible)
        }
        mViewCommands.afterApply(command)
    }

    inner class SetEmptyViewVisibleCommand(val emptyViewVisible: Boolean) :
        ViewCommand<INewSmsChannelParticipantsView>("setEmptyViewVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: INewSmsChannelParticipantsView) {
            view.setEmptyViewVisible(emptyViewVisible)
        }
    }

    /**
     * ClearSearchCommand and SetSearchTextCommand are separate classes, so both can sit in the
     * queue, and replay follows queue order: setSearchText("ab") followed by clearSearch() replays
     * as set, then clear.
     */
    override fun clearSearch() {
        val command = ClearSearchCommand()
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        mViews.forEach {
            it.clearSearch()
        }
        mViewCommands.afterApply(command)
    }

    inner class ClearSearchCommand :
        ViewCommand<INewSmsChannelParticipantsView>("clearSearch", AddToEndSingleStrategy::class.java) {
        override fun apply(view: INewSmsChannelParticipantsView) {
            view.clearSearch()
        }
    }

    override fun setSearchText(searchText: String) {
        val command = SetSearchTextCommand(searchText)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        mViews.forEach {
            it.setSearchText(searchText)
        }
        mViewCommands.afterApply(command)
    }

    inner class SetSearchTextCommand(val searchText: String) :
        ViewCommand<INewSmsChannelParticipantsView>("setSearchText", AddToEndSingleStrategy::class.java) {
        override fun apply(view: INewSmsChannelParticipantsView) {
            view.setSearchText(searchText)
        }
    }

    override fun setNextAvailable(isAvailable: Boolean) {
        val command = SetNextAvailableCommand(isAvailable)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        mViews.forEach {
            it.setNextAvailable(isAvailable)
        }
        mViewCommands.afterApply(command)
    }

    inner class SetNextAvailableCommand(val isAvailable: Boolean) :
        ViewCommand<INewSmsChannelParticipantsView>("setNextAvailable", AddToEndSingleStrategy::class.java) {
        override fun apply(view: INewSmsChannelParticipantsView) {
            view.setNextAvailable(isAvailable)
        }
    }

    /**
     * Unlike setData, the full provisional set is a one-off command: once delivered it is dropped,
     * so a view attached after that does not get it from this queue.
     */
    override fun setProvisionalContacts(contacts: Collection<ProvisionalSmsChannelContact>) {
        val command = SetProvisionalContactsCommand(contacts)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        mViews.forEach {
            it.setProvisionalContacts(contacts)
        }
        mViewCommands.afterApply(command)
    }

    inner class SetProvisionalContactsCommand(
        val contacts: Collection<ProvisionalSmsChannelContact>
    ) :
        ViewCommand<INewSmsChannelParticipantsView>("setProvisionalContacts", OneExecutionStateStrategy::class.java) {
        override fun apply(view: INewSmsChannelParticipantsView) {
            view.setProvisionalContacts(contacts)
        }
    }

    /**
     * The visibility of the provisional contacts is kept as latest state, while their contents
     * (set, add and remove below) are sent as one-off commands.
     */
    override fun setProvisionalContactsVisible(visible: Boolean) {
        val command = SetProvisionalContactsVisibleCommand(visible)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        mViews.forEach {
            it.setProvisionalContactsVisible(visible)
        }
        mViewCommands.afterApply(command)
    }

    inner class SetProvisionalContactsVisibleCommand(
        val visible: Boolean
    ) : ViewCommand<INewSmsChannelParticipantsView>(
        "setProvisionalContactsVisible",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: INewSmsChannelParticipantsView) {
            view.setProvisionalContactsVisible(visible)
        }
    }

    /**
     * Add and remove commands queue in call order while no view is attached: add(A), add(B),
     * remove(A) stay as three commands, are replayed in that order, and each is dropped after
     * delivery.
     */
    override fun addProvisionalContact(contact: ProvisionalSmsChannelContact) {
        val command = AddProvisionalContactCommand(contact)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        mViews.forEach {
            it.addProvisionalContact(contact)
        }
        mViewCommands.afterApply(command)
    }

    inner class AddProvisionalContactCommand(val contact: ProvisionalSmsChannelContact) :
        ViewCommand<INewSmsChannelParticipantsView>("addProvisionalContact", OneExecutionStateStrategy::class.java) {
        override fun apply(view: INewSmsChannelParticipantsView) {
            view.addProvisionalContact(contact)
        }
    }

    override fun removeProvisionalContact(contact: ProvisionalSmsChannelContact) {
        val command = RemoveProvisionalContactCommand(contact)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        mViews.forEach {
            it.removeProvisionalContact(contact)
        }
        mViewCommands.afterApply(command)
    }

    inner class RemoveProvisionalContactCommand(val contact: ProvisionalSmsChannelContact) :
        ViewCommand<INewSmsChannelParticipantsView>("removeProvisionalContact", OneExecutionStateStrategy::class.java) {
        override fun apply(view: INewSmsChannelParticipantsView) {
            view.removeProvisionalContact(contact)
        }
    }

    /**
     * Carries only the Uri rather than a ProvisionalSmsChannelContact, and is queued as its own
     * one-off command, separate from removeProvisionalContact.
     */
    override fun removeProvisionalContactByUri(uri: Uri) {
        val command = RemoveProvisionalContact1Command(uri)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        mViews.forEach {
            it.removeProvisionalContactByUri(uri)
        }
        mViewCommands.afterApply(command)
    }

    inner class RemoveProvisionalContact1Command(val uri: Uri) :
        ViewCommand<INewSmsChannelParticipantsView>("removeProvisionalContactByUri", OneExecutionStateStrategy::class.java) {
        override fun apply(view: INewSmsChannelParticipantsView) {
            view.removeProvisionalContactByUri(uri)
        }
    }

    /**
     * Selection changes are one-off too, so those made while detached are applied in order on the
     * next attach.
     */
    override fun removeContactSelection(uri: Uri) {
        val command = RemoveContactSelectionCommand(uri)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        mViews.forEach {
            it.removeContactSelection(uri)
        }
        mViewCommands.afterApply(command)
    }

    inner class RemoveContactSelectionCommand(val uri: Uri) :
        ViewCommand<INewSmsChannelParticipantsView>("removeContactSelection", OneExecutionStateStrategy::class.java) {
        override fun apply(view: INewSmsChannelParticipantsView) {
            view.removeContactSelection(uri)
        }
    }

    /**
     * The latest warning visibility is kept and reapplied on every attach.
     */
    override fun setGroupMembersUnchangeableWarningVisible(visible: Boolean) {
        val command = SetGroupMembersUnchangeableWarningVisibleCommand(visible)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        mViews.forEach {
            it.setGroupMembersUnchangeableWarningVisible(visible)
        }
        mViewCommands.afterApply(command)
    }

    inner class SetGroupMembersUnchangeableWarningVisibleCommand(val visible: Boolean) :
        ViewCommand<INewSmsChannelParticipantsView>("setGroupMembersUnchangeableWarningVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: INewSmsChannelParticipantsView) {
            view.setGroupMembersUnchangeableWarningVisible(visible)
        }
    }

    /**
     * reason is passed through unchanged; like the other error commands, it is shown once.
     */
    override fun showCreateContactError(reason: Int) {
        val command = ShowCreateContactErrorCommand(reason)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        mViews.forEach {
            it.showCreateContactError(reason)
        }
        mViewCommands.afterApply(command)
    }

    inner class ShowCreateContactErrorCommand(val reason: Int) :
        ViewCommand<INewSmsChannelParticipantsView>("showCreateContactError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: INewSmsChannelParticipantsView) {
            view.showCreateContactError(reason)
        }
    }

    /**
     * The collection is held by reference in the command until it has been delivered.
     */
    override fun markContactsAsSelected(contacts: Collection<ProvisionalSmsChannelContact>) {
        val command = MarkContactsAsSelectedCommand(contacts)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        mViews.forEach {
            it.markContactsAsSelected(contacts)
        }
        mViewCommands.afterApply(command)
    }

    inner class MarkContactsAsSelectedCommand(val contacts: Collection<ProvisionalSmsChannelContact>) :
        ViewCommand<INewSmsChannelParticipantsView>("markContactsAsSelected", OneExecutionStateStrategy::class.java) {
        override fun apply(view: INewSmsChannelParticipantsView) {
            view.markContactsAsSelected(contacts)
        }
    }

    /**
     * Both contact and state travel in one command, so replay keeps their pairing:
     * updateContactSelection(A, true) followed by (A, false) replays as two steps ending
     * unselected.
     */
    override fun updateContactSelection(
        contact: ProvisionalSmsChannelContact,
        state: Boolean
    ) {
        val command = UpdateContactSelectionCommand(contact, state)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        mViews.forEach {
            it.updateContactSelection(contact, state)
        }
        mViewCommands.afterApply(command)
    }

    inner class UpdateContactSelectionCommand(
        val contact: ProvisionalSmsChannelContact,
        val state: Boolean
    ) :
        ViewCommand<INewSmsChannelParticipantsView>("updateContactSelection", OneExecutionStateStrategy::class.java) {
        override fun apply(view: INewSmsChannelParticipantsView) {
            view.updateContactSelection(contact, state)
        }
    }

    /**
     * Dialog requests are one-off, so a number chooser shown once is not reopened by the state
     * when the view re-attaches.
     */
    override fun showNumberChooserDialog(contact: UiContact) {
        val command = ShowNumberChooserDialogCommand(contact)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        mViews.forEach {
            it.showNumberChooserDialog(contact)
        }
        mViewCommands.afterApply(command)
    }

    inner class ShowNumberChooserDialogCommand(val contact: UiContact) :
        ViewCommand<INewSmsChannelParticipantsView>("showNumberChooserDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: INewSmsChannelParticipantsView) {
            // Like every other command, apply only forwards the stored argument and holds no logic
            // of its own.
            view.showNumberChooserDialog(contact)
        }
    }
}
