package net.evvotec.sip.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Has no fields. getRoot always returns null, so callers must handle a null root.
 */
public final class FragmentContactsListRefactoredBinding implements ViewBinding {
    // No view is bound to this class.
    @Override
    public final View getRoot() {
        return null;
    }
}
