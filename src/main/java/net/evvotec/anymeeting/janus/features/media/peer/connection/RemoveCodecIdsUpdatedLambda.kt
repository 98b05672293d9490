/*
 * Singleton function that returns its input string with " ?" appended.
 */
package net.evvotec.anymeeting.janus.features.media.peer.connection

object RemoveCodecIdsUpdatedLambda : (String) -> String {
    override fun invoke(text: String): String {
        return text + " ?"
    }
}
