/*
 * Retrofit endpoints under "voiceMails/" for paged listing, raw audio, transcripts, usage, unread
 * totals, read-state updates, deletion and forwarding. Deletes and updates use POST with a request
 * body. The bulk "delete all" uses DELETE, with an optional filter.
 */
package net.evvotec.sip.data.datasource.rest.apis.apiV2;

import k.c;
import k.w;

import net.evvotec.sip.api.dto.voicemail.VoicemailDeleteRequest;
import net.evvotec.sip.api.dto.voicemail.VoicemailForwardRequest;
import net.evvotec.sip.api.dto.voicemail.VoicemailReadUpdate;
import net.evvotec.sip.api.dto.voicemail.VoicemailRecordList;
import net.evvotec.sip.api.dto.voicemail.VoicemailTranscription;
import net.evvotec.sip.api.dto.voicemail.VoicemailUnreadCount;
import net.evvotec.sip.api.dto.voicemail.VoicemailUsage;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface VoicemailApi {
    @DELETE("voiceMails/deleteAllRecords")
    c deleteAllRecords();

    /**
     * Same path as the overload above, plus a wasRead query, so passing true sends
     * "?wasRead=true".
     */
    @DELETE("voiceMails/deleteAllRecords")
    c deleteAllRecords(@Query("wasRead") boolean wasRead);

    @POST("voiceMails/deleteRecords")
    c deleteRecords(@Body VoicemailDeleteRequest voicemailDeleteRequest);

    @POST("voiceMails/sendRecords")
    c forwardVoicemails(@Body VoicemailForwardRequest voicemailForwardRequest);

    /**
     * Returns the raw ResponseBody, since record content is not mapped to a DTO. OkHttp requires
     * the caller to close it.
     */
    @GET("voiceMails/getRecordContent")
    w<ResponseBody> getVoicemail(@Query("voiceMailID") long voiceMailId);

    /**
     * Both values go out as query parameters. For example, count=20 and offset=40 request
     * "voiceMails/getRecords?count=20&offset=40".
     */
    @GET("voiceMails/getRecords")
    w<VoicemailRecordList> getVoicemailRecords(@Query("count") int count, @Query("offset") int offset);

    @GET("voiceMails/getRecordTranscript")
    w<VoicemailTranscription> getVoicemailTranscription(@Query("voiceMailID") long voiceMailId);

    @GET("voiceMails/getVoiceMailUsage")
    w<VoicemailUsage> getVoicemailUsage();

    @GET("voiceMails/getTotalUnread")
    w<VoicemailUnreadCount> totalUnread();

    @POST("voiceMails/updateAllRecordsWasRead")
    c updateAllRecordsWasRead(@Body VoicemailReadUpdate voicemailReadUpdate);

    @POST("voiceMails/updateRecordsWasRead")
    c updateRecordsWasRead(@Body VoicemailReadUpdate voicemailReadUpdate);
}
