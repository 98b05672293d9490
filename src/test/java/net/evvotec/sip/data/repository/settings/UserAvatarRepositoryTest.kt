/*
 * Tests an avatar repository against the stub backend. fetchAvatar is expected to report true.
 * Uploading an existing temporary file completes, and uploading from a path that does not exist
 * ends in a FileNotFoundException.
 */
package net.evvotec.sip.data.repository.settings

import java.io.File
import java.io.FileNotFoundException
import net.evvotec.sip.data.BackendApis
import net.evvotec.sip.data.datasource.rest.apis.api.AvatarApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.Backend

@RunWith(RobolectricTestRunner::class)
class UserAvatarRepositoryTest {
    private val apis = BackendApis(Backend.start(0))
    private val repository = UserAvatarRepository(apis.create(AvatarApi::class.java, "https://api.service.example/"))

    @After
    fun tearDown() = apis.close()

    @Test
    fun avatarIsUploadedWhenAllowedAndAMissingFileFails() {
        assertEquals(true, repository.fetchAvatar().blockingGet())
        // Creates a three-byte temporary file that is deleted when the JVM exits.
        val photo = File.createTempFile("avatar", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)); deleteOnExit() }
        repository.updateAvatar(photo.path).test().await().assertComplete()
        // Appending .gone gives a path that was never created, so the upload fails instead of
        // completing.
        repository.updateAvatar(photo.path + ".gone").test().await().assertError(FileNotFoundException::class.java)
    }
}
