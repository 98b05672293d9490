/*
 * Dagger factory for AudioStreamManager. Each get() asks the context provider for a context and
 * builds a new manager from it.
 */
package net.evvotec.sip.utils.io;

import android.content.Context;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AudioStreamManager_Factory implements Factory<AudioStreamManager> {
  private final Provider<Context> contextProvider;

  public AudioStreamManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AudioStreamManager get() {
    return newInstance(contextProvider.get());
  }

  public static AudioStreamManager_Factory create(Provider<Context> contextProvider) {
    return new AudioStreamManager_Factory(contextProvider);
  }

  /**
   * Lets callers that already hold a Context build the manager without going through a provider.
   */
  public static AudioStreamManager newInstance(Context context) {
    return new AudioStreamManager(context);
  }
}
