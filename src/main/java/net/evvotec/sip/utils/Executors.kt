/*
 * Provides three app-wide fixed thread pools, all created together on first access. Compression
 * gets one thread, so its tasks run one at a time in submission order; priority work gets three
 * threads and database work gets eight.
 */
package net.evvotec.sip.utils

import java.util.concurrent.ExecutorService
import org.apache.commons.lang3.concurrent.BasicThreadFactory

object Executors {
    val compressionExecutor: ExecutorService

    val priorityExecutor: ExecutorService

    val dbExecutor: ExecutorService

    init {
        // One builder is reused for all pools; only the naming pattern changes.
        val builder = BasicThreadFactory.Builder()
            .daemon(false)
            .priority(Thread.NORM_PRIORITY)

        // Each build() uses the pattern set just before it, so threads are named compression-1,
        // priority-1, db-1 and so on.
        builder.namingPattern("compression-%d")
        compressionExecutor = java.util.concurrent.Executors.newFixedThreadPool(1, builder.build())

        builder.namingPattern("priority-%d")
        priorityExecutor = java.util.concurrent.Executors.newFixedThreadPool(3, builder.build())

        builder.namingPattern("db-%d")
        dbExecutor = java.util.concurrent.Executors.newFixedThreadPool(8, builder.build())
    }
}
