package net.evvotec.sip.di.application.user

import android.content.Context
import com.daldevo.usip.sdk.SipSdk
import com.daldevo.usip.sdk.data.datasource.storage.AndroidCaCertsStorage
import com.daldevo.usip.sdk.di.DaggerUSipComponent
import com.daldevo.usip.sdk.di.USipComponent
import dagger.Module
import net.evvotec.sip.sip.AndroidNetworkConnectionHandler
import net.evvotec.sip.sip.usip.USipAppLogger

/**
 * Passed as the module argument to every SipManagerModule factory below.
 */
@Module
class SipManagerModule {

    // When set, used instead of the SDK taken from USipComponent
    @JvmField
    val sdk: SipSdk? = null

    /**
     * The SDK's graph over the device network and trust store. SIP requests time out after
     * RFC 3261's Timer F (64*T1 = 32 s); call actions after 5 s.
     */
    fun provideUSipComponent(context: Context, appLogger: USipAppLogger?): USipComponent =
        DaggerUSipComponent.builder()
            .setNetworkConnectionHandler(AndroidNetworkConnectionHandler(context))
            .setCaCertsStorage(AndroidCaCertsStorage())
            .setTimeoutMillis(32_000L)
            .setAppId(5_000L)
            .setAppLogger(appLogger)
            .useDefaults()
            .build()
}
