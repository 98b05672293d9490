/*
 * Turns connectivity broadcasts into a Flowable of Boolean. An inner receiver pushes one of two
 * connection flags into a BehaviorProcessor that observers read. The hooks sit before share(), so
 * the receiver is registered when the shared stream gets its first subscriber and unregistered
 * when the last one cancels. Each subscriber then drops repeated equal values.
 */
package net.evvotec.sip.data.utils.providers

import android.content.Context
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor
import net.evvotec.sip.broadcast.NetworkBroadcastReceiver
import net.evvotec.sip.utils.network.INetworkUtils

internal class NetworkConnectionChangeEventsProvider(
    private val context: Context,
    networkUtils: INetworkUtils,
    useSecondValue: Boolean,
) : IConditionChangeEventsProvider {

    /**
     * Keeps the latest flag and hands it over whenever the shared stream subscribes to it again,
     * so a reconnect starts from the known state.
     */
    private val conditionProcessor = BehaviorProcessor.create<Boolean>()
    private val broadcastReceiver =
        NetworkBroadcastReceiverImpl(conditionProcessor, useSecondValue, networkUtils)

    override fun observeConditionChangeEvents(): Flowable<Boolean> {
        return conditionProcessor
            .doOnSubscribe {
                broadcastReceiver.register(context, "android.net.conn.CONNECTIVITY_CHANGE")
            }
            .doOnCancel {
                broadcastReceiver.unregister(context)
            }
            .share()
            .distinctUntilChanged()
    }

    class NetworkBroadcastReceiverImpl(
        private val processor: BehaviorProcessor<Boolean>,
        private val useSecondValue: Boolean,
        networkUtils: INetworkUtils
    ) : NetworkBroadcastReceiver(networkUtils) {

        /**
         * useSecondValue is fixed at construction and picks which of the two flags is forwarded;
         * the other is ignored.
         */
        override fun onConnectionChanged(firstValue: Boolean, secondValue: Boolean) {
            if (useSecondValue) {
                processor.onNext(secondValue)
            } else {
                processor.onNext(firstValue)
            }
        }
    }
}
