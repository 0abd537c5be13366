/*
 * Answers parameter lookups from two maps held in the cache region "COMMON_PARA": "@PARADEF" maps
 * definition ids to definitions, and "@PARAVAL" maps ids to an index of value rows keyed by org,
 * dept and date range. init loads both from the database through the current Hibernate session and
 * runs before each value lookup, so a dropped cache entry is reloaded. Lookups pick a branch from
 * the definition's relation flags, and misses by org or dept are memoized under the asked key.
 * Update methods write the row, flush, then patch the cached maps under the instance lock.
 */
package com.ralvafen.foundation.module.para;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.OrganDS;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.module.cache.CacheObjectNotFoundException;
import com.ralvafen.foundation.module.cache.api.Cache;
import com.ralvafen.foundation.module.db.hibernate.HibernateSession3;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang.StringUtils;
import org.hibernate.FlushMode;
import org.hibernate.Session;
import org.hibernate.criterion.Restrictions;

/**
 * private: Retrieve parameter value from database
 * 
 */
class DBParaAccessor {

	/**
	 * A fresh value row stored under org or dept ids that have no value of their own, so later
	 * lookups of that id hit the map instead of repeating the search.
	 */
	private static final ParaVal NULL_PARA_VAL = new ParaVal();

	/**
	 * Holder class: the single instance, and with it the first cache load, is created when
	 * getInstance first touches this class, and the JVM runs that initialization once.
	 */
	private static class DBParaAccessorFactory {
		static DBParaAccessor accessor = new DBParaAccessor();
	}

	private DBParaAccessor() {
		init();
	}

	static DBParaAccessor getInstance() {
		return DBParaAccessorFactory.accessor;
	}

	/**
	 * Double-checked load: the unlocked test skips the lock once both keys are cached, and the
	 * test is repeated under the class lock so concurrent callers load only once. Each key is
	 * loaded only if missing, so cached definitions are reused when only the values are gone.
	 */
	@SuppressWarnings("unchecked")
	private void init() {
		// optimization: lazy load in sychronized
		if (Cache.containsKey("COMMON_PARA", "@PARADEF")
				&& Cache.containsKey("COMMON_PARA", "@PARAVAL"))
			return;

		synchronized (DBParaAccessor.class) {
			if (Cache.containsKey("COMMON_PARA", "@PARADEF")
					&& Cache.containsKey("COMMON_PARA", "@PARAVAL"))
				return;
			Session s = HibernateSession3.currentSession();
			// MANUAL flush mode keeps the full-table queries below from flushing pending changes
			// in the shared session; AUTO is set again at the end.
			s.setFlushMode(FlushMode.MANUAL);
			Map<Long, ParaDef> paraDefCache = null;
			// retrieve pds and cache all
			if (!Cache.containsKey("COMMON_PARA", "@PARADEF")) {
				List<ParaDef> defs = s.createCriteria(ParaDef.class).list();

				paraDefCache = new ConcurrentHashMap<Long, ParaDef>();
				for (ParaDef def : defs)
					paraDefCache.put(def.getId(), def);
				Cache.put("COMMON_PARA", "@PARADEF", paraDefCache);
			} else {
				paraDefCache = (Map<Long, ParaDef>) Cache.get("COMMON_PARA",
						"@PARADEF");
			}

			// retrieve pvs and cache all
			if (!Cache.containsKey("COMMON_PARA", "@PARAVAL")) {
				List<ParaVal> vals = s.createCriteria(ParaVal.class).list();
				Map<Long, ParaValIndex> paraVals = new ConcurrentHashMap<Long, ParaValIndex>();
				ParaDef def = null;
				for (ParaVal val : vals) {
					def = paraDefCache.get(val.getParaId());

					ParaValIndex index = paraVals.get(val.getParaId());
					if (index == null) {
						index = new ParaValIndex();
						paraVals.put(val.getParaId(), index);
					}

					// One row can be indexed under its org, its dept and its date range at once; a
					// row with none of these still creates an empty index for its parameter.
					if (StringUtils.isNotBlank(val.getOrgId()))
						index.addOrgIdIndex(val.getOrgId(), val);

					if (StringUtils.isNotBlank(val.getDeptId()))
						index.addDeptIdIndex(val.getDeptId(), val);

					// Either end may be null, meaning open; see DateRange.contains.
					if (val.getStartTime() != null || val.getEndTime() != null)
						index.addDataRangeIndex(new DateRange(val
								.getStartTime(), val.getEndTime()), val);
				}

				Cache.put("COMMON_PARA", "@PARAVAL", paraVals);
			}
			s.setFlushMode(FlushMode.AUTO);
		}
	}

	/**
	 * Only the first set flag in the order org, dept, time is used, with no fallback: a parameter
	 * flagged both org and time is looked up only by org, and the org lookup's result is returned
	 * even when empty. The single value is returned only when no flag is set.
	 */
	String getValue(Long paraId, String orgId, String deptId, Date time) {

		init();

		ParaDef d = findParaDef(paraId);
		if (d == null)
			return null;

		if (d.isOrgRel())
			return findOrgRelValue(paraId, orgId);
		if (d.isDeptRel())
			return findDeptRelValue(paraId, deptId);
		if (d.isTimeRel())
			return findTimeRelValue(paraId, time);
		return d.getSingleValue();
	}

	/**
	 * Tries dept, then org, then time, moving on while the result is null, and ends with the
	 * single value; unlike getValue, a parameter with several flags can be answered by any of
	 * them.
	 */
	@SuppressWarnings("unchecked")
	String getParaValueTryRelas(Long paraId, String orgId, String deptId,
			Date time) {
		init();

		ParaDef d = findParaDef(paraId);
		if (d == null)
			return null;

		String val = null;

		if (d.isDeptRel())
			val = findDeptRelValue(paraId, deptId);
		if (val == null && d.isOrgRel()) {
			val = findOrgRelValue(paraId, orgId);
		}
		if (val == null && d.isTimeRel())
			val = findTimeRelValue(paraId, time);
		if (val == null)
			val = d.getSingleValue();

		return val;
	}

	/**
	 * Exact dept match only, with no parent walk; the first miss stores NULL_PARA_VAL under deptId
	 * and returns its value.
	 */
	private String findDeptRelValue(Long paraId, String deptId) {
		try {
			Map<Long, ParaValIndex> paraVals = (Map<Long, ParaValIndex>) Cache
					.get("COMMON_PARA", "@PARAVAL");

			ParaValIndex paraValIndex = paraVals.get(paraId);
			if (paraValIndex == null)
				return null;

			ParaVal paraVal = paraValIndex.findByDeptIdIndex(deptId);
			if (paraVal != null)
				return paraVal.getValue();

			// Checked again under the lock because another thread may have filled this dept
			// between the unlocked read and here.
			synchronized (this) {

				paraVal = paraValIndex.findByDeptIdIndex(deptId);
				if (paraVal != null)
					return paraVal.getValue();
				paraValIndex.addDeptIdIndex(deptId, NULL_PARA_VAL);

				return paraValIndex.findByDeptIdIndex(deptId).getValue();
			}
		} catch (CacheObjectNotFoundException e) {
			return null;
		}
	}

	/**
	 * Scans every range of the parameter and returns the first that contains the date; nothing is
	 * memoized, and when ranges overlap the one returned depends on HashMap iteration order.
	 */
	private String findTimeRelValue(Long paraId, Date date) {
		try {
			Map<Long, ParaValIndex> paraVals = (Map<Long, ParaValIndex>) Cache
					.get("COMMON_PARA", "@PARAVAL");

			ParaValIndex paraValIndex = paraVals.get(paraId);
			if (paraValIndex == null)
				return null;

			ParaVal paraVal = paraValIndex.findByDateRangeIndex(date);
			if (paraVal == null)
				return null;

			return paraVal.getValue();

		} catch (CacheObjectNotFoundException e) {
			return null;
		}
	}

	/**
	 * Finds the value for an organization, falling back to the nearest
	 * ancestor organization that has one.
	 * 
	 * @param paraId
	 * @param orgId
	 * @return
	 */
	private String findOrgRelValue(Long paraId, String orgId) {
		try {
			Map<Long, ParaValIndex> paraVals = (Map<Long, ParaValIndex>) Cache
					.get("COMMON_PARA", "@PARAVAL");

			ParaValIndex paraValIndex = paraVals.get(paraId);
			if (paraValIndex == null)
				return null;

			ParaVal paraVal = paraValIndex.findByOrgIdIndex(orgId);
			if (paraVal != null)
				return paraVal.getValue();

			synchronized (this) {
				// 获取最近一级有值的父节点机构, 并缓存到当前机构下.

				/*
				 * orgId | value 011 | '11' 0110 | '11' 01101000 | '11'
				 */
				paraVal = paraValIndex.findByOrgIdIndex(orgId);
				if (paraVal != null)
					return paraVal.getValue();

				// Walks up from orgId until an org with an entry is found or getParentOrganId
				// gives null. Example: C has no entry, its parent B has none, B's parent A holds
				// '11'; the loop stops at A and C is mapped to A's row, so the next lookup of C is
				// a direct hit.
				String rOrgId = orgId;
				OrganDS organDS = SysMgmtDSLocator.getOrganDS();

				while (rOrgId != null
						&& paraValIndex.findByOrgIdIndex(rOrgId) == null)
					rOrgId = organDS.getParentOrganId(rOrgId);

				// The ancestor's own row object is stored under orgId, so the entry's key differs
				// from the row's orgId; updateCache uses that difference to find inherited
				// entries.
				if (rOrgId != null)
					paraValIndex.addOrgIdIndex(orgId, paraValIndex
							.findByOrgIdIndex(rOrgId));
				else
					paraValIndex.addOrgIdIndex(orgId, NULL_PARA_VAL);

				return paraValIndex.findByOrgIdIndex(orgId).getValue();
			}
		} catch (CacheObjectNotFoundException e) {
			return null;
		}
	}

	/**
	 * Reads the cached definitions without calling init, so it returns null both for an unknown id
	 * and when the definitions are not cached.
	 */
	ParaDef findParaDef(Long paraId) {
		if (!Cache.containsKey("COMMON_PARA", "@PARADEF"))
			return null;

		return ((Map<Long, ParaDef>) Cache.get("COMMON_PARA", "@PARADEF"))
				.get(paraId);
	}

	/**
	 * Per-parameter indexes over plain HashMaps; after the initial load, writes to them happen
	 * inside synchronized (this) blocks of the accessor.
	 */
	private static class ParaValIndex {
		private Map<String, ParaVal> orgIdIndex = new HashMap<String, ParaVal>();
		private Map<String, ParaVal> deptIdIndex = new HashMap<String, ParaVal>();
		private Map<DateRange, ParaVal> dateRangeIndex = new HashMap<DateRange, ParaVal>();

		void addOrgIdIndex(String orgId, ParaVal paraVal) {
			orgIdIndex.put(orgId, paraVal);
		}

		void addDeptIdIndex(String deptId, ParaVal paraVal) {
			deptIdIndex.put(deptId, paraVal);
		}

		void addDataRangeIndex(DateRange dateRange, ParaVal paraVal) {
			dateRangeIndex.put(dateRange, paraVal);
		}

		ParaVal findByOrgIdIndex(String orgId) {
			return orgIdIndex.get(orgId);
		}

		ParaVal findByDeptIdIndex(String deptId) {
			return deptIdIndex.get(deptId);
		}

		/**
		 * Linear scan over all ranges, since a date is matched by containment and cannot serve as
		 * a hash key.
		 */
		ParaVal findByDateRangeIndex(Date date) {
			for (DateRange r : dateRangeIndex.keySet())
				if (r.contains(date))
					return dateRangeIndex.get(r);
			return null;
		}
	}

	/**
	 * Used as a HashMap key, so equals and hashCode both compare the two ends, with null standing
	 * for an open end.
	 */
	private static class DateRange {
		private Date start;
		private Date end;

		Date getStart() {
			return start;
		}

		DateRange(Date start, Date end) {
			this.start = start;
			this.end = end;
		}

		void setStart(Date start) {
			this.start = start;
		}

		Date getEnd() {
			return end;
		}

		void setEnd(Date end) {
			this.end = end;
		}

		/**
		 * Both ends are inclusive. A null date, or a range with no ends, never matches; for start
		 * at 100 ms and no end, t = 100 matches and t = 99 does not.
		 */
		boolean contains(Date t) {
			if (t == null || (start == null && end == null))
				return false;
			if (start == null)
				return t.getTime() <= this.end.getTime();

			if (end == null)
				return t.getTime() >= this.start.getTime();
			return t.getTime() >= this.start.getTime()
					&& t.getTime() <= this.end.getTime();
		}

		public boolean equals(Object o) {
			if (o == null || !(o instanceof DateRange))
				return false;
			DateRange t = (DateRange) o;
			if (dateEquals(start, t.start) && dateEquals(end, t.end))
				return true;
			return false;
		}

		private boolean dateEquals(Date d1, Date d2) {
			return (d1 == null && d2 == null)
					|| (d1 != null && d2 != null && d1.equals(d2));
		}

		/**
		 * Sums the low 32 bits of each end's millisecond time, with 0 for an open end, so ranges
		 * equal under equals always hash alike.
		 */
		public int hashCode() {
			return (this.start == null ? 0 : (int) this.start.getTime())
					+ (this.end == null ? 0 : (int) this.end.getTime());
		}
	}

	/**
	 * Does nothing for a null id or an unknown definition. The definition is loaded through the
	 * session, so the cached object may be a different instance.
	 */
	void updateSingleValue(Long paraId, String value) {
		if (paraId == null)
			return;
		Session s = HibernateSession3.currentSession();

		ParaDef paraDef = (ParaDef) s.get(ParaDef.class, paraId);
		if (paraDef == null)
			return;

		paraDef.setSingleValue(value);
		// The flush comes before save; the cached definition takes the new value too, so readers
		// see it without a reload.
		s.flush();
		s.save(paraDef);
		// putIfAbsent leaves an already cached instance in place, so the new value is also copied
		// onto whatever instance findParaDef returns.
		cacheParaDef(paraDef);
		ParaDef cachedDef = findParaDef(paraId);
		if (cachedDef != null)
			cachedDef.setSingleValue(value);
	}

	/**
	 * A definition created after the cache was loaded is added to it, so getValue finds it.
	 */
	@SuppressWarnings("unchecked")
	private void cacheParaDef(ParaDef paraDef) {
		// Does nothing when the definitions are not cached; the next init then loads the row from
		// the database.
		if (Cache.containsKey("COMMON_PARA", "@PARADEF"))
			((Map<Long, ParaDef>) Cache.get("COMMON_PARA", "@PARADEF"))
					.putIfAbsent(paraDef.getId(), paraDef);
	}

	/**
	 * Ignores a null id, a blank orgId or a definition without the org flag. The row for this
	 * paraId and orgId is updated or created; uniqueResult throws if more than one row matches.
	 * The flush writes it before the cache is patched.
	 */
	void updateOrgRelValue(Long paraId, String orgId, String value) {
		if (paraId == null || StringUtils.isBlank(orgId))
			return;

		Session s = HibernateSession3.currentSession();
		ParaDef paraDef = (ParaDef) s.get(ParaDef.class, paraId);
		if (paraDef == null || !paraDef.isOrgRel())
			return;

		ParaVal paraVal = (ParaVal) s.createCriteria(ParaVal.class).add(
				Restrictions.eq("paraId", paraId)).add(
				Restrictions.eq("orgId", orgId)).uniqueResult();
		if (paraVal == null) {
			paraVal = new ParaVal();
			paraVal.setParaId(paraId);
			paraVal.setOrgId(orgId);
		}
		paraVal.setValue(value);

		s.saveOrUpdate(paraVal);
		s.flush();
		updateCache(paraDef, paraVal);
	}

	/**
	 * Same steps as updateOrgRelValue, keyed by deptId and requiring the dept flag.
	 */
	void updateDeptRelValue(Long paraId, String deptId, String value) {
		if (paraId == null || StringUtils.isBlank(deptId))
			return;

		Session s = HibernateSession3.currentSession();
		ParaDef paraDef = (ParaDef) s.get(ParaDef.class, paraId);
		if (paraDef == null || !paraDef.isDeptRel())
			return;

		ParaVal paraVal = (ParaVal) s.createCriteria(ParaVal.class)
				.add(Restrictions.eq("paraId", paraId)).add(
						Restrictions.eq("deptId", deptId)).uniqueResult();
		if (paraVal == null) {
			paraVal = new ParaVal();
			paraVal.setParaId(paraId);
			paraVal.setDeptId(deptId);
		}
		paraVal.setValue(value);

		s.saveOrUpdate(paraVal);
		s.flush();
		updateCache(paraDef, paraVal);
	}

	void updateTimeRelValue(Long paraId, Date startTime, Date endTime,
			String value) {
		// A range with both ends null is refused, since such a row could never be indexed or
		// matched by date.
		if (paraId == null || (startTime == null && endTime == null))
			return;

		Session s = HibernateSession3.currentSession();
		ParaDef paraDef = (ParaDef) s.get(ParaDef.class, paraId);
		if (paraDef == null || !paraDef.isTimeRel())
			return;

		// Open ends must match too: a null start or end given here matches a stored open end.
		ParaVal paraVal = (ParaVal) s.createCriteria(ParaVal.class)
				.add(Restrictions.eq("paraId", paraId)).add(
						startTime == null ? Restrictions.isNull("startTime")
								: Restrictions.eq("startTime", startTime)).add(
						endTime == null ? Restrictions.isNull("endTime")
								: Restrictions.eq("endTime", endTime)).uniqueResult();
		if (paraVal == null) {
			paraVal = new ParaVal();
			paraVal.setParaId(paraId);
			paraVal.setStartTime(startTime);
			paraVal.setEndTime(endTime);
		}
		paraVal.setValue(value);

		s.saveOrUpdate(paraVal);
		s.flush();
		updateCache(paraDef, paraVal);
	}

	/**
	 * Loads the cache if needed, then under the instance lock merges the row into its parameter's
	 * index, creating the index when the parameter had no rows. The flags come from the cached
	 * definition, not the one passed in. A missing cache entry is swallowed after the database
	 * write has already happened.
	 */
	@SuppressWarnings("unchecked")
	private void updateCache(ParaDef paraDef, ParaVal paraVal) {
		init();
		try {
			Map<Long, ParaValIndex> paraVals = (Map<Long, ParaValIndex>) Cache
					.get("COMMON_PARA", "@PARAVAL");

			synchronized (this) {

				cacheParaDef(paraDef);
				ParaDef def = findParaDef(paraVal.getParaId());
				ParaValIndex index = paraVals.get(paraVal.getParaId());
				if (index == null)
					index = new ParaValIndex();
				// Example: A holds '11' and C inherited it through B; saving '22' for B drops C's
				// inherited entry, so C's next lookup stops at B and gets '22'. Entries whose key
				// equals their row's orgId are kept.
				if (def.isOrgRel() && StringUtils.isNotBlank(paraVal.getOrgId())) {
					// Entries that orgs took from an ancestor (or NULL_PARA_VAL) are dropped, so
					// their next lookup walks up again and finds this value.
					for (Iterator<Map.Entry<String, ParaVal>> it = index.orgIdIndex
							.entrySet().iterator(); it.hasNext();) {
						Map.Entry<String, ParaVal> entry = it.next();
						if (!StringUtils.equals(entry.getKey(), entry.getValue().getOrgId()))
							it.remove();
					}
					index.addOrgIdIndex(paraVal.getOrgId(), paraVal);
				}
				// Putting under deptId replaces any NULL_PARA_VAL placeholder for that dept; a
				// range equal to an existing one replaces its row in the same way.
				if (def.isDeptRel()
						&& StringUtils.isNotBlank(paraVal.getDeptId()))
					index.addDeptIdIndex(paraVal.getDeptId(), paraVal);
				if (def.isTimeRel() && (paraVal.getStartTime() != null
						|| paraVal.getEndTime() != null))
					index.addDataRangeIndex(new DateRange(
							paraVal.getStartTime(), paraVal.getEndTime()),
							paraVal);
				paraVals.put(paraVal.getParaId(), index);
			}
		} catch (CacheObjectNotFoundException e) {
		}

	}
}
