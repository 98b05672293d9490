/*
 * Dagger subcomponent whose single method fills NotifierService's injected members from the parent
 * graph.
 */
package net.evvotec.sip.di.application.user.notifier

import dagger.Subcomponent
import net.evvotec.sip.service.NotifierService

/** Injects the contact-view notifier service. */
@Subcomponent(modules = [NotifierServiceModule::class])
interface NotifierServiceComponent {

    fun inject(service: NotifierService)
}
