/*
 * Implements ViewBinding that holds no views, and getRoot returns null every time.
 */
package net.evvotec.sip.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ListItemChatTextUserBinding implements ViewBinding {

    @Override
    public final View getRoot() {
        return null;
    }

}
