package android.telecom

/**
 * Telecom's part in a call's audio, which the phone plays beside the app: the call starts on the
 * earpiece with the speaker offered once it is active, and moves to the route that the app asks for. It sits in
 * Telecom's package because a connection's audio state and listeners are Telecom's own.
 */
internal fun Connection.followAudioRoutes() {
    setCallAudioState(CallAudioState(false, CallAudioState.ROUTE_EARPIECE, CallAudioState.ROUTE_EARPIECE or CallAudioState.ROUTE_SPEAKER))
    addConnectionListener(object : Connection.Listener() {
        override fun onAudioRouteChanged(c: Connection, route: Int, address: String?) =
            c.setCallAudioState(CallAudioState(c.callAudioState.isMuted, route, c.callAudioState.supportedRouteMask))
    })
}
