/*
 * Supplies codec settings; PjSipCodecSettingsRetriever reads them from the pjsip endpoint.
 */
package com.daldevo.usip.sdk.domain.codec

import com.daldevo.usip.sdk.domain.model.UCodecSetting

interface CodecSettingsRetriever {
    fun retrieveSettings(): List<UCodecSetting>
}
