/*
 * Pins and unpins chats singly or in bulk. Each call returns RxJava 2's flatMapCompletable
 * operator type: a Completable driven by an Observable of ids.
 */
package net.evvotec.sip.domain.repository.messaging

import io.reactivex.internal.operators.observable.ObservableFlatMapCompletableCompletable

interface IChatPinStatusRepository {
    fun pinChat(chatJid: String): ObservableFlatMapCompletableCompletable<String>

    fun unpinChat(chatJid: String): ObservableFlatMapCompletableCompletable<String>

    fun pinChats(chatJids: Collection<String?>): ObservableFlatMapCompletableCompletable<Set<String>?>

    fun unpinChats(chatJids: Collection<String?>): ObservableFlatMapCompletableCompletable<Set<String>?>
}
