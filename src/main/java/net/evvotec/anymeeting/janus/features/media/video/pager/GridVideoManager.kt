/*
 * Splits a list of video ids into grid pages of pageSize and reports three things to a listener:
 * the ids on the visible page, the page position and the page list. Setting videoIds or pageSize
 * calls recomputeGridPages. That rebuilds gridPages, writes the page count into currentPage.second
 * and then takes the page at currentPage.first as the enabled ids. The observers for enabled ids,
 * page and pages notify only while isEnabled is true.
 */
package net.evvotec.anymeeting.janus.features.media.video.pager

import kotlin.properties.Delegates
import kotlinx.coroutines.flow.MutableStateFlow

internal class GridVideoManager(
    listener: FlowListener,
) : IVideoManager {

    private val listener: Listener = listener

    /**
     * Enabling pushes all three current values, because changes made while disabled were never
     * forwarded. Disabling sends an empty list to the listener but keeps the stored
     * enabledVideoIds.
     */
    var isEnabled: Boolean by Delegates.observable(false) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            if (newValue) {
                listener.onEnabledVideoIds(enabledVideoIds)
                listener.onGridPage(currentPage)
                listener.onGridVideoPages(gridPages)
            } else {
                listener.onEnabledVideoIds(emptyList())
            }
        }
    }

    private var enabledVideoIds: List<Long> by Delegates.observable(emptyList()) { _, oldValue, newValue ->
        if (oldValue != newValue && isEnabled) {
            listener.onEnabledVideoIds(newValue)
        }
    }

    /**
     * first is the shown page index and second is the page count; this class only rewrites second,
     * so first is set from outside.
     */
    internal var currentPage: Pair<Int, Int> by Delegates.observable(0 to 0) { _, oldValue, newValue ->
        if (oldValue != newValue && isEnabled) {
            listener.onGridPage(newValue)
        }
    }

    private var gridPages: List<List<Long>> by Delegates.observable(emptyList()) { _, oldValue, newValue ->
        if (oldValue != newValue && isEnabled) {
            listener.onGridVideoPages(newValue)
        }
    }

    var videoIds: List<Long> by Delegates.observable(emptyList()) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            recomputeGridPages()
        }
    }

    var pageSize: Int by Delegates.observable(4) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            recomputeGridPages()
        }
    }

    internal fun updateEnabledVideoIds() {
        // A page index past the last page, e.g. first = 3 with two pages, yields an empty enabled
        // list.
        enabledVideoIds = gridPages.getOrNull(currentPage.first) ?: emptyList()
    }

    internal fun recomputeGridPages() {
        // Anchor the paging on the videos shown now (or on the current page) so they stay on one page
        val anchorIds = enabledVideoIds.ifEmpty { gridPages.getOrNull(currentPage.first) ?: emptyList() }
        currentPage = currentPage.copy(
            second = if (anchorIds.isNotEmpty() && videoIds.size > pageSize) {
                if (videoIds.isNotEmpty()) {
                    // Position of the first anchor id still present in videoIds; if every anchor
                    // id is gone, index 0 makes the pages start at the first video.
                    val index = anchorIds.mapNotNull { id ->
                        videoIds.indexOf(id).takeIf { it >= 0 }
                    }.firstOrNull() ?: 0

                    // Example: ids 1..7, pageSize 3, anchor 4 gives index 3, prev [[1,2,3]] and
                    // next [[4,5,6],[7]], so video 4 opens a page and the first page is already
                    // full.
                    val prev = splitIntoPages(
                        videoIds, 0, index, pageSize, true
                    )
                    val next = splitIntoPages(
                        videoIds, index, videoIds.size, pageSize, false
                    )

                    val result = mutableListOf<MutableList<Long>>().apply {
                        addAll(prev)
                        addAll(next)
                    }

                    // Top up a short first page with the leading items of the following page
                    if (result.size > 1 && result[0].size != pageSize) {
                        val lastPage = result[1]
                        val firstPage = result.removeFirst().toMutableList()
                        val remaining = pageSize - firstPage.size
                        if (remaining > 0) {
                            val iterator = lastPage.iterator()
                            repeat(remaining) {
                                if (iterator.hasNext()) {
                                    firstPage.add(iterator.next())
                                }
                            }
                        }
                        result.add(index = 0, element = firstPage)
                    }
                    result
                } else {
                    emptyList<List<Long>>()
                }
            } else {
                videoIds.chunked(pageSize)
            }.also {
                // gridPages is assigned before currentPage, so the listener gets the new pages
                // ahead of the new page count.
                gridPages = it
            }.size
        )
        updateEnabledVideoIds()
    }

    companion object {
        // Splits list[fromIndex, toIndex) into pages of pageSize; when reversed, pages are
        // filled from the end so that the page next to toIndex is full
        private fun splitIntoPages(
            list: List<Long>, fromIndex: Int, toIndex: Int, pageSize: Int, reversed: Boolean
        ): List<MutableList<Long>> {
            // subList would throw when fromIndex exceeds toIndex; this guard returns no pages
            // instead.
            if (fromIndex < 0 || fromIndex > toIndex) return emptyList()

            val sub = list.subList(fromIndex, toIndex)
            if (sub.isEmpty()) return emptyList()

            val result = mutableListOf<MutableList<Long>>()
            var currentPage: MutableList<Long>? = null

            // Example: [1,2,3,4,5] with pageSize 2 reversed reads 5,4,3,2,1 and, by inserting each
            // id and each new page at the front, yields [[1],[2,3],[4,5]]; forward it yields
            // [[1,2],[3,4],[5]].
            val iterator = if (reversed) sub.reversed().iterator() else sub.iterator()

            while (iterator.hasNext()) {
                if (currentPage == null || currentPage!!.size >= pageSize) {
                    currentPage = mutableListOf()
                    if (reversed) result.add(0, currentPage) else result.add(currentPage)
                }

                if (reversed) {
                    currentPage!!.add(0, iterator.next())
                } else {
                    currentPage!!.add(iterator.next())
                }
            }

            return result
        }
    }

    interface Listener {
        fun onEnabledVideoIds(ids: List<Long>)
        fun onGridPage(page: Pair<Int, Int>)
        fun onGridVideoPages(pages: List<List<Long>>)
    }

    /**
     * Forwards each callback into a MutableStateFlow, whose value setter does not emit when the
     * new value equals the current one.
     */
    class FlowListener(
        val enabledVideos: MutableStateFlow<List<Long>>,
        val gridPage: MutableStateFlow<Pair<Int, Int>>,
        val gridVideoPages: MutableStateFlow<List<List<Long>>>
    ) : Listener {
        override fun onEnabledVideoIds(ids: List<Long>) {
            enabledVideos.value = ids
        }

        override fun onGridPage(page: Pair<Int, Int>) {
            gridPage.value = page
        }

        override fun onGridVideoPages(pages: List<List<Long>>) {
            gridVideoPages.value = pages
        }
    }
}
