/*
 * Dagger factory that takes a Device from its provider and wraps it in a new DeviceDumper on every
 * get() call.
 */
package net.evvotec.sip.di.application

import com.daldevo.devicedumper.DeviceDumper
import com.daldevo.devicedumper.device.Device
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class DeviceModule_Companion_ProvideDeviceDumperFactory(
    private val deviceProvider: dagger.internal.Provider<Device>
) : Factory<DeviceDumper> {

    override fun get(): DeviceDumper {
        // Because the device comes from the provider, the Device binding decides how it is built.
        val device = deviceProvider.get()
        return DeviceDumper(device)
    }
}
