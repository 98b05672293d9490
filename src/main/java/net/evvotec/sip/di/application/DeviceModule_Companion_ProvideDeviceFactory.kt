/*
 * Dagger factory for Device: each get() reads the Context and returns a new AndroidDevice paired
 * with a new PermissionHelperImplementation.
 */
package net.evvotec.sip.di.application

import android.content.Context
import com.daldevo.devicedumper.PermissionHelperImplementation
import com.daldevo.devicedumper.device.AndroidDevice
import com.daldevo.devicedumper.device.Device
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class DeviceModule_Companion_ProvideDeviceFactory(
    private val contextProvider: Provider<Context>
) : Factory<Device> {

    override fun get(): Device {
        val context = contextProvider.get()
        // The helper and the device receive the same Context instance, as in
        // DeviceModule.provideDevice.
        return AndroidDevice(context, PermissionHelperImplementation(context))
    }
}
