/*
 * Orders ids by their position in originalList, puts listed ids before unlisted ones and sorts
 * unlisted ids by numeric value, with a linear indexOf search on every comparison.
 */
package net.evvotec.anymeeting.janus.features.media.video.pager

class PreserveOrderComparator(
    private val originalList: List<Long>
) : Comparator<Long> {
    override fun compare(a: Long, b: Long): Int {
        val indexA = originalList.indexOf(a)
        val indexB = originalList.indexOf(b)

        return when {
            indexA >= 0 && indexB >= 0 -> indexA.compareTo(indexB)
            indexA < 0 && indexB < 0 -> a.compareTo(b)
            indexA >= 0 -> -1
            else -> 1
        }
    }
}
