/*
 * Fetches a contact's avatar image by its id as a raw response body.
 */
package net.evvotec.sip.data.datasource.rest.apis.api.rx1;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Streaming;

import rx.Single;

public interface ContactsAvatarApi {
    /**
     * The body is streamed, not buffered, so the caller must read and close it; the leading slash
     * resolves the path from the host root.
     */
    @Streaming
    @Headers({"Accept: text/plain"})
    @GET("/contact-center/v2.3/avatars/{avatarId}")
    Single<ResponseBody> getContactPhoto(@Path("avatarId") String avatarId);
}
