/*
 * Checks how LicenseStorage, stored through FileStorage in the app's files directory, chooses
 * between the bundled licences and the server's. storage() builds a new instance on every call, so
 * calling it again after storeLicenses behaves like an app restart reading the stored file back.
 * The second test writes unreadable text to licenses.json first, to show that a parse failure
 * falls back to the bundled licences.
 */
package net.evvotec.sip.data.datasource.storages

import com.google.gson.Gson
import java.io.File
import net.evvotec.sip.data.datasource.storages.file.FileStorage
import net.evvotec.sip.data.model.licence.UserLicenses
import net.evvotec.sip.utils.io.FilesUtil
import net.evvotec.sipdata.utils.log.LoggerFactory
import net.evvotec.sipdata.utils.log.logger.LogcatPlatformLogger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LicenseStorageTest {

    private val context = RuntimeEnvironment.getApplication()

    private fun storage(): LicenseStorage {
        // Logging is initialised before each construction, so every new storage instance finds it
        // ready.
        LoggerFactory.initialize(context, LogcatPlatformLogger)
        return LicenseStorage(FileStorage(context, FilesUtil(context)))
    }

    @Test
    fun serverLicencesAreFilledFromTheBundledOnesKeptAndReadBackAfterARestart() {
        val first = storage()
        // Nothing stored yet: the bundled licences are in force.
        assertEquals(first.inAppLicense, first.licenses)

        // Only voice and chat are present, and both are disabled. Meetings and settings are
        // missing, and the assertions below expect them to be filled from the bundled licences.
        val server = Gson().fromJson(
            """{"features":{"voice":{"enabled":false},"chat":{"enabled":false}}}""",
            UserLicenses::class.java
        )
        // blockingAwait waits until the store has finished, so the next read sees the merged
        // result.
        first.storeLicenses(server).blockingAwait()

        val stored = first.licenses.licenses
        assertFalse(stored.voiceLicenses.isEnabled)
        assertFalse(stored.chatLicenses.isEnabled)
        // Sections the server left out come from the bundled licences.
        assertEquals(first.inAppLicense.licenses.meetingsLicenses, stored.meetingsLicenses)
        assertEquals(first.inAppLicense.licenses.settingsLicenses, stored.settingsLicenses)

        // A fresh instance reads the stored file back and must equal what the first instance holds
        // in memory.
        assertEquals(first.licenses, storage().licenses)
    }

    @Test
    fun anUnreadableStoredFileFallsBackToTheBundledLicences() {
        File(context.filesDir, "licenses.json").writeText("{not json")
        val storage = storage()
        assertEquals(storage.inAppLicense, storage.licenses)
        // The bundled licences refuse every section: nothing passes until the server grants it.
        assertFalse(storage.licenses.licenses.settingsLicenses.isEnabled)
    }
}
