/*
 * Retrofit interface with a single body-less POST to "sip-devices".
 */
package net.evvotec.sip.data.datasource.rest.apis.apiV2;

import k.c;

import retrofit2.http.POST;

public interface VoiceV2Api {
    @POST("sip-devices")
    c createSipDevice();
}
