/*
 * Retrofit interface with RxJava 2 types. Reads answer with Single, while the greeting upload and
 * the delete call answer with Completable and carry no payload back. All relative paths resolve
 * against the voice API's base URL.
 */
package net.evvotec.sip.data.datasource.rest.apis.apiV2;

import io.reactivex.Completable;
import io.reactivex.Single;

import net.evvotec.sip.data.model.voicemail.FullVoicemailSettings;
import net.evvotec.sip.data.model.voicemail.Pin;
import net.evvotec.sip.data.model.voicemail.UpdatableVoicemailSettings;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * The user's voicemail box settings, PIN and greeting, under the voice API's base URL.
 */
public interface VoicemailSettingsApi {
    /**
     * Returns the full settings, while the update below accepts only the updatable subset.
     */
    @GET("v2/accounts/_me/users/_me/voicemail/settings")
    Single<FullVoicemailSettings> getVoicemailSettings();

    /** Answers with the settings as stored. */
    @PUT("v2/accounts/_me/users/_me/voicemail/settings")
    Single<FullVoicemailSettings> updateSettings(@Body UpdatableVoicemailSettings settings);

    @PUT("v2/accounts/_me/users/_me/voicemail/pin")
    Completable markAllRead(@Body Pin pin);

    /**
     * Sends the greeting as a single multipart part that the caller builds, including its content
     * type and file name.
     */
    @Multipart
    @POST("v2/accounts/_me/users/_me/voicemail/greeting")
    Completable uploadGreeting(@Part MultipartBody.Part greeting);

    @DELETE("v2/accounts/_me/users/_me/voicemail/greeting")
    Completable deleteAllVoicemails();

    /** The recorded greeting's audio. */
    @GET("v2/accounts/_me/users/_me/voicemail/greeting")
    Single<ResponseBody> getVoicemailGreeting(@Query("refresh") boolean refresh);
}
