/*
 * Holds six mapped source streams and, whatever Boolean it receives, lists them in a fixed order
 * as a Flowable. It then passes that list on with the identity mapper and the default buffer size.
 */
package net.evvotec.sip.domain.interactors.chatshistory

import io.reactivex.Flowable
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.flowable.FlowableMap

// Combines the six history sources into one stream.
internal class Recent3ChatsHistoryProcessorInitHistoryAllRequestedRecentFlowable2(
    firstSource: FlowableMap<*, *>,
    secondSource: FlowableMap<*, *>,
    thirdSource: FlowableMap<*, *>,
    fourthSource: FlowableMap<*, *>,
    fifthSource: FlowableMap<*, *>,
    sixthSource: FlowableMap<*, *>
) : (Boolean) -> Flowable<*> {

    /**
     * Each source is stored widened to Flowable and exposed as a field, though the constructor
     * accepts only FlowableMap instances.
     */
    @JvmField
    val firstSource: Flowable<*> = firstSource

    @JvmField
    val secondSource: Flowable<*> = secondSource

    @JvmField
    val thirdSource: Flowable<*> = thirdSource

    @JvmField
    val fourthSource: Flowable<*> = fourthSource

    @JvmField
    val fifthSource: Flowable<*> = fifthSource

    @JvmField
    val sixthSource: Flowable<*> = sixthSource

    override fun invoke(it: Boolean): Flowable<*> {
        // fromIterable emits the sources in the listed order, first to sixth. The Boolean argument
        // plays no part.
        val flowable = Flowable.fromIterable(
            listOf(firstSource, secondSource, thirdSource, fourthSource, fifthSource, sixthSource)
        )
        // The same default buffer size from Flowable.bufferSize() is given for both numeric
        // arguments.
        val bufferSize = Flowable.bufferSize()
        // Functions.identity() passes each source on as it is, with no transformation.
        return flowable.o(Functions.identity(), bufferSize, bufferSize)
    }
}
