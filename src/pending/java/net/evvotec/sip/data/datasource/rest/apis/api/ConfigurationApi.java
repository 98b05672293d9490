/*
 * Retrofit GET that loads the user's account configuration from
 * common/settings/getUserAccountConfiguration.
 */
package net.evvotec.sip.data.datasource.rest.apis.api;

import k.w;

import net.evvotec.sip.models.api.configuration.UserAccountConfiguration;

import retrofit2.http.GET;

public interface ConfigurationApi {
    @GET("common/settings/getUserAccountConfiguration")
    w<UserAccountConfiguration> getUserAccountConfiguration();
}
