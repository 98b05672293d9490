/*
 * Keeps a list of time ranges covered by chat item batches, sorted by start timestamp.
 * addChatItems turns a batch into one segment and merges it through mergeSegment. When notify is
 * set and the batch lies wholly after the last segment or before the first, it is instead joined
 * straight onto that end segment. Every change to the list runs under this instance's monitor.
 */
package net.evvotec.sip.ui.mvp.model.chat

import java.util.LinkedList

class UiChatItemsSegments {
    val segments = LinkedList<UiChatItemsSegment>()

    /**
     * Expects the list ordered newest first: the last element gives the start and element 0 the
     * end, so start should not exceed end. An empty list changes nothing.
     */
    fun addChatItems(chatItemsList: List<ChatItem>, notify: Boolean) {
        if (chatItemsList.isNotEmpty()) {
            // Both points take the middle element's timestamp as their position; for five items
            // that is index 2.
            val middle = chatItemsList.size / 2
            val segment = UiChatItemsSegment(
                start = UiChatItemsSegment.SegmentPoint(
                    id = chatItemsList[chatItemsList.size - 1].itemId,
                    timestamp = chatItemsList[chatItemsList.size - 1].timestamp,
                    position = chatItemsList[middle].timestamp
                ),
                end = UiChatItemsSegment.SegmentPoint(
                    id = chatItemsList[0].itemId,
                    timestamp = chatItemsList[0].timestamp,
                    position = chatItemsList[middle].timestamp
                )
            )
            if (!notify) mergeSegment(segment)
            else {
                val first = segments.firstOrNull()
                val last = segments.lastOrNull()
                if (first == null || last == null) mergeSegment(segment)
                else if (segment.start.timestamp >= last.end.timestamp) {
                    synchronized(this) {
                        segments.remove(last)
                        segments.add(segment.mergeWith(last))
                    }
                } else if (segment.end.timestamp <= first.start.timestamp) {
                    synchronized(this) {
                        segments.remove(first)
                        segments.addFirst(segment.mergeWith(first))
                    }
                } else mergeSegment(segment)
            }
        }
    }


    /**
     * Uses the same monitor as the synchronized blocks in addChatItems.
     */
    @Synchronized
    fun mergeSegment(segment: UiChatItemsSegment) {
        val iterator = segments.iterator()
        val mergeList = ArrayList<UiChatItemsSegment>()

        // Collect and remove every segment that overlaps the new one
        while (iterator.hasNext()) {
            val next = iterator.next()
            val start = maxOf(segment.start.timestamp, next.start.timestamp)
            val end = minOf(segment.end.timestamp, next.end.timestamp)
            // Ranges that only touch count as overlapping. Example: with 10..20, 30..40 and 60..70
            // stored, a new 15..35 absorbs the first two into 10..40 and leaves 60..70.
            if (start <= end) {
                mergeList.add(next)
                iterator.remove()
            }
        }

        var merged = segment
        mergeList.forEach {
            merged = merged.mergeWith(it)
        }
        segments.add(merged)
        // The merged segment was appended at the end, so sorting by start restores the order.
        segments.sort()
    }
}
