/*
 * Builds a ULogWriter bound to the SipLogger it is given.
 */
package com.daldevo.usip.sdk.utils.log

class ULogWriterFactory : LogWriterFactory {
    override fun create(logger: SipLogger): ULogWriter {
        return ULogWriter(logger)
    }
}
