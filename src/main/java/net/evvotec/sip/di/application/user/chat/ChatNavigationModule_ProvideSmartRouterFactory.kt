/*
 * Builds a ChatSmartRouter around the Router that the provider returns. Unlike the factories that
 * read a property off another object, it makes no null check.
 */
package net.evvotec.sip.di.application.user.chat

import com.github.terrakok.cicerone.Router
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.sip.ui.navigation.chats.ChatSmartRouter

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class ChatNavigationModule_ProvideSmartRouterFactory(
    module: ChatNavigationModule,
    provider: dagger.internal.Provider<Router>
) : Factory<ChatSmartRouter> {

    val module = module
    val provider: Provider<Router> = provider

    override fun get(): ChatSmartRouter {
        val router: Router = provider.get()
        // A new wrapper on every call, though several wrappers share one Router whenever the
        // provider returns the same instance.
        return ChatSmartRouter(router)
    }

}
