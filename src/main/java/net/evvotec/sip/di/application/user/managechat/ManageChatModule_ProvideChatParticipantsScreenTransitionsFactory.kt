/*
 * Provides the chat-participants screen transitions: every get() fetches the current Activity and
 * the ManageChannelSmartRouter from their providers and lets the router build transitions bound to
 * that activity.
 */
package net.evvotec.sip.di.application.user.managechat

import android.app.Activity
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.sip.ui.mvp.transitions.managechat.ManageChatParticipantsScreenTransitions
import net.evvotec.sip.ui.navigation.managechat.ManageChannelSmartRouter

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
class ManageChatModule_ProvideChatParticipantsScreenTransitionsFactory(
    val module: ManageChatModule,
    val contextProvider: Provider<Activity>,
    val routerProvider: Provider<ManageChannelSmartRouter>
) : Factory<ManageChatParticipantsScreenTransitions> {
    override fun get(): ManageChatParticipantsScreenTransitions {
        val activity = contextProvider.get()
        val router = routerProvider.get()
        // Nothing is cached here, so each injection gets whatever the router returns at that
        // moment.
        return router.getManageChannelParticipantsScreenTransitions(activity)
    }
}
