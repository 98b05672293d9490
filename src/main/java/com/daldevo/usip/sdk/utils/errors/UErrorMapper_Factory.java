/*
 * Dagger factory that builds a UErrorMapper on top of a DefaultPjSipErrorMapper.
 */
package com.daldevo.usip.sdk.utils.errors;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UErrorMapper_Factory implements Factory<UErrorMapper> {
  public final Provider<DefaultPjSipErrorMapper> defaultPjSipErrorMapperProvider;

  /**
   * Takes no providers. It wires in the shared DefaultPjSipErrorMapper_Factory singleton, whose
   * get() constructs a new default mapper, so every UErrorMapper receives its own default mapper
   * instance.
   */
  public UErrorMapper_Factory() {
    this.defaultPjSipErrorMapperProvider = DefaultPjSipErrorMapper_Factory.InstanceHolder.INSTANCE;
  }

  @Override
  public final UErrorMapper get() {
    return new UErrorMapper(defaultPjSipErrorMapperProvider.get());
  }
}
