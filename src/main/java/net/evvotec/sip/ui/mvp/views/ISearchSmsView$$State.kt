/*
 * Stands between a presenter and the SMS search screen, turning each ISearchSmsView call into a
 * command that is queued and forwarded to the views in mViews. Each override calls beforeApply,
 * delivers to every view, then afterApply; returning early when no view is attached leaves the
 * command queued so it reaches the next view that attaches. Setters and error displays use
 * AddToEndSingleStrategy and are replayed on each attach, while contact creation, starting a chat,
 * dialogs, the create-contact error and the permission request use OneExecutionStateStrategy and
 * are delivered once.
 */
package net.evvotec.sip.ui.mvp.views

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import net.evvotec.sip.ui.mvp.model.contact.UiPhone
import net.evvotec.sipdata.utils.BasePermissionsManager

/**
 * Implements ISearchSmsView so presenters can call it exactly as they would call the screen.
 */
class `ISearchSmsView$$State` : MvpViewState<ISearchSmsView>(), ISearchSmsView {
    /**
     * The command is built before the attached-view check, so a null or empty mViews still files
     * it for later replay.
     */
    override fun setPhone(phone: UiPhone?) {
        val command = SetPhoneCommand(phone)
        mViewCommands.beforeApply(command)
        val views = mViews
        if (views == null || views.isEmpty()) return
        for (view in views) {
            view.setPhone(phone)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * contactName is non-null here, unlike the company contacts view; the one-shot command opens
     * contact creation once.
     */
    override fun startContactCreation(contactName: String) {
        val command = StartContactCreationCommand(contactName)
        mViewCommands.beforeApply(command)
        val views = mViews
        if (views == null || views.isEmpty()) return
        for (view in views) {
            view.startContactCreation(contactName)
        }
        mViewCommands.afterApply(command)
    }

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

    /**
     * A one-shot command, so the chat opens once and is not reopened when a view reattaches.
     */
    override fun startSmsChat(smsNumber: String) {
        val command = StartSmsChatCommand(smsNumber)
        mViewCommands.beforeApply(command)
        val views = mViews
        if (views == null || views.isEmpty()) return
        for (view in views) {
            view.startSmsChat(smsNumber)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * The error code stays queued after delivery, so a reattached view shows it again until
     * another showError replaces it.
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
     * ShowErrorCommand keeps the vararg array and re-spreads it with * for each view and on
     * replay.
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
     * Only the newest data list is replayed; earlier setData calls are replaced in the queue.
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
     * Visibility of the list and of the empty view are separate commands, so each keeps its own
     * last value.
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
     * One-shot, so the chooser is not shown again after it has been delivered.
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
     * Delivered once, unlike showError, which is replayed on every attach.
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
     * A null permissionAction is stored and forwarded unchanged.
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
     * Holds the phone for replay; AddToEndSingleStrategy lets a later setPhone replace it.
     */
    inner class SetPhoneCommand(val phone: UiPhone?) :
        ViewCommand<ISearchSmsView>("setPhone", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ISearchSmsView) {
            view.setPhone(phone)
        }
    }

    inner class StartContactCreationCommand(val contactName: String) :
        ViewCommand<ISearchSmsView>("startContactCreation", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ISearchSmsView) {
            view.startContactCreation(contactName)
        }
    }

    inner class SetSearchTextCommand(val text: String) :
        ViewCommand<ISearchSmsView>("setSearchText", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ISearchSmsView) {
            view.setSearchText(text)
        }
    }

    inner class ShowError1Command(val errorCode: Int) :
        ViewCommand<ISearchSmsView>("showError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ISearchSmsView) {
            view.showError(errorCode)
        }
    }

    /**
     * args is kept as the array type a vararg parameter has, so apply can spread it back into the
     * call.
     */
    inner class ShowErrorCommand(val errorCode: Int, val args: Array<out Any?>) :
        ViewCommand<ISearchSmsView>("showFormattedError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ISearchSmsView) {
            view.showFormattedError(errorCode, *args)
        }
    }

    inner class SetDataCommand(val data: List<*>) :
        ViewCommand<ISearchSmsView>("setData", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ISearchSmsView) {
            view.setData(data)
        }
    }

    inner class StartSmsChatCommand(val smsNumber: String) :
        ViewCommand<ISearchSmsView>("startSmsChat", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ISearchSmsView) {
            view.startSmsChat(smsNumber)
        }
    }

    inner class SetListVisibleCommand(val listVisible: Boolean) :
        ViewCommand<ISearchSmsView>("setListVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ISearchSmsView) {
            view.setListVisible(listVisible)
        }
    }

    inner class SetEmptyViewVisibleCommand(val emptyViewVisible: Boolean) :
        ViewCommand<ISearchSmsView>("setEmptyViewVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ISearchSmsView) {
            view.setEmptyViewVisible(emptyViewVisible)
        }
    }

    inner class ShowNumberChooserDialogCommand(
        val name: String,
        val numbers: Collection<UiPhone>
    ) : ViewCommand<ISearchSmsView>("showNumberChooserDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ISearchSmsView) {
            view.showNumberChooserDialog(name, numbers)
        }
    }

    inner class ShowRequestContactsPermissionCommand(val permissionAction: BasePermissionsManager.PermissionAction?) :
        ViewCommand<ISearchSmsView>("showRequestContactsPermission", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ISearchSmsView) {
            view.showRequestContactsPermission(permissionAction)
        }
    }

    inner class ShowCreateContactErrorCommand(val errorCode: Int) :
        ViewCommand<ISearchSmsView>("showCreateContactError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ISearchSmsView) {
            view.showCreateContactError(errorCode)
        }
    }
}
