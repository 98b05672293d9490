/*
 * Sets the forward boundary and then the reverse boundary in the timestamp prefs to 0, each under
 * its own lock on the shared boundaries object; a reverse boundary of 0 makes the reverse loader
 * throw BoundaryNotSetException.
 */
package net.evvotec.sip.domain.interactors.chatshistory

/* Resets both loaded history boundaries on refresh. */
internal class InitHistoryRefreshChatsFlowable1(val processor: Recent3ChatsHistoryProcessor) : (Unit?) -> Unit {

    override fun invoke(unit: Unit?) {
        val loadedHistoryBoundaries = processor.loadedHistoryBoundaries
        synchronized(loadedHistoryBoundaries) {
            loadedHistoryBoundaries.chatHistoryTimestampsPrefs.setForwardBoundary(0L)
        }
        synchronized(loadedHistoryBoundaries) {
            loadedHistoryBoundaries.chatHistoryTimestampsPrefs.setReverseBoundary(0L)
        }
    }
}
