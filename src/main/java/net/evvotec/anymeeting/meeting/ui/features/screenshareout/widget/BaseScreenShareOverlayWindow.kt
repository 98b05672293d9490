/*
 * Manages a view shown as a system overlay window during screen sharing. Subclasses supply the
 * view, its layout params, edit-mode handling and observers. start adds the view and then
 * registers observers; close unregisters them and then removes the view.
 */
package net.evvotec.anymeeting.meeting.ui.features.screenshareout.widget

import android.content.Context
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import androidx.annotation.CallSuper
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import net.evvotec.logger.AppLogger

internal abstract class BaseScreenShareOverlayWindow(private val logger: AppLogger, context: Context) {

    private val windowManager: WindowManager = context.getSystemService(WindowManager::class.java)
    protected val overlayType: Int = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY

    /**
     * afterChange runs after the new value is stored, so setEditMode already sees isInEditMode
     * updated. Assigning the current value again does nothing.
     */
    private val editModeObservable = object : ObservableProperty<Boolean>(initialValue = false) {
        override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
            if (oldValue != newValue) {
                setEditMode(newValue)
            }
        }
    }

    var isInEditMode: Boolean by editModeObservable

    fun updateLayout(params: WindowManager.LayoutParams) {
        val view = getView()
        // updateViewLayout throws for a view that is not attached, so calls made before start or
        // after close are ignored.
        if (view?.isAttachedToWindow == true) {
            windowManager.updateViewLayout(view, params)
        }
    }

    protected abstract fun getView(): View?
    protected abstract fun createLayoutParams(): WindowManager.LayoutParams
    protected abstract fun setEditMode(editMode: Boolean)

    @CallSuper
    open fun start() {
        kotlin.runCatching {
            getView()?.let { view ->
                if (!Settings.canDrawOverlays(view.context)) {
                    logger.d("Start overlay failed: no overlay permission")
                } else if (view.windowToken == null && view.parent == null) {
                    windowManager.addView(view, createLayoutParams())
                }
            }
        }.apply {
            // Runs whether adding succeeded, threw, or was skipped for lack of permission. Any
            // exception is kept in the Result that is logged.
            registerObservers()
            logger.d("Start overlay result: $this")
        }
    }

    @CallSuper
    open fun close() {
        unregisterObservers()
        // Removing a view that was never added throws, and that exception is caught and logged.
        kotlin.runCatching {
            getView()?.let { view ->
                windowManager.removeView(view)
            }
        }.also {
            logger.d("Close overlay result: $it")
        }
    }

    protected abstract fun registerObservers()
    protected abstract fun unregisterObservers()
}
