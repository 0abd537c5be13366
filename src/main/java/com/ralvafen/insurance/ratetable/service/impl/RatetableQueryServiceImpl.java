/*
 * Looks up the result values of a rate table for a set of criteria. It takes the table's Matrix
 * from RatetableCache, building and caching it through MatrixBuilder on a miss. Each condition
 * column turns its criterion into a list of candidate key segments. Combinations of those
 * segments, joined with "--" in column order, are tried against the matrix's result map, and the
 * first hit is returned. From 8 combinations up, the search skips key prefixes absent from the
 * matrix's per-column condition maps, and DataNotFoundException signals no match.
 */
package com.ralvafen.insurance.ratetable.service.impl;

import com.ralvafen.insurance.ratetable.bo.ConditionColumn;
import com.ralvafen.insurance.ratetable.bo.Ratetable;
import com.ralvafen.insurance.ratetable.service.DataNotFoundException;
import com.ralvafen.insurance.ratetable.service.RatetableDefinitionService;
import com.ralvafen.insurance.ratetable.service.RatetableQueryService;
import com.ralvafen.insurance.ratetable.service.impl.matrix.Matrix;
import com.ralvafen.insurance.ratetable.service.impl.matrix.MatrixBuilder;
import com.ralvafen.insurance.ratetable.service.impl.matrix.RatetableCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RatetableQueryServiceImpl implements RatetableQueryService {
    private RatetableDefinitionService ratetableDefService;

    public RatetableDefinitionService getRatetableDefService() {
        return ratetableDefService;
    }

    public void setRatetableDefService(RatetableDefinitionService ratetableDefService) {
        this.ratetableDefService = ratetableDefService;
    }

    @Override
    public Map<String, Object> lookupRatetable(String ratetableCode, Map<String, Object> parameters)
            throws DataNotFoundException {

        // A cache miss builds the matrix and puts it in the cache, so later lookups for the same
        // code reuse it.
        Matrix matrix = RatetableCache.getRatetableMatrix(ratetableCode);
        if (matrix == null) {
            matrix = MatrixBuilder.getInstance().buildMatrixAndPutToCache(ratetableCode);
        }
        return lookup(matrix.getRatetable(), parameters, matrix);
    }

    @Override
    public Map<String, Object> lookup(Ratetable ratetable, Map<String, Object> criteriaValues, Matrix matrix)
            throws DataNotFoundException {

        Map<String, Object> resultMap = null;

        // Key segments are assembled in this list's order, and descartesIfCut relies on the same
        // order to pick each column's condition map.
        List<ConditionColumn> columns = ratetable.getConditionColumns();
        List<List<String>> crossKeys = new ArrayList<List<String>>();

        for (ConditionColumn conditionColumn : columns) {
            Object value = criteriaValues.get(conditionColumn.getName());

            // Each candidate list is a set of alternative key segments for this column, produced
            // by the column's own search.
            List<String> columnValues = conditionColumn.search(value);

            // An empty candidate list makes every combination impossible, so the lookup fails
            // before any key is tried.
            if (columnValues.size() == 0) {
                throw new DataNotFoundException("can not find result for " + criteriaValues.toString());
            }
            crossKeys.add(columnValues);
        }

        // rows is the number of key combinations, the product of the candidate counts. Candidates
        // of 2, 2 and 1 give 4 and use the plain search, while 2, 2 and 2 give 8 and use the
        // pruned one.
        int rows = crossKeys.size() > 0 ? 1 : 0;

        for (List<String> data : crossKeys) {
            rows *= data.size();
        }

        if (rows < 8) {
            resultMap = cross(crossKeys, matrix.getResultMap());
        } else {
            resultMap = crossIfCut(crossKeys, matrix);
        }

        // Null means no combination matched a row of the result map.
        if (resultMap == null) {
            throw new DataNotFoundException("can not find result for " + criteriaValues.toString());
        }

        return resultMap;
    }

    /**
     * Calculate descartes find the result for search criteria with
     * descartesMethod.
     */
    private Map<String, Object> cross(List<List<String>> sourceArgs, Map<String, Map<String, Object>> resultPool) {
        return descartes(sourceArgs, 0, "", resultPool);
    }

    /**
     * Depth-first walk over the candidate lists: count is the current column index and data is the
     * key prefix built so far. For [[a,b],[x]] it tries "a--x" and then "b--x", and returns the
     * first non-null result or null when all fail.
     */
    private Map<String, Object> descartes(List<List<String>> list, int count, String data,
            Map<String, Map<String, Object>> resultPool) {
        List<String> astr = list.get(count);
        Map<String, Object> resultMap = null;
        for (int i = 0; i < astr.size(); i++) {
            String key = "";
            // At the top call, data is the "" literal passed by cross, so the first segment is
            // used bare without a leading separator.
            if (data != "") {
                key = data + "--" + astr.get(i);
            } else {
                key = astr.get(i);
            }
            if ((count + 1) < list.size()) {
                resultMap = descartes(list, count + 1, key, resultPool);
            } else {
                resultMap = resultPool.get(key);
            }
            // The walk stops at the first match, so the order of candidates from search decides
            // which row wins when several would match.
            if (resultMap != null) {
                return resultMap;
            }
        }
        return resultMap;
    }

    /**
     * For matrix after cutting
     */
    private Map<String, Object> crossIfCut(List<List<String>> sourceArgs, Matrix matrix) {
        return descartesIfCut(sourceArgs, 0, "", matrix);
    }

    /**
     * Same walk as descartes, except that before descending from a prefix it checks that prefix in
     * the current column's condition map. A prefix missing there skips its whole subtree, while
     * the last column looks the full key up in the result map directly.
     */
    private Map<String, Object> descartesIfCut(List<List<String>> list, int count, String data, Matrix matrix) {
        Map<String, Object> resultMap = null;
        List<String> astr = list.get(count);
        // The index count picks the matching condition column because crossKeys was built in
        // getConditionColumns order.
        String columnName = matrix.getRatetable().getConditionColumns().get(count).getName();
        Map<String, List<String>> condtionMaps = matrix.getConditionMartrixMaps().get(columnName);
        for (int i = 0; i < astr.size(); i++) {
            String key = "";
            if (data != "") {
                key = data + "--" + astr.get(i);
            } else {
                key = astr.get(i);
            }
            if ((count + 1) < list.size()) {
                // only descend into key prefixes present in the cut matrix
                if (condtionMaps.get(key) != null) {
                    resultMap = descartesIfCut(list, count + 1, key, matrix);
                }
            } else {
                resultMap = matrix.getResultMap().get(key);
            }
            if (resultMap != null) {
                return resultMap;
            }
        }
        return resultMap;
    }
}
