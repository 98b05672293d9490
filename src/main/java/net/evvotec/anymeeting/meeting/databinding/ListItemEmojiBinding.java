/*
 * Wraps the emoji list item, a FrameLayout holding one ImageView, so callers use emojiIcon
 * directly. Both inflate forms end in bind. bind needs exactly one lookup to succeed before it
 * builds the instance, and otherwise throws with the resource name of the missing id.
 */
package net.evvotec.anymeeting.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import net.evvotec.anymeeting.meeting.R;

public final class ListItemEmojiBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView emojiIcon;

  private ListItemEmojiBinding(@NonNull FrameLayout rootView, @NonNull ImageView emojiIcon) {
    this.rootView = rootView;
    this.emojiIcon = emojiIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only provides layout params. Attaching happens in the
    // next step, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_emoji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemEmojiBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, the break can only occur with id set to R.id.emojiIcon.
    missingId: {
      id = R.id.emojiIcon;
      ImageView emojiIcon = ViewBindings.findChildViewById(rootView, id);
      if (emojiIcon == null) {
        break missingId;
      }

      // The cast needs the root view to be a FrameLayout, or a ClassCastException is thrown after
      // the lookup.
      return new ListItemEmojiBinding((FrameLayout) rootView, emojiIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
