/*
 * Fetches contact photos from two places: the device's contacts, through a MultiQueryCallable run
 * on the background scheduler, and the server's avatar API, whose response body is exposed as a
 * byte stream. Both methods return lazy Singles, so no query or request starts before
 * subscription. On the server path, a null id or a not-found HTTP error becomes
 * ContactAvatarNotFoundException, and every other error passes through unchanged.
 */
package net.evvotec.sip.data.repository.contacts;

import android.content.Context;

import net.evvotec.sip.data.datasource.db.MultiQueryCallable;
import net.evvotec.sip.data.datasource.rest.apis.api.rx1.ContactsAvatarApi;
import net.evvotec.sip.di.application.user.UserScope;
import net.evvotec.sip.domain.model.contact.ContactAvatarNotFoundException;
import net.evvotec.sip.domain.repository.contacts.IContactPhotoRepository;
import net.evvotec.sip.utils.rx.RxSchedulers;
import net.evvotec.sipdata.utils.exception.ExceptionWithErrorCode;

import retrofit2.HttpException;
import rx.Single;

@UserScope
public class ContactPhotoRepository implements IContactPhotoRepository {
    public final ContactsAvatarApi avatarApi;

    public ContactPhotoRepository(ContactsAvatarApi avatarApi) {
        this.avatarApi = avatarApi;
    }

    @Override
    public final Single getLocalContactPhoto(Context context, long androidId) {
        return Single.fromCallable(new MultiQueryCallable(context, 3, androidId)).subscribeOn(RxSchedulers.background());
    }

    @Override
    public final Single getContactPhoto(String serverAvatarId) {
        // A null id fails inside the returned Single instead of throwing. Callers then see it on
        // the same error path as a server not-found.
        if (serverAvatarId == null) {
            return Single.error(
                new ContactAvatarNotFoundException(
                    "Contact Avatar not found. serverAvatarId is null"));
        }
        return this.avatarApi.getContactPhoto(serverAvatarId)
            .map(body -> body.byteStream())
            .subscribeOn(RxSchedulers.background())
            // The server's 404 means the contact has no avatar.
            .onErrorResumeNext(e -> Single.error(e instanceof HttpException && ((HttpException) e).code() == ExceptionWithErrorCode.ERROR_NOT_FOUND
                ? new ContactAvatarNotFoundException("Contact Avatar not found: " + serverAvatarId) : e));
    }
}
