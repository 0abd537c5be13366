/*
 * Contract for profiling queries. It covers run rows filtered by a StatProfileForm plus the
 * caller's session ID and client IP, a tree of detail rows for one run ID, per-method statistics
 * over matching runs, and one summary of run averages.
 */
package com.ralvafen.foundation.app.profile.data;

import com.ralvafen.foundation.app.profile.formbean.StatProfileForm;
import com.ralvafen.foundation.app.profile.vo.ProfileRunVO;
import com.ralvafen.foundation.app.profile.vo.RunStatVO;
import com.ralvafen.foundation.common.tree.DefaultMutableTreeNode;

import java.util.Collection;

public interface QueryProfileDao {
	public Collection getRunItems(StatProfileForm form,String sessionID,String clientIP) throws Exception;
    public ProfileRunVO getRunItem(StatProfileForm form,String sessionID,String clientIP) throws Exception;

	public DefaultMutableTreeNode getDetailItems(long runID) throws Exception;
	
    public Collection statDetailItems(StatProfileForm form,String sessionID,String clientIP) throws Exception;
    public RunStatVO statRunItems(StatProfileForm form,String sessionID,String clientIP) throws Exception;
    
}
