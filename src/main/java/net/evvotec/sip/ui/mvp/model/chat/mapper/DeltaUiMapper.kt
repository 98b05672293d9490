/*
 * Turns the rich-text attributes of a chat message into UI span attributes. The theme, bullet
 * drawables and accent colour are resolved lazily, once per instance, and reused by every call to
 * toUiAttributes. Bullet and ordered lists cycle through three marker styles by indent level.
 * Mentions are coloured by whether they resolve to another user's contact card, open that card on
 * click, and offer a floating copy menu on long press.
 */
package net.evvotec.sip.ui.mvp.model.chat.mapper

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.Selection
import android.text.Spannable
import android.util.TypedValue
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import kotlin.math.roundToInt
import net.intermedia.mobile_callscape.R
import net.evvotec.delta.domain.DeltaOpAttribute
import net.evvotec.delta.presentation.DeltaUiOpAttribute
import net.evvotec.delta.presentation.spans.NumberedIndentSpan
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactsCache
import net.evvotec.sip.ui.ContactCardActivity
import net.evvotec.sip.ui.util.ContextUtils

class DeltaUiMapper(
    private val context: Context,
    private val contactRepository: IContactRepository,
) {
    /**
     * Built from the application's manifest theme rather than the context's own theme, so
     * drawables and the accent colour follow the app theme.
     */
    private val appTheme by lazy {
        val contextThemeWrapper = ContextThemeWrapper(context, context.applicationInfo.theme)
        return@lazy contextThemeWrapper.theme
    }

    /**
     * May be null; a bullet list whose drawable is null is dropped from the result.
     */
    private val bulletMarkIndent1Drawable by lazy {
        ResourcesCompat.getDrawable(context.resources, R.drawable.ic_bullet_marker_indent_1, appTheme)
    }

    private val bulletMarkIndent2Drawable by lazy {
        ResourcesCompat.getDrawable(context.resources, R.drawable.ic_bullet_marker_indent_2, appTheme)
    }

    private val bulletMarkIndent3Drawable by lazy {
        ResourcesCompat.getDrawable(context.resources, R.drawable.ic_bullet_marker_indent_3, appTheme)
    }

    /**
     * The resolved colour int is kept once and reused for every mention.
     */
    private val accentColor by lazy {
        TypedValue().apply {
            appTheme.resolveAttribute(R.attr.colorAccent, this, true)
        }.data
    }

    // Converts a dp value to pixels using the context's display density
    private fun Int.scaledDp(): Int = (this * context.resources.displayMetrics.density).roundToInt()

    /**
     * Each attribute maps to at most one UI attribute; null results (no bullet drawable, or an
     * indent suppressed by a list) are removed and equal results are kept once. With a null cache,
     * no mention resolves to a contact.
     */
    fun toUiAttributes(
        deltaOpAttributes: Collection<DeltaOpAttribute>,
        cache: IContactsCache?,
    ): List<DeltaUiOpAttribute> = deltaOpAttributes.map { attr ->
        when (attr) {
            is DeltaOpAttribute.Bold -> DeltaUiOpAttribute.Bold(attr.value)
            is DeltaOpAttribute.Italic -> DeltaUiOpAttribute.Italic(attr.value)
            is DeltaOpAttribute.Underline -> DeltaUiOpAttribute.Underline(attr.value)
            is DeltaOpAttribute.Link -> {
                DeltaUiOpAttribute.Link(attr.value, ContextUtils.getThemeColor(context, android.R.attr.textColorLink))
            }

            is DeltaOpAttribute.List.BulletList -> {
                // Indent 0 gives level 1, 1 gives level 2, 2 gives level 3, and 3 wraps back to
                // level 1; a negative remainder falls to level 1.
                val drawable = when (attr.indent % 3) { // Three levels of nesting are supported
                    1 -> bulletMarkIndent2Drawable
                    2 -> bulletMarkIndent3Drawable
                    else -> bulletMarkIndent1Drawable
                }
                // A null drawable makes this branch null, which filterNotNull removes.
                drawable?.let {
                    DeltaUiOpAttribute.BulletList(
                        drawable,
                        attr.indent,
                        gapWidth = 24.scaledDp(),
                        indent = 20.scaledDp(),
                        verticalPadding = 10.scaledDp()
                    )
                }
            }

            is DeltaOpAttribute.List.OrderedList -> {
                // For example, indent 4 gives 4 % 3 = 1, so alphabetic digits.
                val digitClass = when (attr.indent % 3) { // Three levels of nesting are supported
                    1 -> NumberedIndentSpan.Digits.ALPHABET
                    2 -> NumberedIndentSpan.Digits.ROMAN
                    else -> NumberedIndentSpan.Digits.ARABIC
                }
                DeltaUiOpAttribute.OrderedList(
                    // The item's number is set per line by ChatItemsMapper; 1 until then.
                    1, attr.indent,
                    digitClass,
                    gapWidth = 24.scaledDp(),
                    indent = 20.scaledDp(),
                    verticalPadding = 10.scaledDp()
                )
            }

            is DeltaOpAttribute.Indent ->
                if (deltaOpAttributes.filterIsInstance<DeltaOpAttribute.List>().isEmpty())
                    // A plain indent is emitted only when the same collection holds no list
                    // attribute, so a list's own indent and spacing take over. At density 2, 24dp
                    // becomes 48px.
                    DeltaUiOpAttribute.Indent(
                        nestingLevel = attr.value,
                        indent = 24.scaledDp(),
                        verticalPadding = 20.scaledDp()
                    )
                else null

            is DeltaOpAttribute.Mention -> {
                // The value is tried as a contact id first, then as an identity.
                val contact = cache?.getContact(attr.value) ?: cache?.getContactByIdentity(attr.value)
                // The URI is null when no contact is found, it has no lookup URI, or the mention
                // is the current user. The current user's jid is read only when a lookup URI
                // exists.
                val avatarUri = contact?.lookUpUri?.takeIf {
                    val myJid = contactRepository.getCurrentUserDelegate().currentUserJidOrEmpty()
                    attr.value != myJid
                }

                val backgroundColor: Int
                val textColor: Int
                // Unresolved mentions are drawn as a filled chip in the accent colour, and
                // resolved ones as accent-coloured text on a transparent background.
                if (avatarUri == null) {
                    textColor = ContextUtils.getThemeColor(context, R.attr.uiBgDefault)
                    backgroundColor = accentColor
                } else {
                    textColor = accentColor
                    backgroundColor = ContextCompat.getColor(context, android.R.color.transparent)
                }
                val density = context.resources.displayMetrics.density
                val referenceTextSize = (0 * density).toInt()
                // A no-op click handler is passed when there is no URI, so the span always has a
                // handler.
                DeltaUiOpAttribute.Mention(
                    textColor = textColor,
                    backgroundColor = backgroundColor,
                    referenceTextSize = referenceTextSize,
                    textSizeFactor = density * 2f,
                    onClick = avatarUri?.let { uri ->
                        { view: View ->
                            view.context.startActivity(ContactCardActivity.createIntent(view.context, uri))
                        }
                    } ?: { _: View -> },
                    onLongPress = { widget, selectionStart, selectionEnd ->
                        widget as TextView
                        val widgetText = widget.text as Spannable
                        Selection.setSelection(widgetText, selectionStart, selectionEnd)
                        widget.startActionMode(
                            object : ActionMode.Callback2() {
                                // Menu ids 0 and 1 are the copy and cancel items that
                                // onActionItemClicked checks. The long press has already selected
                                // the mention's range before this floating mode starts.
                                override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
                                    menu?.run {
                                        add(0, 0, 0, android.R.string.copy)
                                        add(0, 1, 0, android.R.string.cancel)
                                    }
                                    // Returning true lets the action mode start.
                                    return true
                                }

                                override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?) = true

                                // The mode is finished for any item. Only copy returns true;
                                // cancel and unknown items return false.
                                override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
                                    mode?.finish()
                                    if (item != null && item.itemId == 0) {
                                        // Uses the range captured at long press, not the widget's
                                        // current selection.
                                        val selectedText = widgetText.subSequence(selectionStart, selectionEnd).toString()
                                        val clipboard = widget.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                        // The text is copied as plain text with no label, and the
                                        // selection is then cleared.
                                        clipboard.setPrimaryClip(ClipData.newPlainText(null, selectedText))
                                        Selection.removeSelection(widgetText)
                                        return true
                                    } else if (item != null && item.itemId == 1) {
                                        mode?.finish()
                                    }
                                    return false
                                }

                                override fun onDestroyActionMode(mode: ActionMode?) {}
                            },
                            ActionMode.TYPE_FLOATING
                        )
                        Unit
                    }
                )
            }
        }
    }.filterNotNull().distinct()
}
