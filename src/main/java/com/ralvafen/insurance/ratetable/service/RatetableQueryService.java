/*
 * Looks up result values in a rate table from a map of condition values. One method looks up by
 * table code; the other takes a given table and its matrix. Both declare DataNotFoundException.
 */
package com.ralvafen.insurance.ratetable.service;

import com.ralvafen.insurance.ratetable.bo.Ratetable;
import com.ralvafen.insurance.ratetable.service.impl.matrix.Matrix;

import java.util.Map;

public interface RatetableQueryService {


    Map<String, Object> lookupRatetable(String ratetableCode, Map<String, Object> conditions)
            throws DataNotFoundException;

    Map<String, Object> lookup(Ratetable ratetable, Map<String, Object> inIndexData, Matrix matrix)
            throws DataNotFoundException;

}
