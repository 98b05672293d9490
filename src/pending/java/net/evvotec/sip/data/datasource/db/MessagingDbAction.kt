/*
 * Packs many small, unrelated jobs into one RxJava Action: `selector` picks a branch in `run()`,
 * and `target`, `first` and `second` are cast to the types that branch expects. The branches write
 * chats, participants, outgoing attachments and read times through a content resolver, forward
 * values to repositories and subjects, start calls, refresh a contact's phone list, and trim or
 * delete files. `MessagingDbFunction` builds instances with selectors 1 and 3 inside
 * `CompletableFromAction`, so those database writes run only when the Completable is subscribed.
 * If the selector and the argument types do not match, the cast throws `ClassCastException` when
 * `run()` executes, not at construction.
 */
package net.evvotec.sip.data.datasource.db

import android.app.Activity
import android.content.ContentProviderOperation
import android.content.ContentValues
import androidx.compose.ui.node.a_2
import io.reactivex.functions.Action
import java.io.File
import java.io.FilenameFilter
import java.util.Collections
import java.util.Optional
import net.evvotec.sip.data.datasource.db.newcontacts.ad.ContactADDataSource
import net.evvotec.sip.data.model.messaging.chunks.ChatHistoryElement
import net.evvotec.sip.data.model.messaging.db.ChatHistoryEntry
import net.evvotec.sip.data.model.messaging.db.ChatSubType
import net.evvotec.sip.data.model.messaging.db.MessageEntry
import net.evvotec.sip.data.model.messaging.db.UploadFileRecordEntry
import net.evvotec.sip.data.repository.messaging.ChatChunksRepository
import net.evvotec.sip.data.repository.messaging.ChatRepository
import net.evvotec.sip.domain.interactors.messaging.MessagingDispatcherInteractor
import net.evvotec.sip.domain.model.messaging.LastReadChatTimeEvent
import net.evvotec.sip.domain.model.messaging.MessageStatus
import net.evvotec.sip.domain.model.messaging.MessageStatusUpdate
import net.evvotec.sip.ui.CallActivity
import net.evvotec.sip.ui.MainActivity
import net.evvotec.sip.ui.mvp.model.contact.UiContact
import net.evvotec.sip.ui.mvp.model.contact.UiPhone
import net.evvotec.sip.ui.mvp.presenters.ContactsFragmentPresenter
import net.evvotec.sip.ui.mvp.views.IContactsFragmentView
import net.evvotec.sip.utils.extensions.ContextExtensions
import net.evvotec.sip.utils.io.FilesUtil
import net.evvotec.sip.utils.ui.CallingUtils
import net.evvotec.sipdata.db.SoftphoneContract
import net.evvotec.sipdata.utils.db.DbUtils
import net.evvotec.sipdata.utils.phone.PhoneUtils

// Runs one of several actions chosen by [selector] on the captured target and arguments
class MessagingDbAction(val selector: Int, val target: Any?, val first: Any?, val second: Any?) : Action {
    /**
     * This secondary constructor takes its arguments in a different order (target, second, first,
     * selector) and reorders them for the primary one. Here `second` must be a String and `first`
     * a `Comparable`.
     */
    constructor(target: Any?, second: String?, first: Comparable<*>?, selector: Int) : this(selector, target, first, second)

    override fun run() {
        // Every branch casts the captured values to its own types. Any selector outside 0–12 falls
        // to the final calling branch.
        when(this.selector) {
            0 -> {
                this.target as DataManagerMessages
                this.first as List<*>
                val profileJid = second as String
                // Each list element goes to `SmsGroupInsertConsumer` together with this batch, and
                // `execute()` runs once, after the whole list.
                target.createBatchOperation().run {
                    first.forEach(SmsGroupInsertConsumer(1, profileJid, this))
                    execute()
                }
            }
            1 -> {
                this.target as DataManagerMessages
                this.first as UploadFileRecordEntry
                this.second as Optional<UploadFileRecordEntry>
                // The chat id is looked up from the jid before the values are built, so the row
                // carries both `chat_jid` and `chat_id`.
                val chatId = target.getChatIdByJid(first.chatJid)
                val cv = ContentValues()
                cv.put("chat_jid", first.chatJid)
                cv.put("original_uri", first.originalUri)
                cv.put("local_path", first.localPath)
                cv.put("file_name", first.fileName)
                cv.put("file_size", first.fileSize)
                cv.put("mime_type", first.mimeType)
                cv.put("file_width", first.fileWidth)
                cv.put("file_height", first.fileHeight)
                cv.put("download_url", first.downloadUrl)
                cv.put("upload_url", first.uploadUrl)
                cv.put("headers", first.headers)
                cv.put("error", first.error)
                cv.put("load_state", first.loadState)
                cv.put("load_progress", first.loadProgress)
                cv.put("chat_id", chatId)
                // `second` holds the already stored record, if there is one. When it is present,
                // that row is updated by its `_id`; when it is empty, a new row with the same
                // columns is inserted.
                if (second.isPresent) {
                    target.contentResolver.update(SoftphoneContract.OutgoingAttachments.contentUri, cv, "_id=?",
                        DbUtils.toSelectionArgs(second.get().id))
                } else {
                    target.contentResolver.insert(SoftphoneContract.OutgoingAttachments.contentUri, cv)
                }
            }
            2 -> {
                this.target as DataManagerMessages
                this.second as String
                this.first as ChatSubType
                target.createBatchOperation().run {
                    // The sub-type is stored as its enum ordinal, so reordering the `ChatSubType`
                    // constants would change the meaning of rows already stored.
                    add(ContentProviderOperation.newInsert(SoftphoneContract.Chats.contentUri).withValue("jid", second).withValue("chat_sub_type", first.ordinal).build())
                    val uri = SoftphoneContract.ChatParticipants.contentUri
                    // Both participants reference the chat row inserted by the first operation
                    add(ContentProviderOperation.newInsert(uri).withValueBackReference("chat_id", 0).withValue("contact_jid", second).build())
                    add(ContentProviderOperation.newInsert(uri).withValueBackReference("chat_id", 0).withValue("contact_jid", target.globalStorage.getUserJid()).build())
                    execute()
                }
            }
            3 -> {
                this.target as ChatHistoryEntry
                this.first as Optional<MessageEntry>
                this.second as MutableSet<ChatHistoryEntry>
                // A missing stanza counts as timestamp 0. The entry is kept when no message is
                // stored or when the entry is newer. For example, stanza time 1000 against stored
                // time 900 adds it, while 900 against 900 does not.
                val messageTimeStamp = target.stanza?.timestamp ?: 0L
                val messageInDb = first.orElse(null)
                if (messageInDb == null || messageTimeStamp > messageInDb.time) {
                    second.add(target)
                }
            }
            4 -> {
                this.target as DataManagerMessages
                this.first as Long?
                val profileJid = second as String
                // Writes the read time into the chat row whose jid is the profile jid. A null
                // `first` stores NULL.
                target.contentResolver.update(SoftphoneContract.Chats.contentUri, ContentValues().apply {
                    put("last_read_chat_time", first)
                }, "jid=?", DbUtils.toSelectionArgs(profileJid))
            }
            5 -> {
                // Updates the avatar id of the contact with this identity through the data
                // source's DAO.
                val identity = second as String
                val avatarId = first as String
                (this.target as ContactADDataSource).dao.updateAvatarId(identity, avatarId)
            }
            6 -> {
                val chatJid = second as String
                val element = first as ChatHistoryElement
                (this.target as ChatChunksRepository).localDataSource.addElement(chatJid, element)
            }
            7 -> {
                // Publishes the read time on the repository's subject, so observers receive it;
                // nothing is written to the database here.
                val jid = second as String
                val timestamp = first as Long
                (this.target as ChatRepository).lastReadChatTimeSubject.onNext(LastReadChatTimeEvent(jid, timestamp))
            }
            8 -> {
                val target = target as MessagingDispatcherInteractor
                val status = first as MessageStatus
                val messageStatusUpdate = second as MessageStatusUpdate
                // Only NOT_SENT is rewritten. A copy of the update with SEND_ERROR and all other
                // fields unchanged goes to the repository; any other status is ignored.
                if (status == MessageStatus.NOT_SENT) {
                    target.messagingRepository.updateMessageStatus(MessageStatusUpdate(
                        messageStatusUpdate.messageId,
                        messageStatusUpdate.chatJid,
                        MessageStatus.SEND_ERROR,
                        messageStatusUpdate.timestamp,
                        messageStatusUpdate.isIncoming,
                        messageStatusUpdate.exception
                    ))
                }
            }
            9 -> {
                val mainActivity = target as MainActivity
                val number = second as String
                val displayName = first as String
                // While a call is active, the number opens `CallActivity`. Otherwise a call intent
                // carrying the number and display name is started as a service through
                // `startServiceSafely`, which also receives the activity's logger.
                if (mainActivity.callState.isCallActive.get()) {
                    mainActivity.startActivity(CallActivity.newIntent(number))
                } else {
                    ContextExtensions.startServiceSafely(mainActivity, mainActivity.callIntentFactory.createCallIntent(mainActivity, number, displayName), mainActivity.logger)
                }
            }
            10 -> {
                val contactsFragmentPresenter = target as ContactsFragmentPresenter
                val uiContact = first as UiContact
                val selectedNumber = second as String?
                val iContactsFragmentView = contactsFragmentPresenter.viewState as IContactsFragmentView
                // The state is refreshed before the phones are rewritten and the view is updated.
                contactsFragmentPresenter.refreshState()
                val iterator = uiContact.phones.listIterator()
                while (iterator.hasNext()) {
                    val uiPhone = iterator.next()
                    val creator = UiPhone.CREATOR
                    // Each phone is replaced in place by a copy whose last argument says whether
                    // it matches `selectedNumber`, so this value follows the current selection for
                    // every phone of the contact.
                    iterator.set(UiPhone(uiPhone.number, uiPhone.dtmf, uiPhone.isExtension, uiPhone.type, PhoneUtils.isSameNumber(selectedNumber, uiPhone.number)))
                }
                iContactsFragmentView.updateContact(uiContact)
            }
            11 -> {
                val filesUtil = target as FilesUtil
                val directory = first as File
                val filter = second as FilenameFilter?
                val simpleDateFormat = FilesUtil.DATE_FORMAT
                // A path that does not exist is passed straight to `deleteFile`. Otherwise the
                // listing is filtered by `filter` (it stays empty if `listFiles` returns null),
                // sorted and trimmed.
                if (FilesUtil.exists(directory)) {
                    val arrayList = ArrayList<File>()
                    if (FilesUtil.exists(directory) && directory.isDirectory) {
                        val listFiles = directory.listFiles(filter)
                        if (listFiles != null) {
                            Collections.addAll(arrayList, *listFiles)
                            arrayList.sortWith(a_2(7))
                        }
                    }
                    // Example: sorted files of 3, 2 and 1 MB total 6 MB. The 3 MB file at index 0
                    // is deleted, leaving 3 MB, and the loop stops. Files are removed from the
                    // front of the sorted list, so the comparator decides which go first.
                    var totalSize = 0L
                    for (file in arrayList) {
                        totalSize += file.length()
                    }
                    // Delete files in sorted order until the folder fits into 5 MB
                    while (totalSize > 5242880L && arrayList.size > 0) {
                        val oldestFile = arrayList.removeAt(0)
                        totalSize -= oldestFile.length()
                        filesUtil.deleteFile(oldestFile)
                    }
                } else {
                    filesUtil.deleteFile(directory)
                }
            }
            12 -> {
                val filesUtil = target as FilesUtil
                val directory = first as File
                val fileName = second as String
                val simpleDateFormat = FilesUtil.DATE_FORMAT
                // Deletes one file, whose name is resolved relative to `directory`.
                val file = File(directory, fileName)
                filesUtil.deleteFile(file)
            }
            else -> {
                val utils = target as CallingUtils
                val activity = first as Activity
                val uiPhone = second as UiPhone
                // Fallback branch for every other selector: places a call from the given activity
                // to the phone's number, with its DTMF digits.
                utils.makeCall(activity, uiPhone.number, uiPhone.dtmf)
            }
        }
    }
}
