package net.evvotec.sip.deeplink.dalnolio;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class DalnolioDeepLinkHandler_Factory implements Factory<DalnolioDeepLinkHandler> {

  public static final class InstanceHolder {
  }

  /**
   * Every call builds a new handler, which takes no dependencies.
   */
  @Override
  public final DalnolioDeepLinkHandler get() {
    return new DalnolioDeepLinkHandler();
  }
}
