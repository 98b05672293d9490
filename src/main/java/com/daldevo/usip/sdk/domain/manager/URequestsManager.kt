/*
 * Sends out-of-dialog SIP requests through the current account and routes each asynchronous
 * response back to the listener of the request that caused it. sendRequest stores the listener
 * under a string token, passes that token along with the request and starts a timeout job.
 * handleResponse is called later with the same token, and it removes and notifies the matching
 * listener. The timeout job, handleResponse and a failed send all take the listener out of one
 * concurrent map with remove. Whichever path removes it first handles it, and the others find
 * nothing, so a stored listener is notified at most once.
 */
package com.daldevo.usip.sdk.domain.manager

import com.daldevo.usip.sdk.data.datasource.repository.AccountRepository
import com.daldevo.usip.sdk.domain.exception.USipException
import com.daldevo.usip.sdk.domain.model.URequest
import com.daldevo.usip.sdk.domain.model.UResponse
import com.daldevo.usip.sdk.domain.requests.ExecutorResponseListener
import com.daldevo.usip.sdk.domain.requests.ResponseListener
import com.daldevo.usip.sdk.utils.copyHeaders
import com.daldevo.usip.sdk.utils.errors.USimpleSipError
import com.daldevo.usip.sdk.utils.extensions.launchWithTimeout
import com.daldevo.usip.sdk.utils.extensions.useAndRelease
import com.daldevo.usip.sdk.utils.log.SipLogger
import com.daldevo.usip.sdk.utils.log.ULogType
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import org.pjsip.pjsua2.AccountRegConfig
import org.pjsip.pjsua2.AccountSendOutOfDialogRequestParam
import org.pjsip.pjsua2.SipEvent
import org.pjsip.pjsua2.SipHeaderVector
import org.pjsip.pjsua2.SipTxOption

@Singleton
internal class URequestsManager(
    ioDispatcher: CoroutineDispatcher,
    private val accountRepository: AccountRepository,
    private val timeoutMillis: Long,
    private val logger: SipLogger
): RequestsManager, ResponsesManager {

    private val scope = CoroutineScope(ioDispatcher + CoroutineName("requests_timeout") +
            CoroutineExceptionHandler { _, exception ->
                logger.error(ULogType.SdkFeature.Requests, "Requests timeout job error", exception)
            })
    /**
     * Pending listeners keyed by token. An entry lives from the send until a response, the timeout
     * or a send failure removes it.
     */
    private val listeners = ConcurrentHashMap<String, ResponseListener>()
    private val tokenCounter = AtomicInteger(0)

    override fun sendRequest(request: URequest, listener: ExecutorResponseListener) {
        val account = accountRepository.getAccount()
        if (account != null) {
            // Tokens are the decimal strings 0, 1, 2 and so on. getAndIncrement keeps them
            // distinct when requests are sent from several threads.
            val token = tokenCounter.getAndIncrement().toString()
            // The listener is stored before sending, so a response that arrives right away still
            // finds it.
            listeners[token] = listener
            val param = AccountSendOutOfDialogRequestParam()
            try {
                param.txOption.useAndRelease(SipTxOption::delete) {
                    // The request targets the account's registrar URI, read from a temporary
                    // registration config that is released right after.
                    it.targetUri = account.config.regConfig.useAndRelease(AccountRegConfig::delete) { it.registrarUri }
                    it.headers.useAndRelease(SipHeaderVector::delete) { headerVector -> headerVector.copyHeaders(request.headers) }
                    it.contentType = request.contentType.mediaType
                    it.msgBody = request.body
                }
                param.method = request.method.name
                param.token = token
                logger.debug(ULogType.SdkFeature.Requests, "Sending request by token: $token")
                account.sendOutOfDialogRequest(param)
            } catch (e: Exception) {
                // After a send failure the listener is dropped, the exception goes to the caller,
                // and no timeout job is started.
                listeners.remove(token)
                throw e
            } finally {
                // The native parameter object is freed whether the send succeeded or threw.
                param.delete()
            }
            // Fails the request if no response has removed its listener by the time the timeout runs out.
            scope.launchWithTimeout(timeoutMillis) {
                listeners.remove(token)?.let {
                    logger.debug(ULogType.SdkFeature.Requests, "Handled timeout by token: $token.")
                    it.onError(
                        USipException.TimeoutException(
                            USimpleSipError("Request timeout error.", null)
                        )
                    )
                }
            }
        } else {
            // The error is reported synchronously and nothing is stored.
            listener.onError(USipException.SdkCore("Trying to send request while there is no account! Probably USipSdk is not initialized yet."))
        }
    }

    override fun handleResponse(token: String?, event: SipEvent) {
        // A null or unknown token, or one the timeout already removed, gives null here and only
        // logs a warning.
        val listener = listeners.remove(token)
        if (listener != null) {
            logger.debug(ULogType.SdkFeature.Requests, "Handled response by token: $token.")
            val body = event.body
            val tsxState = body.tsxState
            val tsx = tsxState.tsx
            listener.onResponse(UResponse(tsx.statusCode, tsx.statusText))
            // The native objects are deleted only after the status code and text have been copied
            // into the UResponse.
            tsx.delete()
            tsxState.delete()
            body.delete()
        } else {
            logger.warn(ULogType.SdkFeature.Requests, "Handled response without listener. Token: $token.")
        }
    }
}
