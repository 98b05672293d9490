package net.evvotec.sip.deeplink.dalnolio

/**
 * Declares no members, so creating one runs no logic.
 */
class DalnolioDeepLinkHandler
