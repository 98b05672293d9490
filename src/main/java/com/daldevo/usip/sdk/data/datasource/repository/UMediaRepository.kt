/*
 * Builds an AudioMediaState from a call's id and its current audio media status, then passes it to
 * the media storage, where awaitMediaState waits for it.
 */
package com.daldevo.usip.sdk.data.datasource.repository

import com.daldevo.usip.sdk.data.datasource.storage.MediaStorage
import com.daldevo.usip.sdk.domain.audio.AudioMediaState
import com.daldevo.usip.sdk.domain.model.UCall
import org.pjsip.pjsua2.AudDevManager

class UMediaRepository(private val mediaStorage: MediaStorage) : MediaRepository {

    override fun updateMediaState(call: UCall, audDevManager: AudDevManager) {
        val state = AudioMediaState(
            callId = call.id,
            status = call.getAudioMediaStatus()
        )
        mediaStorage.updateMediaState(state)
    }
}
