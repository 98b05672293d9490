/*
 * Dagger-generated member injector for CasGatewayService. injectMembers leaves the instance
 * untouched, so Dagger's member injection step does nothing for this type.
 */
package net.evvotec.sip.data.datasource.rest.gateways.cas.impl;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class CasGatewayService_MembersInjector implements MembersInjector<CasGatewayService> {
  @Override
  public void injectMembers(CasGatewayService instance) {
  }
}
