/*
 * Retrofit form-encoded POST to /ststoken that sends grant_type and sts_token fields and returns
 * an API token response.
 */
package net.evvotec.sip.data.datasource.rest.apis.api;

import k.w;

import net.evvotec.sip.models.api.auth.ApiTokenResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface FirebirdApi {
    @POST("/ststoken")
    @FormUrlEncoded
    w<ApiTokenResponse> getApiToken(@Field("grant_type") String grantType, @Field("sts_token") String stsToken);
}
