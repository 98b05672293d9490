/*
 * View binding for layout_search_toolbar: a ConstraintLayout root holding a clear button, a
 * close-backdrop button and a recipient filter EditText. inflate creates the layout and delegates
 * to bind. bind finds the three children by id in that order and builds the binding, or throws
 * naming the first id it could not find.
 */
package net.evvotec.anymeeting.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import net.evvotec.anymeeting.meeting.R;

public final class LayoutSearchToolbarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final ImageView closeBackdropButton;

  @NonNull
  public final EditText recipientFilter;

  /**
   * clearButton and closeBackdropButton are both ImageViews, so passing them swapped still
   * compiles; keep the field order.
   */
  public LayoutSearchToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView clearButton, @NonNull ImageView closeBackdropButton, @NonNull EditText recipientFilter) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.closeBackdropButton = closeBackdropButton;
    this.recipientFilter = recipientFilter;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false; otherwise addView is called on it.
   */
  @NonNull
  public static LayoutSearchToolbarBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_search_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchToolbarBinding bind(@NonNull View rootView) {
    // Set before each lookup so the failure path reports the right view. For example, a layout
    // lacking recipientFilter yields that id's name in the message.
    int id;
    missingId: {
      id = R.id.clearButton;
      ImageView clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.closeBackdropButton;
      ImageView closeBackdropButton = ViewBindings.findChildViewById(rootView, id);
      if (closeBackdropButton == null) {
        break missingId;
      }

      id = R.id.recipientFilter;
      EditText recipientFilter = ViewBindings.findChildViewById(rootView, id);
      if (recipientFilter == null) {
        break missingId;
      }

      return new LayoutSearchToolbarBinding((ConstraintLayout) rootView, clearButton,
          closeBackdropButton, recipientFilter);
    }
    // Reached only by a break, which happens on the first null lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
