/*
 * Dagger factory for PhoneParser that holds no providers; get() is its only member.
 */
package net.evvotec.sip.domain.model.contact;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata
public final class PhoneParser_Factory implements Factory<PhoneParser> {
  @Override
  public PhoneParser get() {
    throw null;
  }
}
