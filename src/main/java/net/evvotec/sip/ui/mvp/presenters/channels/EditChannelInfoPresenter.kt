/*
 * Presents a screen for editing a chat's name and description. On first attach it fills the view
 * with the initial values and subscribes to the chat. On every attach it loads the chat to check
 * access and choose titles by chat mode, and it starts watchers that close the screen when access
 * is lost. saveInfo sends the edit and closes the screen on success, while updateSaveButtonState
 * relies on currentName and currentDescription being kept current from outside. Each subscription
 * is passed to unsubscribeOnDetach.
 */
package net.evvotec.sip.ui.mvp.presenters.channels

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.arellomobile.mvp.InjectViewState
import io.reactivex.android.schedulers.AndroidSchedulers
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.domain.interactors.messaging.IManageChatInteractor
import net.evvotec.sip.domain.model.messaging.ChatMode
import net.evvotec.sip.ui.mvp.presenters.BasePresenter
import net.evvotec.sip.ui.mvp.transitions.managechat.ManageChatNameScreenTransitions
import net.evvotec.sip.ui.mvp.views.channels.EditChannelInfoView
import net.evvotec.sip.utils.messaging.JidUtils
import net.evvotec.sip.utils.rx.Rx2Schedulers
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.LoggerFactory

@InjectViewState
class EditChannelInfoPresenter(
    private val chatId: String,
    private val chatInteractor: IManageChatInteractor,
    private val screenTransitions: ManageChatNameScreenTransitions,
    private val initialName: String,
    private val initialDescription: String,
    context: FragmentActivity
) : BasePresenter<EditChannelInfoView>() {

    private val context: Context = context
    private val logger = LoggerFactory.createLogger(
        AppSoftwareLevel.UI.Presenter,
        AppFeature.User.Messaging
    )
    /**
     * Both start empty, so updateSaveButtonState keeps saving disabled until the caller assigns
     * the typed values.
     */
    var currentName = ""
    var currentDescription = ""

    override fun attachView(view: EditChannelInfoView?) {
        super.attachView(view)
        observeChatChanges()
        chatInteractor.getChatWithContact(chatId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ chatWithContact ->
                val chat = chatWithContact.chat
                // SMS chats skip this check; a channel also needs a valid current user JID that
                // appears in its participants, otherwise the screen closes.
                if (chat.isChannel && chat.mode != ChatMode.SMS) {
                    val currentUserJid = chatInteractor!!.getCurrentUserJid().orEmpty()
                    if (!JidUtils.isValidJid(currentUserJid) ||
                        !chat.participants.contains(currentUserJid)
                    ) {
                        viewState.showToast(R.string.open_channel_failed)
                        screenTransitions.onBack()

                        // Returning here skips the title setup below, since the screen is already
                        // leaving.
                        return@subscribe
                    }
                }
                when {
                    // SMS uses contact labels, GROUP_MMS uses its own name label with the channel
                    // description label, and any other mode uses channel labels.
                    chat.mode == ChatMode.SMS -> with(viewState) {
                        setScreenTitle(context.getString(R.string.title_activity_contact_edit))
                        setNameFieldTitle(context.getString(R.string.title_contact_name))
                        setDescriptionFieldTitle(context.getString(R.string.title_contact_details))
                    }
                    chat.mode == ChatMode.GROUP_MMS -> with(viewState) {
                        setScreenTitle(context.getString(R.string.title_activity_channel_edit))
                        setNameFieldTitle(context.getString(R.string.title_group_mms_name))
                        setDescriptionFieldTitle(context.getString(R.string.title_channel_description))
                    }
                    else -> with(viewState) {
                        setScreenTitle(context.getString(R.string.title_activity_channel_edit))
                        setNameFieldTitle(context.getString(R.string.title_channel_name))
                        setDescriptionFieldTitle(context.getString(R.string.title_channel_description))
                    }
                }
            }, { error ->
                logger.error(error, null)
                viewState.showToast(R.string.open_channel_failed)

                screenTransitions.onBack()
            }).also { unsubscribeOnDetach(it) }
    }

    /**
     * Moxy calls this only on the first attach, so a reattached view keeps its edited fields and
     * the chat is subscribed once.
     */
    override fun onFirstViewAttach() {
        viewState.setupData(initialName, initialDescription)

        chatInteractor.subscribeToChat(chatId)
    }

    private fun observeChatChanges() {
        // Any emitted item is treated as the user being removed; completion is ignored and errors
        // are only logged.
        chatInteractor.observeGroup(chatId)
            .subscribeOn(Rx2Schedulers.background())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                viewState.showToast(R.string.current_user_was_removed_from_channel)
                screenTransitions.onBack()
            }, { error -> logger.error(error, null) }, {})
            .also { unsubscribeOnDetach(it) }

        // Any emission here also closes the screen with the removal message, regardless of the
        // value emitted.
        chatInteractor.observeChatName(chatId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                viewState.showToast(R.string.current_user_was_removed_from_channel)
                screenTransitions.onBack()
            }, { error -> logger.error(error, null) }, {})
            .also { unsubscribeOnDetach(it) }

        // Only a false value closes the screen; an error shows the open failure and also closes
        // it.
        chatInteractor.observeIsMember(chatId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ isChannelMember ->
                if (!isChannelMember) {
                    viewState.showToast(R.string.current_user_was_removed_from_channel)
                    screenTransitions.onBack()
                }
            }, { error ->
                logger.error(error, null)
                viewState.showToast(R.string.open_channel_failed)

                screenTransitions.onBack()
            }, {})
            .also { unsubscribeOnDetach(it) }
    }

    fun saveInfo(name: String, description: String) {
        chatInteractor.updateChatInfo(chatId, name, description)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { viewState.showProgressDialog(R.string.label_updating_channel) }
            .subscribe(::dispatchProgressDialogEvent) {
                viewState.showError(R.string.channel_update_failed)
                viewState.hideProgressDialog()
                viewState.closeKeyboard()
            }
            .also { unsubscribeOnDetach(it) }
    }

    fun updateSaveButtonState() {
        // For example, name "Ab" is disabled whatever else changed; "Abc" equal to initialName
        // with an unchanged description is disabled; the same name with a new description is
        // enabled.
        val isEnabled = currentName.length >= 3 &&
            (currentName != initialName || currentDescription != initialDescription)
        viewState.setSaveBtnEnabled(isEnabled)
    }

    /** The info was saved: the progress goes away and the screen closes. */
    private fun dispatchProgressDialogEvent() {
        viewState.hideProgressDialog()
        screenTransitions.onBack()
    }
}
