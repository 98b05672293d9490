package net.evvotec.sip.data.datasource.remoteconfig

/**
 * How the XMPP connection is set up: LOCAL keeps the app's own setting, the others are chosen
 * remotely.
 */
enum class RemoteConfigXmppConnectionType {
    LOCAL,
    STANDARD,
    QUICKSTART
}
