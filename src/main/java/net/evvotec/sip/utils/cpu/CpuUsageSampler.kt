/*
 * Sums this process's user, system and waited-for-children CPU ticks from /proc/self/stat, using
 * system constants read once when the companion object loads.
 */
package net.evvotec.sip.utils.cpu

import android.system.Os
import android.system.OsConstants
import java.io.File
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.createLazyLogger

class CpuUsageSampler {
    internal val logger = createLazyLogger(AppSoftwareLevel.Utils, AppFeature.Common)

    internal var lastCpuTime: Long = 0
    internal var lastSampleTime: Long = 0

    companion object {
        val processorCount: Long = Os.sysconf(OsConstants._SC_NPROCESSORS_CONF)
        /**
         * This is ticks per millisecond: a reported 100 ticks per second becomes 0.1, so dividing
         * a tick count by it gives milliseconds.
         */
        val clockTicksPerSecond: Double = Os.sysconf(OsConstants._SC_CLK_TCK).toDouble() / 1000.0

        val statFieldIndices = arrayOf(
            13, // utime
            14, // stime
            15, // cutime
            16  // cstime
        )

        // CPU time of this process and its waited-for children, in milliseconds.
        @JvmStatic
        fun getCpuUsage(): Long {
            val statLines = File("/proc/self/stat").inputStream().bufferedReader().use {
                it.readLine()
            }

            val statParts = statLines.split(" ")

            return statFieldIndices.fold(0.0) { totalTicks, fieldIndex ->
                val fieldTicks = statParts[fieldIndex].toDouble()
                // For example, 250 ticks at 0.1 adds 2500 ms; fractions accumulate as Double and
                // are truncated only once, at the end.
                totalTicks + fieldTicks / clockTicksPerSecond
            }.toLong()
        }
    }


}
