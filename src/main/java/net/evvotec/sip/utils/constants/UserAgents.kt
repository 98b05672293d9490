/*
 * Declares an empty UserAgents object with no members or state.
 */
package net.evvotec.sip.utils.constants

object UserAgents {
}
