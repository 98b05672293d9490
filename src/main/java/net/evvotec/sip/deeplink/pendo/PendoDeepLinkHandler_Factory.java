/*
 * Dagger factory that builds a PendoDeepLinkHandler, which needs no dependencies.
 */
package net.evvotec.sip.deeplink.pendo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class PendoDeepLinkHandler_Factory implements Factory<PendoDeepLinkHandler> {

  public static final class InstanceHolder {
  }

  @Override
  public final PendoDeepLinkHandler get() {
    // Each call returns a new handler; this factory caches no instance.
    return new PendoDeepLinkHandler();
  }
}
