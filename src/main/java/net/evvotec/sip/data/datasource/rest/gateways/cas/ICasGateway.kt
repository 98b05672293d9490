/*
 * Contract for uploading a local file to a URL and for downloading a URL into a file, each
 * returning an Observable that reports the transfer.
 */
package net.evvotec.sip.data.datasource.rest.gateways.cas

import rx.Observable
import java.io.File

interface ICasGateway {

    fun uploadFile(
        uploadUrl: String,
        filePath: String,
        headers: MutableMap<String, String>,
    ): Observable<Any>

    fun downloadFile(
        downloadUrl: String,
        downloadIdentifier: String,
        outputFile: File,
    ): Observable<Any>
}
