/*
 * Builds a pjsip LogWriter bound to the given SipLogger.
 */
package com.daldevo.usip.sdk.utils.log

import org.pjsip.pjsua2.LogWriter

interface LogWriterFactory {
    fun create(logger: SipLogger): LogWriter
}
