/*
 * Dagger factory typed for DeveloperSettingsModel; it holds no module and no dependencies.
 */
package net.evvotec.sip.di.application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import net.evvotec.sip.developer_settings.DeveloperSettingsModel;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class DeveloperSettingsModule_ProvideDeveloperSettingsModelFactory implements Factory<DeveloperSettingsModel> {

  /**
   * In Java, throwing null raises a NullPointerException, so callers of get() receive that
   * exception instead of a model.
   */
  @Override
  public DeveloperSettingsModel get() {
    // No model is available here; every request fails
    throw null;
  }
}
