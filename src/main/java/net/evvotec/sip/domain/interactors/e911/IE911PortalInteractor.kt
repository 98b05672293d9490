/*
 * Declares the emergency portal operations: reactive sources for headers, feature state and
 * request Uri, plus synchronous checks on returned Uris that accept null.
 */
package net.evvotec.sip.domain.interactors.e911

import android.net.Uri
import net.evvotec.sip.domain.model.e911.EmergencyPortalFeatureState
import rx.Observable
import rx.Single

interface IE911PortalInteractor {
    fun getAuthorizationHeaders(): Single<Map<String, String>>

    fun getEmergencyPortalFeatureState(): Observable<EmergencyPortalFeatureState>

    fun isSaveFormSuccess(uri: Uri?): Boolean

    fun hasResultParameter(uri: Uri?): Boolean

    fun getRequestDataToE911Form(): Single<Uri>

    fun isPdfUri(uri: Uri?): Boolean
}
