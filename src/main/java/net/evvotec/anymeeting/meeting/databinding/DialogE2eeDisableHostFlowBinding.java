/*
 * Gives typed access to the ten views of the dialog_e2ee_disable_host_flow layout: a scroll view,
 * an image, title and description text, a key area with an edit field, copy, share and close text
 * views, and an ActionButton for disabling. inflate creates the tree from the layout and hands it
 * to bind. bind resolves every child by ID in a fixed order and either returns a complete binding
 * or throws a NullPointerException naming the first ID it could not resolve.
 */
package net.evvotec.anymeeting.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import net.evvotec.anymeeting.meeting.ui.features.common.widgets.ActionButton;
import net.intermedia.mobile_callscape.R;

public final class DialogE2eeDisableHostFlowBinding implements ViewBinding {
  /**
   * The root is held privately and returned by getRoot. The ten public final fields are set once
   * by the private constructor and never change.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView desc;

  @NonNull
  public final LinearLayout keyArea;

  /**
   * Typed as EditText, so the layout must use an EditText or a subclass under this ID, or the cast
   * in bind fails.
   */
  @NonNull
  public final EditText keyEditText;

  @NonNull
  public final TextView btnCopy;

  @NonNull
  public final TextView btnShare;

  /**
   * A custom widget from the app's common widgets. The layout entry under btnDisable must be that
   * class or a subclass for bind to accept it.
   */
  @NonNull
  public final ActionButton btnDisable;

  @NonNull
  public final TextView btnClose;

  private DialogE2eeDisableHostFlowBinding(@NonNull LinearLayout rootView, @NonNull ScrollView scrollView, @NonNull ImageView image, @NonNull TextView title, @NonNull TextView desc, @NonNull LinearLayout keyArea, @NonNull EditText keyEditText, @NonNull TextView btnCopy, @NonNull TextView btnShare, @NonNull ActionButton btnDisable, @NonNull TextView btnClose) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.image = image;
    this.title = title;
    this.desc = desc;
    this.keyArea = keyArea;
    this.keyEditText = keyEditText;
    this.btnCopy = btnCopy;
    this.btnShare = btnShare;
    this.btnDisable = btnDisable;
    this.btnClose = btnClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogE2eeDisableHostFlowBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the returned root has no parent layout parameters until
    // the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogE2eeDisableHostFlowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below instead of by the inflater. A parent passed with
    // attachToParent false still lends its layout parameters to the root, and a null parent with
    // attachToParent true throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_e2ee_disable_host_flow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogE2eeDisableHostFlowBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block to the shared error path. id always
    // holds the ID of the lookup that just ran, so the message reports the one that failed.
    missingId: {
      // Lookups run in field order. If the layout lacks both scrollView and btnClose, only
      // scrollView is reported, because the first null ends the search.
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }
      id = R.id.keyArea;
      LinearLayout keyArea = ViewBindings.findChildViewById(rootView, id);
      if (keyArea == null) {
        break missingId;
      }
      id = R.id.keyEditText;
      EditText keyEditText = ViewBindings.findChildViewById(rootView, id);
      if (keyEditText == null) {
        break missingId;
      }
      id = R.id.btnCopy;
      TextView btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }
      id = R.id.btnShare;
      TextView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }
      id = R.id.btnDisable;
      ActionButton btnDisable = ViewBindings.findChildViewById(rootView, id);
      if (btnDisable == null) {
        break missingId;
      }
      id = R.id.btnClose;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }
      // The unchecked cast requires the root to be a LinearLayout. Any other root type throws
      // ClassCastException after every child was found.
      return new DialogE2eeDisableHostFlowBinding((LinearLayout) rootView, scrollView, image, title, desc, keyArea, keyEditText, btnCopy, btnShare, btnDisable, btnClose);
    }
    // Converts the numeric ID into its full resource name for the message. That ID came from this
    // layout's lookups, so it is one the resources can name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
