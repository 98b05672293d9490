/*
 * Verifies that a local files repository links a remote URL to a file already on disk, and drops
 * that link once the file is removed. The test resolves a per-peer file path and writes content
 * there. It registers the path under a URL with downloadFile, looks the URL up and reads the file
 * back. Finally it removes the file and looks the URL up again.
 */
package net.evvotec.sip.data.repository.messaging

import java.io.File
import net.evvotec.sip.data.datasource.db.AppDatabase
import net.evvotec.sip.data.datasource.db.DataManagerMessages
import net.evvotec.sipdata.db.SoftphoneDbProvider
import net.evvotec.sipdata.utils.log.LoggerFactory
import net.evvotec.sipdata.utils.log.logger.LogcatPlatformLogger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LocalFilesRepositoryTest {

    @Test
    fun uploadedFileIsFoundByItsUrlUntilRemoved() {
        val context = RuntimeEnvironment.getApplication()
        LoggerFactory.initialize(context, LogcatPlatformLogger)
        SoftphoneDbProvider.appDatabaseHelper = AppDatabase.databaseBuilder(context).build().openHelper
        val repository = LocalFilesRepository(context, DataManagerMessages(context, "me@example.test"))
        // resolveFile only supplies the path. The content is written right away, so the file
        // exists before it is linked to the URL.
        val file = repository.resolveFile("bob@example.test", "copy.txt").apply { writeText("hello") }
        val url = "http://files.example.test/1/copy.txt"

        // Given the path of an existing file, this records the URL-to-path link. The lookup below
        // returns the path wrapped in an Optional.
        repository.downloadFile(url, file.path).await()
        val path = repository.findLocalFile(url).toBlocking().value().get()
        assertEquals("hello", File(path).readText())

        repository.removeLocalFile(path)
        // After removal, the lookup gives an empty Optional instead of failing.
        assertFalse(repository.findLocalFile(url).toBlocking().value().isPresent)
    }
}
