/*
 * Receives Firebase pushes and token refreshes and hands them to the user-scoped interactor, but
 * only while the user session passes checkSession. Dependencies are injected per callback from the
 * session's user component, so the lateinit fields are usable only after that injection inside the
 * checked branch. Without a valid session, both callbacks only log an error.
 */
package net.evvotec.sip.gcm

import androidx.work.WorkManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import javax.inject.Inject
import net.evvotec.sip.CallScapeApp
import net.evvotec.sip.domain.interactors.fcm.IFcmListenerServiceInteractor
import net.evvotec.sip.workers.FcmRegistrationWorker
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.Logger
import net.evvotec.sipdata.utils.log.LoggerFactory

class FcmListenerService : FirebaseMessagingService() {

    val logger: Logger = LoggerFactory.getOrCreateLogger(
        this, AppSoftwareLevel.Service, AppFeature.Common
    )

    @Inject
    lateinit var fcmListenerServiceInteractor: IFcmListenerServiceInteractor

    @Inject
    lateinit var workManager: WorkManager

    override fun onMessageReceived(message: RemoteMessage) {
        val userSession = CallScapeApp.appComponent.userSessionManager()

        if (userSession.checkSession()) {
            // The !! relies on checkSession returning true only when userComponent is set.
            userSession.userComponent!!.fcmInjector().inject(this)

            val fcmData = FcmData(message)
            logger.info("Got fcm message. Data:[$fcmData]")
            fcmListenerServiceInteractor.process(fcmData)
        } else {
            logger.errorWithMessage(null, "authentication failed. messageId=${message.messageId}")
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)

        val userSession = CallScapeApp.appComponent.userSessionManager()

        if (userSession.checkSession()) {
            userSession.userComponent!!.fcmInjector().inject(this)

            logger.info(logger.sanitize(token))

            // The interactor's disableGcm call comes first, then FcmRegistrationWorker is queued
            // through the injected WorkManager.
            fcmListenerServiceInteractor.disableGcm()
            FcmRegistrationWorker.enqueue(workManager)
        } else {
            logger.errorWithMessage(null, "authentication failed.")
        }
    }
}
