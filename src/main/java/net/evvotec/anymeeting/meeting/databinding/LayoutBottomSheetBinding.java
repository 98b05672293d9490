/*
 * Binds the layout_bottom_sheet layout, rooted in a LinearLayout, to five TextView references. The
 * no-parent inflate delegates to the three-argument form, which inflates without attaching, adds
 * the view to parent if asked, and calls bind. bind requires attendeeName, handItem, muteItem,
 * removeItem and trustedStatus in that order. The first one missing is named in a
 * NullPointerException.
 */
package net.evvotec.anymeeting.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import net.intermedia.mobile_callscape.R;

public final class LayoutBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every bound child here is a TextView; a view with one of these ids but another type would fail
   * the cast inside bind.
   */
  @NonNull
  public final TextView attendeeName;

  @NonNull
  public final TextView handItem;

  @NonNull
  public final TextView muteItem;

  @NonNull
  public final TextView removeItem;

  @NonNull
  public final TextView trustedStatus;

  private LayoutBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull TextView attendeeName, @NonNull TextView handItem, @NonNull TextView muteItem, @NonNull TextView removeItem, @NonNull TextView trustedStatus) {
    this.rootView = rootView;
    this.attendeeName = attendeeName;
    this.handItem = handItem;
    this.muteItem = muteItem;
    this.removeItem = removeItem;
    this.trustedStatus = trustedStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the result has no parent and default layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root that bind casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.layout_bottom_sheet, parent, false);
    // The caller must pass a non-null parent whenever this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // A break from any lookup below jumps past the return to the exception, with id left at the
    // failed lookup.
    missingId: {
      id = R.id.attendeeName;
      TextView attendeeName = ViewBindings.findChildViewById(rootView, id);
      if (attendeeName == null) {
        break missingId;
      }
      id = R.id.handItem;
      TextView handItem = ViewBindings.findChildViewById(rootView, id);
      if (handItem == null) {
        break missingId;
      }
      id = R.id.muteItem;
      TextView muteItem = ViewBindings.findChildViewById(rootView, id);
      if (muteItem == null) {
        break missingId;
      }
      id = R.id.removeItem;
      TextView removeItem = ViewBindings.findChildViewById(rootView, id);
      if (removeItem == null) {
        break missingId;
      }
      // Last of five checks; if only this view is absent, the message names trustedStatus.
      id = R.id.trustedStatus;
      TextView trustedStatus = ViewBindings.findChildViewById(rootView, id);
      if (trustedStatus == null) {
        break missingId;
      }
      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new LayoutBottomSheetBinding((LinearLayout) rootView, attendeeName, handItem, muteItem, removeItem, trustedStatus);
    }
    // For example, a layout lacking muteItem exits the block after two successful lookups, and
    // this resolves R.id.muteItem's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
