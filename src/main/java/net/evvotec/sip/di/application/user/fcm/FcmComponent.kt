package net.evvotec.sip.di.application.user.fcm

import dagger.Subcomponent
import net.evvotec.sip.gcm.FcmListenerService

/**
 * Child of the user component for push handling; each FcmComponent holds its own FcmScope
 * instances.
 */
@Subcomponent(modules = [FcmModuleBinds::class])
@FcmScope
interface FcmComponent {
    fun inject(service: FcmListenerService)
}
