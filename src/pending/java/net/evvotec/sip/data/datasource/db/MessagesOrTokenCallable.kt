/*
 * Defers one of two blocking reads until call: the unread chat count from DataManagerMessages, or
 * an IPS OAuth token holder from ConfigurationRepository. The constructor used fixes which one.
 * The refresh flag is passed to the unread count, and for the token it chooses between a fresh and
 * a cached token.
 */
package net.evvotec.sip.data.datasource.db

import net.evvotec.sip.data.model.configuration.IpsOAuthTokenHolder
import net.evvotec.sip.data.repository.configuration.ConfigurationRepository
import java.util.concurrent.Callable

class MessagesOrTokenCallable private constructor(
    private val type: Int,
    private val target: Any,
    private val refresh: Boolean,
) : Callable<Any?> {

    constructor(messages: DataManagerMessages, refresh: Boolean) : this(0, messages, refresh)

    constructor(repository: ConfigurationRepository, refresh: Boolean) : this(1, repository, refresh)

    @Throws(Exception::class)
    override fun call(): Any? {
        when (type) {
            0 ->
                return (target as DataManagerMessages).getUnreadChatsCount(refresh)
            else ->
                return (target as ConfigurationRepository).getIpsAuthTokenHolder(refresh)
        }
    }

    /**
     * Always returns a new holder. Its token is the access token of the "auth.ips" token, and it
     * stays null when the lookup returns null.
     */
    private fun ConfigurationRepository.getIpsAuthTokenHolder(refresh: Boolean): IpsOAuthTokenHolder {
        return IpsOAuthTokenHolder().apply {
            mToken = (if (refresh) {
                tokenRepository.getToken("auth.ips")
            } else {
                tokenRepository.getCachedToken("auth.ips")
            })?.accessToken
        }
    }
}
