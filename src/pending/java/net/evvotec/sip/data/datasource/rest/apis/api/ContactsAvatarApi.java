/*
 * Retrofit GET of a contact avatar by ID with Accept text/plain. @Streaming leaves the body
 * unbuffered, so callers must read and close it.
 */
package net.evvotec.sip.data.datasource.rest.apis.api;

import k.w;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Streaming;

public interface ContactsAvatarApi {
    @Streaming
    @Headers({"Accept: text/plain"})
    @GET("/contact-center/v2.3/avatars/{avatarId}")
    w<ResponseBody> getContactPhoto(@Path("avatarId") String avatarId);
}
