package net.evvotec.sipdata.db.platform;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.Context;
import android.content.OperationApplicationException;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Queues content provider operations and applies them in one batch to the provider of its
 * authority.
 */
public final class BatchOperation {

    /** Queued operations past which {@link #executeIfLimitReached()} applies the batch. */
    public static final int LIMIT = 50;

    private final ContentResolver resolver;
    private final String authority;
    private final ArrayList<ContentProviderOperation> operations = new ArrayList<>();

    public BatchOperation(ContentResolver resolver, String authority) {
        this.resolver = resolver;
        this.authority = authority;
    }

    public BatchOperation(Context context, ContentResolver resolver, String authority) {
        this(resolver, authority);
    }

    public int size() {
        return operations.size();
    }

    public void add(ContentProviderOperation operation) {
        operations.add(operation);
    }

    /**
     * Applies and clears the queue; an empty queue gives no results. A failed batch throws
     * IllegalStateException with the cause.
     */
    public List<ContentProviderResult> execute() {
        if (operations.isEmpty()) {
            return Collections.emptyList();
        }
        ArrayList<ContentProviderOperation> batch = new ArrayList<>(operations);
        operations.clear();
        try {
            return Arrays.asList(resolver.applyBatch(authority, batch));
        } catch (RemoteException | OperationApplicationException e) {
            throw new IllegalStateException("Batch of " + batch.size() + " operations failed", e);
        }
    }

    public List<ContentProviderResult> flush() {
        return execute();
    }

    public void executeIfLimitReached() {
        if (operations.size() >= LIMIT) {
            execute();
        }
    }

    /** Marks a point where the queue may be applied: applies it once it holds LIMIT operations. */
    public void checkpoint() {
        executeIfLimitReached();
    }

    public void commitIfNeeded() {
        executeIfLimitReached();
    }
}
