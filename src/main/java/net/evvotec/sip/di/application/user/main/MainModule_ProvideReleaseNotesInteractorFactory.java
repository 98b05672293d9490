/*
 * Supplies the release-notes interactor. get() pulls a system settings repository and a global
 * storage from their providers, then builds a new ReleaseNotesInteractor from them and an empty
 * description list. Each call resolves both providers again and returns a fresh interactor, and
 * nothing is cached in this factory.
 */
package net.evvotec.sip.di.application.user.main;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.Arrays;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.storages.IGlobalStorage;
import net.evvotec.sip.domain.interactors.releasenotes.IReleaseNotesInteractor;
import net.evvotec.sip.domain.interactors.releasenotes.ReleaseNotesInteractor;
import net.evvotec.sip.domain.interactors.releasenotes.description.ReleaseNotesDescription;
import net.evvotec.sip.domain.repository.settings.ISystemSettingsRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MainModule_ProvideReleaseNotesInteractorFactory implements Factory<IReleaseNotesInteractor> {
  public final MainModule module;

  /**
   * Gives the settings repository, which is passed second to the interactor. The constructor's
   * dagger.internal.Provider argument is stored under the javax.inject.Provider type it extends.
   */
  public final Provider<ISystemSettingsRepository> settingsRepositoryProvider;

  public final Provider<IGlobalStorage> storageProvider;

  public MainModule_ProvideReleaseNotesInteractorFactory(MainModule module,
      dagger.internal.Provider<ISystemSettingsRepository> settingsRepositoryProvider,
      dagger.internal.Provider<IGlobalStorage> storageProvider) {
    this.module = module;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public final IReleaseNotesInteractor get() {
    ISystemSettingsRepository settingsRepository = settingsRepositoryProvider.get();
    // The description list built below comes from a zero-length array through Arrays.asList, so it
    // is fixed-size as well as empty; an add on it would throw UnsupportedOperationException.
    IGlobalStorage storage = storageProvider.get();
    // The interactor is given an empty list of release notes descriptions
    return new ReleaseNotesInteractor(Arrays.asList(new ReleaseNotesDescription[0]), settingsRepository, storage);
  }
}
