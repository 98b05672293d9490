/*
 * Binding whose root is an AppBarLayout. bind requires a non-null result for R.id.toolbar and
 * keeps only the root.
 */
package net.evvotec.anymeeting.meeting.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import net.intermedia.mobile_callscape.R;

public final class LayoutBackdropToolbarBinding implements ViewBinding {
  @NonNull
  public final AppBarLayout rootView;

  public LayoutBackdropToolbarBinding(@NonNull AppBarLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static LayoutBackdropToolbarBinding bind(@NonNull View rootView) {
    // The root cast runs before the toolbar check, so a root of the wrong type throws
    // ClassCastException before any missing-view error.
    AppBarLayout appBarLayout = (AppBarLayout) rootView;
    Toolbar toolbar = (Toolbar) ViewBindings.a(R.id.toolbar, rootView);
    // A null result for R.id.toolbar ends bind with a NullPointerException naming that id.
    if (toolbar == null) {
      String missingId = rootView.getResources().getResourceName(R.id.toolbar);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new LayoutBackdropToolbarBinding(appBarLayout);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
