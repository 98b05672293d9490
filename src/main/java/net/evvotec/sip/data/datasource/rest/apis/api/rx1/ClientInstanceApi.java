/*
 * Sends this device's details to the server as a Retrofit RxJava 1 call.
 */
package net.evvotec.sip.data.datasource.rest.apis.api.rx1;

import net.evvotec.sip.domain.model.client_instance.DeviceInfo;

import retrofit2.http.Body;
import retrofit2.http.PUT;

import rx.Completable;

public interface ClientInstanceApi {
    /**
     * Replaces the client-instance settings with the given update.
     */
    @PUT("common/settings/client-instance")
    Completable updateSettingsClientInstance(@Body DeviceInfo.Update update);
}
