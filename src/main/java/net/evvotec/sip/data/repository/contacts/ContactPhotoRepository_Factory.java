/*
 * Dagger factory for ContactPhotoRepository. get() resolves the avatar API provider and constructs
 * a new repository on every call, with no caching of its own.
 */
package net.evvotec.sip.data.repository.contacts;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.rest.apis.api.rx1.ContactsAvatarApi;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ContactPhotoRepository_Factory implements Factory<ContactPhotoRepository> {
  public final Provider<ContactsAvatarApi> avatarApiProvider;

  /**
   * The dagger.internal.Provider argument is stored in a javax.inject.Provider field, which
   * compiles because it is assignable to that type.
   */
  public ContactPhotoRepository_Factory(dagger.internal.Provider<ContactsAvatarApi> avatarApiProvider) {
    this.avatarApiProvider = avatarApiProvider;
  }

  @Override
  public ContactPhotoRepository get() {
    return new ContactPhotoRepository(avatarApiProvider.get());
  }
}
