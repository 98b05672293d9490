/*
 * Supplies ChannelPropertiesScreenTransitions by passing the bound Activity to the
 * ManageChannelSmartRouter, which creates the transitions on every get().
 */
package net.evvotec.sip.di.application.user.managechat

import android.app.Activity
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.sip.ui.mvp.transitions.managechat.ChannelPropertiesScreenTransitions
import net.evvotec.sip.ui.navigation.managechat.ManageChannelSmartRouter

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
class ManageChatModule_ProvideManageChatScreenTransitionsFactory(
    val module: ManageChatModule,
    contextProvider: InstanceFactory<Activity>,
    val routerProvider: Provider<ManageChannelSmartRouter>
) : Factory<ChannelPropertiesScreenTransitions> {
    /**
     * An InstanceFactory always yields the single Activity it was built with, so every result is
     * tied to that activity, while the router is fetched from its provider anew on each call.
     */
    val contextProvider: Provider<Activity> = contextProvider

    override fun get(): ChannelPropertiesScreenTransitions {
        val activity = contextProvider.get()
        val router = routerProvider.get()
        return router.getChannelPropertiesScreenTransitions(activity)
    }
}
