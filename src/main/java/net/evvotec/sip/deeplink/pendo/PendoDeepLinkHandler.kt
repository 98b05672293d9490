package net.evvotec.sip.deeplink.pendo

/**
 * Declares no members, so creating one runs no logic.
 */
class PendoDeepLinkHandler
