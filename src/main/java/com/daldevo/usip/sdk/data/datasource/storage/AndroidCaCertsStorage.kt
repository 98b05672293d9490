/*
 * Builds one PEM text from every certificate in the Android system CA store, with each entry's
 * encoded bytes Base64 encoded between BEGIN and END CERTIFICATE lines. Any failure, including an
 * entry that is not X509, is rethrown as SdkCore with the original exception as its cause.
 */
package com.daldevo.usip.sdk.data.datasource.storage

import android.util.Base64
import com.daldevo.usip.sdk.domain.exception.USipException
import com.daldevo.usip.sdk.utils.errors.USimpleSipError
import java.security.KeyStore
import java.security.cert.X509Certificate

class AndroidCaCertsStorage : CaCertsStorage {
    @Throws(USipException.SdkCore::class)
    override fun getCertificatesPem(): String {
        try {
            val keyStore = KeyStore.getInstance("AndroidCAStore")
            val builder = StringBuilder()
            keyStore?.apply {
                load(null, null)
                val aliases = aliases()
                while (aliases.hasMoreElements()) {
                    val alias = aliases.nextElement() as String
                    val cert = getCertificate(alias) as X509Certificate
                    builder.append("-----BEGIN CERTIFICATE-----\n")
                    // Base64.DEFAULT wraps lines and ends with a newline, so the END line starts
                    // on a line of its own.
                    builder.append(Base64.encodeToString(cert.encoded, Base64.DEFAULT))
                    builder.append("-----END CERTIFICATE-----\n")
                }
            }
            return builder.toString()
        } catch (exception: Exception) {
            throw USipException.SdkCore(
                error = USimpleSipError(
                    message = exception.message,
                    cause = exception
                )
            )
        }
    }
}
