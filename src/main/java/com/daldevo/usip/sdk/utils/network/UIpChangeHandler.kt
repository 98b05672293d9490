package com.daldevo.usip.sdk.utils.network

import com.daldevo.usip.sdk.data.datasource.storage.TransportStorage
import com.daldevo.usip.sdk.domain.model.UEndpoint
import com.daldevo.usip.sdk.domain.model.UIpChangeParam
import com.daldevo.usip.sdk.domain.transport.TransportFactory
import com.daldevo.usip.sdk.utils.MethodRunner
import com.daldevo.usip.sdk.utils.log.SipLogger
import com.daldevo.usip.sdk.utils.log.ULogType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

/**
 * Lets pjsip handle a change of the device's IP address (it restarts its listeners and registers
 * the accounts again). The work runs on the scope's thread, which is the SDK's single thread.
 */
class UIpChangeHandler(
    private val endpoint: UEndpoint,
    transportFactory: TransportFactory,
    transportStorage: TransportStorage,
    private val scope: CoroutineScope,
    methodRunner: MethodRunner,
    private val logger: SipLogger,
) : IpChangeHandler {

    override fun onIpChanged() {
        scope.launch {
            try {
                endpoint.handleIpChange(UIpChangeParam())
                logger.info(ULogType.SdkFeature.IpChange, "IP change handled")
            } catch (e: Exception) {
                logger.error(ULogType.SdkFeature.IpChange, "Can't handle IP change", e)
            }
        }
    }

    override fun clear() {
        scope.coroutineContext.cancelChildren()
    }
}
