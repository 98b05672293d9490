/*
 * Contract for updating a call's media state using the given audio device manager.
 */
package com.daldevo.usip.sdk.data.datasource.repository

import com.daldevo.usip.sdk.domain.model.UCall
import org.pjsip.pjsua2.AudDevManager

interface MediaRepository {
    fun updateMediaState(call: UCall, audDevManager: AudDevManager)
}
