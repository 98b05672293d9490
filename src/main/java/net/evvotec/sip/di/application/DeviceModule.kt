/*
 * Supplies the device-dump objects: an AndroidDevice built from the Context with a
 * PermissionHelperImplementation, and a DeviceDumper that wraps whatever Device the graph
 * provides.
 */
package net.evvotec.sip.di.application

import android.content.Context
import com.daldevo.devicedumper.DeviceDumper
import com.daldevo.devicedumper.PermissionHelperImplementation
import com.daldevo.devicedumper.device.AndroidDevice
import com.daldevo.devicedumper.device.Device
import dagger.Module
import dagger.Provides

@Module
abstract class DeviceModule {

    companion object {

        @Provides
        fun provideDeviceDumper(
            device: Device
        ): DeviceDumper {
            return DeviceDumper(device)
        }

        /**
         * Neither provider is scoped, so every request builds new objects.
         */
        @Provides
        fun provideDevice(
            context: Context
        ): Device {
            val permHelper = PermissionHelperImplementation(context)
            return AndroidDevice(context, permHelper)
        }
    }
}
