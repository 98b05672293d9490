package net.evvotec.sip.ui.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

/**
 * Dagger members injector type for ChatSettingsPresenter: sets its @Inject fields from their providers.
 */
@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ChatSettingsPresenter_MembersInjector implements MembersInjector<ChatSettingsPresenter> {
  private final Provider<net.evvotec.sip.domain.interactors.profile.IChatSettingsInteractor> settingsInteractorProvider;
  private final Provider<net.evvotec.sip.domain.interactors.messaging.IFilePreviewInteractor> filePreviewInteractorProvider;
  private final Provider<android.content.Context> contextProvider;
  private final Provider<net.evvotec.sip.utils.ui.AttachmentUtils> attachmentUtilsProvider;
  private final Provider<net.evvotec.sip.data.datasource.storages.IGlobalStorage> storageProvider;

  private ChatSettingsPresenter_MembersInjector(Provider<net.evvotec.sip.domain.interactors.profile.IChatSettingsInteractor> settingsInteractorProvider, Provider<net.evvotec.sip.domain.interactors.messaging.IFilePreviewInteractor> filePreviewInteractorProvider, Provider<android.content.Context> contextProvider, Provider<net.evvotec.sip.utils.ui.AttachmentUtils> attachmentUtilsProvider, Provider<net.evvotec.sip.data.datasource.storages.IGlobalStorage> storageProvider) {
    this.settingsInteractorProvider = settingsInteractorProvider;
    this.filePreviewInteractorProvider = filePreviewInteractorProvider;
    this.contextProvider = contextProvider;
    this.attachmentUtilsProvider = attachmentUtilsProvider;
    this.storageProvider = storageProvider;
  }

  public static MembersInjector<ChatSettingsPresenter> create(Provider<net.evvotec.sip.domain.interactors.profile.IChatSettingsInteractor> settingsInteractorProvider, Provider<net.evvotec.sip.domain.interactors.messaging.IFilePreviewInteractor> filePreviewInteractorProvider, Provider<android.content.Context> contextProvider, Provider<net.evvotec.sip.utils.ui.AttachmentUtils> attachmentUtilsProvider, Provider<net.evvotec.sip.data.datasource.storages.IGlobalStorage> storageProvider) {
    return new ChatSettingsPresenter_MembersInjector(settingsInteractorProvider, filePreviewInteractorProvider, contextProvider, attachmentUtilsProvider, storageProvider);
  }

  @Override
  public void injectMembers(ChatSettingsPresenter instance) {
    instance.settingsInteractor = settingsInteractorProvider.get();
    instance.filePreviewInteractor = filePreviewInteractorProvider.get();
    instance.context = contextProvider.get();
    instance.attachmentUtils = attachmentUtilsProvider.get();
    instance.storage = storageProvider.get();
  }
}
