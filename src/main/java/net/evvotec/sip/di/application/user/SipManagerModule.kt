package net.evvotec.sip.di.application.user

import com.daldevo.usip.sdk.SipSdk
import dagger.Module

/**
 * Passed as the module argument to every SipManagerModule factory below.
 */
@Module
class SipManagerModule {

    // When set, used instead of the SDK taken from USipComponent
    @JvmField
    val sdk: SipSdk? = null
}
