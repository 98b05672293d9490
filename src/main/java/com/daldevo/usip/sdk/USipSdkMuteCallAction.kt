/*
 * Passes a call's mute flags to callActionsRepository along with the endpoint's audio device
 * manager; the outgoing flag maps to the microphone and the incoming flag to the speaker.
 */
package com.daldevo.usip.sdk

import com.daldevo.usip.sdk.utils.extensions.useSwig

import org.pjsip.pjsua2.AudDevManager

internal suspend fun USipSdk.muteCallAction(callId: Int, muteOutgoing: Boolean, muteIncoming: Boolean) {
    // AudDevManager::delete is given to useSwig with the block, which receives the manager as
    // this.
    endpointManager.getAudDevManager().useSwig(AudDevManager::delete) {
        callActionsRepository.mute(
            callId = callId,
            muteMicrophone = muteOutgoing,
            muteSpeaker = muteIncoming,
            audDevManager = this
        )
    }
}
