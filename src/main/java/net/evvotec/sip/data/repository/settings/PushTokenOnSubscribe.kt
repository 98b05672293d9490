/*
 * Lets a Single ask the repository's firebaseMessaging for a token each time the Single is
 * subscribed. PushTokenCompleteListener passes the outcome to that subscriber.
 */
package net.evvotec.sip.data.repository.settings

import rx.Single
import rx.SingleSubscriber

class PushTokenOnSubscribe(val repository: PushTokenRepository) :
    Single.OnSubscribe<String> {
    override fun call(subscriber: SingleSubscriber<in String>) {
        repository.firebaseMessaging.token.addOnCompleteListener(
            PushTokenCompleteListener(
                repository,
                subscriber
            )
        )
    }
}
