/*
 * Abstracts reading the user's country code as a plain string.
 */
package com.daldevo.devicedumper.user

interface User {
    fun getCountry2(): String
}
