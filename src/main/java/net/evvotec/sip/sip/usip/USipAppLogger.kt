/*
 * Gives the app its own name for the USip SDK Logger contract, adding no members.
 */
package net.evvotec.sip.sip.usip

import com.daldevo.usip.sdk.utils.log.Logger

interface USipAppLogger : Logger
