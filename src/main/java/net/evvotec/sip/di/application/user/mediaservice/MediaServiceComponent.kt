/*
 * Dagger subcomponent whose single method fills MediaBrowserServiceImpl's injected members from
 * the parent graph.
 */
package net.evvotec.sip.di.application.user.mediaservice

import dagger.Subcomponent
import net.evvotec.sip.service.MediaBrowserServiceImpl

/** Injects the media browser service. */
@Subcomponent(modules = [MediaServiceModule::class])
interface MediaServiceComponent {

    fun inject(service: MediaBrowserServiceImpl)
}
