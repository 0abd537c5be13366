/*
 * Declares the history service: paged history lookups, their count, creating a record, and reading
 * one record's code and operation by history id, with every failure reported as GenericException.
 */
package com.ralvafen.foundation.app.sys.commdatamgr.datamt.ds;

import com.ralvafen.foundation.module.GenericException;

import java.util.List;

/**
 * The base history data service layer
 *
 */

public interface TabHistoryDS {
    public List getHistories(TabHistoryVO vo, int first, int max) throws GenericException;

    public int getHistoriesCount(TabHistoryVO vo) throws GenericException;

    public void create(TabHistoryVO vo) throws GenericException;

    public List getHistoriesList(TabHistoryVO vo, int first, int max) throws GenericException;

    public String[] getRecordIdAndAction(Long lngHistory) throws GenericException;
}
