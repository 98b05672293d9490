package net.evvotec.sip.data.datasource.rest.apis.api.rx1;

import com.google.gson.JsonObject;

import retrofit2.http.GET;

import rx.Single;

public interface ConfigurationApi {
    /** The user's account configuration: userAccountId, countryCode, version, sip and xmpp sections, account options. */
    @GET("common/settings/getUserAccountConfiguration")
    Single<JsonObject> getUserAccountConfiguration();
}
