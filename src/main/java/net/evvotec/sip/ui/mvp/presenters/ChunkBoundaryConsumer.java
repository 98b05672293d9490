/*
 * Records on ChatPresenter which chunk of chat history is being loaded, logs the boundary at debug
 * level, and pushes a matching LoadingProgress to the view.
 */
package net.evvotec.sip.ui.mvp.presenters;

import io.reactivex.functions.Consumer;

import net.evvotec.sip.domain.model.messaging.ChunkBoundary;
import net.evvotec.sip.ui.mvp.model.chat.LoadingProgress;
import net.evvotec.sipdata.utils.log.Logger;

public final class ChunkBoundaryConsumer implements Consumer {

    public final ChunkBoundary chunkBoundary;

    /**
     * Inverted before use, so a false value here makes the first LoadingProgress flag true.
     */
    public final boolean loaded;
    public final boolean forward;
    public final ChatPresenter presenter;

    public ChunkBoundaryConsumer(ChatPresenter chatPresenter, ChunkBoundary chunkBoundary, boolean loaded, boolean forward) {
        this.presenter = chatPresenter;
        this.chunkBoundary = chunkBoundary;
        this.loaded = loaded;
        this.forward = forward;
    }

    // Runs on subscription: remembers the chunk being loaded and shows the progress.
    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        ChatPresenter chatPresenter = this.presenter;
        Logger logger = chatPresenter.logger;
        ChunkBoundary chunkBoundary = this.chunkBoundary;
        logger.debug("[chunkBoundary:" + chunkBoundary + "]", null);
        // Overwrites the presenter's current boundary on each call, so the latest call wins.
        chatPresenter.currentChunkBoundary = chunkBoundary;
        chatPresenter.getViewState().updateLoadingProgress(new LoadingProgress(!this.loaded, Boolean.valueOf(this.forward), chunkBoundary));
    }
}
