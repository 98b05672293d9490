package net.evvotec.anymeeting.janus.features.media.peer.connection

object RemoveCodecIdsUpdatedLambda : (String) -> String {
    override fun invoke(p1: String): String {
        return p1 + " ?"
    }
}
