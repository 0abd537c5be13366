package com.ralvafen.foundation.module.scheduleplan;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.UserVO;
import com.ralvafen.foundation.common.context.AppUser;
import com.ralvafen.foundation.module.db.Trans;
import com.ralvafen.foundation.module.scheduleplan.dao.JobDsFactory;
import com.ralvafen.foundation.module.security.auth.AuthUtils;
import com.ralvafen.foundation.module.util.context.DateContext;
import com.ralvafen.foundation.module.web.action.AppException;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.transaction.UserTransaction;

import org.springframework.util.Assert;

/**
 * the utility class to add data for a job instance or provide the job
 * execute the configuration infomation. The data is stored as json in the
 * execute param of the job instance.
 */
public class JobContext implements Serializable {

	public static final String SESSION_KEY = "_job_context_session_key";

	private List<Object> targetDatas = new ArrayList<Object>();

	private List<Object> contentDatas = new ArrayList<Object>();

	private JobInstance instance = null;

	private static final long serialVersionUID = 1L;

	private Map<String, Object> configs = new HashMap<String, Object>();

	private Long userId = null;

	/**
	 * The instance is kept, not copied, so name, description, date and class changes go straight
	 * to it; only the datas and configs are held here until saveOrUpdate.
	 */
	public JobContext(JobInstance instance) {
		this.instance = instance;
		userId = instance.getUserId();
		// With no execute param the context starts with empty datas and configs.
		if (instance.getExecuteParam() != null) {
			JobConfigObject configObject = JobConfigObject
					.fromJson(instance.getExecuteParam());
			convertFrom(configObject);
		}
	}

	public String getJobId() {
		return instance.getId();
	}

	public String getJobClazzName() {
		return instance.getJobClazzName();
	}

	/**
	 * copy the datas and configs of the JobConfigObject into this context.
	 * convertTo creates the JobConfigObject to save to db
	 * 
	 * @param configObject
	 */
	public void convertFrom(JobConfigObject configObject) {
		// Goes through addTarget and addContent, so the same null, duplicate and type rules apply
		// as for callers; an unsupported value in stored json throws here.
		for (Object obj : configObject.getTargetDatas()) {
			addTarget(obj);
		}
		for (Object obj : configObject.getContentDatas()) {
			addContent(obj);
		}
		for (String key : configObject.getConfigs().keySet()) {
			setConfig(key, configObject.getConfigs().get(key));
		}
	}

	/**
	 * Builds a fresh object from the current state; saveOrUpdate serialises it into the execute
	 * param.
	 */
	private JobConfigObject convertTo() {
		JobConfigObject configObject = new JobConfigObject();
		for (Object obj : targetDatas) {
			configObject.getTargetDatas().add(obj);
		}
		for (Object obj : contentDatas) {
			configObject.getContentDatas().add(obj);
		}
		for (String key : configs.keySet()) {
			configObject.getConfigs().put(key, configs.get(key));
		}
		return configObject;
	}

	/**
	 * whether the configs contain the key, even if its value is null
	 * 
	 * @param key
	 * @return
	 */
	public boolean contain(String key) {
		return configs.containsKey(key);
	}

	/**
	 * get the config key and the type is Object .if not contain the key return
	 * null
	 * 
	 * @param key
	 * @return
	 */
	public Object getConfig(String key) {
		return configs.get(key);
	}

	/**
	 * get the config with list . the value of the configs key can be array or
	 * list. an array is copied into a new list, a list is returned as it is
	 * 
	 * @param key
	 * @return
	 */
	public List getConfigAsList(String key) {
		Object value = getConfig(key);
		if (value == null) {
			return null;
		}
		// The cast needs an array of objects; a primitive array such as int[] throws
		// ClassCastException.
		if (value.getClass().isArray()) {
			Object[] values = (Object[]) value;
			List result = new ArrayList();
			for (Object v : values) {
				result.add(v);
			}
			return result;
		}
		// The list itself is returned, so a change to it changes the config in place.
		if (List.class.isAssignableFrom(value.getClass())) {
			return (List) value;
		}
		throw new RuntimeException("can't change the object "
				+ value.getClass().toString() + " to List!");
	}

	public Object[] getConfigAsArray(String key) {
		Object value = getConfig(key);
		if (value == null) {
			return null;
		}
		if (value.getClass().isArray()) {
			return (Object[]) value;
		}
		if (List.class.isAssignableFrom(value.getClass())) {
			return ((List) value).toArray();
		}
		throw new RuntimeException("can't change the object "
				+ value.getClass().toString() + " to Object array!");
	}

	/**
	 * get the value for one configs key and the must be a list<String> or
	 * String[]
	 * 
	 * @param key
	 * @return
	 */
	public String[] getConfigs(String key) {
		List list = getConfigAsList(key);
		if (list == null) {
			return new String[0];
		}
		// Every element must be a String, or toArray throws ArrayStoreException.
		return (String[]) list.toArray(new String[0]);
	}

	/**
	 * get the status of the java job instance
	 * 
	 * @return
	 */
	public EJobStatus getStatus() {
		return instance.getStatus();
	}

	/**
	 * set the config key and the value type must be object or one of the
	 * subclass of object.
	 * 
	 * @param key
	 * @param obj
	 */
	public JobContext setConfig(String key, Object obj) {
		configs.put(key, obj);
		return this;
	}

	/**
	 * get the target data for job execute. return a copy of the list, so a
	 * change to the returned list will not be saved!
	 * 
	 * @return
	 */
	public List<Object> getTargetData() {
		return clone(targetDatas);
	}

	public List<Object> getContentData() {
		return clone(contentDatas);
	}

	/**
	 * add the obj to the target data
	 * 
	 * @param obj
	 * @return
	 */
	public JobContext addTarget(Object obj) {
		add(targetDatas, obj);
		return this;
	}

	/**
	 * remove all the old target datas .then add the obj to the target data
	 * 
	 * @param obj
	 * @return
	 */
	public JobContext replactTarget(Object obj) {
		// The old targets are cleared first, so if the new obj is rejected the target list is left
		// empty.
		targetDatas.clear();
		add(targetDatas, obj);
		return this;
	}

	/**
	 * add the data to the content data
	 * 
	 * @param obj
	 * @return
	 */
	public JobContext addContent(Object obj) {
		add(contentDatas, obj);
		return this;
	}

	/**
	 * Duplicates are skipped silently by equals, so adding "a" twice keeps one entry; null is
	 * rejected before the type check.
	 */
	private void add(List<Object> source, Object obj) {
		if (obj == null) {
			throw new RuntimeException("can't add null object to data");
		}
		if (source.contains(obj)) {
			return;
		}
		if (!supportType(obj)) {
			throw new UnsupportedOperationException(
					"the obj is not the support data type. "
							+ "only base type such as int,long "
							+ "Integer,Long and String .. "
							+ "are supported!");
		}
		source.add(obj);
	}

	private boolean supportType(Object obj) {
		return (obj instanceof String) || isWrapClass(obj);
	}

	private List<Object> clone(List<Object> source) {
		List<Object> result = new ArrayList<Object>();
		for (Object object : source) {
			result.add(object);
		}
		return result;
	}

	// a primitive wrapper class has a static TYPE field holding the primitive class
	private boolean isWrapClass(Object o) {
		try {
			// Long.TYPE is long.class, so a Long passes; a String or any class without a public
			// static TYPE field throws and gives false.
			return ((Class) o.getClass().getField("TYPE").get(null))
					.isPrimitive();
		} catch (Exception e) {
			return false;
		}
	}

	public boolean isAdd() {
		// A job with no id has never been stored, so saveOrUpdate inserts it instead of updating
		// it.
		return instance.getId() == null;
	}

	public boolean isReadOnly() {
		return EJobStatus.FINISHED.equals(instance.getStatus());
	}

	public void setName(String name) {
		this.instance.setName(name);
	}

	public String getName() {
		return this.instance.getName();
	}

	public void setDescription(String description) {
		this.instance.setDescription(description);
	}

	public String getDescription() {
		return this.instance.getDescription();
	}

	public void setExecutionDate(Date date) {
		this.instance.setExecuteTime(date);
	}

	public Date getExecutionDate() {
		return this.instance.getExecuteTime();
	}

	public void setJobClassName(String jobClassName) {
		if (isAdd()) {
			this.instance.setJobClazzName(jobClassName);
		} else {
			// On a stored job a null class name throws NullPointerException, and any other name
			// than the stored one is refused.
			if (!this.instance.getJobClazzName().equals(jobClassName)) {
				throw new RuntimeException(
						"can't change the job type "
								+ "unless create a new job instance!");
			}
		}
	}

	/**
	 * The execute param must be refreshed before the write, or the stored json would miss the
	 * latest datas and configs.
	 */
	public void saveOrUpdate() {
		JobConfigObject jobConfigObject = convertTo();
		instance.setExecuteParam(JobConfigObject.toJson(jobConfigObject));
		if (isAdd()) {
			save();
		} else {
			update();
		}
	}

	private void update() {
		// A failed job that is saved again is set back to pending, so it runs again on the next
		// execution.
		if (EJobStatus.FAIL.equals(instance.getStatus())) {
			instance.setStatus(EJobStatus.PENDING);// turn to the next execute
		}
		UserTransaction trans = Trans.getUserTransaction();
		try {
			trans.begin();
			JobDsFactory.getInstance().getJobInstanceDao().update(instance);
			trans.commit();
		} catch (Exception e) {
			// A rollback failure is swallowed so the first exception is the one rethrown.
			try {
				trans.rollback();
			} catch (Exception e1) {
			}
			throw new RuntimeException(e);
		}
	}

	private void save() {
		UserTransaction trans = Trans.getUserTransaction();
		try {
			trans.begin();
			JobDsFactory.getInstance().getJobInstanceDao().save(instance);
			trans.commit();
		} catch (Exception e) {
			try {
				trans.rollback();
			} catch (Exception e1) {
			}
			throw new RuntimeException(e);
		}
	}

	/**
	 * create and app user by the userId
	 * 
	 * @return
	 */
	public AppUser createAppUser() {
		// userId comes from the instance when the context is made, not from the current user.
		UserVO user = SysMgmtDSLocator.getUserDS().getUserByUserID(userId);
		Assert.notNull(user, "the user can't be found "
				+ " via id " + userId);
		return AuthUtils.createAppUser(user.getUserName());
	}

	/**
	 * validate the java job name ,if the name has been used by another job
	 * then throw the error AppException(10410020012L).
	 * 
	 * @param name
	 */
	public void validateName(String name) {
		JobInstance in = JobDsFactory.getInstance().getJobInstanceDao()
				.query(name);
		if (in == null) {
			return;
		}
		// A stored job may keep its own name; a new job may not take any name already in use.
		if (getJobId() != null) {
			if (!in.getId().equals(getJobId())) {
				throw new AppException(10410020012L);
			}
		} else {
			if (in != null) {
				throw new AppException(10410020012L);
			}
		}

	}

	/**
	 * validate the execute time . if date is before today of
	 * DateContext.getCurrentUserLocalTime() throw the
	 * AppException(10410020011L). if the job is readOnly return directly.
	 * 
	 * @param date
	 */
	public void validateExecuteTime(Date date) {
		if (isReadOnly()) {
			return;
		}
		// Only the yyyyMMdd day is compared, so a time earlier today still passes; as an example,
		// 20240101 sorts before 20240102 as a string.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
		String executeDateString = dateFormat.format(date);
		String nowDateString = dateFormat.format(DateContext
				.getCurrentUserLocalTime());

		if (executeDateString.compareTo(nowDateString) < 0) {
			throw new AppException(10410020011L);
		}
	}

	/**
	 * clean the configs and content datas
	 */
	public void cleanConfigs() {
		configs.clear();
		contentDatas.clear();
	}
}
