/*
 * Gets, sets and resets the Opus codec config, which getOpusConfig always returns non-null.
 */
package com.daldevo.usip.sdk.data.datasource.storage

import com.daldevo.usip.sdk.domain.model.UOpusCodecConfig

interface OpusConfigStorage {
    fun getOpusConfig(): UOpusCodecConfig
    fun setOpusConfig(config: UOpusCodecConfig)
    fun reset()
}
