/*
 * Immutable key wrapping a PARA_ID. Equality needs the exact same class and the same id, and the
 * hash is that of the id's decimal text, so equal keys hash alike.
 */
package com.ralvafen.foundation.app.tool.paraadmin.entity.paradef;

import java.io.Serializable;

public class ParaDefPK implements Serializable {

    private long mlngParaId;

    public ParaDefPK(long pParaId) {
        mlngParaId = pParaId;
    }

    public long getParaId() {
        return mlngParaId;
    }

    @Override
	public int hashCode() {
        return String.valueOf(mlngParaId).hashCode();
    }

    @Override
	public String toString() {
        // The plain id text appears in the DAO's not-found messages.
        return String.valueOf(mlngParaId);
    }

    @Override
	public boolean equals(Object obj) {
        if (obj == null)
            return false;
        if (!getClass().equals(obj.getClass()))
            return false;
        if (mlngParaId != ((ParaDefPK) obj).mlngParaId)
            return false;
        return true;
    }
}
