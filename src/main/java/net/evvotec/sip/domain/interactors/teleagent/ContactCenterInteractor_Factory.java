/*
 * Dagger factory for ContactCenterInteractor, carrying Dagger's generated-code metadata
 * annotations and holding no provider fields and no constructor.
 */
package net.evvotec.sip.domain.interactors.teleagent;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata
public final class ContactCenterInteractor_Factory implements Factory<ContactCenterInteractor> {
  @Override
  public ContactCenterInteractor get() {
    throw null;
  }
}
