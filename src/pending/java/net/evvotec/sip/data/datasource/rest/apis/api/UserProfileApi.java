package net.evvotec.sip.data.datasource.rest.apis.api;

import k.w;

import net.evvotec.sip.models.api.profile.UserLicensesResponse;

import retrofit2.http.GET;

public interface UserProfileApi {
    /**
     * This relative path resolves under the base URL's path.
     */
    @GET("v1/features")
    w<UserLicensesResponse> getUserLicenses();
}
