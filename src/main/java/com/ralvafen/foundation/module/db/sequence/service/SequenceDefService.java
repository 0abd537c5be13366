/*
 * Service contract for managing sequence definitions by name: lookup, existence check,
 * create-or-update, update, delete, and a status write on a caller-supplied connection.
 */
package com.ralvafen.foundation.module.db.sequence.service;

import com.ralvafen.foundation.module.db.sequence.model.SequenceDef;

import java.sql.Connection;

public interface SequenceDefService {

    public SequenceDef getSequenceDef(String name);

    public void createSequenceDef(SequenceDef def);

    public void updateSequenceDef(SequenceDef def);

    public void deleteSequenceDef(String name);

    public boolean isSequenceDefExist(String name);

    public void updateSequenceStatus(SequenceDef def, Connection conn);
}
