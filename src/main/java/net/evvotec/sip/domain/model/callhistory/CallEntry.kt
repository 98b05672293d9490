/*
 * Groups call log records into one entry that starts with the given record and can grow through
 * the mutable list; the first record supplies the number shown in toString.
 */
package net.evvotec.sip.domain.model.callhistory

import java.io.Serializable

class CallEntry(callLogRecord: CallLogRecord) : Serializable {
    var records: MutableList<CallLogRecord> = mutableListOf()

    init {
        records.add(callLogRecord)
    }

    val firstRecord: CallLogRecord
        get() = records[0]

    override fun toString(): String {
        return "Call entry [${records.size}, ${firstRecord.phoneNumber}]"
    }

    companion object {

        /**
         * When both records have a contact id, they match on id and feature call type; if either
         * id is null, only the phone numbers are compared.
         */
        fun isSameCall(rec1: CallLogRecord, rec2: CallLogRecord): Boolean {
            return if (rec1.contactId != null && rec2.contactId != null) {
                rec1.contactId == rec2.contactId && rec1.featureCallType == rec2.featureCallType
            } else {
                rec1.phoneNumber == rec2.phoneNumber
            }
        }
    }

}
