/*
 * Defines a closed set of log categories, each a singleton that passes its display name to the
 * base class. PjSip and Sdk are top-level categories, and SdkFeature groups the per-feature ones
 * beneath them.
 */
package com.daldevo.usip.sdk.utils.log

sealed class ULogType(val name: String) {
    data object PjSip : ULogType("PjSip")
    /**
     * The name string here differs from the object's own name.
     */
    data object Sdk : ULogType("USipSdk")
    /**
     * SdkFeature is itself sealed, so a when over ULogType can match every feature in one branch
     * or match each one separately.
     */
    sealed class SdkFeature(name: String) : ULogType(name) {
        data object AccountRegistration : SdkFeature("AccountRegistration")
        data object AccountRequest : SdkFeature("AccountRequest")
        data object AudioConferenceEvent : SdkFeature("AudioConferenceEvent")
        data object AudioEvent : SdkFeature("AudioEvent")
        data object AudioSettings : SdkFeature("AudioSettings")
        data object Call : SdkFeature("Call")
        data object CallDtmfEvent : SdkFeature("CallDtmfEvent")
        data object CallEvent : SdkFeature("CallEvent")
        data object CallTransferEvent : SdkFeature("CallTransferEvent")
        data object Codecs : SdkFeature("Codecs")
        data object IpChange : SdkFeature("IpChange")
        data object Messaging : SdkFeature("Messaging")
        data object Requests : SdkFeature("Requests")
        data object Statistics : SdkFeature("Statistics")
        data object Transport : SdkFeature("Transport")
        data object SdpModify : SdkFeature("SdpModify")
    }
}
