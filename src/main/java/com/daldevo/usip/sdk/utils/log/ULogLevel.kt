package com.daldevo.usip.sdk.utils.log

/**
 * Log levels, with the pjsip level number each one stands for.
 */
enum class ULogLevel(val value: Int) {
    ERROR(1),
    WARNING(2),
    INFO(3),
    DEBUG(4),
    VERBOSE(5);

    companion object {
        /** The level of a pjsip level number; numbers above 5 are VERBOSE, unknown ones null. */
        fun fromValue(value: Int): ULogLevel? =
            if (value > VERBOSE.value) VERBOSE else entries.firstOrNull { it.value == value }
    }
}
