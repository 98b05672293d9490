/*
 * Dagger subcomponent whose single method fills ChooserTargetServiceImpl's injected members from
 * the parent graph.
 */
package net.evvotec.sip.di.application.user.messagingservice

import dagger.Subcomponent
import net.evvotec.sip.ui.service.ChooserTargetServiceImpl

/** Injects the direct-share target service. */
@Subcomponent(modules = [MessagingServiceModule::class])
interface MessagingServiceComponent {

    fun inject(service: ChooserTargetServiceImpl)
}
