/*
 * Lazily created singleton that forwards primary-key requests to the foundation
 * OracleSequencePKGenerator instance, which is fetched once when this wrapper is first built.
 */
package com.ralvafen.pub.framework.data.internal;

public class OracleSequencePKGenerator {
    private static OracleSequencePKGenerator instance = null;
    private static com.ralvafen.foundation.module.db.data.OracleSequencePKGenerator core = null;

    private OracleSequencePKGenerator() {
    }

    public static OracleSequencePKGenerator getInstance() {
        if (instance == null) {
            synchronized (OracleSequencePKGenerator.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // building a wrapper.
                if (instance == null) {
                    core = com.ralvafen.foundation.module.db.data.OracleSequencePKGenerator
                            .getInstance();
                    instance = new OracleSequencePKGenerator();
                }
            }
        }

        return instance;
    }

    public Long getNextPKValue(String tableName) {
        // core is set only inside getInstance, so this must be reached through that method.
        return core.getNextPKValue(tableName);
    }

}
