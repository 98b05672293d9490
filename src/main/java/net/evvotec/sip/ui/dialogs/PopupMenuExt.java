/*
 * Wraps the AppCompat popup menu in the app's popup overlay theme and registers itself as both its
 * click listener and its dismiss listener. Both events are forwarded to the public listener
 * fields, which can be assigned or replaced at any time after construction.
 */
package net.evvotec.sip.ui.dialogs;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import net.intermedia.mobile_callscape.R;

public class PopupMenuExt extends PopupMenu implements PopupMenu.OnMenuItemClickListener, PopupMenu.OnDismissListener {
    public PopupMenu.OnDismissListener dismissListener;
    public PopupMenu.OnMenuItemClickListener menuItemClickListener;

    public interface OnCancelListener {
    }

    public PopupMenuExt(Context context, View view) {
        super(new ContextThemeWrapper(context, R.style.AppTheme_PopupOverlay), view);
        setOnMenuItemClickListener(this);
        setOnDismissListener(this);
    }

    @Override
    public final void onDismiss(PopupMenu popupMenu) {
        PopupMenu.OnDismissListener onDismissListener = this.dismissListener;
        if (onDismissListener != null) {
            // The popup passed in is forwarded as received, so the listener sees the same menu
            // instance.
            onDismissListener.onDismiss(popupMenu);
        }
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        PopupMenu.OnMenuItemClickListener onMenuItemClickListener = this.menuItemClickListener;
        // With no listener set, a click reports false, meaning it was not handled.
        return onMenuItemClickListener != null && onMenuItemClickListener.onMenuItemClick(menuItem);
    }
}
