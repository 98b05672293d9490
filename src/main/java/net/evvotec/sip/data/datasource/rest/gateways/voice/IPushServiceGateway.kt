/*
 * Defines how push data, which may be null, is sent, completing without a value.
 */
package net.evvotec.sip.data.datasource.rest.gateways.voice

import net.evvotec.sip.data.model.settings.PushData
import rx.Completable

interface IPushServiceGateway {
    fun updatePushData(pushData: PushData?): Completable
}
