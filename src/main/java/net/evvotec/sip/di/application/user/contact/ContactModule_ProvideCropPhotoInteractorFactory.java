/*
 * Builds the photo cropping interactor from the attachments repository, the local files repository
 * and a Glide RequestManager, and exposes it as ICropPhotoInteractor. The get method resolves the
 * three providers in constructor order and hands them to CropPhotoInteractor, producing a new
 * interactor per call.
 */
package net.evvotec.sip.di.application.user.contact;

import com.bumptech.glide.RequestManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.domain.interactors.contact.CropPhotoInteractor;
import net.evvotec.sip.domain.interactors.contact.ICropPhotoInteractor;
import net.evvotec.sip.domain.repository.messaging.IAttachmentsRepository;
import net.evvotec.sip.domain.repository.messaging.ILocalFilesRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ContactModule_ProvideCropPhotoInteractorFactory implements Factory<ICropPhotoInteractor> {
  public final ContactModule module;

  public final Provider<IAttachmentsRepository> attachmentsRepositoryProvider;

  public final Provider<ILocalFilesRepository> localFilesRepositoryProvider;

  // A Glide RequestManager follows the lifecycle it was created for, so the interactor loads
  // images within whatever lifecycle this provider's binding uses.
  public final Provider<RequestManager> requestManagerProvider;

  public ContactModule_ProvideCropPhotoInteractorFactory(ContactModule module,
      dagger.internal.Provider<IAttachmentsRepository> attachmentsRepositoryProvider,
      dagger.internal.Provider<ILocalFilesRepository> localFilesRepositoryProvider,
      dagger.internal.Provider<RequestManager> requestManagerProvider) {
    this.module = module;
    this.attachmentsRepositoryProvider = attachmentsRepositoryProvider;
    this.localFilesRepositoryProvider = localFilesRepositoryProvider;
    this.requestManagerProvider = requestManagerProvider;
  }

  @Override
  public ICropPhotoInteractor get() {
    IAttachmentsRepository attachmentsRepository = attachmentsRepositoryProvider.get();
    ILocalFilesRepository localFilesRepository = localFilesRepositoryProvider.get();
    RequestManager glideRequestManager = requestManagerProvider.get();
    return new CropPhotoInteractor(attachmentsRepository, localFilesRepository, glideRequestManager);
  }
}
