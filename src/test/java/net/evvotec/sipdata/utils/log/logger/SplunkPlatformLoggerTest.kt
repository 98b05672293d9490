/*
 * Checks that a SplunkPlatformLogger around a JsonPlatformLogger keeps only lines at or above
 * WARNING. It also checks that those lines go, as JSON lines, into the file of whichever session
 * is current when each line is logged.
 */
package net.evvotec.sipdata.utils.log.logger

import java.nio.file.Files
import net.evvotec.sipdata.utils.log.ILoggerFactory.LogPriority
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SplunkPlatformLoggerTest {

    @Test
    fun passesLinesFromTheMinimumPriorityIntoTheSessionFile() {
        val dir = Files.createTempDirectory("logs").toFile()
        val logger = SplunkPlatformLogger(JsonPlatformLogger(dir, "s1"), LogPriority.WARNING)
        logger.verbose("T", "v", null)
        logger.debug("T", "d", null)
        logger.info("T", "i", null)
        logger.warning("T", "w", null)
        // After the session changes, the error must land in s2.log, so s1.log holds the warning
        // alone.
        logger.updateSession("s2")
        logger.error("T", "e", null)
        // Each line of a session file is parsed as one JSON object, and only its message field is
        // compared.
        fun messages(session: String) = dir.resolve("$session.log").readLines().map { JSONObject(it).getString("message") }
        assertEquals(listOf("w"), messages("s1"))
        assertEquals(listOf("e"), messages("s2"))
    }
}
