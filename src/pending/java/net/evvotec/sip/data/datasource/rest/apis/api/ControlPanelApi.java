/*
 * Retrofit PUT that registers a client instance under the deviceId given in the path, sending the
 * registration request as the body.
 */
package net.evvotec.sip.data.datasource.rest.apis.api;

import k.c;

import net.evvotec.sip.features.clientinstance.data.requests.ClientInstanceRegistrationRequest;

import retrofit2.http.Body;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface ControlPanelApi {
    @PUT("common/client-instances/{deviceId}")
    c registerClientInstance(@Path("deviceId") String deviceId, @Body ClientInstanceRegistrationRequest clientInstanceRegistrationRequest);
}
