/*
 * Binds one color-palette cell, made of a swatch view and a selection-border view inside a
 * ConstraintLayout. inflate creates the view_pallet_color layout unattached, optionally adds it to
 * parent, and hands the root to bind. bind resolves both children by ID or throws naming the
 * missing one.
 */
package net.evvotec.anymeeting.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import net.evvotec.anymeeting.meeting.R;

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

  public static ViewPalletColorBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated with false so the root is attached at most once, by the explicit addView below.
    // parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.view_pallet_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewPalletColorBinding bind(View rootView) {
    int id;
    // colorSwatch is checked before selectionBorder, so when both are absent the exception names
    // colorSwatch.
    missingId: {
      id = R.id.colorSwatch;
      View colorSwatch = ViewBindings.findChildViewById(rootView, id);
      if (colorSwatch == null) {
        break missingId;
      }

      id = R.id.selectionBorder;
      View selectionBorder = ViewBindings.findChildViewById(rootView, id);
      if (selectionBorder == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new ViewPalletColorBinding((ConstraintLayout) rootView, colorSwatch, selectionBorder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
