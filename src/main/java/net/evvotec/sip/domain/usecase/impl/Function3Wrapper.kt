package net.evvotec.sip.domain.usecase.impl

import kotlin.jvm.functions.Function3 as KotlinFunction3
import net.evvotec.sip.domain.model.messaging.UserMessagingState
import rx.functions.Func3

/**
 * Adapts a Kotlin function of three arguments to the RxJava 2 and RxJava 1 functional interfaces.
 */
class Function3Wrapper(
    val function: KotlinFunction3<Any?, Any?, Any?, Any?>
) : io.reactivex.functions.Function3<Any, Any, Any, Any>, Func3<Any?, Any?, Any?, Any?> {
    /**
     * On the RxJava 2 path the result must be a non-null UserMessagingState.
     */
    override fun apply(
        t1: Any, t2: Any, t3: Any
    ): Any = function.invoke(t1, t2, t3) as UserMessagingState

    /**
     * On the RxJava 1 path nulls pass through, and a non-null result must be a Boolean.
     */
    override fun call(t1: Any?, t2: Any?, t3: Any?): Any? = function.invoke(t1, t2, t3) as Boolean?
}
