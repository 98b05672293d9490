/*
 * Supplies a shared RxJava 2 PublishSubject of (id, pinned flag) pairs, which only reaches current
 * subscribers.
 */
package net.evvotec.sip.domain.repository.messaging

import io.reactivex.subjects.PublishSubject

interface IChatPinStatusProvider {
    fun pinStatusSubject(): PublishSubject<Pair<String, Boolean>>
}
