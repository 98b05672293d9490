/*
 * Declares a single check reporting whether a permission is granted.
 */
package net.evvotec.sip.sip

interface SipPermissionChecker {
    fun hasPermission(): Boolean
}
