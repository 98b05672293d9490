/*
 * Supplies the Retrofit call adapter factory that lets service methods return RxJava 2 types. It
 * reads no dependencies and does not use the module it holds.
 */
package net.evvotec.sip.di.application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import retrofit2.CallAdapter;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class RestApiModule_ProvideRxJava2CallAdapterFactoryFactory implements Factory<CallAdapter.Factory> {
    public final RestApiModule module;

    public RestApiModule_ProvideRxJava2CallAdapterFactoryFactory(RestApiModule module) {
        this.module = module;
    }

    @Override
    public CallAdapter.Factory get() {
        // The plain create() variant runs calls synchronously on the subscribing thread unless the
        // caller chooses another scheduler.
        return RxJava2CallAdapterFactory.create();
    }
}
