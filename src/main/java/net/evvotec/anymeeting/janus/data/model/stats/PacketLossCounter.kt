/*
 * Keeps a ring of the last size loss samples and averages them only once every slot is filled.
 */
package net.evvotec.anymeeting.janus.data.model.stats

class PacketLossCounter(size: Int) {
    private var index = 0
    private val samples: Array<Int?> = arrayOfNulls(size)

    fun addSample(sample: Int?) {
        // A null sample empties the ring, restarting the average.
        if (sample == null) {
            samples.fill(null)
            index = 0
            return
        }
        samples[index++] = sample

        if (index >= samples.size) {
            index = 0
        }
    }

    fun getAverage(): Int? {
        return if (samples.contains(null)) {
            null
        } else {
            // Integer division truncates: with size 3, samples 1, 2, 2 give 5 / 3 = 1.
            samples.fold(0) { acc, n -> acc + (n ?: 0) } / samples.size
        }
    }

    fun isAverageAbove(thresholdPercent: Int) = getAverage()?.let { it > thresholdPercent } == true
}
