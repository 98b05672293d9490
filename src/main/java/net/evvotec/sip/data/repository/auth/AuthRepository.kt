package net.evvotec.sip.data.repository.auth

import java.util.Locale
import java.util.UUID
import net.evvotec.sip.authentication.domain.model.login.Token
import net.evvotec.sip.data.datasource.rest.apis.api.rx1.LoginApi
import net.evvotec.sip.data.datasource.rest.apis.sts.rx1.StsApi
import net.evvotec.sip.data.datasource.rest.gateways.voice.ISipConfigurationGateway
import net.evvotec.sip.data.model.login.mapper.LoginDataMapper
import net.evvotec.sip.di.application.RestApiModule
import net.evvotec.sip.domain.repository.auth.IAuthRepository
import okhttp3.HttpUrl.Companion.toHttpUrl
import rx.Single

/**
 * Sign-in through the token server's page: its address, the code it redirects with traded for the
 * session token, and that token traded for the API's tokens of each scope.
 */
class AuthRepository(
    private val loginApi: LoginApi,
    private val stsApi: StsApi,
    private val sipConfigurationGateway: ISipConfigurationGateway,
    private val loginDataMapper: LoginDataMapper
) : IAuthRepository {

    /** Sent with the page request; the page hands it back with the code. */
    val oauthState: String = UUID.randomUUID().toString()

    override fun getLoginPageUrl(login: String): Single<String> = Single.fromCallable {
        RestApiModule.baseUrl(STS_URL).toHttpUrl().newBuilder()
            .addPathSegments("connect/authorize")
            .addQueryParameter("response_type", "code")
            .addQueryParameter("client_id", "<CLIENT_ID>")
            .addQueryParameter("redirect_uri", REDIRECT_URI)
            .addQueryParameter("state", oauthState)
            .addQueryParameter("scope", "auth-svc openid client-instance-registration offline_access api.user.voice.call-blocking api.user.voice.hunt-groups api.user.voice.calling-devices")
            .addQueryParameter("login_hint", login)
            .addQueryParameter("culture", Locale.getDefault().toLanguageTag())
            .build()
            .toString()
    }

    override fun exchangeCode(code: String): Single<Token> =
        stsApi.exchangeCode(null, "authorization_code", code, REDIRECT_URI, null)
            .map { loginDataMapper.toToken(it, SCOPE_STS) }

    /** The session token is the JWT assertion; the scope's token keeps the scope's name as its type. */
    override fun exchangeToken(token: Token, scope: String, deviceId: String): Single<Token> =
        loginApi.getApiToken(
            LoginApi.GRANT_TYPE_JWT,
            token.value,
            null,
            null,
            deviceId,
            if (scope == SCOPE_VOICE) LoginApi.SCOPES_VOICE else LoginApi.SCOPES_API
        ).map { loginDataMapper.toToken(it, scope) }

    private companion object {
        const val STS_URL = "https://login.example/user/"
        const val REDIRECT_URI = "exampleapp://ststoken"
        const val SCOPE_STS = "scope.sts"
        const val SCOPE_VOICE = "scope.voice"
    }
}
