/*
 * Caller ID entry; type stays mutable and isDefault starts false.
 */
package net.evvotec.sip.domain.model.settings.callerid

class CallerId(var type: String, val name: String, val phoneNumber: String) {
    var isDefault: Boolean = false 
}
