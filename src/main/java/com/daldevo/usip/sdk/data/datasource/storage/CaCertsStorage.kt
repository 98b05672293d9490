/*
 * Supplies CA certificates as one PEM string and throws SdkCore on failure.
 */
package com.daldevo.usip.sdk.data.datasource.storage

import com.daldevo.usip.sdk.domain.exception.USipException

interface CaCertsStorage {
    @Throws(USipException.SdkCore::class)
    fun getCertificatesPem(): String
}
