/*
 * Runnable that does nothing; the constructor's int argument is ignored.
 */
package net.evvotec.sip.ui.mvp.presenters;

public final class NoOpRunnable implements Runnable {
    public NoOpRunnable(int i) {
    }

    @Override
    public final void run() {
    }
}
