/*
 * Holds typed references to the thirteen views of the join-meeting layout, found once by id.
 * Either inflate overload inflates the layout and hands the root to bind. bind looks up each view
 * in a fixed order and builds the binding only when all of them are present. The first missing id
 * stops the lookup and is reported by its resource name in a NullPointerException, so a binding is
 * either complete or never created.
 */
package net.evvotec.anymeeting.join.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import net.intermedia.mobile_callscape.R;

public final class FragmentJoinMeetingBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, the one method that the ViewBinding interface asks for.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final TextInputLayout codeLayout;

  /**
   * Each edit text is a separate field beside its TextInputLayout; both are looked up by their own
   * ids, so neither is derived from the other.
   */
  @NonNull
  public final TextInputEditText codeEditText;

  @NonNull
  public final RecyclerView codeHint;

  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final TextInputEditText nameEditText;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextInputEditText emailEditText;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final ProgressBar joinProgress;

  @NonNull
  public final Button joinBtn;

  @NonNull
  public final Button cancelBtn;

  /**
   * Private, so every instance passes through bind's checks; the arguments arrive in field order.
   */
  private FragmentJoinMeetingBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull ScrollView scrollview, @NonNull TextInputLayout codeLayout, @NonNull TextInputEditText codeEditText, @NonNull RecyclerView codeHint, @NonNull TextInputLayout nameLayout, @NonNull TextInputEditText nameEditText, @NonNull TextInputLayout emailLayout, @NonNull TextInputEditText emailEditText, @NonNull TextView loadingText, @NonNull ProgressBar joinProgress, @NonNull Button joinBtn, @NonNull Button cancelBtn) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.scrollview = scrollview;
    this.codeLayout = codeLayout;
    this.codeEditText = codeEditText;
    this.codeHint = codeHint;
    this.nameLayout = nameLayout;
    this.nameEditText = nameEditText;
    this.emailLayout = emailLayout;
    this.emailEditText = emailEditText;
    this.loadingText = loadingText;
    this.joinProgress = joinProgress;
    this.joinBtn = joinBtn;
    this.cancelBtn = cancelBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJoinMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, inflate has nothing to build the root's layout parameters from, so those
    // set in the layout file are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJoinMeetingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout params, and the view is
    // added afterwards only when asked. Passing attachToParent true with a null parent throws
    // NullPointerException on addView.
    View root = inflater.inflate(R.layout.fragment_join_meeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJoinMeetingBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that the id of the failed lookup survives the break
    // and names the missing view.
    int id;
    missingId: {
      id = R.id.toolbar;
      // findChildViewById searches only rootView's children and their descendants, so a view whose
      // id matches only the root itself is not found.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.codeLayout;
      TextInputLayout codeLayout = ViewBindings.findChildViewById(rootView, id);
      if (codeLayout == null) {
        break missingId;
      }

      id = R.id.codeEditText;
      TextInputEditText codeEditText = ViewBindings.findChildViewById(rootView, id);
      if (codeEditText == null) {
        break missingId;
      }

      id = R.id.codeHint;
      RecyclerView codeHint = ViewBindings.findChildViewById(rootView, id);
      if (codeHint == null) {
        break missingId;
      }

      id = R.id.nameLayout;
      TextInputLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.nameEditText;
      TextInputEditText nameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nameEditText == null) {
        break missingId;
      }

      id = R.id.emailLayout;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.emailEditText;
      TextInputEditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.loadingText;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.joinProgress;
      ProgressBar joinProgress = ViewBindings.findChildViewById(rootView, id);
      if (joinProgress == null) {
        break missingId;
      }

      id = R.id.joinBtn;
      Button joinBtn = ViewBindings.findChildViewById(rootView, id);
      if (joinBtn == null) {
        break missingId;
      }

      id = R.id.cancelBtn;
      Button cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed. The cast expects the layout's root to be a
      // LinearLayout and throws ClassCastException otherwise.
      return new FragmentJoinMeetingBinding((LinearLayout) rootView, toolbar, scrollview, codeLayout, codeEditText, codeHint, nameLayout, nameEditText, emailLayout, emailEditText, loadingText, joinProgress, joinBtn, cancelBtn);
    }
    // getResourceName gives the package:type/name form of the id for the message. It throws
    // Resources.NotFoundException for an id that the resources don't know.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here rather than returning null means no caller ever holds a binding with an absent
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
