/*
 * Runs one deferred job chosen by an integer code, casting target and argument to the types that
 * code expects; a mismatched pair fails with ClassCastException. Codes 0 to 7 clear a chat
 * notification, turn message content into cached notification data, delete voicemails, publish a
 * voicemail update, ensure an account exists and apply a token, set up periodic account sync,
 * decline a call through the SIP service, and forward an attachment click. Any other code closes
 * release notes. The branches share no state between runs.
 */
package net.evvotec.sip.data.repository.notifications

import android.content.ContentResolver
import android.os.Bundle
import java.util.Objects
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.CallScapeApp
import net.evvotec.sip.authentication.domain.model.login.Token
import net.evvotec.sip.data.model.messaging.db.ChatSubType
import net.evvotec.sip.data.model.notifications.MessageNotificationData
import net.evvotec.sip.data.model.notifications.manager.NotificationsMapper
import net.evvotec.sip.data.model.voicemail.VoicemailEntity
import net.evvotec.sip.data.repository.voicemail.VoicemailsRepository
import net.evvotec.sip.domain.interactors.login.LoginInteractor
import net.evvotec.sip.domain.interactors.main.MainInteractor
import net.evvotec.sip.domain.interactors.softphone.RejectCallData
import net.evvotec.sip.domain.interactors.softphone.SipConfigurationHandler
import net.evvotec.sip.domain.interactors.softphone.SoftphoneInteractor
import net.evvotec.sip.domain.model.call.CallInfo
import net.evvotec.sip.domain.model.configuration.SipConfiguration
import net.evvotec.sip.domain.model.contact.newcontact.ActiveDirectoryContact
import net.evvotec.sip.domain.model.messaging.MessageNotificationContent
import net.evvotec.sip.domain.model.releasenotes.ReleaseNotes
import net.evvotec.sip.sync.SyncManager
import net.evvotec.sip.ui.adapters.chat.viewholders.BaseChatAttachmentViewHolder
import net.evvotec.sip.ui.mvp.model.chat.Attachment
import net.evvotec.sip.ui.mvp.model.chat.createChatNameFromParticipantNames
import net.evvotec.sip.ui.mvp.model.chat.mapper.UiChatContactsMapper
import net.evvotec.sip.ui.mvp.presenters.main.ReleaseNotesPresenter
import net.evvotec.sip.utils.messaging.JidUtils
import net.evvotec.sipdata.utils.TextUtil
import net.evvotec.sipdata.utils.log.ILogger
import net.evvotec.sipdata.utils.phone.PhoneUtils
import rx.Single
import rx.functions.Action0
import rx.functions.Func1
import rx.singles.BlockingSingle

/**
 * Runs one of several deferred tasks; [taskType] selects the task, [target] is the object
 * it works on and [argument] its input.
 */
class NotificationTaskRunner(
    val taskType: Int,
    val target: Any?,
    val argument: Any?
) : Action0 {

    override fun call() {
        when (taskType) {
            0 -> (target as MessageNotificationHelper).clearChatNotification(argument as String)
            1 -> {
                val helper = target as MessageNotificationHelper
                val messageContent = argument as MessageNotificationContent
                val chatName = messageContent.chatName
                val mapper = helper.notificationsMapper
                // Only whether contactsMapper is present is checked. When it is null the
                // participants name is empty; otherwise the names come from UiChatContactsMapper
                // and are joined by createChatNameFromParticipantNames.
                val participantsName = if (mapper.contactsMapper == null) {
                    ""
                } else {
                    createChatNameFromParticipantNames(
                        UiChatContactsMapper.toUiChatContacts(messageContent.participants)
                            .map { contact -> contact.name.toString() }
                    )
                }
                val message = messageContent.message
                val senderInfo = messageContent.senderInfo
                val notificationData = if (senderInfo != null) {
                    // For SMS chats the phone is taken from the chat jid rather than from the
                    // sender info.
                    val phone = if (message.chatSubType == ChatSubType.SMS) {
                        JidUtils.getPhoneFromJid(message.chatJid)
                    } else {
                        senderInfo.phone
                    }
                    // A mention replaces the message text with a fixed string instead of showing
                    // the text itself.
                    val body = if (messageContent.hasMention) {
                        mapper.context.getString(R.string.notification_message_body_with_mention)
                    } else {
                        message.text
                    }
                    MessageNotificationData(
                        message.senderJid,
                        message.id,
                        message.chatJid,
                        body,
                        chatName,
                        message.timestamp,
                        message.chatSubType.isGroupChat,
                        NotificationsMapper.getMessageSubType(message.subtype, message.chatSubType),
                        participantsName,
                        senderInfo.name,
                        senderInfo.photoUri,
                        phone
                    )
                } else {
                    val userLocalPart = JidUtils.getLocalPart(message.senderJid)
                    val isPhone = PhoneUtils.isPhoneNumber(userLocalPart)
                    val isGroupMms = message.chatSubType == ChatSubType.GROUP_MMS
                    val isSms = message.chatSubType == ChatSubType.SMS
                    val chatJid = message.chatJid
                    // Without sender info the sender is shown by phone number, if one is known
                    var senderName: String? = null
                    // An SMS takes its phone from the chat jid. A group MMS whose sender local
                    // part is a phone number gets it formatted with the repository's country code,
                    // and the name stays null when no repository exists.
                    if (isSms) {
                        senderName = JidUtils.getPhoneFromJid(chatJid)
                    } else if (isGroupMms && isPhone) {
                        val countryCodeRepository = mapper.countryCodeRepository
                        if (countryCodeRepository != null) {
                            senderName = PhoneUtils.formatPhoneNumber(
                                userLocalPart.orEmpty(),
                                countryCodeRepository.getCountryCode()
                            )
                        }
                    }
                    // No photo and no phone are passed when sender info is missing.
                    MessageNotificationData(
                        message.senderJid,
                        message.id,
                        chatJid,
                        message.text,
                        chatName,
                        message.timestamp,
                        message.chatSubType.isGroupChat,
                        NotificationsMapper.getMessageSubType(message.subtype, message.chatSubType),
                        participantsName,
                        senderName,
                        null,
                        null
                    )
                }
                // The result is only cached in global storage; this branch posts no notification
                // itself.
                helper.globalStorage.cacheNotification(notificationData)
            }
            2 -> (target as VoicemailsRepository).voicemailStorage.deleteVoicemails(argument as IntArray)
            3 -> (target as VoicemailsRepository).voicemailUpdates.onNext(argument as VoicemailEntity)
            4 -> {
                val interactor = target as LoginInteractor
                val token = argument as Token
                val accountRepository = interactor.accountRepository
                // Uses the existing account, or creates one named after the app. If both give
                // null, requireNotNull throws IllegalArgumentException with "Account creation
                // failed", and the token is never applied.
                requireNotNull(
                    accountRepository.getAccount()
                        ?: accountRepository.createAccount(interactor.context.getString(R.string.app_name))
                ) { "Account creation failed" }
                accountRepository.applyToken(token)
            }
            5 -> {
                val interactor = target as MainInteractor
                val logger = argument as ILogger
                val account = interactor.accountRepository.getAccount()
                if (account != null) {
                    val authority = "net.intermedia.mobile_callscape.db"
                    try {
                        // Makes the account syncable for this authority, schedules the periodic
                        // sync (its period is given in seconds) and enables automatic sync.
                        ContentResolver.setIsSyncable(account, authority, 1)
                        // once a day
                        ContentResolver.addPeriodicSync(account, authority, Bundle.EMPTY, 86400L)
                        ContentResolver.setSyncAutomatically(account, authority, true)
                        // An immediate sync is requested only when none is active or pending and
                        // the stored last sync time is zero or less, meaning no sync has been
                        // recorded yet.
                        val syncInProgress = ContentResolver.isSyncActive(account, authority) ||
                            ContentResolver.isSyncPending(account, authority)
                        if (!syncInProgress && interactor.globalStorage.getLastSyncTime() <= 0L) {
                            SyncManager.requestSync(account, false)
                        }
                    } catch (e: Exception) {
                        // Any failure in the sync setup is only logged, and the account is still
                        // handed on below.
                        logger.errorWithMessage(e, "failed to start periodic account and sync")
                    }
                }
                // This runs whether or not an account exists, so the holder may receive null.
                interactor.accountHolder.setAccount(account)
            }
            6 -> {
                val interactor = target as SoftphoneInteractor
                val callInfo = argument as CallInfo
                // Holding declineLock serializes concurrent declines; the thread blocks on the
                // configuration load while holding it.
                synchronized(interactor.declineLock) {
                    // A load error is first passed to SipConfigurationHandler. If that also
                    // errors, onErrorReturn yields null, so the failure appears as a null
                    // configuration rather than as an exception.
                    val single = interactor.configurationRepository.loadConfiguration()
                        .onErrorResumeNext(SipConfigurationHandler(interactor, 10) as Func1<Throwable, Single<SipConfiguration>>)
                        .onErrorReturn { null }
                    // Blocks the calling thread until the Single emits.
                    val configuration = BlockingSingle.from(single).value() as SipConfiguration?
                    if (configuration == null) {
                        interactor.logger.warningWithMessage(null, "Can't decline call globally, cause sipConfiguration is null")
                    } else {
                        val callId = callInfo.id
                        val sipCallId = callInfo.sipCallId
                        // Looks up the current user's extension. Any exception, including a failed
                        // cast or a missing extension rejected by requireNotNull, is logged and
                        // gives null.
                        val extension = try {
                            val contact = interactor.contactRepository.requestCurrentUser().blockingGet() as ActiveDirectoryContact
                            requireNotNull(contact.extension).value
                        } catch (e: Exception) {
                            interactor.logger.error(e)
                            null
                        }
                        val remoteNumber = callInfo.address
                        val sipLogin = configuration.userName
                        // SIP login, extension and remote number must all be non-empty; a null SIP
                        // call id is sent as an empty string.
                        if (!TextUtil.isNullOrEmpty(sipLogin) &&
                            !TextUtil.isNullOrEmpty(extension) &&
                            !TextUtil.isNullOrEmpty(remoteNumber)
                        ) {
                            val rejectCallData = RejectCallData(sipCallId.orEmpty(), sipLogin, extension!!, callId, remoteNumber)
                            interactor.executeOnSipService(rejectCallData)
                        } else {
                            interactor.logger.warningWithMessage(null, "Can't decline call globally, cause a attribute is null or empty")
                        }
                    }
                }
            }
            7 -> {
                val attachment = target as Attachment
                val holder = argument as BaseChatAttachmentViewHolder
                // Only react if the holder still shows the same attachment
                if (attachment.id == holder.item?.attachment?.id) {
                    // The listener is held weakly; if it has been collected, the click is dropped
                    // without effect.
                    holder.listenerWeakReference.get()?.onAttachmentClick(attachment)
                }
            }
            else -> {
                // Reached for every task code outside 0 to 7.
                val presenter = target as ReleaseNotesPresenter
                val notes = argument as ReleaseNotes
                presenter.logger.info("Release notes for version " + notes.versionCode + " was showed.", null)
                presenter.releaseNotesClosed(notes)
            }
        }
    }
}
