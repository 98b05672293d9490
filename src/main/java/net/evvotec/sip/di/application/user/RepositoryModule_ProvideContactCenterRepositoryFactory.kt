/*
 * Builds a new ContactCenterRepository on every get() call from the contact-center API and the
 * contact-center preferences. The constructor takes dagger.internal.Provider values and keeps them
 * as javax.inject.Provider fields, so other code can read those fields as plain providers.
 */
package net.evvotec.sip.di.application.user

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.sip.data.datasource.rest.apis.api.ContactCenterApi
import net.evvotec.sip.data.datasource.storages.preferences.IContactCenterPrefs
import net.evvotec.sip.data.repository.teleagent.ContactCenterRepository
import net.evvotec.sip.data.repository.teleagent.IContactCenterRepository

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
internal class RepositoryModule_ProvideContactCenterRepositoryFactory(
  apiProvider: dagger.internal.Provider<ContactCenterApi>,
  prefsProvider: dagger.internal.Provider<IContactCenterPrefs>
) : Factory<IContactCenterRepository> {
  @JvmField
  val apiProvider: Provider<ContactCenterApi> = apiProvider

  @JvmField
  val prefsProvider: Provider<IContactCenterPrefs> = prefsProvider

  /**
   * Nothing is cached here, so each call returns a separate repository. The providers are asked in
   * argument order, with the API first and the preferences second.
   */
  public override fun get(): IContactCenterRepository {
    return ContactCenterRepository(apiProvider.get(), prefsProvider.get())
  }
}
