/*
 * Runs DeviceDumper on the Robolectric device with a German locale qualifier. The test checks the
 * resulting DeviceDump and that its text form carries the country.
 */
package com.daldevo.devicedumper

import android.os.Build
import com.daldevo.devicedumper.device.AndroidDevice
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class DeviceDumperTest {

    @Test
    @Config(qualifiers = "de-rDE")
    fun dumpReportsThisDevicesSoftwareAndUser() {
        val context = RuntimeEnvironment.getApplication()
        val dump = DeviceDumper(AndroidDevice(context, PermissionHelperImplementation(context))).dump()
        // "DE" comes from the de-rDE qualifier. The other three values are read from Build at run
        // time.
        assertEquals(DeviceDump(Build.MANUFACTURER, Build.MODEL, Build.VERSION.RELEASE, "DE"), dump)
        assertTrue(dump.toString().contains("country=DE"))
    }
}
