/*
 * Serves contact avatar streams for two URI prefixes, one for remote avatars and one for local
 * ones keyed by a numeric id. The id after the prefix is fetched by blocking on the photo
 * repository. URIs found to have no avatar are stored in emptyUriHolder, and later requests for
 * them return null at once without a fetch. Other failures are only logged, so they are tried
 * again on the next request.
 */
package net.evvotec.sip.domain.interactors.images

import android.content.Context
import com.bumptech.glide.load.DataSource
import java.io.InputStream
import javax.inject.Inject
import net.evvotec.sip.db.contacts.IEmptyUriHolder
import net.evvotec.sip.domain.model.contact.ContactAvatarNotFoundException
import net.evvotec.sip.domain.repository.contacts.IContactPhotoRepository
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.createLazyLogger

class ContactImageDownloadProvider @Inject constructor(
    private val contactPhotoRepository: IContactPhotoRepository,
    private val emptyUriHolder: IEmptyUriHolder
) : IImageDownloadProvider {

    private val logger by createLazyLogger(AppSoftwareLevel.DataSource.Network.Protocol.HTTPS, AppFeature.User.Contacts)

    override fun canHandle(imageUri: String): Boolean {
        return imageUri.startsWith(API_AVATAR_BASE_URL) || imageUri.startsWith(
            API_LOCAL_AVATAR_BASE_URL
        )
    }

    override fun getDataSource() = DataSource.REMOTE

    override fun getStream(context: Context, imageUri: String): InputStream? {
        // Short-circuit for URIs already recorded as having no avatar.
        if (emptyUriHolder.containsUri(imageUri)) {
            return null
        }

        // Declared before the try so the catch block can name the id in its log message.
        var identifier = ""
        try {
            if (imageUri.startsWith(API_AVATAR_BASE_URL)) {
                identifier = stripPrefix(API_AVATAR_BASE_URL, imageUri)
                return invokeIfNotBlank(identifier) {
                    contactPhotoRepository.getContactPhoto(identifier).toBlocking().value()
                }
            }

            // The local id must parse as a Long; text such as "abc" throws NumberFormatException,
            // which is logged but not recorded as an empty URI.
            if (imageUri.startsWith(API_LOCAL_AVATAR_BASE_URL)) {
                identifier = stripPrefix(API_LOCAL_AVATAR_BASE_URL, imageUri)
                return invokeIfNotBlank(identifier) {
                    contactPhotoRepository.getLocalContactPhoto(
                        context,
                        identifier.toLong()
                    ).toBlocking().value()
                }
            }
        } catch (exc: Throwable) {
            logger.warningWithMessage(exc, "getContactPhoto() failed for $identifier", null)
            // Only a not-found result marks the URI empty; network or parse errors leave it
            // retryable.
            if (exc is ContactAvatarNotFoundException) {
                emptyUriHolder.addUri(imageUri)
            }
        }

        return null
    }

    private fun <T> invokeIfNotBlank(identifier: String, block: () -> T): T? {
        // The literal text "null" counts as blank, so a URI ending in "/null" is never fetched.
        return if (identifier.isBlank() || identifier == "null") null else block()
    }

    private fun stripPrefix(prefix: String, uri: String?): String {
        if (prefix.isBlank() || uri.isNullOrBlank()) return ""

        return try {
            // A URI equal to the prefix, with nothing after it, gives "", which invokeIfNotBlank
            // then skips.
            if (prefix.length < uri.length) uri.substring(prefix.length) else ""
        } catch (exc: IndexOutOfBoundsException) {
            logger.error(exc, null)
            ""
        }
    }

    companion object {
        private const val API_AVATAR_BASE_URL =
            "https://api.vendor.example/address-book/v3/avatars/"
        private const val API_LOCAL_AVATAR_BASE_URL =
            "https://api.vendor.example/address-book/v3/local_avatars/"
    }
}
