/*
 * Tracks '@' mentions in a chat input box: as the user types, it takes the query after an '@',
 * filters the chat's contacts by name or email, shows the candidates, and replaces an exact single
 * match with a colored mention span. Other edits go through updateMentions, which walks every '@'
 * from the cursor back to the start, links text that begins with a contact's name or email, and
 * deletes the text of linked spans that no longer match. onEditableChanged runs the same pass over
 * the trimmed input to build the message to send. attachView subscribes, on the main thread, to a
 * merge of the chat's unread-count and member streams. Results and errors go to
 * MentionInputConsumer handlers.
 */
package net.evvotec.sip.ui.mvp.presenters;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.util.Pair;

import com.arellomobile.mvp.InjectViewState;

import io.reactivex.Observable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.internal.operators.observable.ObservableFlatMapSingle;
import io.reactivex.internal.operators.observable.ObservableMap;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import javax.inject.Inject;

import kotlin.text.StringsKt;

import net.intermedia.mobile_callscape.R;
import net.evvotec.delta.presentation.spans.MentionSpanNonReplacement;
import net.evvotec.delta.presentation.spans.Span;
import net.evvotec.sip.di.application.user.chat.ChatComponent;
import net.evvotec.sip.domain.interactors.features.ChatFeaturesHelper;
import net.evvotec.sip.domain.interactors.messaging.IChatInteractor;
import net.evvotec.sip.domain.model.messaging.Chat;
import net.evvotec.sip.ui.mvp.model.chat.UiChatContact;
import net.evvotec.sip.ui.mvp.model.chat.mapper.UiChatContactsMapper;
import net.evvotec.sip.ui.mvp.views.IChatMentionsView;
import net.evvotec.sip.utils.extensions.RxExtensions;
import net.evvotec.sip.utils.messaging.JidUtils;
import net.evvotec.sip.utils.rx.Rx2Schedulers;
import net.evvotec.sipdata.utils.TextUtil;
import net.evvotec.sipdata.utils.log.AppFeature;
import net.evvotec.sipdata.utils.log.AppSoftwareLevel;
import net.evvotec.sipdata.utils.log.Logger;
import net.evvotec.sipdata.utils.log.LoggerFactory;

import org.apache.commons.lang3.concurrent.ConcurrentException;
import org.apache.commons.lang3.concurrent.LazyInitializer;

@InjectViewState
public class ChatMentionsPresenter extends BasePresenter<IChatMentionsView> {

    /**
     * Set only when a chat component is supplied; attachView subscribes only if JidUtils.isValid
     * accepts it.
     */
    @Nullable
    public String jid;
    @Inject
    public Context context;
    /**
     * Starts empty, so edits made before any contact data arrives produce no candidates and no
     * links.
     */
    public List<UiChatContact> contacts = Collections.emptyList();
    public int counter = 0;
    public SpannableStringBuilder inputBuilder;
    public final Logger logger = LoggerFactory.INSTANCE.createLogger(AppSoftwareLevel.UI.Presenter.INSTANCE, AppFeature.User.Messaging.Mentions.INSTANCE);

    @Inject
    public IChatInteractor chatInteractor;

    @Inject
    public UiChatContactsMapper contactsMapper;

    @Inject
    public ChatFeaturesHelper featuresHelper;

    /**
     * Kept so a later attachView can dispose the previous subscription before it builds a new one.
     */
    public LambdaObserver<List<UiChatContact>> observer;

    @Nullable
    public Chat chat;

    /**
     * Built once, on the first get(), from the application's theme wrapped around the injected
     * context, so the context must be injected before the first mention is inserted.
     */
    @NonNull
    public final LazyInitializer<Resources.Theme> themeLazy = new LazyInitializer<Resources.Theme>() {
        @Override
        public final Resources.Theme initialize() throws ConcurrentException {
            return new ContextThemeWrapper(context, context.getApplicationInfo().theme).getTheme();
        }
    };

    public final LazyInitializer<Integer> accentColorLazy = new LazyInitializer<Integer>() {
        @Override
        public final Integer initialize() throws ConcurrentException {
            TypedValue typedValue = new TypedValue();
            // With resolveRefs true, a reference to another attribute or resource is followed, so
            // data ends up holding the resolved color value.
            themeLazy.get().resolveAttribute(R.attr.colorAccent, typedValue, true);
            return typedValue.data;
        }
    };

    /**
     * The log line is written even when the component is null; in that case jid stays null and
     * injected stays false, so attachView returns early.
     */
    public ChatMentionsPresenter(ChatComponent chatComponent, @Nullable String jid) {
        logger.info("[ChatMentionsPresenter()]", null);
        if (chatComponent != null) {
            chatComponent.injectChatMentionsPresenter(this);
            this.jid = jid;
            injected = true;
        }
    }

    /**
     * Extracts mention query from {@param text} preceding cursor position.
     *
     * @param cursor cursor position
     * @param text input
     * @return mention query
     */
    public static String extractMentionQuery(int cursor, @NonNull String text) {
        // Searches backwards from the char before cursor. A '@' at index 0 needs nothing before it;
        // anywhere else it must follow a space or newline. For example, "hi @bo" with cursor 6
        // gives "bo", while "a@bo" gives null.
        int at = text.lastIndexOf('@', cursor - 1);

        // Extract if '@' is first char of message
        if (cursor <= at || at != 0) {
            // Extract only if '@' is immediately preceded by space or newline
            if (at < 1 || (text.charAt(at - 1) != ' ' && text.charAt(at - 1) != '\n')) {
                // With no '@' before the cursor, at is -1, the first test passes and at < 1
                // returns null here.
                return null;
            }
        }

        // The query is whatever follows the '@', unless it starts with the mention suffix
        String s = text.substring(Math.min(at + 1, cursor), cursor);
        return s.startsWith(TextUtil.MENTION_SUFFIX) ? null : s;
    }

    /**
     * Input within the limit is returned as is, spans included; a longer input is cut through
     * toString(), so the shortened result carries no mention spans.
     */
    public final CharSequence truncateInput(CharSequence input) {
        Resources res = context.getResources();
        final int maxLengthChatInput = res.getInteger(R.integer.max_length_chat_input);

        return input != null && input.length() > maxLengthChatInput
                ? input.toString().substring(0, maxLengthChatInput) : input;
    }

    /**
     * Only an edit that inserts exactly one char takes the mention-query path; every other edit
     * re-checks all mentions.
     */
    public final void onTextChanged(int lengthBefore, int inputStart, int lengthAfter, @NonNull CharSequence s) {
        if (lengthBefore == 0 && lengthAfter == 1) {
            final int cursor = inputStart + 1;
            final String text = s.toString();
            final String query = extractMentionQuery(cursor, text);

            if (query != null) {
                // This is the index of the '@': typing 'o' at index 5 of "hi @bo" gives cursor 6
                // and query "bo", so start = 6 - 2 - 1 = 3.
                final int start = cursor - query.length() - 1;
                final String lq = query.toLowerCase(Locale.ROOT);

                // Matching is a case-insensitive substring test with Locale.ROOT, so the query
                // "ob" matches a contact named "Bob". Contacts with neither a name nor an email
                // are dropped.
                final List<UiChatContact> candidates = contacts.stream()
                        .filter(contact -> contact.getName() != null || contact.getEmail() != null)
                        .filter(contact -> {
                            String lowerName = contact.getName() != null ? contact.getName().toLowerCase(Locale.ROOT) : "";
                            String lowerEmail = contact.getEmail() != null ? contact.getEmail().toLowerCase(Locale.ROOT) : "";
                            return lowerName.contains(lq) || lowerEmail.contains(lq);
                        })
                        .collect(Collectors.toList());
                // The members that match are offered to pick from.
                getViewState().showMentionedUsers(candidates);

                // A span that already starts at this '@' means the mention was linked before the
                // user went on typing in it.
                final Span existing = getMentionSpans(s).stream()
                        .filter(span -> span.start == start)
                        .findFirst().orElse(null);

                // Explicit match if there's only 1 candidate and the query exactly matches it
                if (candidates.size() == 1) {
                    String spanName = candidates.get(0).getName() != null ? candidates.get(0).getName() : "";
                    UiChatContact candidate = candidates.get(0);
                    // The query may equal the email rather than the name, but the text that is
                    // inserted is always the name.
                    if (spanName.toLowerCase(Locale.ROOT).equals(lq) ||
                            (candidate.getEmail() != null && candidate.getEmail().toLowerCase(Locale.ROOT).equals(lq))) {
                        // The range runs from the existing span or from the '@' up to the cursor;
                        // insertMention also widens it to the end of any span it finds at start.
                        Pair<SpannableStringBuilder, Integer> modified =
                                insertMention(s,
                                spanName,
                                existing != null ? existing.start : text.lastIndexOf('@', cursor - 1),
                                existing != null ? existing.end : cursor);

                        // The cursor goes to the index insertMention returns, past the suffix or
                        // the following space, and the candidate list is then closed.
                        getViewState().setInputText(modified.first, modified.second, modified.second);
                        getViewState().showMentionedUsers(Collections.emptyList());
                        return;
                    }
                }

                // Typing inside a linked mention without an exact match keeps the text but drops
                // the link, leaving the cursor where it was.
                if (existing != null && cursor <= existing.end) {
                    // Unlink span
                    SpannableStringBuilder builder = new SpannableStringBuilder(s);
                    builder.removeSpan(existing.what);
                    getViewState().setInputText(builder, cursor, cursor);
                }
            } else {
                getViewState().showMentionedUsers(Collections.emptyList());
            }
        } else {
            // Deletes, pastes and replacements are checked up to the end of the changed region,
            // clamped so it never passes the text length.
            InputUpdate update = updateMentions(Math.min(inputStart + lengthAfter, s.length()), s);

            // The view is updated only when a link was added or removed, so unchanged input is not
            // reset.
            if (update.changed) {
                getViewState().setInputText(truncateInput(update.text), update.selectionStart, update.selectionEnd);
            }
        }
    }

    /**
     * A null editable is ignored. The cursor is passed as the trimmed length, so every '@' in the
     * message is considered.
     */
    public final void onEditableChanged(@Nullable Editable editable) {
        if (editable != null) {
            CharSequence trimmed = StringsKt.trim(editable);
            getViewState().setMessageToSend(updateMentions(trimmed.length(), trimmed).text);
        }
    }

    /**
     * Inserts mention span at {@param start} replacing the text up to {@param rangeEnd} with contact name
     *
     * @param target string to insert into
     * @param name contact name
     * @param start target range start
     * @param rangeEnd target range end
     */
    public final Pair<SpannableStringBuilder, Integer> insertMention(@NonNull CharSequence target,
                                                                @NonNull String name,
                                                                final int start,
                                                                final int rangeEnd) {
        String targetStr = target.toString();
        // A span already starting at start means an existing mention is being replaced rather than
        // a new one created.
        Span linked = getMentionSpans(target).stream()
                .filter(span -> span.start == start)
                .findFirst().orElse(null);
        SpannableStringBuilder result = new SpannableStringBuilder(target);
        int replaceLength = rangeEnd;

        if (linked != null) {
            // An existing mention is replaced up to its end
            result.removeSpan(linked.what);
            replaceLength = linked.end;
        }

        final int end = replaceLength;
        String replaceWith = "@" + name;
        // The span covers only "@name"; any suffix added below lies outside it.
        int spannedTo = start + replaceWith.length();
        int cursor = start + replaceWith.length();

        // If trailing char is not space, append the mention suffix
        // Either way the cursor is moved past the char following the mention
        if (end >= result.length() || (end < result.length() && targetStr.charAt(end) != ' ')) {
            // Example: target "hi @bo", start 3, rangeEnd 6, name "Bob": end 6 equals the length,
            // so the suffix is appended, the span covers 3..7 and the cursor becomes 8.
            replaceWith += TextUtil.MENTION_SUFFIX;
            ++cursor;
        } else if (targetStr.charAt(end) == ' ') {
            ++cursor;
        }

        // Uses replaceLength, which equals end, so a linked span is replaced over its whole
        // extent.
        result.replace(start, replaceLength, replaceWith);
        try {
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of the mention out of the
            // span.
            result.setSpan(new MentionSpanNonReplacement(accentColorLazy.get()),
                    start,
                    spannedTo,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (ConcurrentException e) {
            // The text has already been replaced at this point, so on failure the mention stays in
            // the text without a span, and a later updateMentions can link it again.
            logger.error(e, null);
        }

        return new Pair<>(result, cursor);
    }

    @Override
    public final void attachView(IChatMentionsView view) {
        super.attachView(view);
        // super.attachView runs first, so the view is attached even when no contact subscription
        // is made.
        if (!injected || !JidUtils.isValid(jid)) {
            return;
        }

        // Disposing first keeps repeated attaches from running two subscriptions at once, and chat
        // is cleared until new data arrives.
        RxExtensions.dispose(observer);
        chat = null;
        // Both streams are mapped by ChatWithContactMapper in modes 0 and 1, merged, then turned
        // into contact lists by MentionContactsFunction. With delayErrors false, the first failing
        // Single ends the whole stream.
        Observable contactsObservable = new ObservableFlatMapSingle<>(
                Observable.merge(
                        new ObservableMap<>(chatInteractor.observeUnreadCount(jid), new ChatWithContactMapper(0)),
                        new ObservableMap<>(chatInteractor.observeMembers(jid), new ChatWithContactMapper(1))
                ),
                new MentionContactsFunction(this, 0),
                false
        )
                .observeOn(Rx2Schedulers.mainThread());
        // The arguments are onNext, onError, onComplete and onSubscribe, so handler 0 gets each
        // list and handler 1 gets the error; completion and subscription do nothing.
        LambdaObserver contactsObserver = new LambdaObserver<>(
                new MentionInputConsumer(this, 0),
                new MentionInputConsumer(this, 1),
                Functions.EMPTY_ACTION,
                Functions.emptyConsumer()
        );
        contactsObservable.subscribe(contactsObserver);
        // It is registered with the presenter's disposables as well as kept in observer.
        addDisposable(contactsObserver);
        this.observer = contactsObserver;
    }

    /**
     * The scan runs right to left, so each edit changes only text after the current '@'. Earlier
     * '@' indexes and earlier spans, both taken from s, therefore still match result.
     */
    public final InputUpdate updateMentions(int cursor, CharSequence s) {

        // Replacing non-breaking spaces keeps the length unchanged, so indexes found in text also
        // hold in s and result.
        String text = s.toString().replace('\u00a0', ' ');
        List<Span> spans = getMentionSpans(s);
        // The search starts at cursor itself, so an '@' sitting right at the cursor index is
        // included.
        int at = text.lastIndexOf('@', cursor);
        CharSequence result = s;
        boolean resultChanged = false;
        int shift = 0;

        while (at >= 0) {
            final int mentionStart = at;
            Span linked = spans.stream()
                    .filter(span -> span.start == mentionStart)
                    .findFirst().orElse(null);

            // The test is case-sensitive and the first contact in list order wins, so with "Al"
            // listed before "Alice", "@Alice" matches "Al".
            UiChatContact valid = contacts.stream()
                    .filter(contact -> contact.getName() != null || contact.getEmail() != null)
                    .filter(contact -> {
                        String name = contact.getName() != null ? contact.getName() : "";
                        String email = contact.getEmail() != null ? contact.getEmail() : "";
                        return (!name.isEmpty() && text.startsWith(name, mentionStart + 1))
                                || (!email.isEmpty() && text.startsWith(email, mentionStart + 1));
                    })
                    .findFirst().orElse(null);

            // If the text after '@' matches a contact, make sure it is linked
            if (valid != null) {
                // A valid mention that is already linked is left as it is.
                if (linked == null) {
                    // If new mention is detected, link it up
                    String name = valid.getName() != null ? valid.getName() : "";
                    String email = valid.getEmail() != null ? valid.getEmail() : "";
                    // Example: '@' at 3 followed by "Bob" gives matched 3 and the range 3..7. When
                    // only the email matches, its length sets the range, but the name is inserted.
                    int matched = !name.isEmpty() && text.startsWith(name, at + 1) ? name.length() : email.length();
                    Pair<SpannableStringBuilder, Integer> update =
                            insertMention(result, name, at, matched + at + 1);

                    result = update.first;
                    resultChanged = true;
                }
            } else if (linked != null) {
                // If there is a broken link, remove it
                SpannableStringBuilder builder = new SpannableStringBuilder(result);
                final int startOuter = linked.start;
                final int endOuter = linked.end;
                // A broken link deletes the whole linked text, not just the span. shift records
                // the removed length before the cursor, e.g. -4 for 3..7 with cursor 7.
                builder.replace(startOuter, endOuter, "");
                shift -= Math.min(cursor, endOuter) - startOuter;
                result = builder;
                resultChanged = true;
            }

            // Index 0 is the first char, so no earlier '@' can exist.
            if (at <= 0) {
                break;
            }

            at = text.lastIndexOf('@', at - 1);
        }

        // Only removed links move the returned cursor; text added by linking leaves it at the same
        // index.
        return new InputUpdate(result, cursor + shift, cursor + shift, resultChanged);
    }

    /**
     * The copy lets any CharSequence be scanned; a plain String carries no spans and yields an
     * empty list. Start and end are measured in the copy, so they match indexes in s.
     */
    public final List<Span> getMentionSpans(CharSequence s) {
        SpannableStringBuilder builder = new SpannableStringBuilder(s);
        MentionSpanNonReplacement[] spans =
                builder.getSpans(0, builder.length(), MentionSpanNonReplacement.class);

        return Arrays.stream(spans)
                .map(span -> new Span(span,
                        builder.getSpanStart(span),
                        builder.getSpanEnd(span)))
                .collect(Collectors.toList());
    }

    /**
     * Result of updateMentions: the new text, the selection to set, which updateMentions always
     * collapses to one index, and whether the text was changed.
     */
    public static class InputUpdate {
        public final CharSequence text;
        public final int selectionStart;
        public final int selectionEnd;
        public final boolean changed;

        public InputUpdate(CharSequence text,
                            int selectionStart,
                            int selectionEnd,
                            boolean changed) {
            this.text = text;
            this.selectionStart = selectionStart;
            this.selectionEnd = selectionEnd;
            this.changed = changed;
        }
    }
}
