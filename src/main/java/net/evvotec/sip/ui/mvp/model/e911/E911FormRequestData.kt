/*
 * Holds a URI and the header map for requesting the E911 form.
 */
package net.evvotec.sip.ui.mvp.model.e911

import android.net.Uri

data class E911FormRequestData(
    val uri: Uri,
    val headers: Map<String, String>
)
