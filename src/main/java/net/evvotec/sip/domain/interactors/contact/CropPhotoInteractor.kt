/*
 * Turns a camera or gallery result into a Bitmap for an avatar, and saves an edited bitmap to a
 * local file. Both result paths end in getFileBitmap, which copies the first file record locally
 * and decodes it with Glide. saveImageToFile creates a file under "avatars", writes the bitmap and
 * emits the file's path. These Singles are RxJava 1 types.
 */
package net.evvotec.sip.domain.interactors.contact

import android.content.Intent
import android.graphics.Bitmap
import com.bumptech.glide.RequestManager
import java.io.FileNotFoundException
import net.evvotec.sip.domain.model.messaging.attachments.UploadFileRecord
import net.evvotec.sip.domain.repository.messaging.IAttachmentsRepository
import net.evvotec.sip.domain.repository.messaging.ILocalFilesRepository
import rx.Single

class CropPhotoInteractor(
    private val attachmentsRepository: IAttachmentsRepository,
    private val localFilesRepository: ILocalFilesRepository,
    private val glideRequestManager: RequestManager
) : ICropPhotoInteractor {

    /**
     * The gallery's picker: its result is read as picked files (processGetGalleryImageResult).
     */
    override fun createTakePhotoIntent(): Intent =
        attachmentsRepository.createPickerIntent()

    /**
     * intent!! runs as soon as this method is called, so a null result intent throws to the caller
     * instead of failing the Single.
     */
    override fun processGetPhotoResult(intent: Intent?): Single<Bitmap> =
        attachmentsRepository.saveFromIntent(
            intent!!,
            "avatar"
        ).flatMap {
            getFileBitmap(listOfNotNull(it))
        }

    override fun processGetGalleryImageResult(intent: Intent?): Single<Bitmap> =
        attachmentsRepository.parseIntent(
            intent!!
        ).flatMap {
            getFileBitmap(it)
        }

    // Decodes the first record of the list; fails when the list is empty
    private fun getFileBitmap(list: List<UploadFileRecord>): Single<Bitmap> = list.firstOrNull()?.let {
        // Glide's submit().get() blocks the thread running this map until decoding ends, so the
        // Single must be subscribed off the main thread.
        localFilesRepository.copyToLocal(it).map { uploadFileRecord ->
            glideRequestManager.asBitmap().load("file://${uploadFileRecord?.path}")
                .submit()
                .get() as? Bitmap ?: throw FileNotFoundException("Error getting bitmap")
        }
    } ?: Single.error(FileNotFoundException("Failed to open file"))

    /**
     * A null bitmap fails the Single inside flatMap, after createLocalFile has already run.
     */
    override fun saveImageToFile(bitmap: Bitmap?): Single<String> =
        Single.fromCallable {
            localFilesRepository.createLocalFile("avatars", true)
        }.flatMap { croppedImage ->
            localFilesRepository.saveBitmap(bitmap!!, croppedImage).map { it.path }
        }.doOnSuccess {
            // The bitmap is recycled only on success, and the caller must not use it afterwards;
            // on failure it is left as it was.
            bitmap?.recycle()
        }

    /** The camera, writing a photo (not a video) that processGetPhotoResult reads back. */
    override fun createCropIntent(): Intent = attachmentsRepository.createCameraIntent(false)
}
