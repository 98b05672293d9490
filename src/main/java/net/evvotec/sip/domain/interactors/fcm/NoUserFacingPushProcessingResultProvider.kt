/*
 * Reports which no-user-facing push result applies, choosing the background or foreground variant
 * from the current app state each time it is asked.
 */
package net.evvotec.sip.domain.interactors.fcm

import net.evvotec.sip.di.application.user.fcm.FcmScope
import net.evvotec.sip.domain.repository.app.IAppStateRepository
import net.evvotec.sip.gcm.FcmProcessingResult

@FcmScope
class NoUserFacingPushProcessingResultProvider(
    private val appStateRepository: IAppStateRepository
) : INoUserFacingPushProcessingResultProvider {

    override fun getProcessingResult(): FcmProcessingResult {
        // The state is read on every call, so the result follows the app's current state.
        val isBackground = appStateRepository.getAppState().isInBackground()
        return if (isBackground) {
            FcmProcessingResult.NO_USER_FACING_FOR_BACKGROUND_APP
        } else {
            FcmProcessingResult.NO_USER_FACING_FOR_FOREGROUND_APP
        }
    }
}
