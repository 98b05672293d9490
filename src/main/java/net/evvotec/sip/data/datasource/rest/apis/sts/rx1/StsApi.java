/*
 * Declares three form-encoded posts to the same connect/token endpoint, told apart by the
 * grant_type and fields each sends. They cover an authorization code exchange, a token exchange
 * authenticated by an Authorization header, and a refresh-token request. Each returns an RxJava 1
 * Single that emits the AccessToken.
 */
package net.evvotec.sip.data.datasource.rest.apis.sts.rx1;

import net.evvotec.sip.data.model.login.AccessToken;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

import rx.Single;

public interface StsApi {

    @FormUrlEncoded
    @POST("connect/token")
    Single<AccessToken> exchangeCode(@Field("acr_values") final String acr, @Field("grant_type") final String grantType,
                                     @Field("code") final String code,
                                     @Field("redirect_uri") final String redirectUri,
                                     @Field("scope") final String scope);

    /**
     * The accessToken argument goes into the Authorization header exactly as passed, so the caller
     * must include any scheme prefix.
     */
    @FormUrlEncoded
    @POST("connect/token")
    Single<AccessToken> exchangeToken(@Header("Authorization") final String accessToken, @Field("grant_type") final String grantType,
                                      @Field("token") final String token, @Field("scope") final String scope);

    @FormUrlEncoded
    @POST("connect/token")
    Single<AccessToken> refreshToken(@Field("acr_values") final String acr, @Field("grant_type") final String grantType,
                                     @Field("refresh_token") final String refreshToken,
                                     @Field("redirect_uri") final String redirectUri,
                                     @Field("scope") final String scope);
}
