/*
 * Keeps the state of chat attachments in memory and moves files through the bound CAS gateway
 * service. Picking runs AttachmentPickerCallable over an Intent and yields upload records.
 * uploadRecord files a record under its chat and in the database. observeSlot uploads the record's
 * local file and then registers it under the slot's download url. download saves a url's file and
 * tracks its progress. attachmentsByUrl and localFiles are keyed by url, and uploadRecords and
 * uploadSubscriptions by chat jid and then uri. Status updates show only for urls already present
 * in attachmentsByUrl.
 */
package net.evvotec.sip.data.repository.messaging

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import net.evvotec.sip.data.datasource.db.IDataManagerMessages
import net.evvotec.sip.data.datasource.rest.gateways.cas.impl.CasGatewayService
import net.evvotec.sip.data.model.messaging.mapper.AttachmentsPickerDataMapper
import net.evvotec.sip.domain.model.messaging.attachments.LoadFileStatus
import net.evvotec.sip.domain.model.messaging.attachments.MessageAttachment
import net.evvotec.sip.domain.model.messaging.attachments.Slot
import net.evvotec.sip.domain.model.messaging.attachments.UploadFileRecord
import net.evvotec.sip.domain.model.messaging.attachments.UploadFileRecordError
import net.evvotec.sip.domain.repository.messaging.IAttachmentsRepository
import net.evvotec.sip.ui.mvp.model.chat.mapper.AttachmentsMapper
import net.evvotec.sip.utils.extensions.toV1Completable
import net.evvotec.sip.utils.io.IFilesUtil
import net.evvotec.sip.utils.rx.BindingAction
import net.evvotec.sip.utils.rx.RxServiceBinderProxy
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.ILogger
import net.evvotec.sipdata.utils.log.lazyLogger
import rx.Completable
import rx.Observable
import rx.Single
import rx.Subscription

/**
 * Chat attachments: transfers go through the bound CAS gateway service, picked files become upload
 * records (kept per chat until sent), downloaded files are kept by their url.
 */
class AttachmentsRepository internal constructor(
    val rxServiceBinderProxy: RxServiceBinderProxy<CasGatewayService>,
    internal val attachmentsPickerDataMapper: AttachmentsPickerDataMapper,
    val filesUtil: IFilesUtil,
    val dataManagerMessages: IDataManagerMessages,
    val attachmentsMapper: AttachmentsMapper,
) : IAttachmentsRepository {

    val logger: ILogger by lazyLogger(AppSoftwareLevel.Repository, AppFeature.User.Messaging)

    /** Attachments known to the chats, by url. */
    val attachmentsByUrl = ConcurrentHashMap<String, MessageAttachment>()

    /** Running transfers, by chat jid and then by the picked uri or attachment url. */
    val uploadSubscriptions = ConcurrentHashMap<String, ConcurrentHashMap<String, Subscription>>()

    /** Upload records of the message drafts, by chat jid and then by picked uri. */
    private val uploadRecords = ConcurrentHashMap<String, ConcurrentHashMap<String, UploadFileRecord>>()

    /** Downloaded files, by attachment url. */
    private val localFiles = ConcurrentHashMap<String, File>()

    internal val pickerMapper get() = attachmentsPickerDataMapper

    /** Where the last camera intent asked the camera to write. */
    var cacheDirectory: File? = null

    /**
     * Every download and camera folder is created under the cache directory of the mapper's
     * context.
     */
    private val cacheDir get() = attachmentsPickerDataMapper.context.cacheDir

    /**
     * The service connection is requested per subscription, and block runs once the bound service
     * is delivered. The BindingAction hooks run on subscribe and on unsubscribe.
     */
    private fun <R> withCas(block: (CasGatewayService) -> Observable<R>): Observable<R> =
        Single.create(rxServiceBinderProxy.connection).toObservable().flatMap { block(it) }
            .doOnSubscribe(BindingAction(rxServiceBinderProxy, 0))
            .doOnUnsubscribe(BindingAction(rxServiceBinderProxy, 1))

    /**
     * Does nothing for a url missing from attachmentsByUrl, so such downloads leave no visible
     * status.
     */
    private fun setStatus(url: String, state: LoadFileStatus.State, progress: Int) {
        attachmentsByUrl[url]?.loadFileStatus = LoadFileStatus(state, progress)
    }

    /** Downloads [url] into [file], emitting the progress in percent. */
    private fun download(url: String, file: File): Observable<Int> =
        withCas { it.downloadFile(url, url, file) }
            .map { (it as Number).toInt() }
            .doOnSubscribe { setStatus(url, LoadFileStatus.State.LOADING, 0) }
            .doOnNext { setStatus(url, LoadFileStatus.State.LOADING, it) }
            .doOnCompleted {
                // The file is recorded only after a complete download, so isAttachmentCached stays
                // false during a partial transfer.
                localFiles[url] = file
                setStatus(url, LoadFileStatus.State.LOADED, 100)
            }
            .doOnError { setStatus(url, LoadFileStatus.State.LOAD_ERROR, 0) }

    private fun downloadTarget(url: String, dirName: String): File =
        File(File(cacheDir, dirName).apply { mkdirs() }, Uri.parse(url).lastPathSegment?.let { File(it).name }
            ?.takeIf { it.isNotEmpty() && it != "." && it != ".." } ?: url.hashCode().toString())

    /**
     * The MIME type falls back to a lookup by file name, and width and height to 0 without media
     * info. The url is the slot's download url once a slot is set, otherwise the picked uri.
     */
    private fun toAttachment(record: UploadFileRecord) = MessageAttachment(
        record.fileName,
        record.mediaContentInfo?.mimeType ?: filesUtil.getMimeType(record.fileName),
        record.fileSize,
        record.slot?.downloadUrl?.toString() ?: record.originalUri.toString(),
        record.loadFileStatus,
        record.mediaContentInfo?.width ?: 0,
        record.mediaContentInfo?.height ?: 0,
    )

    /**
     * The callable's result is cast to the record list unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    private fun pick(intent: Intent, chatJid: String, taskType: Int): Single<List<UploadFileRecord>> =
        Single.fromCallable(AttachmentPickerCallable(this, chatJid, intent, taskType)).map { it as List<UploadFileRecord> }

    /**
     * Returns a copy, so later changes to the map do not alter the list.
     */
    override fun loadAttachments(): Single<List<MessageAttachment>> = Single.fromCallable { attachmentsByUrl.values.toList() }

    override fun clearAttachments() = attachmentsByUrl.clear()

    /**
     * Uses an empty chat jid.
     */
    override fun parseIntent(data: Intent): Single<List<UploadFileRecord>> =
        pick(data, "", AttachmentPickerCallable.GET_MULTIPLE_FILES)

    override fun loadFromIntent(data: Intent, userJid: String): Single<List<MessageAttachment>> =
        pick(data, userJid, AttachmentPickerCallable.GET_MULTIPLE_FILES).map { records -> records.map(::toAttachment) }

    override fun findAttachment(id: String): MessageAttachment? = attachmentsByUrl[id]

    /**
     * clipData wins: three clip items give 3 even if data is also set. A single data uri gives 1,
     * and neither gives 0.
     */
    override fun countSelectedItems(data: Intent): Int = data.clipData?.itemCount ?: if (data.data != null) 1 else 0

    /**
     * False when the url was never fully loaded or its file was removed from disk since.
     */
    override fun isAttachmentCached(id: String): Boolean = localFiles[id]?.exists() == true

    override fun hasAttachment(id: String): Boolean = attachmentsByUrl.containsKey(id)

    /** No compressor is in this build: the file goes as it was picked. */
    override fun observeAttachment(filePath: String, isMms: Boolean): Observable<Int> = Observable.empty()

    /**
     * Without an attachment or a target file, the result completes at once with no progress.
     */
    override fun observeProgress(attachment: MessageAttachment?, file: File?): Observable<Int> =
        if (attachment == null || file == null) Observable.empty() else download(attachment.url, file)

    /**
     * An unknown id reads as the default LoadFileStatus.
     */
    override fun readLoadStatus(id: String): LoadFileStatus = attachmentsByUrl[id]?.loadFileStatus ?: LoadFileStatus()

    override fun bindSubscription(id: String, type: String, subscription: Subscription) {
        // The type is the outer key and the id the inner one. A later subscription under the same
        // pair replaces the stored one.
        uploadSubscriptions.getOrPut(type) { ConcurrentHashMap() }[id] = subscription
    }

    override fun unbindSubscription(id: String, subscription: Subscription) {
        // Removes the entry only if it still holds this same subscription, so a newer transfer
        // bound under the id stays. Every chat is searched.
        uploadSubscriptions.values.forEach { it.remove(id, subscription) }
    }

    override fun cancelLoad(id: String) {
        // Unsubscribes the transfer under this id in every chat. The IDLE status applies only if
        // the id is a known attachment.
        uploadSubscriptions.values.forEach { it.remove(id)?.unsubscribe() }
        setStatus(id, LoadFileStatus.State.IDLE, 0)
    }

    /**
     * Requires no recorded error and a local path that is an existing regular file.
     */
    override fun isUploadable(record: UploadFileRecord): Boolean =
        record.error == null && record.localFilePath?.let { File(it).isFile } == true

    /** Keeps the record with its chat's draft and stores it. */
    override fun uploadRecord(record: UploadFileRecord): Completable = Completable.defer {
        // Keyed by the picked uri, so adding the same uri again replaces the earlier record.
        uploadRecords.getOrPut(record.chatJid) { ConcurrentHashMap() }[record.originalUri.toString()] = record
        dataManagerMessages.saveUploadRecord(AttachmentsMapper.toUploadFileRecordEntry(record)).toV1Completable()
    }

    override fun retryUpload(record: UploadFileRecord): Completable {
        // A retry needs the slot that an earlier observeSlot stored on the record.
        val slot = record.slot ?: return Completable.error(IllegalStateException("No upload slot"))
        // The cleared error is on a copy; the caller's record keeps its error.
        return observeSlot(slot, record.copy(error = null)).toCompletable()
    }

    override fun cancelUpload(record: UploadFileRecord): Completable = Completable.fromAction {
        // Runs CacheRemoveAction for the record before dropping it from the chat's draft. Running
        // transfers are not unsubscribed here.
        CacheRemoveAction(3, this, record).call()
        uploadRecords[record.chatJid]?.remove(record.originalUri.toString())
    }

    /**
     * Returns a new record; the original is left unchanged.
     */
    override fun markFailed(record: UploadFileRecord, reason: UploadFileRecordError): UploadFileRecord =
        record.copy(error = reason, loadFileStatus = LoadFileStatus(LoadFileStatus.State.LOAD_ERROR, 0))

    /** Uploads the record's local file to the slot; the attachment then stands under the slot's download url. */
    override fun observeSlot(slot: Slot, record: UploadFileRecord): Observable<UploadFileRecord> {
        val url = slot.downloadUrl.toString()
        // Headers with a null name are dropped.
        val headers = slot.headers.filterKeys { it != null }.mapKeys { it.key!! }.toMutableMap()
        return Observable.defer {
            // The path is checked at subscription. A missing path fails with FileNotFoundException
            // carrying the file name.
            val path = record.localFilePath ?: return@defer Observable.error(java.io.FileNotFoundException(record.fileName))
            // The slot is stored before uploading, so retryUpload can reuse it even if this upload
            // fails.
            record.slot = slot
            withCas { it.uploadFile(slot.uploadUrl.toString(), path, headers) }
                .map { progress -> record.apply { loadFileStatus.state = LoadFileStatus.State.LOADING; loadFileStatus.progress = (progress as Number).toInt() } }
                .concatWith(Observable.fromCallable {
                    // Runs only after the upload completes. The local file then serves as the
                    // cached copy for the download url, so fetching it later needs no download.
                    localFiles[url] = File(path)
                    record.apply { loadFileStatus.state = LoadFileStatus.State.LOADED; loadFileStatus.progress = 100 }
                        .also { attachmentsByUrl[url] = toAttachment(it) }
                })
        }
    }

    /**
     * The target folder is named after userJid inside the cache.
     */
    override fun downloadAttachment(id: String, userJid: String): Single<File> = Single.defer {
        val file = downloadTarget(id, userJid)
        download(id, file).toCompletable().toSingleDefault(file)
    }

    /**
     * Reuses a cached file that still exists. Otherwise it downloads into the thumbnails folder.
     */
    override fun fetchThumbnail(id: String): Single<File?> =
        localFiles[id]?.takeIf { it.exists() }?.let { Single.just<File?>(it) }
            ?: downloadAttachment(id, THUMBNAILS_DIR).map<File?> { it }

    override fun deleteAttachment(id: String): Single<Boolean> = Single.fromCallable {
        // The result of the file deletion is ignored.
        localFiles.remove(id)?.delete()
        // True only if the id was a known attachment.
        attachmentsByUrl.remove(id) != null
    }

    /**
     * File(newName).name strips directories from the new name. The result is null when nothing is
     * cached or the rename fails, and the map changes only on success.
     */
    override fun renameAttachment(id: String, newName: String): Single<File?> = Single.fromCallable {
        localFiles[id]?.let { file ->
            File(file.parentFile, File(newName).name).takeIf { file.renameTo(it) }?.also { localFiles[id] = it }
        }
    }

    /**
     * An Intent with only data set stands for a single uri, and the first record is returned.
     */
    override fun importUri(uri: Uri, userJid: String): Single<UploadFileRecord?> =
        pick(Intent().setData(uri), userJid, AttachmentPickerCallable.GET_MULTIPLE_FILES).map { it.firstOrNull() }

    override fun saveFromIntent(intent: Intent, userJid: String): Single<UploadFileRecord?> =
        pick(intent, userJid, AttachmentPickerCallable.TRY_GET_MULTIPLE_FILES).map { it.firstOrNull() }

    /** The picked files, or the camera's file when the result names none. */
    override fun handleActivityResult(requestCode: Int, userJid: String, data: Intent): Single<List<UploadFileRecord?>> =
        pick(data, userJid, AttachmentPickerCallable.TRY_GET_MULTIPLE_FILES).doOnSuccess { cacheDirectory = null }.map { it }

    override fun createShareIntent(file: File): Intent =
        Intent(Intent.ACTION_SEND)
            .setType(filesUtil.getMimeType(file.name) ?: "*/*")
            .putExtra(Intent.EXTRA_STREAM, attachmentsPickerDataMapper.getFileUri(file))
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

    /**
     * The type may be null when the file name gives no MIME type.
     */
    override fun createOpenIntent(file: File): Intent =
        Intent(Intent.ACTION_VIEW)
            .setDataAndType(attachmentsPickerDataMapper.getFileUri(file), filesUtil.getMimeType(file.name))
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

    override fun createPickerIntent(): Intent =
        Intent(Intent.ACTION_GET_CONTENT)
            .setType("*/*")
            .addCategory(Intent.CATEGORY_OPENABLE)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)

    /**
     * The file name is the current time in milliseconds with ".mp4" or ".jpg". Each call replaces
     * the remembered file, which handleActivityResult clears on success.
     */
    override fun createCameraIntent(isVideo: Boolean): Intent {
        val file = File(File(cacheDir, CAMERA_DIR).apply { mkdirs() }, "${System.currentTimeMillis()}${if (isVideo) ".mp4" else ".jpg"}")
        cacheDirectory = file
        // Write permission lets the camera app write to the file uri.
        return Intent(if (isVideo) MediaStore.ACTION_VIDEO_CAPTURE else MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, attachmentsPickerDataMapper.getFileUri(file))
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
    }

    /**
     * An unknown chat gives an empty list.
     */
    override fun getPendingAttachments(chatJid: String): Single<List<UploadFileRecord>> =
        Single.fromCallable { uploadRecords[chatJid]?.values.orEmpty().toList() }

    override fun loadDraftAttachments(chatJid: String): Single<Collection<MessageAttachment>> =
        Single.fromCallable { uploadRecords[chatJid]?.values.orEmpty().map(::toAttachment) }

    /**
     * Removes and returns the LOADED records of every chat, leaving the rest. For example, a chat
     * with a loaded x and a loading y returns [x] and keeps y.
     */
    override fun completeAll(): Single<List<UploadFileRecord>> = Single.fromCallable {
        uploadRecords.values.flatMap { records ->
            records.values.filter { it.loadFileStatus.state == LoadFileStatus.State.LOADED }
                .onEach { records.remove(it.originalUri.toString()) }
        }
    }

    override fun block(chatJid: String, uri: String): Single<UploadFileRecord> = Single.fromCallable {
        // A missing record fails the Single with NoSuchElementException.
        val record = uploadRecords[chatJid]?.remove(uri) ?: throw NoSuchElementException("No upload of $uri")
        // Also cancels any transfer bound under the same chat jid and uri.
        uploadSubscriptions[chatJid]?.remove(uri)?.unsubscribe()
        record
    }

    companion object {
        /**
         * Folder names under the cache directory used for thumbnails and camera output.
         */
        private const val THUMBNAILS_DIR = "thumbnails"
        private const val CAMERA_DIR = "camera"
    }
}
