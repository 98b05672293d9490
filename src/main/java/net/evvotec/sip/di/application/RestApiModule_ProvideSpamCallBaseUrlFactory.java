/*
 * Supplies a base URL string for the spam-call binding by passing a fixed address through the
 * module's static baseUrl helper. It reads no dependencies.
 */
package net.evvotec.sip.di.application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class RestApiModule_ProvideSpamCallBaseUrlFactory implements Factory<String> {
    public final RestApiModule module;

    public RestApiModule_ProvideSpamCallBaseUrlFactory(RestApiModule module) {
        this.module = module;
    }

    @Override
    public String get() {
        // Whatever normalisation baseUrl applies happens on every get() call.
        return RestApiModule.baseUrl("https://call-reputation.example");
    }
}
