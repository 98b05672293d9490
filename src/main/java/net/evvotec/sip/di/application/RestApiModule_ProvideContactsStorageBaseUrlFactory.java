/*
 * Supplies the contacts-storage base URL: get() passes a fixed, versioned path literal to the
 * static RestApiModule.baseUrl helper and returns the result unchanged, so moving to another API
 * version means editing that literal.
 */
package net.evvotec.sip.di.application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RestApiModule_ProvideContactsStorageBaseUrlFactory implements Factory<String> {

    public final RestApiModule module;

    public RestApiModule_ProvideContactsStorageBaseUrlFactory(RestApiModule module) {
        this.module = module;
    }

    @Override
    public final String get() {
        return RestApiModule.baseUrl("https://api.service.example/contacts-storage/v2.1/");
    }
}
