// Stand-in for Firebase Storage (not served): metadata of a stored object.
package com.google.firebase.storage;

public class StorageMetadata {
    private final String path;
    private final long sizeBytes;

    StorageMetadata(String path, long sizeBytes) {
        this.path = path;
        this.sizeBytes = sizeBytes;
    }

    public String getPath() {
        return path;
    }

    public long getSizeBytes() {
        return sizeBytes;
    }
}
