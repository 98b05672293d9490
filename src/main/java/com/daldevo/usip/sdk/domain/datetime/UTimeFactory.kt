package com.daldevo.usip.sdk.domain.datetime

/**
 * Standard implementation based on the system clock
 */
public class UTimeFactory : TimeFactory {
    /**
     * This is wall-clock time, so it can jump backwards or forwards if the device clock is
     * changed.
     */
    override fun nowMillis(): Long = System.currentTimeMillis()
}
