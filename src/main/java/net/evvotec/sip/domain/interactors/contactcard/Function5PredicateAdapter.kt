/*
 * Wraps a single Kotlin function value so it can serve as an RxJava 2 Predicate or as a
 * five-argument Function5 that builds ContactDetails.
 */
package net.evvotec.sip.domain.interactors.contactcard

import io.reactivex.functions.Function5
import io.reactivex.functions.Predicate
import net.evvotec.sip.domain.model.contact.ContactDetails

class Function5PredicateAdapter(private val function: Function<*>) :
    Function5<Any, Any, Any, Any, Any, ContactDetails>, Predicate<Any> {

    @Suppress("UNCHECKED_CAST")
    override fun test(value: Any): Boolean {
        // The casts are unchecked, so calling either method with a function of the other arity
        // fails with ClassCastException.
        return (function as (Any) -> Boolean).invoke(value)
    }

    @Suppress("UNCHECKED_CAST")
    override fun apply(
        t1: Any,
        t2: Any,
        t3: Any,
        t4: Any,
        t5: Any
    ): ContactDetails {
        return (function as (Any, Any, Any, Any, Any) -> ContactDetails).invoke(t1, t2, t3, t4, t5)
    }
}
