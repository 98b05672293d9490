/*
 * Creates contact-center preferences. Each call to get takes a Context and an
 * IPrefGroupNamesProvider from their providers and hands both to a new ContactCenterPrefs.
 */
package net.evvotec.sip.di.application;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.storages.preferences.ContactCenterPrefs;
import net.evvotec.sip.data.datasource.storages.preferences.IContactCenterPrefs;
import net.evvotec.sip.data.datasource.storages.preferences.versioning.IPrefGroupNamesProvider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UtilsModule_ProvideContactCenterPrefsFactory implements Factory<IContactCenterPrefs> {
  public final UtilsModule module;

  public final Provider<Context> contextProvider;

  /**
   * Supplies the IPrefGroupNamesProvider that ContactCenterPrefs receives; get asks it once per
   * call, after the Context.
   */
  public final Provider<IPrefGroupNamesProvider> prefGroupNamesProvider;

  public UtilsModule_ProvideContactCenterPrefsFactory(UtilsModule module,
      Provider<Context> contextProvider,
      Provider<IPrefGroupNamesProvider> prefGroupNamesProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.prefGroupNamesProvider = prefGroupNamesProvider;
  }

  @Override
  public IContactCenterPrefs get() {
    Context context = contextProvider.get();
    IPrefGroupNamesProvider groupNamesProvider = prefGroupNamesProvider.get();
    // Neither argument is null-checked here, and no instance is cached, so every get returns a
    // separate ContactCenterPrefs.
    return new ContactCenterPrefs(context, groupNamesProvider);
  }
}
