/*
 * Declares what the contact card presenter can tell its screen. That covers the name, avatar and
 * presence header, the call, SMS and message buttons, and the list of contact items. It also
 * covers menu entries, avatar upload outcomes, hunt group status, and dialogs that confirm a spam
 * report or a block. The interface holds no state; the calls carry all data as plain values, UI
 * models or a call log record.
 */
package net.evvotec.sip.ui.mvp.views

import com.arellomobile.mvp.MvpView
import net.evvotec.sip.domain.model.callhistory.CallLogRecord
import net.evvotec.sip.domain.model.contact.AdvancedGroupStatus
import net.evvotec.sip.ui.mvp.model.contact.UiContact
import net.evvotec.sip.ui.mvp.model.contact.UiContactStatus
import net.evvotec.sip.ui.mvp.model.contactcard.StringLongClickableItem

/**
 * The contact card screen. Each call's strategy is set by its command in the view state.
 */
interface IContactCardView : MvpView {
    /** Whose card is shown: any contact's, or the user's own profile. */
    enum class ViewMode { CONTACT_CARD, MY_PROFILE }

    fun updateViewMode(viewMode: Boolean)
    fun setContactName(name: String)
    fun setContactUnknownName()
    /**
     * Takes enabled and visible as separate flags, so the two can differ.
     */
    fun setCallButton(callEnabled: Boolean, callVisible: Boolean)
    fun setSmsButton(smsEnabled: Boolean)
    fun setMessageButton(messageEnabled: Boolean)
    fun showPresenceStatus(status: UiContactStatus)
    fun hidePresenceStatus()
    fun setContactAvatar(avatarUri: String)
    fun setContactConferenceAvatar()
    fun setDefaultAvatar()
    fun setContactItems(items: List<Any>)
    fun setHGCallHistoryAvailable(available: Boolean)
    fun setContactActions(callAllowed: Boolean, smsAllowed: Boolean, messageAllowed: Boolean)
    fun setFavorite(favorite: Boolean)
    fun setMenuVisibility(favorite: Boolean, edit: Boolean, create: Boolean)
    fun showAvatarSourceChooser()
    fun notifyAvatarUploadingPermissionError()
    fun notifyAvatarUnsupportedFormat()
    fun notifyAvatarUploadingConnectionError()
    fun notifyAvatarUploadingConnectionErrorWithRetry()
    fun notifyAvatarUploaded()
    fun cropAvatar(path: String)
    fun notifySpamCallReported()
    fun notifyAppNotFoundForAction()
    fun notifyContactItemCopied(item: StringLongClickableItem)
    /**
     * The element type is left open as List<*>, so the view has to know what the entries are.
     */
    fun showSmsNumberChooser(numbers: List<*>)
    fun setContactType(type: String)
    fun notifyCannotOpenContactCard()
    fun confirmSendingSpamReport(record: CallLogRecord)
    fun confirmBlockingNumber(number: String)
    /**
     * The error comes only as an integer code; retryAction is passed as a function value alongside
     * it.
     */
    fun showErrorWithRetry(errorCode: Int, retryAction: () -> Unit)
    /**
     * Takes an integer progress value, unlike showProgressIndicator below, which only toggles
     * visibility.
     */
    fun showProgress(progressValue: Int)
    fun hideProgress()
    fun showProgressIndicator(visible: Boolean)
    fun startPhoneChooser(contact: UiContact)
    fun showHuntGroupStatusLoading(loading: Boolean)
    fun showHuntGroupStatusError()
    fun showHuntGroupStatus(status: AdvancedGroupStatus)
    fun showCallsDisabledDialog(reason: String, enabled: Boolean)
}
