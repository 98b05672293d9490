/*
 * Records each call a presenter makes on the contacts-search view as a command object and passes
 * it on to the attached views, so the presenter can call the view whether or not a screen is
 * attached. Every override builds its command, hands it to mViewCommands.beforeApply so the
 * queue's strategy can file it, calls the same method on each view in mViews, then calls
 * afterApply. With no view attached the method returns before afterApply, leaving the command
 * queued until a view attaches and receives it through the command's apply. AddToEndSingleStrategy
 * commands keep only the latest call of their class for replay, while OneExecutionStateStrategy
 * commands reach a view once.
 */
package net.evvotec.sip.ui.mvp.views

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import net.evvotec.sip.ui.mvp.model.contact.UiPhone
import net.evvotec.sipdata.utils.BasePermissionsManager

/**
 * Presenters hold this object in place of the real view; it implements the same interface so each
 * call can be both stored and forwarded.
 */
class `ISearchCompanySmsContactsView$$State` : MvpViewState<ISearchCompanySmsContactsView>(),
    ISearchCompanySmsContactsView {
    /**
     * Same order as every method below: beforeApply first, so the command is filed before any view
     * sees it, then delivery, then afterApply. A null phone is stored and replayed as null.
     */
    override fun setPhone(phone: UiPhone?) {
        val command = SetPhoneCommand(phone)
        mViewCommands.beforeApply(command)
        val views = mViews
        // Returning here skips afterApply, so a command filed by beforeApply stays in the queue
        // and is applied when a view attaches; a one-shot command is deferred, not dropped.
        if (views == null || views.isEmpty()) return
        for (view in views) {
            view.setPhone(phone)
        }
        // afterApply runs only after all attached views got the call; this is the point at which a
        // OneExecutionStateStrategy command leaves the queue, so a later reattach does not repeat
        // it.
        mViewCommands.afterApply(command)
    }

    /**
     * Registered with OneExecutionStateStrategy, so once delivered it is not replayed to a
     * reattached view.
     */
    override fun startContactCreation(contactName: String?) {
        val command = StartContactCreationCommand(contactName)
        mViewCommands.beforeApply(command)
        val views = mViews
        if (views == null || views.isEmpty()) return
        for (view in views) {
            view.startContactCreation(contactName)
        }
        mViewCommands.afterApply(command)
    }

    override fun showGroupChooseDialog(groupType: Int, groups: List<*>) {
        // The command takes groups before groupType, the reverse of this method's order;
        // ShowGroupChooseDialogCommand.apply passes them back in interface order.
        val command = ShowGroupChooseDialogCommand(groups, groupType)
        mViewCommands.beforeApply(command)
        val views = mViews
        if (views == null || views.isEmpty()) return
        for (view in views) {
            view.showGroupChooseDialog(groupType, groups)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * AddToEndSingleStrategy keeps only the latest text: setSearchText("a") then
     * setSearchText("ab") while detached means a view attaching later receives only "ab".
     */
    override fun setSearchText(text: String) {
        val command = SetSearchTextCommand(text)
        mViewCommands.beforeApply(command)
        val views = mViews
        if (views == null || views.isEmpty()) return
        for (view in views) {
            view.setSearchText(text)
        }
        mViewCommands.afterApply(command)
    }

    override fun setGroupName(groupName: String, tintSelector: Boolean) {
        val command = SetGroupNameCommand(groupName, tintSelector)
        mViewCommands.beforeApply(command)
        val views = mViews
        if (views == null || views.isEmpty()) return
        for (view in views) {
            view.setGroupName(groupName, tintSelector)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Kept in the queue after delivery, so the last error code is shown again each time a view
     * attaches until another showError call replaces it.
     */
    override fun showError(errorCode: Int) {
        val command = ShowError1Command(errorCode)
        mViewCommands.beforeApply(command)
        val views = mViews
        if (views == null || views.isEmpty()) return
        for (view in views) {
            view.showError(errorCode)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * args is the vararg array; ShowErrorCommand keeps it and re-spreads it with * on replay. Its
     * command class differs from ShowError1Command, so a plain and a formatted error can both be
     * queued at once.
     */
    override fun showFormattedError(errorCode: Int, vararg args: Any?) {
        val command = ShowErrorCommand(errorCode, args)
        mViewCommands.beforeApply(command)
        val views = mViews
        if (views == null || views.isEmpty()) return
        for (view in views) {
            view.showFormattedError(errorCode, *args)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * SetDataCommand keeps the list reference, not its contents, so if the list is changed after
     * this call a replay shows the changed contents.
     */
    override fun setData(data: List<*>) {
        val command = SetDataCommand(data)
        mViewCommands.beforeApply(command)
        val views = mViews
        if (views == null || views.isEmpty()) return
        for (view in views) {
            view.setData(data)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * One-shot like startContactCreation; a null number is passed to the views unchanged.
     */
    override fun startChat(phoneNumber: String?) {
        val command = StartChatCommand(phoneNumber)
        mViewCommands.beforeApply(command)
        val views = mViews
        if (views == null || views.isEmpty()) return
        for (view in views) {
            view.startChat(phoneNumber)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * List and empty-view visibility use separate command classes, so setListVisible(false)
     * followed by setEmptyViewVisible(true) are both replayed rather than one replacing the other.
     */
    override fun setListVisible(listVisible: Boolean) {
        val command = SetListVisibleCommand(listVisible)
        mViewCommands.beforeApply(command)
        val views = mViews
        if (views == null || views.isEmpty()) return
        for (view in views) {
            view.setListVisible(listVisible)
        }
        mViewCommands.afterApply(command)
    }

    override fun setEmptyViewVisible(emptyViewVisible: Boolean) {
        val command = SetEmptyViewVisibleCommand(emptyViewVisible)
        mViewCommands.beforeApply(command)
        val views = mViews
        if (views == null || views.isEmpty()) return
        for (view in views) {
            view.setEmptyViewVisible(emptyViewVisible)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * One-shot: a dialog is not reopened on reattach once it has been delivered.
     */
    override fun showNumberChooserDialog(name: String, numbers: Collection<UiPhone>) {
        val command = ShowNumberChooserDialogCommand(name, numbers)
        mViewCommands.beforeApply(command)
        val views = mViews
        if (views == null || views.isEmpty()) return
        for (view in views) {
            view.showNumberChooserDialog(name, numbers)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Unlike showError, this error is one-shot and is not shown again after a view reattaches.
     */
    override fun showCreateContactError(errorCode: Int) {
        val command = ShowCreateContactErrorCommand(errorCode)
        mViewCommands.beforeApply(command)
        val views = mViews
        if (views == null || views.isEmpty()) return
        for (view in views) {
            view.showCreateContactError(errorCode)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * One-shot, so the permission request is not raised again on reattach; a null action is
     * forwarded as is.
     */
    override fun showRequestContactsPermission(permissionAction: BasePermissionsManager.PermissionAction?) {
        val command = ShowRequestContactsPermissionCommand(permissionAction)
        mViewCommands.beforeApply(command)
        val views = mViews
        if (views == null || views.isEmpty()) return
        for (view in views) {
            view.showRequestContactsPermission(permissionAction)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Each inner command holds the arguments for replay; the name string and strategy class passed
     * to ViewCommand decide how the queue files it.
     */
    inner class SetPhoneCommand(val phone: UiPhone?) :
        ViewCommand<ISearchCompanySmsContactsView>("setPhone", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ISearchCompanySmsContactsView) {
            view.setPhone(phone)
        }
    }

    inner class StartContactCreationCommand(val contactName: String?) :
        ViewCommand<ISearchCompanySmsContactsView>("startContactCreation", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ISearchCompanySmsContactsView) {
            view.startContactCreation(contactName)
        }
    }

    inner class ShowGroupChooseDialogCommand(val groups: List<*>, val groupType: Int) :
        ViewCommand<ISearchCompanySmsContactsView>("showGroupChooseDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ISearchCompanySmsContactsView) {
            view.showGroupChooseDialog(groupType, groups)
        }
    }

    inner class SetSearchTextCommand(val text: String) :
        ViewCommand<ISearchCompanySmsContactsView>("setSearchText", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ISearchCompanySmsContactsView) {
            view.setSearchText(text)
        }
    }

    inner class SetGroupNameCommand(val groupName: String, val tintSelector: Boolean) :
        ViewCommand<ISearchCompanySmsContactsView>("setGroupName", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ISearchCompanySmsContactsView) {
            view.setGroupName(groupName, tintSelector)
        }
    }

    inner class ShowError1Command(val errorCode: Int) :
        ViewCommand<ISearchCompanySmsContactsView>("showError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ISearchCompanySmsContactsView) {
            view.showError(errorCode)
        }
    }

    /**
     * Stores args as Array<out Any?> because that is the type a vararg parameter has inside the
     * method.
     */
    inner class ShowErrorCommand(val errorCode: Int, val args: Array<out Any?>) :
        ViewCommand<ISearchCompanySmsContactsView>("showFormattedError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ISearchCompanySmsContactsView) {
            view.showFormattedError(errorCode, *args)
        }
    }

    inner class SetDataCommand(val data: List<*>) :
        ViewCommand<ISearchCompanySmsContactsView>("setData", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ISearchCompanySmsContactsView) {
            view.setData(data)
        }
    }

    inner class StartChatCommand(val phoneNumber: String?) :
        ViewCommand<ISearchCompanySmsContactsView>("startChat", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ISearchCompanySmsContactsView) {
            view.startChat(phoneNumber)
        }
    }

    inner class SetListVisibleCommand(val listVisible: Boolean) :
        ViewCommand<ISearchCompanySmsContactsView>("setListVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ISearchCompanySmsContactsView) {
            view.setListVisible(listVisible)
        }
    }

    inner class SetEmptyViewVisibleCommand(val emptyViewVisible: Boolean) :
        ViewCommand<ISearchCompanySmsContactsView>("setEmptyViewVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ISearchCompanySmsContactsView) {
            view.setEmptyViewVisible(emptyViewVisible)
        }
    }

    inner class ShowNumberChooserDialogCommand(
        val name: String,
        val numbers: Collection<UiPhone>
    ) :
        ViewCommand<ISearchCompanySmsContactsView>("showNumberChooserDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ISearchCompanySmsContactsView) {
            view.showNumberChooserDialog(name, numbers)
        }
    }

    inner class ShowCreateContactErrorCommand(val errorCode: Int) :
        ViewCommand<ISearchCompanySmsContactsView>("showCreateContactError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ISearchCompanySmsContactsView) {
            view.showCreateContactError(errorCode)
        }
    }

    inner class ShowRequestContactsPermissionCommand(val permissionAction: BasePermissionsManager.PermissionAction?) :
        ViewCommand<ISearchCompanySmsContactsView>("showRequestContactsPermission", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ISearchCompanySmsContactsView) {
            view.showRequestContactsPermission(permissionAction)
        }
    }
}
