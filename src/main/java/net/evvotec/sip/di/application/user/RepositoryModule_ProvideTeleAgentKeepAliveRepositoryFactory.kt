/*
 * Creates a new TeleAgentKeepAliveRepository on every get() call from the tele-agent API, the
 * tele-agent preferences and the contact-center preferences. The three providers are kept as
 * javax.inject.Provider fields and are asked in that order each time. No repository is cached, so
 * each caller that resolves this binding through the factory gets a separate instance.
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
import net.evvotec.sip.data.repository.teleagent.TeleAgentKeepAliveRepository
import net.evvotec.sip.domain.repository.teleagent.ITeleAgentKeepAliveRepository

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
internal class RepositoryModule_ProvideTeleAgentKeepAliveRepositoryFactory(
  apiProvider: dagger.internal.Provider<TeleAgentApi>,
  agentPrefsProvider: dagger.internal.Provider<ITeleAgentPrefs>,
  contactCenterPrefsProvider: dagger.internal.Provider<IContactCenterPrefs>
) : Factory<ITeleAgentKeepAliveRepository> {
  @JvmField
  val apiProvider: Provider<TeleAgentApi> = apiProvider

  @JvmField
  val agentPrefsProvider: Provider<ITeleAgentPrefs> = agentPrefsProvider

  /**
   * Both preference providers are passed on separately, so the repository receives two distinct
   * preference objects, one for the agent and one for the contact center.
   */
  @JvmField
  val contactCenterPrefsProvider: Provider<IContactCenterPrefs> = contactCenterPrefsProvider

  public override fun `get`(): ITeleAgentKeepAliveRepository {
    // The argument order must match the constructor: API, agent preferences, then contact-center
    // preferences.
    return TeleAgentKeepAliveRepository(apiProvider.get(), agentPrefsProvider.get(),
        contactCenterPrefsProvider.get())
  }
}
