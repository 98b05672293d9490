/*
 * Implements ViewBinding with no stored views, and its getRoot returns null unconditionally.
 */
package net.evvotec.sip.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ListItemChatSubjectUpdateBinding implements ViewBinding {

    @Override
    public final View getRoot() {
        return null;
    }

}
