/*
 * Retrofit login endpoints. A form-encoded POST to auth/connect/token sends grant type, assertion,
 * client ID and secret, deviceId and scope, and returns an API token response. A PUT to
 * Users/DeleteDevices sends a delete-devices request body.
 */
package net.evvotec.sip.data.datasource.rest.apis.api;

import k.c;
import k.w;

import net.evvotec.sip.models.api.auth.ApiTokenResponse;
import net.evvotec.sip.models.api.auth.DeleteDevicesRequest;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.PUT;

public interface LoginApi {
    @PUT("Users/DeleteDevices")
    c deleteDevices(@Body DeleteDevicesRequest deleteDevicesRequest);

    @POST("auth/connect/token")
    @FormUrlEncoded
    w<ApiTokenResponse> getApiToken(@Field("grant_type") String grantType, @Field("assertion") String assertion, @Field("client_id") String clientId, @Field("client_secret") String clientSecret, @Field("deviceId") String deviceId, @Field("scope") String scope);
}
