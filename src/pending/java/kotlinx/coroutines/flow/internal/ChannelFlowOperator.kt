package kotlinx.coroutines.flow.internal

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.b
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.internal.b

/**
 * Channel flow that collects its values from [upstream].
 */
internal abstract class ChannelFlowOperator<S, T>(
    capacity: Int,
    context: CoroutineContext,
    onBufferOverflow: BufferOverflow,
    @JvmField val upstream: Flow<S>
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {
    /**
     * Subclasses collect upstream into the given collector. This is called directly on the fast
     * paths and through SendingCollector in d.
     */
    abstract suspend fun flowCollect(collector: FlowCollector<T>)

    override suspend fun collect(collector: FlowCollector<T>) {
        // fast path when no channel is needed
        if (s == Channel.OPTIONAL_CHANNEL) {
            val collectContext = coroutineContext
            val newContext = collectContext.b(f)
            // When the combined context matches the collecting one, upstream is collected right
            // here, with no channel and no context switch.
            if (newContext == collectContext) {
                flowCollect(collector)
                return
            }
            if (newContext[ContinuationInterceptor] == collectContext[ContinuationInterceptor]) {
                // dispatcher does not change, so collect without dispatching
                return collectWithContextUndispatched(newContext, collector)
            }
        }

        // Every other case goes through ChannelFlow's channel-based collection.
        super.collect(collector)
    }

    // Changes collecting context upstream to the specified newContext, while collecting in the original context
    private suspend fun collectWithContextUndispatched(newContext: CoroutineContext, collector: FlowCollector<T>) {
        val collectContext = coroutineContext
        // SendingCollector and NopCollector are passed through as they are. Any other collector is
        // wrapped so it receives values in the original collecting context.
        val originalContextCollector =
            if (collector is SendingCollector || collector is NopCollector) collector
            else UndispatchedContextCollector(collector, collectContext)
        a(newContext, originalContextCollector, b(newContext)) { flowCollect(it) }
    }

    // Sends the collected values to the producer's channel
    override suspend fun d(scope: ProducerScope<T>) = flowCollect(SendingCollector(scope))

    /**
     * An example of the result is "upstream -> " followed by ChannelFlow's own description.
     */
    override fun toString(): String = "$upstream -> ${super.toString()}"
}
