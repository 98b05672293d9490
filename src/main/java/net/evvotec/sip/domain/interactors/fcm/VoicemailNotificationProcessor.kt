/*
 * Handles a voicemail push by bumping the stored missed-call count. For a blocked sender it
 * reports a no-user-facing result; otherwise it shows a voicemail notification and reports
 * DISPLAYED. Only when the new count is 1 is the sender's contact name looked up, blocking the
 * calling thread, to replace the pushed display name. In every case a voicemail sync is then
 * started on the io scheduler, separate from the completion callback.
 */
package net.evvotec.sip.domain.interactors.fcm

import net.evvotec.sip.data.datasource.storages.IGlobalStorage
import net.evvotec.sip.di.application.user.fcm.FcmScope
import net.evvotec.sip.domain.model.contact.IPhoneParser
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.domain.model.contact.newcontact.filters.PhoneSearchParams
import net.evvotec.sip.domain.model.gcm.VoicemailGcmData
import net.evvotec.sip.domain.model.voicemail.VoicemailNotificationContent
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository
import net.evvotec.sip.domain.repository.notifications.INotificationsRepository
import net.evvotec.sip.domain.repository.settings.silentmode.ISilentModeRepository
import net.evvotec.sip.domain.repository.voicemail.IVoicemailsRepository
import net.evvotec.sip.gcm.FcmProcessingResult
import net.evvotec.sip.utils.rx.DefaultCompletableSubscriber
import net.evvotec.sip.utils.rx.RxSchedulers
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.getLogger

@FcmScope
class VoicemailNotificationProcessor(
    private val globalStorage: IGlobalStorage,
    private val contactRepository: IContactRepository,
    private val phoneParser: IPhoneParser,
    private val notificationRepository: INotificationsRepository,
    private val voicemailsRepository: IVoicemailsRepository,
    private val silentModeRepository: ISilentModeRepository,
    private val noUserFacingResultProvider: INoUserFacingPushProcessingResultProvider
) : IVoicemailNotificationProcessor {

    private val logger by getLogger(
        AppSoftwareLevel.Domain,
        AppFeature.User.Calls.VoiceMail
    )

    override fun handleVoicemail(
        data: VoicemailGcmData,
        completion: (FcmProcessingResult) -> Unit
    ) {
        // The value from getMaxCalls plus one is stored as the missed-call count. For example, 0
        // gives 1, which takes the contact-lookup branch below; 3 gives 4, and the push data is
        // shown as is.
        var missedCallCount = globalStorage.getMaxCalls()
        globalStorage.setMissedCallCount(++missedCallCount)

        val sender = data.sender ?: ""
        // The blocked check gets the raw, possibly null sender, not the empty-string default from
        // the line above.
        val isJidBlocked = silentModeRepository.isJidBlocked(data.sender)

        // A blocked sender gets no notification, but the completion still fires and the sync at
        // the end still runs.
        if (isJidBlocked) {
            completion(noUserFacingResultProvider.getProcessingResult())
        } else {
            if (missedCallCount == 1) {
                val notificationContent =
                    VoicemailNotificationContent(
                        voicemailId = data.voicemailId,
                        totalUnreadCount = data.totalUnreadCount,
                        sender = sender,
                        senderDisplayName = data.senderDisplayName ?: "",
                        missedCallCount = missedCallCount
                    )
                val senderData = notificationContent.sender
                // The sender's contact name is resolved synchronously before the notification is shown
                var senderDisplayName = ""
                // Errors emitted by the lookup chain become an empty name through onErrorReturn.
                // The catch only logs what is thrown outside that chain, and the name stays empty.
                try {
                    senderDisplayName = contactRepository.getContactByPhone(
                        searchParams = PhoneSearchParams.ByNumberOrExtension(
                            number = senderData,
                            phoneParser = phoneParser
                        )
                    ).map(Contact::displayName)
                        .onErrorReturn { "" }
                        .blockingGet()
                } catch (throwable: Throwable) {
                    logger.warningWithMessage(
                        throwable = throwable,
                        message = "[receiving contact data by phone failed with error]"
                    )
                }
                // Only a non-empty looked-up name replaces the pushed display name, so a failed or
                // missing lookup keeps the name from the push.
                if (senderDisplayName.isNotEmpty()) {
                    notificationContent.senderDisplayName = senderDisplayName
                }
                // A new VoicemailGcmData is built so the notification carries the resolved name
                // instead of the incoming data's name.
                notificationRepository.showVoicemailNotification(
                    VoicemailGcmData(
                        voicemailId = notificationContent.voicemailId,
                        totalUnreadCount = notificationContent.totalUnreadCount,
                        sender = notificationContent.sender,
                        senderDisplayName =
                            notificationContent.senderDisplayName
                    ),
                    notificationContent.missedCallCount
                )
            } else {
                // Pushes after the first skip the lookup and show the incoming data unchanged with
                // the updated count.
                notificationRepository.showVoicemailNotification(data, missedCallCount)
            }
            completion(FcmProcessingResult.DISPLAYED)
        }

        // This runs for blocked and shown voicemails alike, after completion has already been
        // called; errors go to DefaultCompletableSubscriber with this logger.
        voicemailsRepository.syncVoicemail(data.voicemailId)
            .subscribeOn(RxSchedulers.io())
            .subscribe(DefaultCompletableSubscriber(logger))
    }
}
