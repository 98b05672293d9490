/*
 * Runs one of three blocking tasks chosen by taskType, casting its two untyped arguments to the
 * types that task expects, so callers can schedule it as a Callable. POST_PROCESS_CLEAR_TOP
 * extracts shared text from a send intent, and COMPRESS_IMAGE writes a bitmap to a JPEG file. Any
 * other type copies a picked upload into its chat directory, then fills in the record's local path
 * and media info. Passing the wrong argument type for the chosen task throws ClassCastException.
 */
package net.evvotec.sip.data.repository.messaging

import android.content.Intent
import android.graphics.Bitmap
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.concurrent.Callable
import net.evvotec.sip.domain.model.messaging.attachments.UploadFileRecord
import net.evvotec.sip.utils.extensions.deleteFileSafely
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

class RepositoryCallable(private val taskType: Int, private val firstArgument: Any?, private val secondArgument: Any?) : Callable<Any?> {

    override fun call(): Any? {
        return when (taskType) {
            POST_PROCESS_CLEAR_TOP -> {
                val intent = firstArgument as Intent?
                val attachmentsRepository = secondArgument as AttachmentsRepository
                // A null intent, or one without an action, returns an empty string early.
                val intentAction = intent?.action ?: return ""
                if ((Intent.ACTION_SEND == intentAction || Intent.ACTION_SEND_MULTIPLE == intentAction) && intent != null) {
                    val uriList = mutableListOf<String>()
                    when (intent.type) {
                        "text/plain" -> {
                            val textBody = intent.getStringExtra(Intent.EXTRA_TEXT).orEmpty()
                            val subjectBody = intent.getStringExtra(Intent.EXTRA_SUBJECT).orEmpty()
                            val resultText = StringBuilder()
                            // Subject and text are joined with a newline only when the text parses
                            // as an http or https URL; otherwise a non-empty text wins over the
                            // subject. For example, subject "Hi" with text "hello" gives just
                            // "hello".
                            if (subjectBody.isNotEmpty() && textBody.toHttpUrlOrNull() != null) {
                                resultText.append(subjectBody).append(NEW_LINE).append(textBody)
                            } else if (textBody.isNotEmpty()) {
                                resultText.append(textBody)
                            } else if (subjectBody.isNotEmpty()) {
                                resultText.append(subjectBody)
                            }
                            // The built text is added even when it is empty, so this branch always
                            // yields exactly one element.
                            uriList.add(resultText.toString())
                        }
                        else -> {
                            val clipData = intent.clipData
                            if (clipData != null && clipData.itemCount > 0) {
                                for (i in 0 until clipData.itemCount) {
                                    // Clip items without text, or with blank text, are skipped.
                                    clipData.getItemAt(i).text?.let { itemText ->
                                        if (!itemText.isBlank()) {
                                            uriList.add(itemText.toString())
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Items are joined with the default ", " separator; the plain-text case has
                    // one element, so it returns that text unchanged.
                    uriList.joinToString()
                } else {
                    ""
                }
            }

            COMPRESS_IMAGE -> {
                val dir = firstArgument as File
                val image = secondArgument as Bitmap
                // The name comes from the current milliseconds, and the delete removes any
                // same-named leftover before writing at JPEG quality 100.
                val imageFile = File(dir, "${System.currentTimeMillis()}.jpg")
                imageFile.deleteFileSafely()
                FileOutputStream(imageFile).use { out ->
                    image.compress(Bitmap.CompressFormat.JPEG, 100, out)
                }
                imageFile.absolutePath
            }

            else -> {
                val repository = firstArgument as LocalFilesRepository
                val uploadFileRecord = secondArgument as UploadFileRecord
                val chatDirectory: File = repository.chatDirectory(uploadFileRecord.chatJid)
                val localPath = uploadFileRecord.localFilePath
                // A null local path counts as outside the chat directory, so the content is copied
                // from originalUri.
                val isAlreadyInChatDirectory = localPath?.startsWith(chatDirectory.absolutePath) ?: false
                if (!isAlreadyInChatDirectory) {
                    // The unique file is written only when it does not exist yet; either way, the
                    // record then points at it.
                    val outputFile = repository.uniqueFile(chatDirectory, uploadFileRecord.fileName)
                    if (!outputFile.exists()) {
                        // If the resolver returns null, nothing is copied, but the record still
                        // takes the output path.
                        repository.context.contentResolver.openFileDescriptor(uploadFileRecord.originalUri, "r")?.use { descriptor ->
                            // Copies the picked content into the chat directory; the input is closed before the output.
                            val input = FileInputStream(descriptor.fileDescriptor)
                            FileOutputStream(outputFile).use { output ->
                                input.use {
                                    // Copies in 32 KiB chunks until read returns -1 at end of
                                    // stream.
                                    val buffer = ByteArray(COPY_BUFFER_SIZE)
                                    while (true) {
                                        val read = input.read(buffer, 0, COPY_BUFFER_SIZE)
                                        if (read == -1) break
                                        output.write(buffer, 0, read)
                                    }
                                    output.flush()
                                }
                            }
                        }
                    }
                    uploadFileRecord.localFilePath = outputFile.absolutePath
                    uploadFileRecord.mediaContentInfo = repository.mediaContentInfo(outputFile)
                } else {
                    // A file already inside the chat directory is used in place, and only its
                    // media info is recomputed.
                    uploadFileRecord.mediaContentInfo = repository.mediaContentInfo(File(localPath!!))
                }
                uploadFileRecord
            }
        }

    }

    companion object {
        const val POST_PROCESS_CLEAR_TOP = 0
        const val COMPRESS_IMAGE = 1

        private const val NEW_LINE = '\n'
        private const val COPY_BUFFER_SIZE = 32768
    }
}
