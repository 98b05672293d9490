package net.evvotec.sip.authentication.data.model.login

import java.io.Serializable

/**
 * An access token of one scope (tokenType, e.g. "scope.sts"), received at receivedDate (seconds
 * since the epoch) and valid for ttl seconds. invalid: the server refused it.
 */
class ApplicationToken(
    val tokenType: String,
    val accessToken: String,
    val refreshToken: String?,
    val receivedDate: Long,
    val ttl: Long,
    var invalid: Boolean = false,
) : Serializable {

    /** A token can be renewed when it came with a refresh token. */
    fun isRefreshable(): Boolean = !refreshToken.isNullOrEmpty()

    override fun equals(other: Any?): Boolean = other is ApplicationToken && tokenType == other.tokenType &&
        accessToken == other.accessToken && refreshToken == other.refreshToken && receivedDate == other.receivedDate &&
        ttl == other.ttl && invalid == other.invalid

    override fun hashCode(): Int = listOf(tokenType, accessToken, refreshToken, receivedDate, ttl, invalid).hashCode()

    override fun toString(): String = "ApplicationToken(tokenType=$tokenType, receivedDate=$receivedDate, ttl=$ttl, invalid=$invalid)"
}
