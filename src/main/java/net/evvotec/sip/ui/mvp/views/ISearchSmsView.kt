/*
 * Declares the calls a presenter makes on the SMS search screen; ISearchSmsView$$State implements
 * it to queue those calls and forward them to attached views.
 */
package net.evvotec.sip.ui.mvp.views

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import net.evvotec.sip.ui.mvp.model.contact.UiPhone
import net.evvotec.sipdata.utils.BasePermissionsManager

/**
 * AddToEndSingleStrategy is the default for these methods, so the latest call of each kind is
 * replayed to a newly attached view.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface ISearchSmsView : MvpView {
    fun setPhone(phone: UiPhone?)
    fun startContactCreation(searchText: String)

    fun setSearchText(text: String)

    fun startSmsChat(smsNumber: String)

    fun showError(errorCode: Int)

    fun showFormattedError(errorCode: Int, vararg args: Any?)

    fun setData(data: List<*>)

    fun setListVisible(listVisible: Boolean)

    fun setEmptyViewVisible(emptyViewVisible: Boolean)

    fun showNumberChooserDialog(name: String, numbers: Collection<UiPhone>)
    fun showCreateContactError(errorCode: Int)

    fun showRequestContactsPermission(permissionAction: BasePermissionsManager.PermissionAction?)
}
