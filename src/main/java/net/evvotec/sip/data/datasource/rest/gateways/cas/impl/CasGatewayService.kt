/*
 * Runs uploads and downloads inside a bound Android service that stays in the foreground while
 * transfers are active. uploadFile and downloadFile wrap the static startUpload and startDownload
 * helpers in Observables that emit progress as percentage Doubles, then complete or fail with the
 * transfer. Each transfer runs a CountUpdateAction when it is subscribed and again when it is
 * unsubscribed; the action moves the shared upload or download counter and refreshes the
 * foreground notification. Dependencies are injected in onCreate only when a user session is
 * valid, otherwise the service stops itself. All active transfers share one CompositeSubscription
 * that teardown clears.
 */
package net.evvotec.sip.data.datasource.rest.gateways.cas.impl

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import net.evvotec.sip.CallScapeApp
import net.evvotec.sip.data.datasource.rest.apis.cas.rx1.CasApi
import net.evvotec.sip.data.datasource.rest.gateways.cas.ICasGateway
import net.evvotec.sip.di.application.user.cas.CasComponent
import net.evvotec.sip.di.application.user.cas.CasModule
import net.evvotec.sip.domain.repository.notifications.INotificationsRepository
import net.evvotec.sip.utils.http.CountingRequestBody
import net.evvotec.sip.utils.http.DownloadProgressProxy
import net.evvotec.sip.utils.rx.RxSchedulers
import net.evvotec.sip.utils.rx.RxServiceBinderProxy
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.ILogger
import net.evvotec.sipdata.utils.log.lazyLogger
import okhttp3.RequestBody.Companion.asRequestBody
import rx.Completable
import rx.Emitter
import rx.Observable
import rx.subscriptions.CompositeSubscription
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject

class CasGatewayService : Service(), ICasGateway {

    companion object {
        /**
         * Used as the notification id passed to startForeground.
         */
        const val ACCESS_ID = 8

        /**
         * Runs when the Observable from uploadFile is subscribed; the emitter gets progress
         * percentages, then completion on success or the error on failure.
         */
        fun startUpload(
            service: CasGatewayService,
            uploadUrl: String,
            filePath: String,
            headers: MutableMap<String, String>,
            emitter: Emitter<Any>,
        ) {
            service.logger.trace(
                "[uploadUrl:$uploadUrl, filePath:${service.logger.sanitize(filePath)}]"
            )
            val file = File(filePath)
            // Wraps the file body so each written chunk reports progress; for example, 512 of 2048
            // bytes emits 25.0.
            val requestBody = file.asRequestBody().let { rawRequestBody ->
                CountingRequestBody(
                    rawRequestBody,
                    object : CountingRequestBody.UploadProgressListener {
                        override fun onProgress(bytesWritten: Long, contentLength: Long) {
                            emitter.onNext(bytesWritten * 100.0 / contentLength)
                        }
                    }
                )
            }
            // The request runs on the io scheduler. The started count rises when it is subscribed,
            // and the finished action runs whenever the subscription ends, whether by success,
            // error or cancellation.
            service.casApi
                .uploadFile(
                    uploadUrl,
                    headers,
                    requestBody
                )
                .subscribeOn(RxSchedulers.io())
                .doOnSubscribe {
                    CountUpdateAction(
                        service = service,
                        action = CasGatewayService.UPLOAD_STARTED
                    ).call()
                }
                .doOnUnsubscribe(
                    CountUpdateAction(
                        service = service,
                        action = CasGatewayService.UPLOAD_FINISHED
                    )
                )
                .subscribe(
                    {
                        emitter.onCompleted()
                    },
                    ErrorForwardAction(
                        service = service,
                        emitter = emitter
                    )
                )
                .also { uploadSubscription ->
                    service.subscriptions.add(uploadSubscription)
                }
                .let { uploadSubscription ->
                    emitter.setCancellation {
                        // Removing the subscription from the composite also unsubscribes it, so
                        // cancelling the caller's stream aborts the upload and fires the finished
                        // count.
                        service.subscriptions.remove(uploadSubscription)
                    }
                }
        }

        /**
         * Runs when the Observable from downloadFile is subscribed. Progress comes from the
         * injected shared progress supplier, not from the request itself.
         */
        fun startDownload(
            service: CasGatewayService,
            downloadUrl: String,
            downloadIdentifier: String,
            outputFile: File,
            emitter: Emitter<Any>,
        ) {
            service.logger.trace(
                "[downloadUrl:$downloadUrl, downloadIdentifier:$downloadIdentifier]"
            )
            // Only updates carrying this download's identifier become percentages; for example,
            // 300 of 1200 bytes read gives 25.0. onBackpressureLatest drops stale values when the
            // emitter falls behind.
            val progressSubscription = service.downloadProgressSupplier
                .filter { update ->
                    update.downloadIdentifier == downloadIdentifier
                }
                .map { update ->
                    update.bytesRead * 100.0 / update.contentLength
                }
                .onBackpressureLatest()
                .subscribe(emitter)
            // Opened before the request is built, so a failure to create the file throws here,
            // before any request is subscribed.
            val outputStream = FileOutputStream(outputFile)
            service.casApi
                .downloadFile(
                    downloadUrl,
                    downloadIdentifier
                )
                .subscribeOn(RxSchedulers.io())
                .map { response ->
                    response.body()?.byteStream()
                }
                .doOnSubscribe(
                    CountUpdateAction(
                        service = service,
                        action = CasGatewayService.DOWNLOAD_STARTED
                    )
                )
                .doOnUnsubscribe(
                    CountUpdateAction(
                        service = service,
                        action = CasGatewayService.DOWNLOAD_FINISHED
                    )
                )
                .flatMapCompletable { inputStream ->
                    if (inputStream != null) {
                        // The copy runs inside the chain, so an IO failure during copying arrives
                        // as an error event; StreamCopyTask closes both streams when it ends.
                        Completable.fromCallable(
                            StreamCopyTask(
                                input = inputStream,
                                output = outputStream
                            )
                        )
                    } else {
                        // A response with no body is turned into an error, which reaches the
                        // caller through onError.
                        Completable.error(IOException("empty stream"))
                    }
                }
                .doOnUnsubscribe {
                    // Closes the file on every exit, including errors and cancellation where the
                    // copy task never ran.
                    outputStream.close()
                }
                .subscribe(
                    {
                        // Each terminal path unsubscribes the progress feed, so the shared
                        // supplier stops forwarding into a finished emitter.
                        progressSubscription.unsubscribe()
                        emitter.onCompleted()
                    },
                    { error ->
                        service.logger.error(error)
                        progressSubscription.unsubscribe()
                        emitter.onError(error)
                    },
                    {
                        progressSubscription.unsubscribe()
                        emitter.onCompleted()
                    }
                )
                .also { subscription ->
                    service.subscriptions.add(subscription)
                }
                .let { subscription ->
                    emitter.setCancellation {
                        // Cancellation tears down both the progress feed and the request, because
                        // removal from the composite unsubscribes the request.
                        progressSubscription.unsubscribe()
                        service.subscriptions.remove(subscription)
                    }
                }
        }

        /**
         * These action codes are read by CountUpdateAction, and any value other than the three
         * codes it matches is treated as DOWNLOAD_FINISHED.
         */
        const val UPLOAD_STARTED = 2

        const val UPLOAD_FINISHED = 3

        const val DOWNLOAD_STARTED = 0

        const val DOWNLOAD_FINISHED = 1
    }

    /**
     * Built on first access in onCreate. It yields null when there is no app component or session
     * manager, or when the session check fails, and onCreate then stops the service.
     */
    val casComponentLazy: Lazy<CasComponent?> = lazy {
        CallScapeApp.appComponent?.userSessionManager()?.let { userSessionManager ->
            if (userSessionManager.checkSession()) {
                userSessionManager.userComponent?.createCasComponent(CasModule())
            } else {
                null
            }
        }
    }

    val loggerLazy: Lazy<ILogger> =
        lazyLogger(
            this,
            AppSoftwareLevel.Service,
            AppFeature.User.Messaging,
        )

    /**
     * Set by casComponent.inject in onCreate; because these are lateinit, reading them before
     * injection, or when injection was skipped, throws.
     */
    @Inject
    lateinit var casApi: CasApi

    @Inject
    lateinit var downloadProgressSupplier: Observable<DownloadProgressProxy.ProgressUpdate>

    @Inject
    lateinit var notificationRepository: INotificationsRepository

    /**
     * Counts transfers currently running. Only CountUpdateAction changes them, and it is invoked
     * from io scheduler threads, so the counters are atomic.
     */
    val uploadsCount = AtomicInteger()

    val downloadsCount = AtomicInteger()

    private val binder = CasGatewayServiceBinder()

    /**
     * Holds every active transfer subscription so teardown can cancel them all at once.
     */
    private val subscriptions = CompositeSubscription()

    /**
     * True only after injection succeeded; teardown checks it before touching the injected
     * notification repository.
     */
    var componentInitialized = false

    val logger: ILogger by loggerLazy

    override fun uploadFile(
        uploadUrl: String,
        filePath: String,
        headers: MutableMap<String, String>,
    ): Observable<Any> {
        logger.trace(logger.sanitize(filePath))
        // LATEST backpressure keeps only the newest progress value when the subscriber is slower
        // than the transfer.
        return Observable.create<Any>(
            { emitter ->
                startUpload(this, uploadUrl, filePath, headers, emitter)
            },
            Emitter.BackpressureMode.LATEST
        )
    }

    override fun downloadFile(
        downloadUrl: String,
        downloadIdentifier: String,
        outputFile: File,
    ): Observable<Any> {
        logger.trace(buildString {
            append(downloadUrl)
            append(", ")
            append(downloadIdentifier)
            append(", ")
            append(logger.sanitize(outputFile.absolutePath))
        })
        return Observable.create<Any>(
            { emitter ->
                startDownload(this, downloadUrl, downloadIdentifier, outputFile, emitter)
            },
            Emitter.BackpressureMode.LATEST
        )
    }

    /**
     * Synchronized so concurrent start and finish events apply their foreground changes one at a
     * time. A null notification drops the foreground state and its notification; any other
     * notification promotes the service under ACCESS_ID.
     */
    @Synchronized
    fun updateNotification(uploadsCount: Int, downloadsCount: Int) {
        logger.trace("[uploadsCount:$uploadsCount, downloadsCount:$downloadsCount]")
        val notification = notificationRepository.showAttachmentsNotification(uploadsCount, downloadsCount)
        if (notification == null) {
            stopForeground(true)
        } else {
            startForeground(ACCESS_ID, notification)
        }
    }

    override fun onBind(intent: Intent): IBinder {
        logger.trace("[CasGatewayService.onBind]")
        return binder
    }

    /**
     * START_NOT_STICKY means the system does not recreate the service after killing it.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return Service.START_NOT_STICKY
    }

    override fun onCreate() {
        super.onCreate()
        logger.trace("[CasGatewayService.onCreate]")
        // Without a component the service stops at once, and componentInitialized stays false.
        casComponentLazy.value?.let { casComponent ->
            casComponent.inject(this)
            componentInitialized = true
        } ?: stopSelf()
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        logger.trace("[CasGatewayService.onTaskRemoved]")
        // Clearing unsubscribes every transfer, aborting each one before the attachments
        // notification is cancelled.
        if (componentInitialized) {
            subscriptions.clear()
            notificationRepository.cancelAttachmentsNotification()
        }
        stopForeground(true)
        componentInitialized = false
        // Stop the service once the app's task has been removed.
        stopSelf()
    }

    override fun onDestroy() {
        logger.trace("[CasGatewayService.onDestroy]")
        if (componentInitialized) {
            subscriptions.clear()
            notificationRepository.cancelAttachmentsNotification()
        }
        stopForeground(true)
        componentInitialized = false
    }

    inner class CasGatewayServiceBinder :
        Binder(),
        RxServiceBinderProxy.ServiceBinder<ICasGateway> {

        /**
         * Hands bound clients the service itself, which they use as the ICasGateway.
         */
        override fun getService(): CasGatewayService = this@CasGatewayService
    }
}
