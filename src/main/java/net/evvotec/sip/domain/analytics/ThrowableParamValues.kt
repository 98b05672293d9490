@file:JvmName("ThrowableParamValues")

package net.evvotec.sip.domain.analytics

import org.jivesoftware.smack.SmackException

/** The RESULT value of an XMPP operation that ended with this error (null: it succeeded). */
fun Throwable?.toParamValues(): ParamValues = when (this) {
    null -> ParamValues.SUCCESS
    is SmackException.NoResponseException -> ParamValues.NO_RESPONSE
    is SmackException.NotConnectedException -> ParamValues.NOT_CONNECTED
    else -> ParamValues.EXCEPTION
}
