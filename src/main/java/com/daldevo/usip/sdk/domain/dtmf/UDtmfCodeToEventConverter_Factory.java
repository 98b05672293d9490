/*
 * Dagger factory for UDtmfCodeToEventConverter; it holds no state, so every caller of create()
 * shares one instance.
 */
package com.daldevo.usip.sdk.domain.dtmf;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UDtmfCodeToEventConverter_Factory implements Factory<UDtmfCodeToEventConverter> {
  @Override
  public final UDtmfCodeToEventConverter get() {
    return new UDtmfCodeToEventConverter();
  }

  public static UDtmfCodeToEventConverter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * The JVM initialises this nested holder on first access, so INSTANCE is created lazily and only
   * once.
   */
  public static final class InstanceHolder {
    public static final UDtmfCodeToEventConverter_Factory INSTANCE = new UDtmfCodeToEventConverter_Factory();
  }
}
