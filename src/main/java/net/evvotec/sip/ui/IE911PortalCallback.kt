/*
 * A callback that reports when the portal loads, fails or closes.
 */
package net.evvotec.sip.ui

interface IE911PortalCallback {
    fun onPortalLoaded()
    fun onPortalError()
    fun onPortalClosed()
}
