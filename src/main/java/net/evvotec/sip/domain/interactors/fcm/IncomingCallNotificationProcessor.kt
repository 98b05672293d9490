/*
 * Decides whether an incoming-call push may start the call service, and reports the reason when it
 * may not. handleIncomingCall runs three checks in fixed order: the app is in the background, both
 * permissions are granted, and the push is not deprioritized. A failing check reports its own
 * no-user-facing result and returns. Only when all three pass is the data handed to the softphone
 * controller and DISPLAYED reported.
 */
package net.evvotec.sip.domain.interactors.fcm

import android.Manifest
import android.content.Context
import net.evvotec.sip.di.application.user.fcm.FcmScope
import net.evvotec.sip.domain.interactors.call.ISoftphoneController
import net.evvotec.sip.domain.model.gcm.IncomingCallFcmData
import net.evvotec.sip.domain.repository.app.IAppStateRepository
import net.evvotec.sip.domain.repository.notifications.INotificationManager
import net.evvotec.sip.gcm.FcmProcessingResult
import net.evvotec.sip.utils.permissions.PermissionsManager
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger

@FcmScope
class IncomingCallNotificationProcessor(
    private val context: Context,
    private val softphoneController: ISoftphoneController,
    private val appStateRepository: IAppStateRepository,
    private val notificationManager: INotificationManager,
    private val permissionsManager: PermissionsManager
) : IIncomingCallNotificationProcessor {

    private val logger by lazyLogger(AppSoftwareLevel.Domain, AppFeature.User.Calls)

    override fun handleIncomingCall(
        data: IncomingCallFcmData,
        isDeprioritized: Boolean,
        onResult: (FcmProcessingResult) -> Unit
    ) {
        logger.info("Received incoming call push: $data", null)
        // This check comes first, so an app in the foreground reports
        // NO_USER_FACING_FOR_FOREGROUND_APP even when permissions are missing or the push was
        // deprioritized.
        if (!appStateRepository.getAppState().isInBackground()) {
            logger.info("Ignore push about incoming call since app in a foreground state.", null)
            onResult(FcmProcessingResult.NO_USER_FACING_FOR_FOREGROUND_APP)
            return
        }
        val readPhoneStatePermissionGranted = permissionsManager.hasPermission(
            context,
            Manifest.permission.READ_PHONE_STATE
        )
        val recordAudioPermissionGranted = permissionsManager.hasPermission(
            context,
            Manifest.permission.RECORD_AUDIO
        )
        // Both READ_PHONE_STATE and RECORD_AUDIO are required; lacking either one stops here.
        if (!readPhoneStatePermissionGranted || !recordAudioPermissionGranted) {
            logger.warningWithMessage(null, "We can not start call service, because we does not have sufficient permissions.", null)
            onResult(FcmProcessingResult.NO_USER_FACING_PERMISSIONS_NOT_GRANTED)
            return
        }
        // Reached only with the app in the background and both permissions granted; a push sent at
        // high priority but delivered at normal is not turned into a call.
        if (isDeprioritized) {
            logger.info("We can not start call service, because we have deprioritization", null)
            onResult(FcmProcessingResult.NO_USER_FACING_DEPRIORITIZATION)
            return
        }
        logger.info("Start call service", null)
        softphoneController.handleIncomingFcm(data)
        // DISPLAYED is reported as soon as handleIncomingFcm returns; each path through this
        // method calls onResult exactly once.
        onResult(FcmProcessingResult.DISPLAYED)
    }
}
