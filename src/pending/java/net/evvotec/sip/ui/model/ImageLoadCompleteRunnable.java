/*
 * Finishes an avatar load for a call once its bitmap arrives, and the kind value picks the call
 * type. Kind 0 treats the listener as a merged-call listener: it caches the bitmap under that
 * call's id and bumps the merged call's shared loadedCount. MergedCallContactConsumer also bumps
 * that count for calls that have no image to load. Any other kind treats the listener as a
 * single-call listener and installs the bitmap as the avatar. In both paths the call's
 * data-loading listener, if set, receives onDataLoaded.
 */
package net.evvotec.sip.ui.model;

import android.graphics.Bitmap;

import com.bumptech.glide.request.RequestListener;

public final class ImageLoadCompleteRunnable implements Runnable {
    public final int kind;
    public final Bitmap bitmap;
    public final Object model;
    public final RequestListener listener;

    public ImageLoadCompleteRunnable(RequestListener listener, Object model, Bitmap bitmap, int kind) {
        this.kind = kind;
        this.listener = listener;
        this.model = model;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Bitmap bitmap = this.bitmap;
        Object model = this.model;
        RequestListener listener = this.listener;
        switch (kind) {
            case 0:
                UiMergedCall.MergedCallImageLoadingListener mergedCallImageLoadingListener = (UiMergedCall.MergedCallImageLoadingListener) listener;
                UiMergedCall uiMergedCall = mergedCallImageLoadingListener.outer;
                uiMergedCall.logger.log("Load image complete. Image uri: " + model, null);
                uiMergedCall.imageCache.put(mergedCallImageLoadingListener.state.callId, bitmap);
                int loaded = uiMergedCall.loadedCount + 1;
                uiMergedCall.loadedCount = loaded;
                // Notifies only when the count equals the number of calls exactly, so each call
                // must be counted once, and increments past that point do not notify again.
                if (loaded == uiMergedCall.calls.size()) {
                    UiCall.ICallDataLoadingListener dataLoadingListener = uiMergedCall.listener;
                    if (dataLoadingListener != null) {
                        dataLoadingListener.onDataLoaded(uiMergedCall);
                        break;
                    }
                }
                break;
            default:
                UiSingleCall uiSingleCall = ((UiSingleCall.SingleCallImageLoadingListener) listener).outer;
                uiSingleCall.logger.log("Load image complete. Image uri: " + model, null);
                uiSingleCall.clearState();
                uiSingleCall.avatar = bitmap;
                UiCall.ICallDataLoadingListener singleCallListener = uiSingleCall.listener;
                if (singleCallListener != null) {
                    singleCallListener.onDataLoaded(uiSingleCall);
                    break;
                }
                break;
        }
    }
}
