/*
 * Serves image streams for attachment slot URIs out of locally stored files. The slot id after the
 * prefix picks the file, loaded by blocking on the repository. A missing file cancels that slot's
 * load. A failure of any kind is logged and turned into null, so the image loader gets no stream.
 */
package net.evvotec.sip.domain.interactors.images

import android.content.Context
import android.net.Uri
import com.bumptech.glide.load.DataSource
import java.io.InputStream
import javax.inject.Inject
import net.evvotec.sip.domain.repository.messaging.IAttachmentsRepository
import net.evvotec.sip.domain.repository.messaging.ILocalFilesRepository
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.createLazyLogger

class AttachmentPreviewDownloadProvider @Inject constructor(
    private val attachmentsRepository: IAttachmentsRepository,
    private val localFilesRepository: ILocalFilesRepository
) : IImageDownloadProvider {

    private val logger by createLazyLogger(AppSoftwareLevel.Domain, AppFeature.User.Messaging.Attachments)

    override fun canHandle(imageUri: String) = imageUri.startsWith(AVATAR_SLOT_PREFIX)

    override fun getDataSource() = DataSource.LOCAL

    override fun getStream(context: Context, imageUri: String): InputStream? {
        val slotId = imageUri.substring(AVATAR_SLOT_PREFIX.length)

        return try {
            // Blocks the calling thread until the repository emits its value.
            val localFile = localFilesRepository.loadLocalFile(slotId).toBlocking().value()
            if (localFile != null) context.contentResolver.openInputStream(Uri.fromFile(localFile)) else {
                // No local file yet, so the slot's load is cancelled and no stream is returned.
                attachmentsRepository.cancelLoad(slotId)
                null
            }
        } catch (ex: Exception) {
            logger.error(ex, null)
            null
        }
    }

    companion object {
        private const val AVATAR_SLOT_PREFIX = "attachment_slot://"
    }
}
