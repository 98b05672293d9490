/*
 * Checks AttachmentValidator on MMS uploads. A file whose MIME type resolves to image/jpeg passes
 * with no error, and a file whose type cannot be resolved is refused with MMS_INVALID_FILE_FORMAT.
 * The attachments proxy answers true for isUploadable and false for its other methods. The files
 * proxy resolves a MIME type only for first arguments ending in ".jpg".
 */
package net.evvotec.sip.domain.interactors.messaging

import android.net.Uri
import java.lang.reflect.Proxy
import net.evvotec.sip.domain.model.messaging.attachments.UploadFileRecord
import net.evvotec.sip.domain.model.messaging.attachments.UploadFileRecordError.MMS_INVALID_FILE_FORMAT
import net.evvotec.sip.domain.repository.messaging.IAttachmentsRepository
import net.evvotec.sip.utils.io.IFilesUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AttachmentValidatorTest {
    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, args -> answer(m.name, args) } as T

    @Test
    fun anMmsPictureIsValidAndAFileOfNoKnownTypeIsNot() {
        // The picked file is ready to upload; no attachment is cached (the cache holds downloads by their url).
        val attachments = proxy<IAttachmentsRepository> { name, _ -> name == "isUploadable" }
        // Only strings ending in ".jpg" resolve; anything else yields null, meaning the type is
        // unknown.
        val files = proxy<IFilesUtil> { _, args -> if ((args!![0] as String).endsWith(".jpg")) "image/jpeg" else null }
        val validator = AttachmentValidator(attachments, proxy { _, _ -> null }, files)
        // Each record is marked as MMS with a small fixed size, so only the file type differs
        // between the two cases.
        fun mms(name: String) = UploadFileRecord("sms@x", Uri.parse("content://picked/$name"), fileName = name, fileSize = 1000, isMms = true)
        // A null result means no error; the empty list means no other attachment is already
        // picked.
        assertEquals(null, validator.validateAttachment(emptyList(), mms("photo.jpg"), "sms@x"))
        assertEquals(MMS_INVALID_FILE_FORMAT, validator.validateAttachment(emptyList(), mms("notes.xyz"), "sms@x"))
    }
}
