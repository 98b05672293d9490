/*
 * Dagger factory registered for SettingsDataMapper. It carries no module reference and no
 * dependency providers, so get() reads no state and takes no inputs.
 */
package net.evvotec.sip.di.application.user.main;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import net.evvotec.sip.ui.mvp.model.settings.SettingsDataMapper;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MainModule_ProvideSettingsDataMapperFactory implements Factory<SettingsDataMapper> {
  // Always throws a NullPointerException
  @Override
  public final SettingsDataMapper get() {
    throw null;
  }
}
