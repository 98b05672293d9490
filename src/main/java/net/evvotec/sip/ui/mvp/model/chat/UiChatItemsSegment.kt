/*
 * Describes a time range of chat items by a start and an end point. Segments sort by start
 * timestamp, and merging gives the range that covers both.
 */
package net.evvotec.sip.ui.mvp.model.chat

class UiChatItemsSegment(
    val start: SegmentPoint,
    val end: SegmentPoint
) : Comparable<UiChatItemsSegment> {

    class SegmentPoint(
        id: String,
        val timestamp: Long,
        val position: Long
    )

    override fun compareTo(other: UiChatItemsSegment): Int {
        return start.timestamp.compareTo(other.start.timestamp)
    }

    /**
     * Keeps the earlier start and the later end, and on a tie keeps the other segment's point.
     * Example: 10..40 merged with 30..60 gives 10..60.
     */
    fun mergeWith(other: UiChatItemsSegment): UiChatItemsSegment {
        return UiChatItemsSegment(
            start = if (start.timestamp >= other.start.timestamp) other.start else start,
            end = if (end.timestamp <= other.end.timestamp) other.end else end
        )
    }

    companion object
}
