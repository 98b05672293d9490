/*
 * Implements User by reporting the country code of the device's first configured locale, returning
 * "unknown" when the value is null or reading it throws.
 */
package com.daldevo.devicedumper.user

import android.content.Context
import com.daldevo.devicedumper.PermissionHelperImplementation
import com.daldevo.devicedumper.PermissionHelperInterface

class AndroidUser(val context: Context, permissionHelper: PermissionHelperImplementation): User{
    val permissionHelper: PermissionHelperInterface = permissionHelper



    override fun getCountry2(): String {
        return try{
            // Index 0 is the highest-priority locale in the user's configured list.
            val loc = context.resources.configuration.locales[0].country
            return loc ?: "unknown"
        } catch (e: Exception){
            return "unknown"
        }
    }

}
