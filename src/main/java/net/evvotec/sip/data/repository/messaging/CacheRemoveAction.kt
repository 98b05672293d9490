package net.evvotec.sip.data.repository.messaging

import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.domain.model.messaging.ChatMessageDraft
import net.evvotec.sip.domain.model.messaging.attachments.MessageAttachment
import net.evvotec.sip.domain.model.messaging.attachments.UploadFileRecord
import rx.functions.Action0

/**
 * Each kind fixes the repository and value types; a mismatch only fails, with ClassCastException,
 * when call() runs.
 */
class CacheRemoveAction(
    val kind: Int,
    val repository: Any,
    val value: Any,
) : Action0 {

    override fun call() {
        // Kinds 0 and 1 remove every listed chatJid inside one synchronized block, so code locking
        // the same cache sees all of the removals or none.
        when (kind) {
            // repository is ChatMarkAsUnreadSignRepository, value is List<String>
            0 -> {
                (repository as ChatMarkAsUnreadSignRepository).let { chatReadStatusRepository ->
                    synchronized(chatReadStatusRepository.cache) {
                        (value as List<String>).forEach { chatJid ->
                            chatReadStatusRepository.cache.remove(chatJid)
                        }
                    }
                }
            }

            // repository is ChatMuteStatusRepository, value is List<String>
            1 -> {
                (repository as ChatMuteStatusRepository).let { chatMuteRepository ->
                    synchronized(chatMuteRepository.cache) {
                        (value as List<String>).forEach { chatJid ->
                            chatMuteRepository.cache.remove(chatJid)
                        }
                    }
                }
            }

            // repository is AttachmentsRepository, value is MessageAttachment
            2 -> {
                (repository as AttachmentsRepository).let { attachmentsRepository ->
                    val uploadFile = (value as MessageAttachment)
                    // Kind 2 stores rather than removes: keyed by url, so an earlier attachment
                    // with the same url is replaced.
                    attachmentsRepository.attachmentsByUrl.put(
                        uploadFile.url,
                        uploadFile,
                    )
                }
            }

            // repository is AttachmentsRepository, value is UploadFileRecord
            3 -> {
                (repository as AttachmentsRepository).let { attachmentsRepository ->
                    val uploadFileRecord = (value as UploadFileRecord)
                    attachmentsRepository.logger.trace(
                        "[uploadFileRecord:$uploadFileRecord]"
                    )
                    // No map for the chat means nothing to cancel; otherwise the entry keyed by
                    // originalUri's string form is removed, then unsubscribed if present.
                    attachmentsRepository.uploadSubscriptions[uploadFileRecord.chatJid]?.let {
                        it.remove(uploadFileRecord.originalUri.toString())?.unsubscribe()
                    }
                }
            }

            // repository is ChatMarkAsUnreadSignRepository, value is String (chatJid)
            4 -> {
                (repository as ChatMarkAsUnreadSignRepository).let { chatReadStatusRepository ->
                    val chatJid = (value as String)
                    // Locks the cache object itself, the same monitor the bulk update actions use,
                    // so single and bulk changes never interleave.
                    synchronized(chatReadStatusRepository.cache) {
                        chatReadStatusRepository.cache.remove(chatJid)
                    }
                }
            }

            // repository is ChatMessageDraftRepository, value is ChatMessageDraft
            5 -> {
                (repository as ChatMessageDraftRepository).subject.onNext(
                    (value as ChatMessageDraft)
                )
            }

            // repository is ChatMuteStatusRepository, value is String (chatJid)
            6 -> {
                (repository as ChatMuteStatusRepository).let { chatMuteStatusRepository ->
                    val chatJid = (value as String)
                    // Same monitor as the bulk mute updates, so this removal cannot land in the
                    // middle of a putAll.
                    synchronized(chatMuteStatusRepository.cache) {
                        chatMuteStatusRepository.cache.remove(chatJid)
                    }
                }
            }

            // repository is ManageChatRepository, value is Contact
            else -> {
                (repository as ManageChatRepository).manageChatCache.addContact(
                    value as Contact
                )
            }
        }
    }
}
