package net.evvotec.sip.domain.repository.messaging

import android.content.Intent
import android.net.Uri
import java.io.File
import net.evvotec.sip.domain.model.messaging.attachments.LoadFileStatus
import net.evvotec.sip.domain.model.messaging.attachments.MessageAttachment
import net.evvotec.sip.domain.model.messaging.attachments.Slot
import net.evvotec.sip.domain.model.messaging.attachments.UploadFileRecord
import net.evvotec.sip.domain.model.messaging.attachments.UploadFileRecordError
import rx.Completable
import rx.Observable
import rx.Single
import rx.Subscription

/**
 * Mixes synchronous lookups with RxJava 1 Single, Observable and Completable operations.
 */
interface IAttachmentsRepository {
    fun loadAttachments(): Single<List<MessageAttachment>>

    fun clearAttachments()

    fun parseIntent(data: Intent): Single<List<UploadFileRecord>>

    fun loadFromIntent(data: Intent, userJid: String): Single<List<MessageAttachment>>

    /**
     * Nullable result; callers must handle an id that matches no attachment.
     */
    fun findAttachment(id: String): MessageAttachment?

    fun countSelectedItems(data: Intent): Int

    fun isAttachmentCached(id: String): Boolean

    fun hasAttachment(id: String): Boolean

    /** The progress (percent) of making the picked file at filePath ready to upload: compressed for an MMS. */
    fun observeAttachment(filePath: String, isMms: Boolean): Observable<Int>

    /**
     * Both arguments are nullable; progress is emitted as Int values.
     */
    fun observeProgress(attachment: MessageAttachment?, file: File?): Observable<Int>

    fun readLoadStatus(id: String): LoadFileStatus

    fun bindSubscription(id: String, type: String, subscription: Subscription)

    fun unbindSubscription(id: String, subscription: Subscription)

    fun cancelLoad(id: String)

    fun isUploadable(record: UploadFileRecord): Boolean

    fun uploadRecord(record: UploadFileRecord): Completable

    fun retryUpload(record: UploadFileRecord): Completable

    fun cancelUpload(record: UploadFileRecord): Completable

    fun markFailed(record: UploadFileRecord, reason: UploadFileRecordError): UploadFileRecord

    /** Uploads the record's file to the slot: the record as its progress goes, then uploaded (LOADED). */
    fun observeSlot(slot: Slot, record: UploadFileRecord): Observable<UploadFileRecord>

    fun downloadAttachment(id: String, userJid: String): Single<File>

    fun fetchThumbnail(id: String): Single<File?>

    fun deleteAttachment(id: String): Single<Boolean>

    fun renameAttachment(id: String, newName: String): Single<File?>

    /**
     * These Singles may emit null instead of a record, so subscribers must check before uploading.
     */
    fun importUri(uri: Uri, userJid: String): Single<UploadFileRecord?>

    fun saveFromIntent(intent: Intent, userJid: String): Single<UploadFileRecord?>

    /**
     * List elements are nullable, so callers must handle null records.
     */
    fun handleActivityResult(requestCode: Int, userJid: String, data: Intent): Single<List<UploadFileRecord?>>

    fun createShareIntent(file: File): Intent

    fun createOpenIntent(file: File): Intent

    fun createPickerIntent(): Intent

    fun createCameraIntent(isVideo: Boolean): Intent

    /** The files picked for the next message of a chat (its upload records), uploaded or not. */
    fun getPendingAttachments(chatJid: String): Single<List<UploadFileRecord>>

    /** The attachments kept with the message draft of a chat. */
    fun loadDraftAttachments(chatJid: String): Single<Collection<MessageAttachment>>

    /** The finished uploads' records, whose remote copies are then removed (ChatInteractor.syncChats). */
    fun completeAll(): Single<List<UploadFileRecord>>

    /** Blocks the upload of a chat's picked file (by its uri): the record found, to drop its remote copy. */
    fun block(chatJid: String, uri: String): Single<UploadFileRecord>
}
