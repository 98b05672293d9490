/*
 * Declares the calls a presenter makes on the company SMS contacts search screen;
 * ISearchCompanySmsContactsView$$State implements it to store those calls and forward them to
 * attached views.
 */
package net.evvotec.sip.ui.mvp.views

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import net.evvotec.sip.ui.mvp.model.contact.UiPhone
import net.evvotec.sipdata.utils.BasePermissionsManager

/**
 * Makes AddToEndSingleStrategy the default for the interface's methods: the latest call of each
 * kind is kept and replayed to a newly attached view.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface ISearchCompanySmsContactsView : MvpView {
    fun setPhone(phone: UiPhone?)
    fun startContactCreation(searchText: String?)
    fun showGroupChooseDialog(groupType: Int, groups: List<*>)
    fun setSearchText(text: String)
    fun setGroupName(groupName: String, tintSelector: Boolean)
    fun showError(errorCode: Int)
    fun showFormattedError(errorCode: Int, vararg args: Any?)
    fun setData(data: List<*>)
    fun startChat(chatNumber: String?)
    fun setListVisible(listVisible: Boolean)
    fun setEmptyViewVisible(emptyViewVisible: Boolean)
    fun showNumberChooserDialog(name: String, numbers: Collection<UiPhone>)
    fun showCreateContactError(errorCode: Int)

    fun showRequestContactsPermission(permissionAction: BasePermissionsManager.PermissionAction?)
}
