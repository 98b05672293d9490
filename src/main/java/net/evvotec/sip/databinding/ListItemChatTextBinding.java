/*
 * Implements ViewBinding without any view fields, and getRoot returns null.
 */
package net.evvotec.sip.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ListItemChatTextBinding implements ViewBinding {

    @Override
    public final View getRoot() {
        return null;
    }

}
