/*
 * Function object that maps a pair of strings to its second element.
 */
package net.evvotec.anymeeting.janus.features.media.peer.connection

class CreateSimulcastLinesLambda : (Pair<String, String>) -> CharSequence {
    override fun invoke(pair: Pair<String, String>): CharSequence = pair.second
}
