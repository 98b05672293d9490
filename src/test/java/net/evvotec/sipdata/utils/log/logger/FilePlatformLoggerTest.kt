package net.evvotec.sipdata.utils.log.logger

import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FilePlatformLoggerTest {

    @Test
    fun fullFileRollsToTheNextAndTheLastBackToAnEmptyFirst() {
        val dir = Files.createTempDirectory("logs").toFile()
        fun logger() = FilePlatformLogger(dir, "app", maxFileSize = 100, maxFiles = 2)
        fun lines(index: Int) = dir.resolve("app_$index.log").readLines().filter { "/T: " in it }.map { it.substringAfter("/T: ") }
        // A line of 20 characters takes 50 bytes with its time and level: two fill a file.
        val first = logger()
        repeat(2) { first.info("T", "first-$it".padEnd(20, '.'), null) }
        first.info("T", "second", null)
        assertEquals(2, lines(0).size)
        assertEquals(listOf("second"), lines(1))

        // A new logger on the same folder goes on in the file written last.
        dir.resolve("app_0.log").run { setLastModified(lastModified() - 10_000) }
        val next = logger()
        next.info("T", "again", null)
        assertEquals(listOf("second", "again"), lines(1))

        next.info("T", "more".padEnd(30, '.'), null)
        next.error("T", "third", RuntimeException("why"))
        assertEquals(listOf("third"), lines(0))
        assertTrue(dir.resolve("app_0.log").readText().contains("RuntimeException: why"))
    }
}
