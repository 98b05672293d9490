/*
 * Dagger Factory for ContentRequestProcessorProvider, which needs no dependencies. create() hands
 * out one shared factory object, while get() builds a fresh product on every call.
 */
package net.evvotec.sip.domain.content;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ContentRequestProcessorProvider_Factory implements Factory<ContentRequestProcessorProvider> {
  @Override
  public ContentRequestProcessorProvider get() {
    return new ContentRequestProcessorProvider();
  }

  /**
   * The holder class defers building INSTANCE until the first create(), and JVM class
   * initialization makes that happen once even across threads.
   */
  public static ContentRequestProcessorProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static final class InstanceHolder {
    public static final ContentRequestProcessorProvider_Factory INSTANCE = new ContentRequestProcessorProvider_Factory();
  }
}
