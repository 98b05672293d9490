package net.evvotec.sip.data.model.login.mapper

import net.evvotec.sip.authentication.data.model.login.ApplicationToken
import net.evvotec.sip.authentication.domain.model.login.Token
import net.evvotec.sip.data.model.login.AccessToken
import org.json.JSONObject

/** Between the token server's answers, the login's tokens and the tokens kept on the account. */
class LoginDataMapper {

    /** [type] names the scope the token was asked for; its time is taken now, in seconds. */
    fun toToken(accessToken: AccessToken, type: String): Token = Token(
        System.currentTimeMillis() / 1000,
        accessToken.accessToken,
        type,
        accessToken.expiresIn,
        accessToken.refreshToken
    )

    fun toToken(token: ApplicationToken): Token =
        Token(token.receivedDate, token.accessToken, token.tokenType, token.ttl, token.refreshToken)

    fun toApplicationToken(token: Token): ApplicationToken =
        ApplicationToken(token.type, token.value, token.refreshToken, token.timestamp, token.expiresIn)

    /** Reads what TokenProvider.saveToken stores; null for no text. */
    fun parseToken(json: String?): ApplicationToken? {
        if (json == null) return null
        val data = JSONObject(json)
        return ApplicationToken(
            data.getString("tokenType"),
            data.getString("accessToken"),
            if (data.isNull("refreshToken")) null else data.getString("refreshToken"),
            data.getLong("receivedDate"),
            data.getLong("ttl"),
            data.optBoolean("invalid")
        )
    }
}
