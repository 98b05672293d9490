/*
 * Streams microphone mute state and input level as lifecycle-hooked RxJava 2 Flowables.
 */
package net.evvotec.sip.domain.repository.device

import io.reactivex.internal.operators.flowable.FlowableDoOnLifecycle

interface IMicRepository {
    fun observeMuteState(): FlowableDoOnLifecycle<Boolean>

    fun observeInputLevel(): FlowableDoOnLifecycle<Int>
}
