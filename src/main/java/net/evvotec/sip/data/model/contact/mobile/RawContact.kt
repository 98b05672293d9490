package net.evvotec.sip.data.model.contact.mobile

import android.provider.ContactsContract.CommonDataKinds.StructuredName
import android.util.SparseArray

import net.evvotec.sipdata.utils.TextUtil

class RawContact(
    val rawContactId: Long,
    var sourceId: String?,
    var contactType: String?,
    var state: State
) {

    var dataList = mutableListOf<Data>()
    var linkedRawContactIds = mutableListOf<Long>()

    /**
     * Keeps one StructuredName row: the first whose primaryData equals preferredName, else the
     * first name seen. With names A, B, C and preferred B, only B stays; with preferred Z, only A
     * stays.
     */
    fun keepPreferredName(preferredName: String) {
        val possibleNames = mutableListOf<Data>()
        val resultDataList = mutableListOf<Data>()
        var preferredFound = false

        dataList.forEach { data ->
            when (data.state) {
                // Rows in these states pass through untouched and never compete as names.
                State.NEED_DELETE, State.UNKNOWN -> {
                    resultDataList.add(data)
                    return@forEach
                }
                else -> {
                }
            }

            if (StructuredName.CONTENT_ITEM_TYPE == data.mimeType) {
                if (!preferredFound) {
                    if (data.primaryData == preferredName) {
                        resultDataList.add(data)
                        preferredFound = true
                    } else {
                        possibleNames.add(data)
                    }
                }
            } else {
                resultDataList.add(data)
            }
        }

        // Fallback only applies when at least one name row was seen; with none, no name is added.
        if (!preferredFound && possibleNames.size > 0) {
            resultDataList.add(possibleNames[0])
        }

        dataList = resultDataList
    }

    /**
     * Checks whether any existing data item matches the source data.
     *
     * @param sourceData source data to compare with self data.
     * @return true if a matching data item exists.
     */
    fun containsData(sourceData: Data): Boolean {
        for (sinkData in dataList) {
            if (sinkData.matches(sourceData)) return true
        }
        return false
    }

    /**
     * Integrates data items from [integratedDataList] to existing sink data. Newly added items
     * would obtain state value [State.NEED_INSERT], matched items marked [State.NEED_DELETE] or
     * [State.UNKNOWN] would obtain state value [State.NOT_CHANGED].
     * @param integratedDataList: A list of Data items to integrate, typically source data.
     * @param clearSink: Provide TRUE if existing sink data should be discarded.
     * @param markNotChanged: Provide TRUE if sink items missing from the integrated data should not be marked [State.NEED_DELETE]; those in [State.UNKNOWN] become [State.NOT_CHANGED].
     */
    fun mergeDataList(
        integratedDataList: MutableIterable<Data>,
        clearSink: Boolean,
        markNotChanged: Boolean
    ) {
        // With clearSink the old rows are not matched and are dropped outright rather than marked
        // NEED_DELETE, so every source row becomes NEED_INSERT.
        var sinkData = if (clearSink) mutableListOf<Data>() else dataList
        var destData = mutableListOf<Data>()

        for (sourceData in integratedDataList) {
            val sinkDataIterator: MutableIterator<Data> = sinkData.iterator()
            var foundSinkData: Data? = null

            while (sinkDataIterator.hasNext()) {
                val notMarkedItemFromSinkData = sinkDataIterator.next()
                // The first matching sink row wins. Removing it below pairs each sink row with at
                // most one source row, so a duplicated source row beyond the sink count becomes
                // NEED_INSERT.
                if (notMarkedItemFromSinkData.matches(sourceData)) {
                    foundSinkData = notMarkedItemFromSinkData
                    break
                }
            }

            if (foundSinkData == null) {
                // The source object itself is mutated and stored in the result.
                sourceData.state = State.NEED_INSERT
                destData.add(sourceData)
            } else {
                // Rows already NEED_INSERT, NEED_UPDATE or NOT_CHANGED keep their state.
                when (foundSinkData.state) {
                    State.NEED_DELETE, State.UNKNOWN -> {
                        foundSinkData.state = State.NOT_CHANGED
                    }
                    else -> {}
                }
                destData.add(foundSinkData)
                sinkData.remove(foundSinkData)
            }
        }

        // Leftover sink rows had no source match. With markNotChanged, only UNKNOWN changes, and
        // other states, including NEED_DELETE, are kept.
        for (staleSinkData in sinkData) {
            if (markNotChanged) {
                if (staleSinkData.state == State.UNKNOWN) {
                    staleSinkData.state = State.NOT_CHANGED
                }
            } else {
                staleSinkData.state = State.NEED_DELETE
            }
            destData.add(staleSinkData)
        }

        dataList = destData
    }

    /**
     * Checks if raw contact has any data items, marked for any kind of modification to a remote storage.
     * @return: Returns TRUE if at least one data item was marked for some modification. Returns FALSE otherwise.
     */
    fun hasPendingChanges(): Boolean {
        // NOT_CHANGED and UNKNOWN rows do not count as pending.
        dataList.forEach { data ->
            when (data.state) {
                State.NEED_INSERT, State.NEED_UPDATE, State.NEED_DELETE -> {
                    return true;
                }
                else -> {}
            }
        }
        return false;
    }

    /**
     * Consolidates data items, marked for insertion, update or deletion. When a data item marked
     * for insertion and another one of the same mime type marked for deletion meet, those two
     * changes are consolidated in one - update of processed data item. Items in [State.UNKNOWN]
     * are treated as marked for deletion.
     */
    fun consolidateDataList() {
        // Pairing depends on list order: each insert or delete merges only with an opposite row of
        // the same mime type already collected. For example, a phone row with id 5 marked delete
        // and a new phone row marked insert become one NEED_UPDATE carrying id 5 and the new
        // content, in either order. typeData is ignored here.
        val consolidatedList = mutableListOf<Data>()
        dataList.forEach { d ->
            if (d.state == State.NOT_CHANGED) {
                consolidatedList.add(d)
                return@forEach
            }

            val mimeType: String? = d.mimeType
            when (d.state) {
                State.NEED_INSERT -> {
                    var consolidated: Boolean = false
                    for (consolidatedListItem in consolidatedList) {
                        if (TextUtil.isEqualSafe(consolidatedListItem.mimeType, mimeType) &&
                            consolidatedListItem.state == State.NEED_DELETE) {
                            // The existing row keeps its rawDataId and takes the inserted content.
                            consolidatedListItem.state = State.NEED_UPDATE;
                            consolidatedListItem.primaryData = d.primaryData;
                            consolidatedListItem.additionalData = d.additionalData;
                            consolidated = true;
                            break;
                        }
                    }
                    if (!consolidated) consolidatedList.add(d);
                }
                State.NEED_UPDATE -> {
                    consolidatedList.add(d)
                }
                State.NEED_DELETE, State.UNKNOWN -> {
                    // UNKNOWN is normalised first so that a later insert can pair with it.
                    d.state = State.NEED_DELETE;
                    var consolidated: Boolean = false
                    for (consolidatedListItem in consolidatedList) {
                        if (TextUtil.isEqualSafe(consolidatedListItem.mimeType, mimeType) &&
                            consolidatedListItem.state == State.NEED_INSERT) {
                            consolidatedListItem.state = State.NEED_UPDATE;
                            // The inserted row inherits the stored id, so the update targets the
                            // existing row.
                            consolidatedListItem.rawDataId = d.rawDataId;
                            consolidated = true;
                            break;
                        }
                    }
                    if (!consolidated) consolidatedList.add(d);
                }
                else -> {}
            }
        }
        dataList = consolidatedList;
    }

    override fun toString(): String {
        return "RawContact(\nrawContactId=$rawContactId,\nsourceId=$sourceId,\ncontactType=$contactType,\nstate=$state,\ndataList=$dataList,\nlinkedRawContactIds=$linkedRawContactIds\n)"
    }

    class Data(
        var rawDataId: Long, val mimeType: String?,
        var primaryData: String, val typeData: Int, var state: State
    ) {
        /**
         * Empty by default. Two rows match on additional data only if both hold the same keys and
         * values.
         */
        var additionalData: SparseArray<Any> = SparseArray<Any>(0)

        /**
         * rawDataId and state are ignored, so matching compares content only.
         */
        fun matches(sourceData: Data): Boolean {
            return TextUtil.isEqualSafe(mimeType, sourceData.mimeType) &&
                    TextUtil.isEqualSafe(primaryData, sourceData.primaryData) &&
                    typeData == sourceData.typeData &&
                    hasSameAdditionalData(additionalData, sourceData.additionalData);
        }

        /**
         * Compares two data additional data values.
         * @param first: The first data's additional data.
         * @param second: The second data's additional data.
         * @return: Returns TRUE of both first and second data set objects have identical additional data. Returns FALSE otherwise.
         */
        private fun hasSameAdditionalData(first: SparseArray<Any>, second: SparseArray<Any>?): Boolean {
            // Equal sizes plus every key of first mapping to an equal value in second means the
            // sets are identical.
            if (second == null) return false
            var count = first.size()
            if (count != second.size()) return false
            for (i in 0 until count) {
                val key = first.keyAt(i)
                if (first.valueAt(i) != second.get(key)) return false
            }
            return true
        }

        override fun toString(): String {
            return "Data(id=$rawDataId,\nmimeType='$mimeType',\nprimaryData='$primaryData',\ntypeData=$typeData,\nstate=$state,\nadditionalData=$additionalData\n)"
        }

    companion object {

    }
  }
}
