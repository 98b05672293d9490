/*
 * Translates a transfer lifecycle event into a counter change on the service and a notification
 * refresh. The action code picks which atomic counter moves, the other counter is only read, and
 * both values go to updateNotification.
 */
package net.evvotec.sip.data.datasource.rest.gateways.cas.impl

import rx.functions.Action0

class CountUpdateAction(
    private val service: CasGatewayService,
    private val action: Int,
) : Action0 {

    override fun call() {
        when (action) {
            // For example, with one upload and two downloads running, a new upload calls
            // updateNotification(2, 2).
            CasGatewayService.UPLOAD_STARTED -> {
                service.updateNotification(
                    uploadsCount = service.uploadsCount.incrementAndGet(),
                    downloadsCount = service.downloadsCount.get()
                )
            }
            CasGatewayService.UPLOAD_FINISHED -> {
                service.updateNotification(
                    uploadsCount = service.uploadsCount.decrementAndGet(),
                    downloadsCount = service.downloadsCount.get()
                )
            }
            CasGatewayService.DOWNLOAD_STARTED -> {
                service.updateNotification(
                    uploadsCount = service.uploadsCount.get(),
                    downloadsCount = service.downloadsCount.incrementAndGet()
                )
            }
            // DOWNLOAD_FINISHED
            else -> {
                service.updateNotification(
                    uploadsCount = service.uploadsCount.get(),
                    downloadsCount = service.downloadsCount.decrementAndGet()
                )
            }
        }
    }
}
