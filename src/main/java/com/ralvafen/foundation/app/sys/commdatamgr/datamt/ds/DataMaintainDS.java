/*
 * Declares the service operations of the data maintenance screens: reading query conditions from a
 * request, running a paged dynamic query, reading history detail, and deleting or saving request
 * data.
 */
package com.ralvafen.foundation.app.sys.commdatamgr.datamt.ds;

import com.ralvafen.foundation.app.sys.commdatamgr.datamt.bo.DataMaintainBO;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

public interface DataMaintainDS {
    String[] getQueryConditions(HttpServletRequest request);

    DataMaintainBO queryDataImp(String dynamicSQL, String[] columnsNames,
                                int start, int end) throws Exception;

    ArrayList getHostoryDetailList(Long lngHistory) throws Exception;

    void deleteData(HttpServletRequest request) throws Exception;

    void saveData(HttpServletRequest request) throws Exception;
}
