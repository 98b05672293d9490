/*
 * Retrofit endpoints for upgrades: one lists the update channels. The other fetches a channel's
 * Android upgrade status, with the channel in the path and appVersion sent as a query parameter.
 */
package net.evvotec.sip.data.datasource.rest.apis.api;

import k.w;

import net.evvotec.sip.models.api.appadmin.UpgradeChannelsResponse;
import net.evvotec.sip.models.api.appadmin.UpgradeStatusResponse;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface AppAdministrationApi {
    @GET("common/update/channels")
    w<UpgradeChannelsResponse> getUpgradeChannel();

    @GET("common/update/channels/{channel}/android/status")
    w<UpgradeStatusResponse> getUpgradeStatus(@Path("channel") String channel, @Query("appVersion") String appVersion);
}
