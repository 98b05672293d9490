/*
 * Logs through the module's logger and returns RxJava 1's Retrofit call adapter factory, the type
 * RestApiModule.createRetrofitBuilder accepts. create() builds the synchronous variant, whose
 * observables run the call on the subscribing thread.
 */
package net.evvotec.sip.di.application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import retrofit2.CallAdapter;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class RestApiModule_ProvideCallAdapterFactoryFactory
    implements Factory<CallAdapter.Factory> {
  public final RestApiModule module;

  public RestApiModule_ProvideCallAdapterFactoryFactory(RestApiModule module) {
    this.module = module;
  }

  @Override
  public CallAdapter.Factory get() {
    module.logger.debug("[RestApiModule.provideCallAdapterFactory]", null);
    return RxJavaCallAdapterFactory.create();
  }
}
