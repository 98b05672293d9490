/*
 * Supplies ContactFavoritesAndPPNsMapper instances to Dagger. The mapper takes no dependencies, so
 * one shared factory instance serves every caller through create().
 */
package net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ContactFavoritesAndPPNsMapper_Factory implements Factory<ContactFavoritesAndPPNsMapper> {
  public static ContactFavoritesAndPPNsMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  @Override
  public ContactFavoritesAndPPNsMapper get() {
    return new ContactFavoritesAndPPNsMapper();
  }

  /**
   * Holder class: INSTANCE is built when create() first touches this class, through JVM class
   * initialization.
   */
  public static final class InstanceHolder {
    public static final ContactFavoritesAndPPNsMapper_Factory INSTANCE = new ContactFavoritesAndPPNsMapper_Factory();
  }
}
