/*
 * Builds a new TeleAgentRepository on each get() call from the same three kinds of dependency as
 * the keep-alive factory: the tele-agent API, tele-agent preferences and contact-center
 * preferences. The fields keep the incoming dagger.internal.Provider values under their
 * javax.inject.Provider type, and get() reads them in order.
 */
package net.evvotec.sip.di.application.user

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.sip.data.datasource.rest.apis.api.TeleAgentApi
import net.evvotec.sip.data.datasource.storages.preferences.IContactCenterPrefs
import net.evvotec.sip.data.datasource.storages.preferences.ITeleAgentPrefs
import net.evvotec.sip.data.repository.teleagent.TeleAgentRepository
import net.evvotec.sip.domain.repository.teleagent.ITeleAgentRepository

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
internal class RepositoryModule_ProvideTeleAgentRepositoryFactory(
  apiProvider: dagger.internal.Provider<TeleAgentApi>,
  teleAgentPrefsProvider: dagger.internal.Provider<ITeleAgentPrefs>,
  contactCenterPrefsProvider: dagger.internal.Provider<IContactCenterPrefs>
) : Factory<ITeleAgentRepository> {
  @JvmField
  val apiProvider: Provider<TeleAgentApi> = apiProvider

  @JvmField
  val teleAgentPrefsProvider: Provider<ITeleAgentPrefs> = teleAgentPrefsProvider

  @JvmField
  val contactCenterPrefsProvider: Provider<IContactCenterPrefs> = contactCenterPrefsProvider

  public override fun `get`(): ITeleAgentRepository {
    // Every call asks all three providers again, so the repository receives whatever instances
    // those providers return at that moment.
    return TeleAgentRepository(apiProvider.get(), teleAgentPrefsProvider.get(),
        contactCenterPrefsProvider.get())
  }
}
