/*
 * Abstracts reading the operating system version as a plain string.
 */
package com.daldevo.devicedumper.software

interface Software {
    fun getOsVersion(): String
}
