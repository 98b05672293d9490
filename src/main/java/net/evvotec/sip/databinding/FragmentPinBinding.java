/*
 * Binds a LinearLayout-rooted layout made of ten keys, each wrapped in a DialpadButtonBinding,
 * plus a FrameLayout named delete, a TextView hint and an EditText. bind visits thirteen ids in
 * alphabetical order and binds each key's view as soon as it is found. It throws a
 * NullPointerException naming the first absent id. With all of them found, it passes the views
 * positionally to the constructor, and getRoot returns the LinearLayout.
 */
package net.evvotec.sip.databinding;

import net.intermedia.mobile_callscape.R;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentPinBinding implements ViewBinding {

    /**
     * Each key is held as a nested binding rather than a view, so its inner views are reached
     * through DialpadButtonBinding.
     */
    @NonNull
    public final DialpadButtonBinding zeroBtn;

    @NonNull
    public final DialpadButtonBinding eightBtn;

    @NonNull
    public final DialpadButtonBinding fiveBtn;

    @NonNull
    public final DialpadButtonBinding fourBtn;

    @NonNull
    public final DialpadButtonBinding nineBtn;

    @NonNull
    public final DialpadButtonBinding oneBtn;

    @NonNull
    public final DialpadButtonBinding sevenBtn;

    @NonNull
    public final DialpadButtonBinding sixBtn;

    @NonNull
    public final DialpadButtonBinding threeBtn;

    @NonNull
    public final DialpadButtonBinding twoBtn;

    @NonNull
    public final TextView pinCurrentHint;

    /**
     * delete is the FrameLayout found under R.id.delete.
     */
    @NonNull
    public final FrameLayout delete;

    @NonNull
    public final LinearLayout rootView;

    /**
     * The EditText found under R.id.pin_visible_text, stored from the constructor's pinInput
     * argument.
     */
    @NonNull
    public final EditText pinVisibleText;

    /**
     * Parameters are matched by position, not by name. dialpadKey1 fills eightBtn, dialpadKey2
     * fiveBtn, dialpadKey3 fourBtn, dialpadKey4 nineBtn, dialpadKey5 oneBtn, displayText
     * pinCurrentHint and pinInput pinVisibleText. dialpadKey6 through dialpadKey0 then fill
     * sevenBtn, sixBtn, threeBtn, twoBtn and zeroBtn.
     */
    public FragmentPinBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout frameLayout, @NonNull DialpadButtonBinding dialpadKey1, @NonNull DialpadButtonBinding dialpadKey2, @NonNull DialpadButtonBinding dialpadKey3, @NonNull DialpadButtonBinding dialpadKey4, @NonNull DialpadButtonBinding dialpadKey5, @NonNull TextView displayText, @NonNull EditText pinInput, @NonNull DialpadButtonBinding dialpadKey6, @NonNull DialpadButtonBinding dialpadKey7, @NonNull DialpadButtonBinding dialpadKey8, @NonNull DialpadButtonBinding dialpadKey9, @NonNull DialpadButtonBinding dialpadKey0) {
        this.rootView = rootView;
        this.delete = frameLayout;
        this.eightBtn = dialpadKey1;
        this.fiveBtn = dialpadKey2;
        this.fourBtn = dialpadKey3;
        this.nineBtn = dialpadKey4;
        this.oneBtn = dialpadKey5;
        this.pinCurrentHint = displayText;
        this.pinVisibleText = pinInput;
        this.sevenBtn = dialpadKey6;
        this.sixBtn = dialpadKey7;
        this.threeBtn = dialpadKey8;
        this.twoBtn = dialpadKey9;
        this.zeroBtn = dialpadKey0;
    }

    @NonNull
    public static FragmentPinBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block sends all thirteen failure checks to one exit; id is the only state
        // carried out of it, and it names the lookup that failed.
        missingId: {
            id = R.id.delete;
            FrameLayout delete = ViewBindings.findChildViewById(rootView, id);
            if (delete == null) {
                break missingId;
            }

            id = R.id.eightBtn;
            // Key views are fetched as plain Views and wrapped right after each lookup succeeds,
            // so earlier keys are already bound when a later lookup fails.
            View eightBtnView = ViewBindings.findChildViewById(rootView, id);
            if (eightBtnView == null) {
                break missingId;
            }
            DialpadButtonBinding eightBtn = DialpadButtonBinding.bind(eightBtnView);

            id = R.id.fiveBtn;
            View fiveBtnView = ViewBindings.findChildViewById(rootView, id);
            if (fiveBtnView == null) {
                break missingId;
            }
            DialpadButtonBinding fiveBtn = DialpadButtonBinding.bind(fiveBtnView);

            id = R.id.fourBtn;
            View fourBtnView = ViewBindings.findChildViewById(rootView, id);
            if (fourBtnView == null) {
                break missingId;
            }
            DialpadButtonBinding fourBtn = DialpadButtonBinding.bind(fourBtnView);

            id = R.id.nineBtn;
            View nineBtnView = ViewBindings.findChildViewById(rootView, id);
            if (nineBtnView == null) {
                break missingId;
            }
            DialpadButtonBinding nineBtn = DialpadButtonBinding.bind(nineBtnView);

            id = R.id.oneBtn;
            View oneBtnView = ViewBindings.findChildViewById(rootView, id);
            if (oneBtnView == null) {
                break missingId;
            }
            DialpadButtonBinding oneBtn = DialpadButtonBinding.bind(oneBtnView);

            id = R.id.pin_current_hint;
            TextView pinCurrentHint = ViewBindings.findChildViewById(rootView, id);
            if (pinCurrentHint == null) {
                break missingId;
            }

            id = R.id.pin_visible_text;
            EditText pinVisibleText = ViewBindings.findChildViewById(rootView, id);
            if (pinVisibleText == null) {
                break missingId;
            }

            id = R.id.sevenBtn;
            View sevenBtnView = ViewBindings.findChildViewById(rootView, id);
            if (sevenBtnView == null) {
                break missingId;
            }
            DialpadButtonBinding sevenBtn = DialpadButtonBinding.bind(sevenBtnView);

            id = R.id.sixBtn;
            View sixBtnView = ViewBindings.findChildViewById(rootView, id);
            if (sixBtnView == null) {
                break missingId;
            }
            DialpadButtonBinding sixBtn = DialpadButtonBinding.bind(sixBtnView);

            id = R.id.threeBtn;
            View threeBtnView = ViewBindings.findChildViewById(rootView, id);
            if (threeBtnView == null) {
                break missingId;
            }
            DialpadButtonBinding threeBtn = DialpadButtonBinding.bind(threeBtnView);

            id = R.id.twoBtn;
            View twoBtnView = ViewBindings.findChildViewById(rootView, id);
            if (twoBtnView == null) {
                break missingId;
            }
            DialpadButtonBinding twoBtn = DialpadButtonBinding.bind(twoBtnView);

            // zeroBtn is looked up last. With every other id present and zeroBtn absent, twelve
            // views are found and nine nested key bindings are created before the break.
            id = R.id.zeroBtn;
            View zeroBtnView = ViewBindings.findChildViewById(rootView, id);
            if (zeroBtnView == null) {
                break missingId;
            }
            DialpadButtonBinding zeroBtn = DialpadButtonBinding.bind(zeroBtnView);

            // The argument order here matches the constructor's positional mapping, and the root
            // must be a LinearLayout for the cast.
            return new FragmentPinBinding((LinearLayout) rootView, delete, eightBtn, fiveBtn, fourBtn, nineBtn, oneBtn, pinCurrentHint, pinVisibleText, sevenBtn, sixBtn, threeBtn, twoBtn, zeroBtn);
        }
        // Resources.getResourceName turns the saved id into the full resource name shown in the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
