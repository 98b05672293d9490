/*
 * Declares what the voicemail presenter may tell its screen: list contents and single-row updates,
 * action results, loading styles, space messages, confirmation dialogs, the option menu, and the
 * multi-select mode with its actions. Item is Parcelable, so rows can be put into a Bundle. The
 * four enums name the values passed to showSnackWithOperationResult, setLoadingViewStyle,
 * showMultiSelectActions and updateOptionMenu.
 */
package net.evvotec.sip.ui.mvp.views

import android.os.Parcelable
import com.arellomobile.mvp.MvpView
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import net.evvotec.sip.domain.model.voicemail.Voicemail
import net.evvotec.sip.domain.model.voicemail.VoicemailsServiceInfo
import net.evvotec.sip.ui.fragments.voicemail.TranscriptionState
import net.evvotec.sip.ui.mvp.model.contact.UiContact

/**
 * The voicemail list screen. Each call's strategy is set by its command in the view state.
 */
interface IVoicemailView : MvpView {

    /**
     * One row of the list: the voicemail, the contact its number matched (if any), and whether
     * the number is blocked and may be blocked at all.
     */
    @Parcelize
    data class Item(
        val voicemail: Voicemail,
        val contact: UiContact?,
        var isBlocked: Boolean,
        val isBlockable: Boolean = true
    ) : Parcelable {
        @IgnoredOnParcel
        var transcriptionState: TranscriptionState = TranscriptionState.NoTranscription
    }

    enum class ActionResult { DELETION_SUCCESSFUL, DELETION_FAILURE, VOICEMAIL_DELETION_ERROR, NETWORK_ERROR }

    enum class LoadingViewStyle { LOADING_VIEW, REFRESHING, BLOCK, CONTENT }

    enum class MultiSelectAction { CALL, MARK_ALL_AS_READ, MARK_ALL_AS_UNREAD, BLOCK, UNBLOCK, REPORT_AS_SPAM }

    enum class OptionMenuAction { MARK_ALL_AS_READ, MARK_ALL_AS_UNREAD, DELETE_ALL_READ, DELETE_ALL }

    fun updateVoicemailList(voicemails: List<Item>)
    fun setVoicemailList(voicemails: List<Item>)
    fun scrollVoicemailsToTop()
    fun updateVoicemailItem(item: Item)
    fun showSnackWithOperationResult(result: ActionResult)
    fun reloadCurrentItemTranscription()
    fun makeCallByPhone(phoneNumber: String)
    fun setFooterProgressShown(shown: Boolean)
    fun setLoadingViewStyle(style: LoadingViewStyle)
    fun onVoicemailServiceInfoUpdated(voicemailsServiceInfo: VoicemailsServiceInfo)
    fun showSpaceErrorMessage()
    fun showSpaceWarningMessage()
    fun hideSpaceMessage()
    fun showConfirmDeleteDialog(item: Item)
    fun showConfirmDeleteDialogForSelected(selectedIdsString: String, selectedPositions: IntArray)
    fun confirmBlockingNumber(resId: Int, callback: () -> Unit)
    fun showProgress(show: Boolean)
    fun updateOptionMenu(menuItems: Set<@JvmSuppressWildcards OptionMenuAction>)
    fun setMultiSelectMode(enabled: Boolean)
    fun showMultiSelectActions(menuItems: Set<@JvmSuppressWildcards MultiSelectAction>, selectionCount: Int)
    fun hideMultiSelectActions()
    fun showToast(messageResId: Int)
    fun shareVoicemails(list: Array<Voicemail>)
}
