/*
 * Gives typed access to the thirteen child views of the dialog_e2ee_enable_host_flow layout. These
 * are a scroll view, an image, a title, a description group with three text views, a key input
 * area with an edit field and error text, a copy image, a next ActionButton and a close text view.
 * inflate builds the tree from the layout resource and hands it to bind. bind resolves each child
 * by ID in declaration order and returns a filled binding, or throws a NullPointerException naming
 * the first absent ID. After construction the fields never change, so the binding reflects the
 * view tree as it was when bound.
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

public final class DialogE2eeEnableHostFlowBinding implements ViewBinding {
  /**
   * The root stays private and is exposed only through getRoot, typed as LinearLayout because bind
   * casts the root to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  /**
   * Both descInfoLayout and keyInputArea are typed LinearLayout, so the layout must declare those
   * IDs on LinearLayout elements or subclasses for bind to succeed.
   */
  @NonNull
  public final LinearLayout descInfoLayout;

  @NonNull
  public final TextView descInfo1;

  @NonNull
  public final TextView descEnterKey;

  @NonNull
  public final TextView descSuccess;

  @NonNull
  public final LinearLayout keyInputArea;

  @NonNull
  public final EditText keyInputEditText;

  /**
   * Bound as a required view like every other field. Even if it is hidden at runtime, the layout
   * must still contain it, or bind throws.
   */
  @NonNull
  public final TextView keyInputError;

  @NonNull
  public final ImageView keyInfoCopy;

  @NonNull
  public final ActionButton btnNext;

  @NonNull
  public final TextView btnClose;

  /**
   * The constructor is private, so instances come only from bind, which guarantees every argument
   * is non-null and of the declared type.
   */
  private DialogE2eeEnableHostFlowBinding(@NonNull LinearLayout rootView, @NonNull ScrollView scrollView, @NonNull ImageView image, @NonNull TextView title, @NonNull LinearLayout descInfoLayout, @NonNull TextView descInfo1, @NonNull TextView descEnterKey, @NonNull TextView descSuccess, @NonNull LinearLayout keyInputArea, @NonNull EditText keyInputEditText, @NonNull TextView keyInputError, @NonNull ImageView keyInfoCopy, @NonNull ActionButton btnNext, @NonNull TextView btnClose) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.image = image;
    this.title = title;
    this.descInfoLayout = descInfoLayout;
    this.descInfo1 = descInfo1;
    this.descEnterKey = descEnterKey;
    this.descSuccess = descSuccess;
    this.keyInputArea = keyInputArea;
    this.keyInputEditText = keyInputEditText;
    this.keyInputError = keyInputError;
    this.keyInfoCopy = keyInfoCopy;
    this.btnNext = btnNext;
    this.btnClose = btnClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogE2eeEnableHostFlowBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching, leaving the root detached and
    // without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogE2eeEnableHostFlowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and addView does the attaching. This keeps the inflated
    // root as the returned view. A null parent with attachToParent true throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_e2ee_enable_host_flow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogE2eeEnableHostFlowBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks to the error path after this labelled block, where id still holds
    // the ID of the lookup that returned null.
    missingId: {
      // The thirteen lookups run top to bottom. If several IDs are missing, only the earliest in
      // this order is reported, so fixing one may reveal the next on the following run.
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }
      id = R.id.image;
      // The generic lookup casts to the declared type. A view under this ID of an unrelated class
      // throws ClassCastException instead of reaching the missing-ID message.
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.descInfoLayout;
      LinearLayout descInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (descInfoLayout == null) {
        break missingId;
      }
      id = R.id.descInfo1;
      TextView descInfo1 = ViewBindings.findChildViewById(rootView, id);
      if (descInfo1 == null) {
        break missingId;
      }
      id = R.id.descEnterKey;
      TextView descEnterKey = ViewBindings.findChildViewById(rootView, id);
      if (descEnterKey == null) {
        break missingId;
      }
      id = R.id.descSuccess;
      TextView descSuccess = ViewBindings.findChildViewById(rootView, id);
      if (descSuccess == null) {
        break missingId;
      }
      id = R.id.keyInputArea;
      LinearLayout keyInputArea = ViewBindings.findChildViewById(rootView, id);
      if (keyInputArea == null) {
        break missingId;
      }
      id = R.id.keyInputEditText;
      EditText keyInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (keyInputEditText == null) {
        break missingId;
      }
      id = R.id.keyInputError;
      TextView keyInputError = ViewBindings.findChildViewById(rootView, id);
      if (keyInputError == null) {
        break missingId;
      }
      id = R.id.keyInfoCopy;
      ImageView keyInfoCopy = ViewBindings.findChildViewById(rootView, id);
      if (keyInfoCopy == null) {
        break missingId;
      }
      id = R.id.btnNext;
      ActionButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }
      id = R.id.btnClose;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }
      // The root is cast to LinearLayout without a check. A layout whose root is another class
      // fails here with ClassCastException after all thirteen children were found.
      return new DialogE2eeEnableHostFlowBinding((LinearLayout) rootView, scrollView, image, title, descInfoLayout, descInfo1, descEnterKey, descSuccess, keyInputArea, keyInputEditText, keyInputError, keyInfoCopy, btnNext, btnClose);
    }
    // getResourceName turns the numeric ID into its package, type and entry form, so the exception
    // text names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
