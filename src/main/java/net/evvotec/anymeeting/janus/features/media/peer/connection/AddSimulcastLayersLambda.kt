/*
 * Function object that returns its input string with surrounding whitespace trimmed.
 */
package net.evvotec.anymeeting.janus.features.media.peer.connection

class AddSimulcastLayersLambda : (String) -> Any {
    override fun invoke(text: String) = text.trim()
}
