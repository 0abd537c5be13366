/*
 * Answers import-log lookups, inserts, and paged or counted searches by delegating to a
 * Hibernate-backed DAO. Both search paths build their AND condition set through getConditionSet,
 * so a result page and its count always filter the same way. The shorter overloads fix both fuzzy
 * flags to false. User-name filters are turned into userId conditions by looking the names up
 * through UserDS.
 */
package com.ralvafen.tool.initdata.ui.service;

import com.ralvafen.pub.framework.AppException;
import com.ralvafen.pub.framework.GenericException;
import com.ralvafen.pub.sys.sysmgmt.usermgr.UserDS;
import com.ralvafen.pub.sys.sysmgmt.usermgr.UserVO;
import com.ralvafen.tool.initdata.ui.dao.ImportLogDao;
import com.ralvafen.tool.initdata.ui.dao.ImportLogDaoHbmImpl;
import com.ralvafen.tool.initdata.ui.model.ImportLog;
import com.ralvafen.tool.initdata.ui.utils.AndConditionSet;
import com.ralvafen.tool.initdata.ui.utils.SqlCondition;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;

import org.apache.commons.lang.StringUtils;

public class ImportLogServiceImpl implements ImportLogService {
	
	/**
	 * Package-private, so outside code obtains the instance held by ImportLogServiceFactory.
	 */
	ImportLogServiceImpl(){
		
	}
	
	

	@Override
	public ImportLog findLogById(Long id) {
		return dao.get(id);
	}



	/**
	 * Each service instance has its own DAO, and the factory keeps a single service.
	 */
	private ImportLogDao dao = new ImportLogDaoHbmImpl();

	@Override
	public ImportLog createLog(ImportLog log, InputStream fileData) {
		return dao.insert(log, fileData);
	}

	@Override
	public Collection<ImportLog> queryImportLog(String fileName,
			String userName, Date bDate, Date eDate, boolean isFileNameFuzzy, boolean isUserNameFuzzy,
			int first, int size) throws GenericException {
		AndConditionSet set = getConditionSet(fileName, userName, bDate, eDate, isFileNameFuzzy, isUserNameFuzzy);
		return dao.findByConditions(set, first, size);
	}

	/**
	 * 根据导入时间、文件名和用户名构建查询条件集合
	 */
	private AndConditionSet getConditionSet(String fileName, String userName,
			Date bDate, Date eDate, boolean isFileNameFuzzy, boolean isUserNameFuzzy) throws GenericException {
		AndConditionSet set = new AndConditionSet();
		if (eDate != null) {
			// Both bounds go through date formatting to "yyyy-MM-dd", so the time of day is
			// dropped before comparing; the end bound is moved to the following day so the whole
			// end day is covered.
			Calendar endCal = Calendar.getInstance();
			endCal.setTime(eDate);
			endCal.add(Calendar.DATE, 1);
			eDate = endCal.getTime();
		}
		// With both bounds a between condition is used, with one bound a single ge or le, and with
		// neither no time condition. Because eDate was already moved forward a day, the end-only
		// le bound also reaches that next day.
		if (bDate != null && eDate != null) {
			set.and(SqlCondition.between("importTime", bDate, eDate));
		} else if (bDate != null) {
			set.and(SqlCondition.ge("importTime", bDate));
		} else if (eDate != null) {
			set.and(SqlCondition.le("importTime", eDate));
		}
		
		// A null or blank name adds no condition. Fuzzy mode wraps the text for a contains match,
		// so abc becomes %abc%.
		if (StringUtils.isNotBlank(fileName)) {
			if (isFileNameFuzzy) {
				set.and(SqlCondition.like("fileName", '%' + fileName + '%'));
			} else {
				set.and(SqlCondition.equal("fileName", fileName));
			}
		}
		if (StringUtils.isNotBlank(userName)) {
			if (isUserNameFuzzy) {
				Collection<UserVO> c = UserDS.getUserByNameLike('%' + userName + '%');
				// More than 1000 matching users aborts the search with an AppException, so at most
				// 1000 ids reach the in list.
				if (c.size() > 1000) {
					throw new AppException(10010020008l);
				} 
				Collection<Long> userIds = new ArrayList<Long>();
				for (UserVO vo : c) {
					userIds.add(vo.getUserId());
				}
				// When no user matches, the id list is empty, and SqlCondition renders that as
				// userId is null.
				set.and(SqlCondition.in("userId", userIds));
			} else {
				UserVO u = UserDS.getUserByName(userName);
				// An unknown exact name adds userId = null, which SqlCondition renders as userId
				// is null.
				if (u == null) {
					set.and(SqlCondition.equal("userId", null));
				} else {
					set.and(SqlCondition.equal("userId", u.getUserId()));
				}
			}
		}
		return set;
	}

	@Override
	public Collection<ImportLog> queryImportLog(String fileName,
			String userName, Date bDate, Date eDate, int first, int size)
			throws GenericException {
		// Exact matching on both names, with the same date and paging handling as the full
		// overload.
		return this.queryImportLog(fileName, userName, bDate, eDate, false, false, first, size);
	}
	
	
	@Override
	public int countImportLog(String fileName,
			String userName, Date bDate, Date eDate, boolean isFileNameFuzzy,
			boolean isUserNameFuzzy) throws GenericException {
		AndConditionSet set = getConditionSet(fileName, userName, bDate, eDate, isFileNameFuzzy, isUserNameFuzzy);
		return dao.countByConditions(set);
	}
	
	@Override
	public int countImportLog(String fileName,
			String userName, Date bDate, Date eDate)
			throws GenericException {
		// Exact matching on both names.
		return this.countImportLog(fileName, userName, bDate, eDate, false, false);
	}

}
