/*
 * Supplies the Firebird base URL by passing a fixed literal to the static RestApiModule.baseUrl
 * helper and returning its result as is; no module state affects the value.
 */
package net.evvotec.sip.di.application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RestApiModule_ProvideFirebirdBaseUrlFactory implements Factory<String> {
    public final RestApiModule module;

    public RestApiModule_ProvideFirebirdBaseUrlFactory(RestApiModule module) {
        this.module = module;
    }

    @Override
    public final String get() {
        return RestApiModule.baseUrl("https://api.meeting.example");
    }
}
