/*
 * Defines the singleton-scoped Dagger component whose single exposed object is the SipSdk. Callers
 * fill its builder with runtime values, which become injectable as they are, and then call build
 * to obtain the component.
 */
package com.daldevo.usip.sdk.di

import com.daldevo.usip.sdk.SipSdk
import com.daldevo.usip.sdk.data.datasource.storage.AndroidCaCertsStorage
import com.daldevo.usip.sdk.utils.log.Logger
import com.daldevo.usip.sdk.utils.network.NetworkConnectionHandler

import dagger.BindsInstance
import dagger.Component

import javax.inject.Singleton


@Singleton
@Component
interface USipComponent {
    val sipSdk: SipSdk

    @Component.Builder
    interface Builder {
        @BindsInstance
        fun setNetworkConnectionHandler(networkConnectionHandler: NetworkConnectionHandler): Builder

        @BindsInstance
        fun setAppId(appId: Long): Builder

        @BindsInstance
        fun setTimeoutMillis(timeoutMillis: Long): Builder

        /**
         * Accepts null, so anything injecting the Logger must cope with it being absent; the same
         * holds for the CA certificates storage.
         */
        @BindsInstance
        fun setAppLogger(appLogger: Logger?): Builder

        @BindsInstance
        fun setCaCertsStorage(caCertsStorage: AndroidCaCertsStorage?): Builder

        fun useDefaults(): Builder

        fun build(): USipComponent
    }
}
