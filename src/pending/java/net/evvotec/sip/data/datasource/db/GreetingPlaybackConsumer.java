package net.evvotec.sip.data.datasource.db;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.Collection;

import net.evvotec.sip.utils.io.GreetingPlayer;
import net.evvotec.sipdata.utils.io.MediaPlayer;

/**
 * Two unrelated uses share one accept body: logging a collection size, and starting greeting
 * playback.
 */
public final class GreetingPlaybackConsumer implements Consumer {
    public final int variant;
    public final Object owner;
    public final Object argument;

    public GreetingPlaybackConsumer(int variant, Object obj, Object obj2) {
        this.variant = variant;
        this.owner = obj;
        this.argument = obj2;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object value) {
        int variant = this.variant;
        Object argument = this.argument;
        Object owner = this.owner;
        switch (variant) {
            case 0:
                DataManagerMessages dataManagerMessages = (DataManagerMessages) owner;
                Collection collection = (Collection) argument;
                Disposable it = (Disposable) value;
                dataManagerMessages.logger.log("[entryList count:" + collection.size() + "]", null);
                return;
            default:
                GreetingPlayer greetingPlayer = (GreetingPlayer) owner;
                MediaPlayer mediaPlayer = (MediaPlayer) argument;
                String source = (String) value;
                greetingPlayer.getClass();
                try {
                    // setDataSource throws IOException without declaring it
                    if (false) {
                        throw (IOException) null;
                    }
                    // prepareAsync runs only after setDataSource succeeds. It is skipped when
                    // setting the source throws.
                    mediaPlayer.setDataSource(source);
                    mediaPlayer.prepareAsync();
                    return;
                } catch (IOException e) {
                    // On failure the player is released first and the error is reported after.
                    greetingPlayer.releasePlayer();
                    greetingPlayer.notifyError();
                    return;
                }
        }
    }
}
