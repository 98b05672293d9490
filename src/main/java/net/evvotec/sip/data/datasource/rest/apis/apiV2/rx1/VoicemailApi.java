/*
 * Describes the voicemail REST endpoints as a Retrofit interface returning RxJava 1 types. Reads
 * come back as a Single of a model object, while deletes, forwards and read-status updates are
 * Completable and signal only success or failure. Paging, record lookup and transcript calls pass
 * their arguments as query parameters, and bulk operations send a model object as the request
 * body.
 */
package net.evvotec.sip.data.datasource.rest.apis.apiV2.rx1;

import androidx.annotation.NonNull;

import net.evvotec.sip.data.model.voicemail.ForwardRecordsData;
import net.evvotec.sip.data.model.voicemail.Ids;
import net.evvotec.sip.data.model.voicemail.IdsReadStatus;
import net.evvotec.sip.data.model.voicemail.TotalUnread;
import net.evvotec.sip.data.model.voicemail.Transcription;
import net.evvotec.sip.data.model.voicemail.Usage;
import net.evvotec.sip.data.model.voicemail.VoicemailEntitiesData;
import net.evvotec.sip.data.model.voicemail.VoicemailEntity;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Completable;
import rx.Single;

public interface VoicemailApi {

    @NonNull
    @GET("voiceMails/getVoiceMailUsage")
    Single<Usage> getVoicemailUsage();

    @NonNull
    @GET("voiceMails/getRecords")
    Single<VoicemailEntitiesData> getRecords(@Query("count") int count, @Query("offset") int offset);

    @NonNull
    @GET("voiceMails/getRecord")
    Single<VoicemailEntity> getRecord(@Query("voiceMailID") int entityId);

    /**
     * Uses the same voiceMailID query name as getRecord, but the id is a long here rather than an
     * int.
     */
    @NonNull
    @GET("voiceMails/getRecordTranscript")
    Single<Transcription> getRecordTranscript(@Query("voiceMailID") long entityId);

    @NonNull
    @DELETE("voiceMails/deleteAllRecords")
    Completable deleteAllRecords();

    /**
     * Shares the deleteAllRecords path with the method above and differs only by the added wasRead
     * query parameter.
     */
    @NonNull
    @DELETE("voiceMails/deleteAllRecords")
    Completable deleteRecordsByReadStatus(@Query("wasRead") boolean isRead);

    @NonNull
    @POST("voiceMails/deleteRecords")
    Completable deleteRecords(@Body Ids ids);

    @NonNull
    @POST("voiceMails/sendRecords")
    Completable sendRecords(@Body ForwardRecordsData forwardRecordsData);

    @NonNull
    @POST("voiceMails/updateRecordsWasRead")
    Completable updateRecordsWasRead(@Body IdsReadStatus data);

    /**
     * Posts to a different path than updateRecordsWasRead but uses the same body type.
     */
    @NonNull
    @POST("voiceMails/updateAllRecordsWasRead")
    Completable updateAllRecordsWasRead(@Body IdsReadStatus data);

    @NonNull
    @GET("voiceMails/getTotalUnread")
    Single<TotalUnread> getTotalUnread();
}
