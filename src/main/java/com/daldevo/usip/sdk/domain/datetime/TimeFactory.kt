package com.daldevo.usip.sdk.domain.datetime

/**
 * TimeFactory is a simple interface to tell date and time in millis
 */
public interface TimeFactory {
    /**
     * Returns the current time in milliseconds, so callers depend on this interface rather than on
     * the system clock.
     */
    public fun nowMillis(): Long
}
