/*
 * Binds the layout_annotation layout, rooted in a LinearLayout, to a PalletLayout and an
 * ImageView. inflate creates the layout without attaching it, optionally adds it to parent, then
 * hands the root to bind. bind looks up palletLayout and then pencilCloseButton, and throws a
 * NullPointerException naming the first id that is absent.
 */
package net.evvotec.anymeeting.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import net.evvotec.anymeeting.meeting.R;
import net.evvotec.anymeeting.meeting.ui.features.annotationtool.view.PalletLayout;

public final class LayoutAnnotationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PalletLayout palletLayout;

  @NonNull
  public final ImageView pencilCloseButton;

  private LayoutAnnotationBinding(@NonNull LinearLayout rootView,
      @NonNull PalletLayout palletLayout, @NonNull ImageView pencilCloseButton) {
    this.rootView = rootView;
    this.palletLayout = palletLayout;
    this.pencilCloseButton = pencilCloseButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAnnotationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the returned view is the layout root even when a parent is given,
    // so bind receives the LinearLayout.
    View root = inflater.inflate(R.layout.layout_annotation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAnnotationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so when both views are absent the message names palletLayout.
      id = R.id.palletLayout;
      PalletLayout palletLayout = ViewBindings.findChildViewById(rootView, id);
      if (palletLayout == null) {
        break missingId;
      }

      id = R.id.pencilCloseButton;
      ImageView pencilCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (pencilCloseButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new LayoutAnnotationBinding((LinearLayout) rootView, palletLayout, pencilCloseButton);
    }
    // id holds the lookup that failed, so this resolves that id's name, not the root's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
