package net.evvotec.anymeeting.meeting.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Plain holder. All fields are set once in the constructor, and getRoot returns the
 * ConstraintLayout root.
 */
public final class ViewPalletColorBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final View colorSwatch;

  public final View selectionBorder;

  public ViewPalletColorBinding(ConstraintLayout rootView, View colorSwatch,
      View selectionBorder) {
    this.rootView = rootView;
    this.colorSwatch = colorSwatch;
    this.selectionBorder = selectionBorder;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
