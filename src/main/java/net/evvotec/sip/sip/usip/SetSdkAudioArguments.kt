/*
 * Writes a fixed audio setup into the SDK storage in a set order. It stores a simple, conservative
 * AEC config, then clears the audio config type, QoS and codec config. It switches to voice QoS,
 * clears the AEC config and finally turns AEC back on.
 */
package net.evvotec.sip.sip.usip

import com.daldevo.usip.sdk.data.datasource.storage.AudioConfigStorage
import com.daldevo.usip.sdk.domain.audio.UAecAggressiveness
import com.daldevo.usip.sdk.domain.audio.UAecConfig
import com.daldevo.usip.sdk.domain.audio.UAecType

internal object SetSdkAudioArguments : (AudioConfigStorage) -> Unit {

    override fun invoke(sdkStorage: AudioConfigStorage) {
        sdkStorage.setAecConfig(
            UAecConfig(
                UAecType.SIMPLE,
                UAecAggressiveness.CONSERVATIVE,
                false,
                false,
                false,
                true,
                50L
            )
        )
        sdkStorage.clearAudioConfigType()
        sdkStorage.clearQosType()
        sdkStorage.clearAudioCodecConfig()
        // AEC is disabled here and enabled again as the last step, so the storage ends with AEC
        // on.
        sdkStorage.disableAec()
        sdkStorage.setVoiceQosType()
        sdkStorage.clearAecConfig()
        sdkStorage.enableAec()
    }
}
