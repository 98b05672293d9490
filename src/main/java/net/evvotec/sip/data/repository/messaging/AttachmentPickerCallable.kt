/*
 * Turns a picker result intent into upload file records for one chat, as a Callable that can run
 * off the caller's thread. Any task type other than GET_MULTIPLE_FILES, such as
 * TRY_GET_MULTIPLE_FILES, adds a fallback when the intent yields nothing.
 */
package net.evvotec.sip.data.repository.messaging

import android.content.Intent
import java.util.concurrent.Callable
import net.evvotec.sip.data.model.messaging.mapper.AttachmentsPickerDataMapper

class AttachmentPickerCallable(
    private val repository: AttachmentsRepository,
    private val chatJid: String,
    private val intent: Intent,
    private val taskType: Int
) : Callable<Any> {

    override fun call(): Any {
        return when (taskType) {
            GET_MULTIPLE_FILES -> repository.pickerMapper.getUploadFileRecords(intent, chatJid)

            else -> {
                val tempDir = repository.cacheDirectory
                val mapper = repository.pickerMapper.getUploadFileRecords(intent, chatJid)
                // On an empty result, one new record in the cache directory is tried; if its
                // creation returns null, the result stays an empty list.
                mapper.ifEmpty {
                    AttachmentsPickerDataMapper.createUploadFileRecord(tempDir, chatJid)?.let {
                        listOf(it)
                    } ?: emptyList()
                }
            }
        }
    }

    companion object {
        const val GET_MULTIPLE_FILES = 0
        const val TRY_GET_MULTIPLE_FILES = 1
    }
}
