/*
 * Answers the Device queries from the running Android build and from a software and a user reader,
 * each built once per instance from the context and permission helper given to the constructor.
 */
package com.daldevo.devicedumper.device

import android.content.Context
import android.os.Build
import com.daldevo.devicedumper.PermissionHelperImplementation
import com.daldevo.devicedumper.software.AndroidSoftware
import com.daldevo.devicedumper.software.Software
import com.daldevo.devicedumper.user.AndroidUser
import com.daldevo.devicedumper.user.User

class AndroidDevice(context: Context, permissionHelper: PermissionHelperImplementation) : Device {
    /**
     * Built in the constructor, so every getSoftware call returns this same reader.
     */
    private val software = AndroidSoftware(context)
    private val user = AndroidUser(context, permissionHelper)

    override fun getManufacturer(): String = Build.MANUFACTURER

    override fun getModel(): String = Build.MODEL

    override fun getSoftware(): Software = software

    override fun getUser(): User = user
}
