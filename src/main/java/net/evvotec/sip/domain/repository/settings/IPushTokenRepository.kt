/*
 * Supplies the push token as an RxJava 1 Single, not an io.reactivex one.
 */
package net.evvotec.sip.domain.repository.settings

import rx.Single

interface IPushTokenRepository {

    fun getPushToken(): Single<String>
}
