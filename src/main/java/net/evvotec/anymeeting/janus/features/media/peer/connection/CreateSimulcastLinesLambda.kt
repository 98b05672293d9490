package net.evvotec.anymeeting.janus.features.media.peer.connection

class CreateSimulcastLinesLambda : (Pair<String, String>) -> CharSequence {
    /**
     * Keeps only the second element of the pair and discards the first.
     */
    override fun invoke(p1: Pair<String, String>): CharSequence = p1.second
}
