package net.evvotec.sip.data.repository.device

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.internal.operators.flowable.FlowableDoOnLifecycle
import net.evvotec.sip.data.datasource.device.mic.IMicLevelSourceFactory
import net.evvotec.sip.data.datasource.device.mic.MicLevelSource
import net.evvotec.sip.domain.repository.device.IMicRepository

/**
 * The microphone's input level while someone listens: each subscription starts its own level source
 * and stops it on cancel. A level of 0 reads as a muted microphone.
 */
class MicRepository(private val micLevelSourceFactory: IMicLevelSourceFactory) : IMicRepository {

    override fun observeInputLevel(): FlowableDoOnLifecycle<Int> {
        var source: MicLevelSource? = null
        return Flowable.create<Int>({ emitter ->
            source = micLevelSourceFactory.createMicLevelSource { level -> emitter.onNext(level) }
                .also { it.startListening() }
        }, BackpressureStrategy.LATEST)
            .doOnLifecycle({}, {}, { source?.stopListening() }) as FlowableDoOnLifecycle<Int>
    }

    override fun observeMuteState(): FlowableDoOnLifecycle<Boolean> =
        observeInputLevel().map { it == 0 }.distinctUntilChanged()
            .doOnLifecycle({}, {}, {}) as FlowableDoOnLifecycle<Boolean>
}
