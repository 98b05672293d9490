/*
 * Dagger factory for SmsSuitablePhonesFilter, which takes no arguments. get() builds a new filter
 * each time, while create() returns one shared factory held in a nested holder class.
 */
package net.evvotec.sip.domain.model.contact.newcontact.filters;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata
public final class SmsSuitablePhonesFilter_Factory implements Factory<SmsSuitablePhonesFilter> {
  @Override
  public SmsSuitablePhonesFilter get() {
    return new SmsSuitablePhonesFilter();
  }

  public static SmsSuitablePhonesFilter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Lazy holder: the JVM initializes INSTANCE only when this class is first used, in create(), and
   * class initialization makes that thread-safe without locking.
   */
  public static final class InstanceHolder {
    public static final SmsSuitablePhonesFilter_Factory INSTANCE = new SmsSuitablePhonesFilter_Factory();
  }
}
