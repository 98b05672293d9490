package net.evvotec.anymeeting.common.data.auth

import net.evvotec.anymeeting.common.data.model.auth.ApplicationToken

/**
 * The host app's source of API tokens for the meeting modules.
 */
interface ITokenProvider {
    /** A valid token, refreshed first if it has expired. */
    fun getRefreshedApiToken(): ApplicationToken?

    /** A new token, refreshed even if the current one is still valid. */
    fun forceRefreshedApiToken(): ApplicationToken?
}
