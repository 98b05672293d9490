/*
 * Declares the calls a presenter makes on the SMS channel participants view: contact list and
 * phone data, error messages, visibility toggles, search text, provisional contact additions and
 * removals, selection marks, and navigation to a chat, contact creation, a permission request or a
 * number chooser. The paired $$State class queues each call so that it also reaches views attached
 * later.
 */
package net.evvotec.sip.ui.mvp.views

import android.net.Uri
import com.arellomobile.mvp.MvpView
import net.evvotec.sip.domain.model.smschannel.ProvisionalSmsChannelContact
import net.evvotec.sip.ui.mvp.model.contact.UiContact
import net.evvotec.sip.ui.mvp.model.contact.UiPhone
import net.evvotec.sipdata.utils.BasePermissionsManager

interface INewSmsChannelParticipantsView : MvpView {

    fun setData(list: List<UiContact>)

    fun setPhone(phone: UiPhone?)

    fun showError(errorMessageId: Int)

    /**
     * argObjects is a vararg; the state class stores it as an array and spreads it back with *
     * when forwarding or replaying, so the view receives the same separate values.
     */
    fun showFormattedError(errorMessageId: Int, vararg argObjects: Any?)

    fun setMenuItemEnabled(isEnabled: Boolean)

    fun setListVisible(visible: Boolean)

    fun startSmsChat(phoneNumber: String)

    fun startContactCreation(phoneNumber: String)

    fun showRequestContactsPermission(permissionAction: BasePermissionsManager.PermissionAction)

    fun setEmptyViewVisible(visible: Boolean)

    fun clearSearch()

    fun setSearchText(searchText: String)

    fun setNextAvailable(isAvailable: Boolean)

    fun setProvisionalContacts(contacts: Collection<ProvisionalSmsChannelContact>)

    fun setProvisionalContactsVisible(visible: Boolean)

    fun addProvisionalContact(contact: ProvisionalSmsChannelContact)

    fun removeProvisionalContact(contact: ProvisionalSmsChannelContact)

    fun removeProvisionalContactByUri(uri: Uri)

    fun removeContactSelection(uri: Uri)

    fun setGroupMembersUnchangeableWarningVisible(visible: Boolean)

    fun showCreateContactError(reason: Int)

    fun markContactsAsSelected(contactsToMark: Collection<ProvisionalSmsChannelContact>)

    fun updateContactSelection(contact: ProvisionalSmsChannelContact, state: Boolean)

    fun showNumberChooserDialog(contact: UiContact)
}
