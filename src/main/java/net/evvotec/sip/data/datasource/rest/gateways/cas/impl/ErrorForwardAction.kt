/*
 * Logs a transfer failure through the service's logger, then passes it to the caller's emitter as
 * its error.
 */
package net.evvotec.sip.data.datasource.rest.gateways.cas.impl

import rx.Emitter
import rx.functions.Action1

class ErrorForwardAction(
    private val service: CasGatewayService,
    private val emitter: Emitter<Any>,
) : Action1<Throwable> {

    override fun call(error: Throwable) {
        service.logger.error(error)
        emitter.onError(error)
    }
}
