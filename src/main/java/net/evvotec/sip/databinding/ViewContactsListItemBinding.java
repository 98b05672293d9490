/*
 * Inflates the contact list item layout and wraps its LinearLayout root with the avatar, the
 * details and name texts, and a nested ContactListItemActionsBinding built from the actions
 * sub-layout. The single inflate method looks up each required view in a fixed order, stepping
 * into the actions layout partway through. It constructs the binding only when every lookup
 * succeeds. The int i, and actionsId inside the actions layout, is set to the id being checked
 * before each lookup, so whichever lookup fails first is named in the thrown NullPointerException.
 */
package net.evvotec.sip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.intermedia.mobile_callscape.R;
import net.evvotec.sip.ui.widgets.CounterView;
import net.evvotec.sip.ui.widgets.FontTextView;
import net.evvotec.sip.ui.widgets.avatar.SelectableAvatarWithPresenceView;

public final class ViewContactsListItemBinding implements ViewBinding {

    public final LinearLayout rootView;

    /**
     * Wraps the children of the contact_actions_layout view; inflate builds it from that
     * sub-layout's call button, message button and message counter.
     */
    public final ContactListItemActionsBinding contactActions;

    public final SelectableAvatarWithPresenceView contactListItemAvatarLayout;

    public final TextView details;

    public final TextView name;

    /**
     * Stores the given views without checking them; inflate is the path that verifies each one
     * exists before calling this.
     */
    public ViewContactsListItemBinding(LinearLayout linearLayout, ContactListItemActionsBinding contactListItemActionsBinding, SelectableAvatarWithPresenceView selectableAvatarWithPresenceView, TextView textView, TextView textView2) {
        this.rootView = linearLayout;
        this.contactActions = contactListItemActionsBinding;
        this.contactListItemAvatarLayout = selectableAvatarWithPresenceView;
        this.details = textView;
        this.name = textView2;
    }

    /**
     * The layout is always inflated with attachToRoot false, so viewGroup only supplies layout
     * parameters and the caller must add the returned root to a parent itself; there is no attach
     * flag or separate bind method.
     */
    public static ViewContactsListItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(R.layout.view_contacts_list_item, viewGroup, false);
        // i is updated before each outer lookup so that the final throw can report the resource
        // name of whichever id stopped the chain.
        int i = R.id.button_all;
        // button_all and button_conf_bridges are only checked for presence and are not kept, yet a
        // missing or wrongly typed one still aborts inflation.
        if (((FontTextView) ViewBindings.findChildViewById(inflate, R.id.button_all)) != null) {
            i = R.id.button_conf_bridges;
            if (((FontTextView) ViewBindings.findChildViewById(inflate, R.id.button_conf_bridges)) != null) {
                i = R.id.contact_actions_layout;
                // The actions sub-layout is searched on its own below, so its children are found
                // relative to actionsView rather than the list item root.
                View actionsView = ViewBindings.findChildViewById(inflate, R.id.contact_actions_layout);
                if (actionsView != null) {
                    int actionsId = R.id.call_button;
                    // actionsId works like i but for lookups inside actionsView, and its error
                    // message uses actionsView's resources.
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(actionsView, R.id.call_button);
                    if (imageView != null) {
                        actionsId = R.id.message_button;
                        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(actionsView, R.id.message_button);
                        if (frameLayout != null) {
                            actionsId = R.id.message_counter;
                            CounterView counterView = (CounterView) ViewBindings.findChildViewById(actionsView, R.id.message_counter);
                            if (counterView != null) {
                                actionsId = R.id.message_mark_as_unread;
                                // message_mark_as_unread must exist, but it is not passed to the
                                // actions binding; only the call button, message button and
                                // counter are.
                                if (((ImageView) ViewBindings.findChildViewById(actionsView, R.id.message_mark_as_unread)) != null) {
                                    // actionsView is cast to LinearLayout here, so a
                                    // contact_actions_layout of another type fails with
                                    // ClassCastException.
                                    ContactListItemActionsBinding contactListItemActionsBinding = new ContactListItemActionsBinding((LinearLayout) actionsView, imageView, frameLayout, counterView);
                                    i = R.id.contact_list_item_avatar_layout;
                                    SelectableAvatarWithPresenceView selectableAvatarWithPresenceView = (SelectableAvatarWithPresenceView) ViewBindings.findChildViewById(inflate, R.id.contact_list_item_avatar_layout);
                                    if (selectableAvatarWithPresenceView != null) {
                                        i = R.id.details;
                                        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.details);
                                        if (textView != null) {
                                            i = R.id.name;
                                            TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.name);
                                            if (textView2 != null) {
                                                i = R.id.title_divider;
                                                // title_divider is checked as a plain View, and
                                                // title_text and title_text_layout as FontTextView
                                                // and RelativeLayout; none of the three is stored.
                                                if (ViewBindings.findChildViewById(inflate, R.id.title_divider) != null) {
                                                    i = R.id.title_text;
                                                    if (((FontTextView) ViewBindings.findChildViewById(inflate, R.id.title_text)) != null) {
                                                        i = R.id.title_text_layout;
                                                        if (((RelativeLayout) ViewBindings.findChildViewById(inflate, R.id.title_text_layout)) != null) {
                                                            // Reached only after all 13 lookups pass; the
                                                            // inflated root is cast to LinearLayout.
                                                            return new ViewContactsListItemBinding((LinearLayout) inflate, contactListItemActionsBinding, selectableAvatarWithPresenceView, textView, textView2);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Covers a failure from the avatar lookup onward. For example,
                                    // a layout without R.id.details leaves i at R.id.details, and
                                    // the message ends with that id's full package:id/details
                                    // resource name.
                                    throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
                                }
                            }
                        }
                    }
                    // a view inside the actions layout is missing
                    throw new NullPointerException("Missing required view with ID: ".concat(actionsView.getResources().getResourceName(actionsId)));
                }
            }
        }
        // Covers the first three lookups: a missing button_all, button_conf_bridges or
        // contact_actions_layout leaves i at that id.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    /**
     * Returns the LinearLayout captured from the inflated layout, which is also the view the
     * caller attaches.
     */
    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
