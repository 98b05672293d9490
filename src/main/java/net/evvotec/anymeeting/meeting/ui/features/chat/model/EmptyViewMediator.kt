/*
 * True only when ChatEmptyMediator reports an empty chat and loading is false. It starts at false
 * and recomputes from the cached pair whenever either source emits.
 */
package net.evvotec.anymeeting.meeting.ui.features.chat.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import net.evvotec.anymeeting.meeting.ui.features.chat.IndexedChangeObserver

class EmptyViewMediator(
    mediator: ChatEmptyMediator,
    isLoading: LiveData<Boolean>
) : MediatorLiveData<Boolean>() {

    private var isLoading = false
    private var chatEmpty = false

    init {
        value = false

        addSource(isLoading, IndexedChangeObserver(15) {
            this.isLoading = it
            // Example: an empty chat that is still loading gives false, and it becomes true once
            // loading emits false.
            value = chatEmpty && !this.isLoading
        })

        addSource(mediator, IndexedChangeObserver(16) {
            chatEmpty = it
            value = chatEmpty && !this.isLoading
        })
    }
}
