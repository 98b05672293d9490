/*
 * Defines fetching SIP configuration from a URL, reading it and refreshing it, with untyped Rx1
 * results.
 */
package net.evvotec.sip.data.datasource.rest.gateways.voice

import rx.Completable
import rx.Single

interface ISipConfigurationGateway {
    fun fetchSipConfiguration(url: String): Single<*>
    fun getSipConfiguration(): Single<*>
    fun refreshSipConfiguration(): Completable
}
