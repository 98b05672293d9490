/*
 * Retrofit GET of v1/features, emitting the user's licenses once as an RxJava Single.
 */
package net.evvotec.sip.data.datasource.rest.apis.api;

import io.reactivex.Single;

import net.evvotec.sip.data.model.licence.UserLicenses;

import retrofit2.http.GET;

public interface UserProfileApi {
    @GET("v1/features")
    Single<UserLicenses> getUserLicenses();
}
