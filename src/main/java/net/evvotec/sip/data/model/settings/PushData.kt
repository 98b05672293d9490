package net.evvotec.sip.data.model.settings

/** This device's push subscription: its id and its push token. */
class PushData(val deviceId: String, val token: String)
