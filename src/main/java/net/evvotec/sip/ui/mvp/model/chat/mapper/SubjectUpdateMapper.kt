/*
 * Reshapes group subject and description changes for display. expandSubjectUpdateItems splits a
 * chat item that carries both a new subject and a new description into two items.
 * mergeSubjectUpdates orders raw updates by time and hides repeated descriptions.
 */
package net.evvotec.sip.ui.mvp.model.chat.mapper

import net.evvotec.sip.domain.model.messaging.MessageSubjectUpdate
import net.evvotec.sip.ui.mvp.model.chat.ChatItem
import net.evvotec.sip.ui.mvp.model.chat.ChatSubjectUpdateItem

class SubjectUpdateMapper {

    companion object {

        /**
         * Order is kept, and the subject-only copy comes before the description-only copy; items
         * missing either field pass through unchanged.
         */
        fun expandSubjectUpdateItems(chatItems: java.util.ArrayList<ChatItem>): ArrayList<ChatItem> {
            val resultList = arrayListOf<ChatItem>()

            chatItems.forEach { chatItem ->
                if (chatItem is ChatSubjectUpdateItem) {
                    if (chatItem.newSubject != null && chatItem.newDescription != null) {
                        resultList.add(chatItem.copy(newDescription = null))
                        resultList.add(chatItem.copy(newSubject = null))
                    } else {
                        resultList.add(chatItem)
                    }
                } else {
                    resultList.add(chatItem)
                }
            }
            return resultList
        }

        fun mergeSubjectUpdates(subjectUpdates: List<MessageSubjectUpdate>): ArrayList<MessageSubjectUpdate> {
            val sourceList = subjectUpdates.toMutableList()
            val subjectList = arrayListOf<MessageSubjectUpdate>()
            val resultList = arrayListOf<MessageSubjectUpdate>()
            val visibleList = arrayListOf<MessageSubjectUpdate>()

            // Sorts a copy, so the caller's list keeps its order.
            sourceList.sortWith(compareBy { subjectUpdate -> subjectUpdate.timestamp })

            sourceList.forEach { subjectUpdate ->
                if (subjectUpdate.description == null) {
                    resultList.add(subjectUpdate)
                    visibleList.add(subjectUpdate)
                } else {

                    var subjectUpdateToAdd = subjectUpdate

                    // subjectList holds each update that changed the description. A new one is
                    // compared only with the last entry, so descriptions x, y, x all stay visible.
                    if (subjectList.isEmpty()) {
                        subjectList.add(subjectUpdate)
                    } else {
                        val lastSubjectUpdate = subjectList[subjectList.size - 1]
                        if (lastSubjectUpdate.description == subjectUpdate.description) {

                            subjectUpdateToAdd = subjectUpdate.copy(description = null)

                            // visibleList cannot be empty here, because the update that first
                            // filled subjectList was also added to visibleList at the end of this
                            // branch.
                            val lastVisibleUpdate = visibleList.last()

                            // Unchanged description from the same owner is skipped
                            if (lastVisibleUpdate.updatedBy == subjectUpdateToAdd.updatedBy) {
                                // For example, two updates with description "x" by u1 show only
                                // the first; if the second came from u2 instead, it is shown with
                                // its description cleared.
                                return@forEach
                            }
                            resultList.add(subjectUpdateToAdd)
                        } else {
                            subjectList.add(subjectUpdate)
                        }
                    }

                    visibleList.add(subjectUpdateToAdd)
                }
            }
            return visibleList
        }
    }
}
