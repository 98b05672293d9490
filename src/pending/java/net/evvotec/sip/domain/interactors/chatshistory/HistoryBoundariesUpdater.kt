package net.evvotec.sip.domain.interactors.chatshistory

import net.evvotec.sip.domain.model.messaging.RecentHistoryResult

/**
 * Moves the persisted history boundaries to the min/max timestamps of result.items, depending on
 * branch.
 */
class HistoryBoundariesUpdater(
    private val processor: Recent3ChatsHistoryProcessor,
    private val result: RecentHistoryResult,
    private val branch: Int
) : Runnable {

    override fun run() {
        when (branch) {
            // Branches 0 and 2 behave the same: they raise only the upper boundary, and only for a
            // non-empty result.
            0 -> {
                val boundaries = processor.loadedHistoryBoundaries
                result.items.let {
                    if (it.isNotEmpty()) {
                        // Locks on the shared boundaries object so writes to the timestamps do not
                        // interleave with other writers using the same lock.
                        synchronized(boundaries) {
                            boundaries.chatHistoryTimestampsPrefs.setUpperBoundary(
                                LoadedHistoryBoundaries.maxTimestamp(result.items)
                            )
                        }
                    }
                }
            }
            // Sets both boundaries with no emptiness check. Each uses its own lock, so other
            // writers can run between the two updates.
            1 -> {
                val boundaries = processor.loadedHistoryBoundaries
                result.items.let {
                    synchronized(boundaries) {
                        boundaries.chatHistoryTimestampsPrefs.setLowerBoundary(
                            LoadedHistoryBoundaries.minTimestamp(
                                result.items
                            )
                        )
                    }
                    synchronized(boundaries) {
                        boundaries.chatHistoryTimestampsPrefs.setUpperBoundary(
                            LoadedHistoryBoundaries.maxTimestamp(result.items)
                        )
                    }
                }
            }
            2 -> {
                val boundaries = processor.loadedHistoryBoundaries
                result.items.let {
                    if (it.isNotEmpty()) {
                        synchronized(boundaries) {
                            boundaries.chatHistoryTimestampsPrefs.setUpperBoundary(
                                LoadedHistoryBoundaries.maxTimestamp(result.items)
                            )
                        }
                    }
                }
            }
            else -> {
                // Lower boundary only, and only for a non-empty result.
                val boundaries = processor.loadedHistoryBoundaries
                result.items.let {
                    if (it.isNotEmpty()) {
                        synchronized(boundaries) {
                            boundaries.chatHistoryTimestampsPrefs.setLowerBoundary(
                                LoadedHistoryBoundaries.minTimestamp(result.items)
                            )
                        }
                    }
                }
            }
        }
    }
}
