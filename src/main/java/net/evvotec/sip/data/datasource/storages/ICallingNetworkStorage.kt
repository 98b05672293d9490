package net.evvotec.sip.data.datasource.storages

/** Calls through the carrier network: the user's DID number is the number dialled to reach the PBX. */
interface ICallingNetworkStorage {
    fun isCallThroughEnabled(): Boolean

    fun setCallThroughEnabled(enabled: Boolean)

    fun saveUserDidNumber(number: String)

    fun getCallThroughNumber(): String

    fun getAccessNumber(): String
}
