/*
 * Builds the chat-name screen transitions on demand: each get() pulls the Activity, an optional
 * name and the ManageChannelSmartRouter from their providers, then has the router create
 * transitions for that activity.
 */
package net.evvotec.sip.di.application.user.managechat

import android.app.Activity
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.sip.ui.mvp.transitions.managechat.ManageChatNameScreenTransitions
import net.evvotec.sip.ui.navigation.managechat.ManageChannelSmartRouter

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
class ManageChatModule_ProvideChatNameScreenTransitionsFactory(
    val module: ManageChatModule,
    val contextProvider: Provider<Activity>,
    nameProvider: InstanceFactory<String?>,
    val routerProvider: Provider<ManageChannelSmartRouter>
) : Factory<ManageChatNameScreenTransitions> {
    /**
     * The InstanceFactory returns the one value bound when it was built, possibly null.
     */
    val nameProvider: Provider<String?> = nameProvider

    override fun get(): ManageChatNameScreenTransitions {
        val activity = contextProvider.get()
        val name = nameProvider.get()
        val router = routerProvider.get()
        // Only the name's presence reaches the router: non-null gives true, null gives false.
        return router.getManageChannelNameScreenTransitions(activity, name != null)
    }
}
