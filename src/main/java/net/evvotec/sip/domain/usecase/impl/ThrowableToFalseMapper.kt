/*
 * Maps any Throwable to false, so an error becomes a negative result.
 */
package net.evvotec.sip.domain.usecase.impl

import io.reactivex.functions.Function

class ThrowableToFalseMapper : Function<Throwable, Boolean> {
    override fun apply(t: Throwable): Boolean = false
}
