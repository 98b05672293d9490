/*
 * Assembles the voicemail interactor from seven collaborators: global storage, the voicemail and
 * notification repositories, contacts, blocked numbers, voicemail settings and a phone parser.
 * get() resolves each one from its provider in that order. It then writes an info log through the
 * MainModule's logger, tagged with the voicemail feature, and constructs a new
 * VoicemailsInteractor. Besides the providers, the module instance is the only state read, and it
 * must be non-null because get() dereferences its logger.
 */
package net.evvotec.sip.di.application.user.main;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.storages.IGlobalStorage;
import net.evvotec.sip.domain.interactors.main.IVoicemailsInteractor;
import net.evvotec.sip.domain.interactors.main.VoicemailsInteractor;
import net.evvotec.sip.domain.model.contact.IPhoneParser;
import net.evvotec.sip.domain.repository.block.IBlockedNumberRepository;
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository;
import net.evvotec.sip.domain.repository.notifications.INotificationsRepository;
import net.evvotec.sip.domain.repository.settings.IVoicemailSettingsRepository;
import net.evvotec.sip.domain.repository.voicemail.IVoicemailsRepository;
import net.evvotec.sipdata.utils.log.AppFeature;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MainModule_ProvideVoicemailsInteractorFactory implements Factory<IVoicemailsInteractor> {
  /**
   * Needed at runtime: get() reads this module's logger field for every interactor it builds.
   */
  public final MainModule module;

  public final Provider<IGlobalStorage> storageProvider;

  public final Provider<IVoicemailsRepository> voicemailsRepositoryProvider;

  public final Provider<INotificationsRepository> notificationsRepositoryProvider;

  public final Provider<IContactRepository> contactRepositoryProvider;

  public final Provider<IBlockedNumberRepository> blockedNumberRepositoryProvider;

  public final Provider<IVoicemailSettingsRepository> voicemailSettingsRepositoryProvider;

  /**
   * The phone parser is the last constructor argument, handed over alongside the contact and
   * blocked-number repositories.
   */
  public final Provider<IPhoneParser> phoneParserProvider;

  public MainModule_ProvideVoicemailsInteractorFactory(MainModule module,
      dagger.internal.Provider<IGlobalStorage> storageProvider,
      dagger.internal.Provider<IVoicemailsRepository> voicemailsRepositoryProvider,
      dagger.internal.Provider<INotificationsRepository> notificationsRepositoryProvider,
      dagger.internal.Provider<IContactRepository> contactRepositoryProvider,
      dagger.internal.Provider<IBlockedNumberRepository> blockedNumberRepositoryProvider,
      dagger.internal.Provider<IVoicemailSettingsRepository> voicemailSettingsRepositoryProvider,
      dagger.internal.Provider<IPhoneParser> phoneParserProvider) {
    this.module = module;
    this.storageProvider = storageProvider;
    this.voicemailsRepositoryProvider = voicemailsRepositoryProvider;
    this.notificationsRepositoryProvider = notificationsRepositoryProvider;
    this.contactRepositoryProvider = contactRepositoryProvider;
    this.blockedNumberRepositoryProvider = blockedNumberRepositoryProvider;
    this.voicemailSettingsRepositoryProvider = voicemailSettingsRepositoryProvider;
    this.phoneParserProvider = phoneParserProvider;
  }

  @Override
  public final IVoicemailsInteractor get() {
    // All seven providers are resolved before anything is logged. An exception from any of them
    // leaves no log entry and no interactor.
    IGlobalStorage storage = storageProvider.get();
    IVoicemailsRepository voicemailsRepository = voicemailsRepositoryProvider.get();
    INotificationsRepository notificationsRepository = notificationsRepositoryProvider.get();
    IContactRepository contactRepository = contactRepositoryProvider.get();
    IBlockedNumberRepository blockedNumberRepository = blockedNumberRepositoryProvider.get();
    IVoicemailSettingsRepository voicemailSettingsRepository = voicemailSettingsRepositoryProvider.get();
    IPhoneParser phoneParser = phoneParserProvider.get();
    // One info line is written per get() call, so repeated requests for an unscoped binding show
    // up as repeated log entries. The tag string names the module method this factory stands for.
    module.logger.info("[MainModule.provideVoicemailsInteractor]", AppFeature.User.Calls.VoiceMail.INSTANCE);
    // Arguments follow the interactor constructor's order. Each has a distinct interface type, so
    // a misplaced argument would not compile.
    return new VoicemailsInteractor(storage, voicemailsRepository, notificationsRepository, contactRepository, blockedNumberRepository, voicemailSettingsRepository, phoneParser);
  }
}
