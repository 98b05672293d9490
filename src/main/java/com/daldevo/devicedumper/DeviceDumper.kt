package com.daldevo.devicedumper

import com.daldevo.devicedumper.device.Device

/**
 * Reads this device's hardware, software and user details in one go, for the log.
 */
class DeviceDumper(private val device: Device) {

    fun dump(): DeviceDump = DeviceDump(
        manufacturer = device.getManufacturer(),
        model = device.getModel(),
        osVersion = device.getSoftware().getOsVersion(),
        country = device.getUser().getCountry2()
    )
}

data class DeviceDump(
    val manufacturer: String,
    val model: String,
    val osVersion: String,
    val country: String
)
