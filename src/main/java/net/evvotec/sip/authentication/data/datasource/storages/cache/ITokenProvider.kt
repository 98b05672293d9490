package net.evvotec.sip.authentication.data.datasource.storages.cache

import io.reactivex.Observable
import net.evvotec.sip.authentication.data.model.login.ApplicationToken
import java.util.Optional

/** The stored tokens of the signed-in account, by token type (scope). */
interface ITokenProvider {
    fun getToken(tokenSubType: String?): ApplicationToken?

    fun saveToken(token: ApplicationToken?)

    fun removeToken(tokenSubType: String?)

    /** Forgets the tokens held in memory; stored ones are read again. */
    fun clear()

    /** The token of that type now and after each change (empty while there is none). */
    fun tokenUpdates(tokenSubType: String): Observable<Optional<ApplicationToken>>

    fun invalidateToken(tokenSubType: String?)
}
