/*
 * Retrofit PUT that sends client-instance settings as the request body to
 * common/settings/client-instance.
 */
package net.evvotec.sip.data.datasource.rest.apis.api;

import k.c;

import net.evvotec.sip.features.clientinstance.data.requests.ClientInstanceSettingsRequest;

import retrofit2.http.Body;
import retrofit2.http.PUT;

public interface ClientInstanceApi {
    @PUT("common/settings/client-instance")
    c updateSettingsClientInstance(@Body ClientInstanceSettingsRequest clientInstanceSettingsRequest);
}
