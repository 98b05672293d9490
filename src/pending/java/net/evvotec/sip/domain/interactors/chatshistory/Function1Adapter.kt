/*
 * Adapts a stored value to an RxJava Function. In branches 0 to 5, the value is called as an (Any)
 * -> Any lambda on the input and the result is cast to the type that branch expects; any other
 * branch ignores the input and returns the value as a Chat.
 */
package net.evvotec.sip.domain.interactors.chatshistory

import io.reactivex.SingleSource
import io.reactivex.functions.Function
import net.evvotec.sip.domain.model.chatshistory.QueryState
import net.evvotec.sip.domain.model.messaging.Chat
import org.reactivestreams.Publisher

class Function1Adapter(
    private val value: Any?,
    private val branch: Int
) : Function<Any, Any> {

    override fun apply(o: Any): Any {
        return when (branch) {
            // Only the outer type in each of these casts is checked at runtime.
            0 -> (value as (Any) -> Any)(o) as Publisher<List<Chat>>
            1 -> (value as (Any) -> Any)(o) as QueryState<List<Chat>>
            2 -> (value as (Any) -> Any)(o) as Publisher<List<Chat>>
            3 -> (value as (Any) -> Any)(o) as SingleSource<List<Chat>>
            4 -> (value as (Any) -> Any)(o) as QueryState<List<Chat>>
            5 -> (value as (Any) -> Any)(o) as Publisher<List<Chat>>
            // On error the original chat is returned unchanged
            else -> value as Chat
        }
    }
}
