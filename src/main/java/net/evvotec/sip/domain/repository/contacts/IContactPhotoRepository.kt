package net.evvotec.sip.domain.repository.contacts

import android.content.Context
import java.io.InputStream
import rx.Single

/** Contact photos: the server's avatars by their id, the phone book's by the contact's id. */
interface IContactPhotoRepository {
    /** Fails with ContactAvatarNotFoundException when the contact has no avatar. */
    fun getContactPhoto(serverAvatarId: String?): Single<InputStream>

    fun getLocalContactPhoto(context: Context, androidId: Long): Single<InputStream>
}
