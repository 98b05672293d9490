/*
 * Supplies the STS base URL by passing a fixed address through the module's static baseUrl helper.
 * It reads no dependencies.
 */
package net.evvotec.sip.di.application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class RestApiModule_ProvideStsBaseUrlFactory implements Factory<String> {
    public final RestApiModule module;

    public RestApiModule_ProvideStsBaseUrlFactory(RestApiModule module) {
        this.module = module;
    }

    @Override
    public String get() {
        // The value does not depend on the module's state.
        return RestApiModule.baseUrl("https://login.example/user/");
    }
}
