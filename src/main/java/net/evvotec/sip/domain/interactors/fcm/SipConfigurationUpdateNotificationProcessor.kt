/*
 * Handles a SIP configuration update push by refreshing the softphone's call state and then
 * passing the no-user-facing result for the current app state to the callback.
 */
package net.evvotec.sip.domain.interactors.fcm

import net.evvotec.sip.di.application.user.fcm.FcmScope
import net.evvotec.sip.domain.interactors.call.ISoftphoneController
import net.evvotec.sip.gcm.FcmProcessingResult

@FcmScope
class SipConfigurationUpdateNotificationProcessor(
    private val softphoneController: ISoftphoneController,
    private val noUserFacingResultProvider: INoUserFacingPushProcessingResultProvider
) : ISipConfigurationUpdateNotificationProcessor {
    override fun handleSipConfigurationUpdate(function: (FcmProcessingResult) -> Unit) {
        // The update runs first, so the callback only sees the result after it returns.
        softphoneController.updateCallState(0, true, false)
        val processingResult = noUserFacingResultProvider.getProcessingResult()
        function.invoke(processingResult)
    }
}
