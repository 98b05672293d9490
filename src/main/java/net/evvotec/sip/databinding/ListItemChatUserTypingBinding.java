/*
 * Implements ViewBinding without fields, and its single method getRoot returns null.
 */
package net.evvotec.sip.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ListItemChatUserTypingBinding implements ViewBinding {

    @Override
    public final View getRoot() {
        return null;
    }

}
