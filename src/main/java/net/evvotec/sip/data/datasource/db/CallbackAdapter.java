/*
 * Rx Function whose apply runs one of three steps, chosen by switchingField, over values captured
 * in f$1, f$2 and f$0. Case 0 takes a Pair and maps a list of messages to distinct ids. It runs
 * case 1 on each id and then the completable from MessagesRxChainFunction, and finally emits the
 * Pair's first Boolean. Case 1 may rebuild one chat's entry before passing its id on. The default
 * case saves message history through ChatInteractor's chat repository and then emits the history
 * result.
 */
package net.evvotec.sip.data.datasource.db;

import android.util.Pair;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.completable.CompletableEmpty;
import io.reactivex.internal.operators.observable.ObservableDistinct;
import io.reactivex.internal.operators.observable.ObservableFlatMapCompletableCompletable;
import io.reactivex.internal.operators.observable.ObservableMap;
import io.reactivex.internal.operators.single.SingleFlatMapCompletable;
import io.reactivex.internal.operators.single.SingleFromCallable;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import net.evvotec.sip.domain.interactors.messaging.ChatInteractor;
import net.evvotec.sip.domain.model.messaging.MessageHistoryResult;

public final /* synthetic */ class CallbackAdapter implements Function {
    public final /* synthetic */ boolean f$0;
    public final /* synthetic */ Object f$1;
    public final /* synthetic */ Object f$2;
    public final /* synthetic */ int switchingField;

    public /* synthetic */ CallbackAdapter(Object obj, Object obj2, boolean z, int i) {
        this.switchingField = i;
        this.f$1 = obj;
        this.f$2 = obj2;
        this.f$0 = z;
    }

    @Override
    public final Object apply(Object obj) {
        boolean z = this.f$0;
        Object obj2 = this.f$2;
        Object obj3 = this.f$1;
        switch (this.switchingField) {
            case 0:
                DataManagerMessages this$0 = (DataManagerMessages) obj3;
                List messages = (List) obj2;
                Pair pair = (Pair) obj;
                // Each message is mapped by DbResultMapper(2), and duplicates are dropped through
                // a HashSet before the per-id step, so ids a, b, a are handled as a, b.
                Observable observableMessages = Observable.fromIterable(messages);
                DbResultMapper mapper = new DbResultMapper(2);
                ObservableMap mapped = new ObservableMap(observableMessages, mapper);
                Callable collectionSupplier = Functions.createHashSet();
                Observable observableDistinct = new ObservableDistinct(mapped, Functions.identity(), collectionSupplier).flatMap(new CallbackAdapter(this$0, pair, z, 1));
                MessagesRxChainFunction chainFunction = new MessagesRxChainFunction(this$0, 4);
                // Every id's completable must finish before the Boolean from pair.first is
                // emitted. With delayErrors false, the first failure fails the whole Single
                // instead.
                return new ObservableFlatMapCompletableCompletable(observableDistinct, chainFunction, false)
                        .andThen(Single.just((Boolean) pair.first));
            case 1:
                DataManagerMessages this$02 = (DataManagerMessages) obj3;
                Pair chatTypeMap = (Pair) obj2;
                String id = (String) obj;
                HashMap map = (HashMap) chatTypeMap.second;
                Integer num = (Integer) map.get(id);
                Completable completableUpdate;
                // An id is rebuilt only when it is present in the pair's HashMap and the captured
                // flag is false; the rebuild uses its chat sub type and the mapped integer.
                // Otherwise the empty completable lets the id pass straight through. Errors go to
                // MessagesSideEffectConsumer and still propagate.
                if (num != null && !z) {
                    int intValue = num.intValue();
                    Single chatSubType = this$02.getChatSubType(id);
                    ChatEntryMapper entryMapper = new ChatEntryMapper(intValue, id, this$02);
                    completableUpdate = new SingleFlatMapCompletable(chatSubType, entryMapper).doOnError(new MessagesSideEffectConsumer(this$02, 4));
                } else {
                    completableUpdate = CompletableEmpty.INSTANCE;
                }
                return completableUpdate.andThen(Observable.just(id));
            default:
                ChatInteractor this$03 = (ChatInteractor) obj3;
                String roomId = (String) obj2;
                MessageHistoryResult result2 = (MessageHistoryResult) obj;
                String jid = this$03.contactRepository.getCurrentUserDelegate().currentUserJidOrEmpty();
                // The history result is emitted only after saveMessageHistory completes; a failed
                // save surfaces as an error instead of the result.
                return this$03.chatRepository.saveMessageHistory(roomId, result2, jid, z).andThen(Single.just(result2));
        }
    }
}
