/*
 * Implements Software by returning the platform's user-visible Android release string, such as
 * "14".
 */
package com.daldevo.devicedumper.software

import android.content.Context
import android.os.Build

class AndroidSoftware(context: Context): Software {

    override fun getOsVersion(): String {
        return Build.VERSION.RELEASE
    }

}
