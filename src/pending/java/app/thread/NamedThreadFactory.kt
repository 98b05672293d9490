package app.thread

import java.util.concurrent.ThreadFactory

import sdk.pendo.io.x2.b

/**
 * Creates named threads; [kind] 0 builds the thread here, any other value delegates to the SDK's factory.
 */
class NamedThreadFactory(val threadName: String, val daemon: Boolean, val kind: Int) : ThreadFactory {
    override fun newThread(runnable: Runnable): Thread {
        return when (kind) {
            0 -> {
                val result = Thread(runnable, threadName)
                // Daemon status can only be set before start(); the caller starts the thread, so
                // setting it here is in time.
                result.isDaemon = daemon
                result
            }
            else -> b.b(threadName, daemon, runnable)
        }
    }
}
