package com.ralvafen.foundation.app.sys.commdatamgr.datamt.ds;

import com.ralvafen.foundation.app.sys.commdatamgr.datamt.bo.TabHistory;

/**
 * The history query values the services take: the properties of a TabHistory.
 */
public class TabHistoryVO extends TabHistory {
}
