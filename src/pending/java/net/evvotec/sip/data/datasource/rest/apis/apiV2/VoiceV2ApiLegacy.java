/*
 * Retrofit endpoints for voice setup: provisioning URL and data, SIP license key, device-limit
 * check and push subscription.
 */
package net.evvotec.sip.data.datasource.rest.apis.apiV2;

import k.c;
import k.w;

import net.evvotec.sip.api.dto.provisioning.ProvisioningData;
import net.evvotec.sip.api.dto.push.PushSubscription;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PUT;
import retrofit2.http.Url;

public interface VoiceV2ApiLegacy {
    @GET
    @Headers({"User-agent: ExampleVendor/Client-2.22.4.306"})
    w<ProvisioningData> getProvisioningData(@Url String url);

    @GET("users/getProvisioningUrl")
    w<String> getProvisioningUrl();

    @GET("users/getSipLicenseKey")
    w<String> getSipLicenseKey();

    /**
     * Declared as Object, so the response body is not mapped to any specific type here.
     */
    @GET("settings/GetDeviceLimitReached")
    w<Object> isSipDeviceLimitReached();

    @PUT("users/subscribeToPush")
    c subscribeToPush(@Body PushSubscription pushSubscription);
}
