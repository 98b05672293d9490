/*
 * True only while the chat is empty and loading is in progress, the loading counterpart of
 * EmptyViewMediator. It starts at false and recomputes from the cached pair whenever either source
 * emits.
 */
package net.evvotec.anymeeting.meeting.ui.features.chat.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import net.evvotec.anymeeting.meeting.ui.features.chat.IndexedChangeObserver

class LoadingViewMediator(
    mediator: ChatEmptyMediator,
    isLoading: LiveData<Boolean>
) : MediatorLiveData<Boolean>() {

    private var isLoading = false
    private var chatEmpty = false

    init {
        value = false

        addSource(isLoading, IndexedChangeObserver(17) {
            this.isLoading = it
            // Example: chatEmpty true with isLoading true gives true; when either the loading
            // state or the chat emptiness emits false, it drops to false.
            value = chatEmpty && this.isLoading
        })

        addSource(mediator, IndexedChangeObserver(18) {
            this.chatEmpty = it
            value = chatEmpty && this.isLoading
        })
    }
}
