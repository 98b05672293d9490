/*
 * The device details a dump reads: maker, model, software and user.
 */
package com.daldevo.devicedumper.device

import com.daldevo.devicedumper.software.Software
import com.daldevo.devicedumper.user.User

interface Device {
    fun getManufacturer(): String

    fun getModel(): String

    fun getSoftware(): Software

    fun getUser(): User
}
