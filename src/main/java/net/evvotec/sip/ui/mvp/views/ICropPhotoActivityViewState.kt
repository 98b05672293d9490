/*
 * Keeps a queue of the crop-photo view's calls and forwards each one to the attached views, so a
 * view that attaches later can be brought back to the current image. Each method wraps its
 * arguments in the matching inner command and passes it through mViewCommands, then calls every
 * view. apply replays the call on one view. setImage and finishActivity keep only their latest
 * call, while onStartGetFileActivity, rotateImage and requestCroppedBitmap are dropped after being
 * applied.
 */
package net.evvotec.sip.ui.mvp.views

import android.content.Intent
import android.graphics.Bitmap
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

/**
 * Records commands for [ICropPhotoActivityView] and forwards them to the attached views.
 */
open class `ICropPhotoActivityView$$State` : MvpViewState<ICropPhotoActivityView>(), ICropPhotoActivityView {
    /**
     * Order is the same in every method. First the command goes to beforeApply, then each view in mViews is
     * called. Last, afterApply runs, but only when mViews is non-null and non-empty.
     */
    final override fun finishActivity(resultCode: Int, data: Intent?) {
        // finishActivity is kept under AddToEndSingleStrategy, so a view attached after this call
        // also receives finishActivity with the same resultCode and data on replay.
        val command = FinishActivityCommand(resultCode, data)
        val viewCommands = mViewCommands
        viewCommands.beforeApply(command)

        val views = mViews
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.finishActivity(resultCode, data)
            }
            viewCommands.afterApply(command)
        }
    }

    final override fun setImage(bitmap: Bitmap?) {
        // A null bitmap is stored and forwarded like any other value, and a later setImage
        // replaces this command in the queue.
        val command = SetImageCommand(bitmap)
        val viewCommands = mViewCommands
        viewCommands.beforeApply(command)

        val views = mViews
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.setImage(bitmap)
            }
            viewCommands.afterApply(command)
        }
    }

    /**
     * With no view attached, afterApply does not run and the command is not removed yet, so the
     * request reaches the next view that attaches.
     */
    final override fun requestCroppedBitmap(requestId: Int) {
        val command = RequestCroppedBitmapCommand(requestId)
        val viewCommands = mViewCommands
        viewCommands.beforeApply(command)

        val views = mViews
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.requestCroppedBitmap(requestId)
            }
            viewCommands.afterApply(command)
        }
    }

    final override fun onStartGetFileActivity(requestCode: Int, data: Intent?) {
        val command = OnStartGetFileActivityCommand(requestCode, data)
        val viewCommands = mViewCommands
        viewCommands.beforeApply(command)

        val views = mViews
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.onStartGetFileActivity(requestCode, data)
            }
            viewCommands.afterApply(command)
        }
    }

    /**
     * Each rotation is one-shot: two calls with 90 make two separate commands, and each leaves the
     * queue once applied, so a reattached view does not rotate again.
     */
    final override fun rotateImage(angle: Float) {
        val command = RotateImageCommand(angle)
        val viewCommands = mViewCommands
        viewCommands.beforeApply(command)

        val views = mViews
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.rotateImage(angle)
            }
            viewCommands.afterApply(command)
        }
    }

    /**
     * Shares the finishActivity tag, so only one such command is held at a time.
     */
    open inner class FinishActivityCommand(val resultCode: Int, val data: Intent?) :
        ViewCommand<ICropPhotoActivityView>("finishActivity", AddToEndSingleStrategy::class.java) {
        final override fun apply(view: ICropPhotoActivityView) {
            view.finishActivity(resultCode, data)
        }
    }

    open inner class SetImageCommand(val bitmap: Bitmap?) :
        ViewCommand<ICropPhotoActivityView>("setImage", AddToEndSingleStrategy::class.java) {
        final override fun apply(view: ICropPhotoActivityView) {
            view.setImage(bitmap)
        }
    }

    /**
     * Both requestCode and the nullable data Intent travel in the command exactly as given.
     */
    open inner class OnStartGetFileActivityCommand(
        val requestCode: Int,
        val data: Intent?
    ) : ViewCommand<ICropPhotoActivityView>("onStartGetFileActivity", OneExecutionStateStrategy::class.java) {
        final override fun apply(view: ICropPhotoActivityView) {
            view.onStartGetFileActivity(requestCode, data)
        }
    }

    open inner class RotateImageCommand(val angle: Float) :
        ViewCommand<ICropPhotoActivityView>("rotateImage", OneExecutionStateStrategy::class.java) {
        final override fun apply(view: ICropPhotoActivityView) {
            view.rotateImage(angle)
        }
    }

    open inner class RequestCroppedBitmapCommand(val requestId: Int) :
        ViewCommand<ICropPhotoActivityView>("requestCroppedBitmap", OneExecutionStateStrategy::class.java) {
        final override fun apply(view: ICropPhotoActivityView) {
            view.requestCroppedBitmap(requestId)
        }
    }
}
