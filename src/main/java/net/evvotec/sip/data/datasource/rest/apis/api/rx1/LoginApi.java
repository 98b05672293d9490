/*
 * Declares a Retrofit call that posts a form-encoded JWT bearer assertion to auth/connect/token
 * and returns an RxJava 1 Single of AccessToken. The constants supply a grant type and
 * space-separated scope strings for callers to pass in.
 */
package net.evvotec.sip.data.datasource.rest.apis.api.rx1;

import net.evvotec.sip.data.model.login.AccessToken;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Single;

public interface LoginApi {

    /**
     * Scopes are separated by single spaces, which is the OAuth form of the scope field, so
     * several sets can be joined with a space.
     */
    String SCOPES_API = "api.services.common api.services.contacts api.services.favorites api.services.contacts-storage";
    String SCOPES_VOICE = "api.voice api.services.contacts.voice api.communications";
    String SCOPES_IPS = "api.ips";
    String GRANT_TYPE_JWT = "urn:ietf:params:oauth:grant-type:jwt-bearer";

    @FormUrlEncoded @POST("auth/connect/token")
    Single<AccessToken> getApiToken(@Field("grant_type") final String grantType,
                                    @Field("assertion") final String assertion, @Field("client_id") final String clientId,
                                    @Field("client_secret") final String clientSecret, @Field("deviceId") final String deviceId,
                                    @Field("scope") final String scope);
}
