package net.evvotec.sip.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import net.evvotec.sip.ui.widgets.ExpandableLayout;

/**
 * Eight fields are EditorItemLayoutBinding and two are ExpandableLayouts. Only the LinearLayout
 * root is returned by getRoot.
 */
public final class FragmentContactEditBinding implements ViewBinding {
    public final EditorItemLayoutBinding addressEditor;
    public final EditorItemLayoutBinding birthdayEditor;
    public final LinearLayout rootView;
    public final EditorItemLayoutBinding emailEditor;
    public final EditorItemLayoutBinding websiteEditor;
    public final LinearLayout extraContainer;
    public final TextView headerText;
    public final TextView nameText;
    public final EditorItemLayoutBinding nicknameEditor;
    public final EditorItemLayoutBinding organizationEditor;
    public final EditorItemLayoutBinding phoneEditor;
    public final ExpandableLayout notesLayout;
    public final TextView hintText;
    public final ExpandableLayout extraLayout;
    public final TextView subtitleText;
    public final EditorItemLayoutBinding titleEditor;

    /**
     * The eight EditorItemLayoutBinding arguments are told apart only by position: phone, email,
     * address, organization, website, birthday, title, nickname. Reordering them compiles but
     * binds the wrong editor, and the same holds for the four TextViews and the two
     * ExpandableLayouts.
     */
    public FragmentContactEditBinding(LinearLayout rootView, TextView headerText, TextView nameText, TextView hintText,
            EditorItemLayoutBinding phoneEditor, EditorItemLayoutBinding emailEditor, TextView subtitleText, EditorItemLayoutBinding addressEditor,
            ExpandableLayout notesLayout, EditorItemLayoutBinding organizationEditor, EditorItemLayoutBinding websiteEditor, LinearLayout extraContainer,
            ExpandableLayout extraLayout, EditorItemLayoutBinding birthdayEditor, EditorItemLayoutBinding titleEditor,
            EditorItemLayoutBinding nicknameEditor) {
        this.rootView = rootView;
        this.headerText = headerText;
        this.nameText = nameText;
        this.hintText = hintText;
        this.phoneEditor = phoneEditor;
        this.emailEditor = emailEditor;
        this.subtitleText = subtitleText;
        this.addressEditor = addressEditor;
        this.notesLayout = notesLayout;
        this.organizationEditor = organizationEditor;
        this.websiteEditor = websiteEditor;
        this.extraContainer = extraContainer;
        this.extraLayout = extraLayout;
        this.birthdayEditor = birthdayEditor;
        this.titleEditor = titleEditor;
        this.nicknameEditor = nicknameEditor;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
