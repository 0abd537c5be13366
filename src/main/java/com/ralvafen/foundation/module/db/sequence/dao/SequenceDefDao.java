/*
 * Persistence contract for sequence definitions keyed by name; updateSequenceStatus takes a
 * caller-supplied connection, unlike the other methods.
 */
package com.ralvafen.foundation.module.db.sequence.dao;

import com.ralvafen.foundation.module.db.sequence.model.SequenceDef;

import java.sql.Connection;

public interface SequenceDefDao {
    public void create(SequenceDef def);

    public void update(SequenceDef def);

    public void delete(String name);

    public SequenceDef load(String name);

    public void updateSequenceStatus(SequenceDef def, Connection conn);
}
