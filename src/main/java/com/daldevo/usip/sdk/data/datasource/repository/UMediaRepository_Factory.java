/*
 * Dagger factory for UMediaRepository. Each get() asks the held MediaStorage provider for an
 * instance and passes it to a new repository, so how that provider is bound decides whether the
 * storage is shared.
 */
package com.daldevo.usip.sdk.data.datasource.repository;

import com.daldevo.usip.sdk.data.datasource.storage.MediaStorage;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UMediaRepository_Factory implements Factory<UMediaRepository> {
  public final Provider<MediaStorage> mediaStorageProvider;

  public UMediaRepository_Factory(dagger.internal.Provider<MediaStorage> mediaStorageProvider) {
    this.mediaStorageProvider = mediaStorageProvider;
  }

  @Override
  public UMediaRepository get() {
    return new UMediaRepository(mediaStorageProvider.get());
  }
}
