/*
 * Builds an ISingleUserChatGateway by taking one value from each of seven providers and passing
 * them, in constructor order, to a new SingleUserChatGateway. Every get() call asks each provider
 * again and creates a new gateway, so any reuse of a single instance depends on how the binding is
 * scoped elsewhere.
 */
package net.evvotec.sip.di.application.user

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import io.reactivex.Scheduler
import javax.inject.Provider
import net.evvotec.sip.data.datasource.xmpp.gateways.ISingleUserChatGateway
import net.evvotec.sip.data.datasource.xmpp.gateways.SingleUserChatGateway
import net.evvotec.sip.data.datasource.xmpp.gateways.XmppConfigurationHolder
import net.evvotec.sip.data.datasource.xmpp.wrappers.CommonXmppLibWrapper
import net.evvotec.sip.data.model.messaging.mapper.ChatStatusDataMapper
import net.evvotec.sip.data.model.messaging.mapper.PresenceDataMapper
import net.evvotec.sip.data.model.messaging.mapper.XmppLibMessageDataMapper
import net.evvotec.sip.domain.repository.developer.settings.IAppConfigRepository

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class UserGatewaysModule_ProvideSingleUserChatRepositoryFactory(
  val module: UserGatewaysModule,
  val commonXmppLibWrapperProvider: Provider<CommonXmppLibWrapper>,
  val presenceDataMapperProvider: Provider<PresenceDataMapper>,
  val chatStatusDataMapperProvider: Provider<ChatStatusDataMapper>,
  val xmppLibMessageDataMapperProvider: Provider<XmppLibMessageDataMapper>,
  val schedulerProvider: Provider<Scheduler>,
  val xmppConfigurationHolderProvider: Provider<XmppConfigurationHolder>,
  val appConfigRepositoryProvider: dagger.internal.Provider<IAppConfigRepository>
) : Factory<ISingleUserChatGateway> {
  /**
   * The argument order must match SingleUserChatGateway's constructor. The Scheduler provider
   * carries no qualifier, so whichever Scheduler the graph binds is the one used.
   */
  override fun get(): ISingleUserChatGateway =
      SingleUserChatGateway(commonXmppLibWrapperProvider.get(), presenceDataMapperProvider.get(), chatStatusDataMapperProvider.get(), xmppLibMessageDataMapperProvider.get(), schedulerProvider.get(), xmppConfigurationHolderProvider.get(), appConfigRepositoryProvider.get())
}
