/*
 * Delivers the push token as an RxJava 1 Single whose emission logic lives in
 * PushTokenOnSubscribe, which is handed this repository. The work starts only on subscription and
 * runs on the io scheduler.
 */
package net.evvotec.sip.data.repository.settings

import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging
import net.evvotec.sip.domain.repository.settings.IPushTokenRepository
import net.evvotec.sip.utils.rx.RxSchedulers
import rx.Single

class PushTokenRepository(
    val firebaseMessaging: FirebaseMessaging,
    installations: FirebaseInstallations
) : IPushTokenRepository {

    override fun getPushToken(): Single<String> {
        return Single.create(PushTokenOnSubscribe(this))
            .subscribeOn(RxSchedulers.io())
    }
}
