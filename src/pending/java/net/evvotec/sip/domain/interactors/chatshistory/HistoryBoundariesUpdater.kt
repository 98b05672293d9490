/*
 * Runs after a recent-history result to move the persisted boundaries: branches 0 and 2 set only
 * the upper boundary, branch 1 sets the lower and then the upper, and any other branch sets only
 * the lower. Every write holds the monitor of the processor's loadedHistoryBoundaries object,
 * which serialises it with other code that locks the same object.
 */
package net.evvotec.sip.domain.interactors.chatshistory

import net.evvotec.sip.domain.model.messaging.RecentHistoryResult

/**
 * Moves the persisted history boundaries to the min/max timestamps of result.recentChats, depending on
 * branch.
 */
class HistoryBoundariesUpdater(
    private val processor: Recent3ChatsHistoryProcessor,
    private val result: RecentHistoryResult,
    private val branch: Int
) : Runnable {

    override fun run() {
        when (branch) {
            0 -> {
                val boundaries = processor.loadedHistoryBoundaries
                result.recentChats.let {
                    // An empty result leaves the stored upper boundary as it was.
                    if (it.isNotEmpty()) {
                        synchronized(boundaries) {
                            boundaries.chatHistoryTimestampsPrefs.setUpperBoundary(
                                LoadedHistoryBoundaries.maxTimestamp(result.recentChats)
                            )
                        }
                    }
                }
            }
            1 -> {
                val boundaries = processor.loadedHistoryBoundaries
                // Branch 1 has no empty check, so both boundaries are written even for an empty
                // list, using whatever minTimestamp and maxTimestamp return for it.
                result.recentChats.let {
                    synchronized(boundaries) {
                        boundaries.chatHistoryTimestampsPrefs.setLowerBoundary(
                            LoadedHistoryBoundaries.minTimestamp(
                                result.recentChats
                            )
                        )
                    }
                    // The lock is released between the two writes, so other code locking the
                    // boundaries can run after the lower one is set and before the upper one is.
                    synchronized(boundaries) {
                        boundaries.chatHistoryTimestampsPrefs.setUpperBoundary(
                            LoadedHistoryBoundaries.maxTimestamp(result.recentChats)
                        )
                    }
                }
            }
            2 -> {
                val boundaries = processor.loadedHistoryBoundaries
                result.recentChats.let {
                    if (it.isNotEmpty()) {
                        synchronized(boundaries) {
                            boundaries.chatHistoryTimestampsPrefs.setUpperBoundary(
                                LoadedHistoryBoundaries.maxTimestamp(result.recentChats)
                            )
                        }
                    }
                }
            }
            else -> {
                val boundaries = processor.loadedHistoryBoundaries
                result.recentChats.let {
                    // As in branch 0, an empty result leaves the lower boundary unchanged.
                    if (it.isNotEmpty()) {
                        synchronized(boundaries) {
                            boundaries.chatHistoryTimestampsPrefs.setLowerBoundary(
                                LoadedHistoryBoundaries.minTimestamp(result.recentChats)
                            )
                        }
                    }
                }
            }
        }
    }
}
