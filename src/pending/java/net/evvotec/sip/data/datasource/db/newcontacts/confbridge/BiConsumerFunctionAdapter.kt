/*
 * Wraps one two-argument lambda so it can serve as an RxJava BiFunction or BiConsumer. apply
 * returns the lambda's result, while accept calls it and discards the result.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.confbridge

import io.reactivex.functions.BiConsumer
import io.reactivex.functions.BiFunction
import net.evvotec.sip.domain.model.messaging.ChatWithContact

private class BiConsumerFunctionAdapter(val function: (Any?, Any?) -> ChatWithContact?) : BiConsumer<Any?, Any?>, BiFunction<Any?, Any?, ChatWithContact?> {

    override fun apply(t1: Any?, t2: Any?): ChatWithContact? {
        return function(t1, t2)
    }

    override fun accept(t1: Any?, t2: Any?) {
        function(t1, t2)
    }
}
