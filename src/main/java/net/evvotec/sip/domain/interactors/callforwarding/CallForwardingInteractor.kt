/*
 * Supports the call-forwarding screen in three ways. It refreshes the call-forwarding access
 * token, builds the call-routing web page URL, and logs the result reported back in a URI. Only
 * the token refresh does blocking repository work.
 */
package net.evvotec.sip.domain.interactors.callforwarding

import android.net.Uri

import io.reactivex.Single

import java.util.Locale

import javax.inject.Inject

import net.evvotec.sip.authentication.data.repository.auth.IRefreshTokenRepository
import net.evvotec.sip.utils.rx.Rx2Schedulers
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.createLogger

class CallForwardingInteractor @Inject constructor(
    private val refreshTokenRepository: IRefreshTokenRepository
) : ICallForwardingInteractor {

    private val logger by createLogger(AppSoftwareLevel.UI.Presenter, AppFeature.User.Main)

    /**
     * The repository call runs on the io scheduler when subscribed. If it returns null,
     * checkNotNull throws and the Single fails with IllegalStateException.
     */
    override fun refreshToken(): Single<Unit> = Single.fromCallable {
        checkNotNull(refreshTokenRepository.refreshToken("scope.callforwarding")) { "No call forwarding token" }
        Unit
    }.subscribeOn(Rx2Schedulers.io())

    override fun handleRoutingResult(uri: Uri?) {
        val result = uri?.getQueryParameter(URI_PARAMETER_RESULT)
        // Only "success" and "failed" are logged. A null URI, a missing result or any other value
        // does nothing, and the logged reason may be null.
        when (result) {
            URI_PARAMETER_RESULT_SUCCESS -> logger.trace("Call Routing information update successful.", null)
            URI_PARAMETER_RESULT_FAILED -> {
                val failReason = uri?.getQueryParameter(URI_PARAMETER_REASON)
                logger.verbose("Call Routing information update failed. Reason: $failReason", null)
            }
        }
    }

    override fun getCallRoutingUrl(): Single<Uri> {
        // The locale is read when this method is called, not on subscription. For example, the
        // language tag "en-US" gives culture=en-US.
        val lang = Locale.getDefault().toLanguageTag()
        return Uri.Builder()
            .scheme("https")
            .authority("ucuser.example")
            .appendEncodedPath("Voice/Portal/UserNative/CallRouting")
            .appendQueryParameter("culture", lang)
            .build()
            .let { Single.just(it) }
            .subscribeOn(Rx2Schedulers.io())
    }

    companion object {
        private const val URI_PARAMETER_RESULT = "result"
        private const val URI_PARAMETER_RESULT_FAILED = "failed"
        private const val URI_PARAMETER_RESULT_SUCCESS = "success"
        private const val URI_PARAMETER_REASON = "reason"
    }
}
