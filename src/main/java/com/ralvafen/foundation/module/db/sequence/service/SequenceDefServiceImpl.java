/*
 * Sequence-definition service that delegates to one shared DAO and adds an upsert on create.
 */
package com.ralvafen.foundation.module.db.sequence.service;

import com.ralvafen.foundation.module.db.sequence.dao.SequenceDefDao;
import com.ralvafen.foundation.module.db.sequence.dao.SequenceDefDaoImpl;
import com.ralvafen.foundation.module.db.sequence.model.SequenceDef;

import java.sql.Connection;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang.StringUtils;

public class SequenceDefServiceImpl implements SequenceDefService {
    /**
     * SequenceDefDaoImpl has no fields, so a single static instance serves every caller.
     */
    private static final SequenceDefDao dao = new SequenceDefDaoImpl();

    public void createSequenceDef(SequenceDef def) {
        // Null definitions or blank names are ignored without error.
        if (def == null || StringUtils.isBlank(def.getName())) {
            return;
        }
        // Copies the given values onto an existing row's object if one loads and updates it,
        // otherwise inserts a new row.
        SequenceDef old = dao.load(def.getName());
        boolean exists = old != null;
        if (old == null) {
            old = new SequenceDef();
        }
        try {
            BeanUtils.copyProperties(old, def);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        if (exists) {
            dao.update(old);
        } else {
            dao.create(old);
        }
    }

    public boolean isSequenceDefExist(String name) {
        // Checks existence by loading the full row, so it costs one connection and one query per
        // call.
        return dao.load(name) != null;
    }

    public void deleteSequenceDef(String name) {
        dao.delete(name);
    }

    public SequenceDef getSequenceDef(String name) {
        return dao.load(name);
    }

    public void updateSequenceDef(SequenceDef def) {
        // No existence check; updating an unknown name changes nothing.
        dao.update(def);
    }

    /**
     * Passes the caller's connection through unchanged; this service neither opens nor closes it.
     */
    public void updateSequenceStatus(SequenceDef def, Connection conn) {
        dao.updateSequenceStatus(def, conn);

    }

}
