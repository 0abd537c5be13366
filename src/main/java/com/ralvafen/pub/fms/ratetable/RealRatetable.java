package com.ralvafen.pub.fms.ratetable;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.pub.fms.pub.RatetableConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The ratetable based on real database table definition.
 * Include all informations of query tables, columns,
 * results and factors.
 *
 */
public class RealRatetable extends Ratetable {
	private static final long serialVersionUID = -1403965675163626851L;

	private boolean supportOthers = false;

	private String[] querySql = null;

	private List<String> actualParamList = new ArrayList<String>();

	private List<String> othersParamList = new ArrayList<String>();

	private List<Boolean> actualReverseFlags = new ArrayList<Boolean>();

	private List<Boolean> othersReverseFlags = new ArrayList<Boolean>();

	
	public List<Boolean> getOthersReverseFlags() {
		return othersReverseFlags;
	}
	/**
	 * @param othersReverseFlags the othersReverseFlags to set
	 */
	public void setOthersReverseFlags(List<Boolean> othersReverseFlags) {
		this.othersReverseFlags = othersReverseFlags;
	}
	public List<Boolean> getReverseFlags() {
		return actualReverseFlags;
	}

	/**
	 * 查询到的次数
	 */
	private long hits = 0;

	/**
	 * 查询的次数
	 */
	private long shoots = 0;

	//风险分层中标识是否受限制（风险层级里是否存在某种限制）
	private boolean restrict = RatetableConfig.isRestrict();

	private boolean othersOnly = false;

	private Map<String, Column> columnMap = new HashMap<String, Column>();

	//the sampling size
	private float samplingSize = RatetableConfig.getSamplingSize();

	//the sampling threshold.
	private float samplingThreshold = RatetableConfig.getSamplingThreshold();

	/**
	 * get  column map.
	 * 
	 * @return Map in which key is the column name, value is the column. 
	 */
	public Map<String, Column> getColumnMap() {
		return columnMap;
	}

	/**
	 * querySql is null until build runs, so both SQL getters need build first.
	 */
	public String getActualMatchString() {
		return querySql[0];
	}

	public String getOthersMatchSql() {
		return querySql[1];
	}

	/**
	 * Whether the return value is true if any columns support 'others' match token set.
	 *
	 * @return boolean
	 */
	public boolean isSupportOthers() {
		return supportOthers;
	}

	/**
	 * Set whether support 'others' match token set.
	 * @param supportOthers
	 */
	public void setSupportOthers(boolean supportOthers) {
		this.supportOthers = supportOthers;
	}

	/**
	 * Get hits.
	 *
	 * @return long
	 */
	public long getHits() {
		return hits;
	}

	/**
	 * Hitted once.
	 */
	public void hitted() {
		++hits;
	}

	/**
	 * Get shoots.
	 *
	 * @return long
	 */
	public long getShoots() {
		return shoots;
	}

	/**
	 * Counts one query. Should be called by all query.
	 */
	public void shoot() {
		++shoots;

		// Sampling starts only after more than samplingSize queries, and a size of 0 disables it.
		// For example, with size 100 and threshold 0.2, the 101st shoot switches othersOnly on if
		// hits < 20.2. Once othersOnly is set, this code never clears it.
		if (supportOthers && !othersOnly && samplingSize!=0 && shoots > samplingSize) {
			if (hits < shoots*samplingThreshold) {
				Log.getLogger(RealRatetable.class).debug("Switch others only to true. shoots="+shoots+",hits="+hits);
	            //至查询取样最大值后, 命中率仍然低于查询取样门限值, 则允许模糊匹配查询
	            othersOnly = true;
	        }
	    }
	}

	/**
	 * @return Returns the restrict.
	 */
	public boolean isRestrict() {
		return restrict;
	}

	/**
	 * @param restrict The restrict to set.
	 */
	public void setRestrict(boolean restrict) {
		this.restrict = restrict;
	}

	/**
	 * Always returns false.
	 * @return boolean
	 */
	public boolean isOthersOnly() {
		return false;
	}

	public void setOthersOnly(boolean othersOnly) {
		this.othersOnly = othersOnly;
	}

	/**
	 * Get the list of non-'others' token match paramters. 
	 *
	 * @return List<String>
	 */
	public List<String> getActualParamList() {
		return actualParamList;
	}

	/**
	 * Get the list of 'others' token match paramters.
	 *
	 * @return List<String>
	 */
	public List<String> getOthersParamList() {
		return othersParamList;
	}

	/**
	 * Build the table.
	 */
	@Override
	public void build() {
		// All lists and the column map are recreated, so a repeated build does not accumulate
		// parameters or flags.
		querySql = new String[2];
		actualParamList = new ArrayList<String>();
		othersParamList = new ArrayList<String>();
		actualReverseFlags = new ArrayList<Boolean>();
		othersReverseFlags = new ArrayList<Boolean>();
		columnMap = new HashMap<String, Column>();

		StringBuilder actualSb = new StringBuilder();
		StringBuilder othersSb = new StringBuilder();

		//使用1=1是为了方便拼接条件语句中的 and字段等.
		//Use 1=1 in case of constructing the where-clause.
		actualSb.append("select distinct ").append(getColumnProjector())
								.append(",")
								.append(getResultColumnProjector())
								.append(" from ")
								.append(getRealTableName())
								.append(" where 1=1");
		// Both queries share the same select prefix. Each column then appends its own clause to
		// each query, and the parameter lists fill in the same column order as the placeholders.
		othersSb.append(actualSb);

		for (int i = 0, len = getColumns().size(); i < len; ++i) {
			Column col = getColumns().get(i);

			actualSb.append(" and (")
					.append(col.getActualMatchSql(actualParamList, actualReverseFlags))
					.append(")");

			othersSb.append(" and (")
					.append(col.getOthersMatchSql(othersParamList, othersReverseFlags))
					.append(")");

			// supportOthers is only ever set to true here; build never resets it to false.
			if (col.isSupportOthers() && (col.isScope() ||col.getOthersToken()!=null)) {
				supportOthers = true;
			}

			columnMap.put(col.getName(), col);
		}

		querySql[0] = actualSb.toString();
		querySql[1] = othersSb.toString();
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		RealRatetable another = (RealRatetable) super.clone();

		//set other clone status by super clone.
		return another;
	}

	/**
	 * generate sql by result in format: select 2 column from table where 1=1...
	 * @return String result column projector
	 */
	private String getResultColumnProjector() {
		// The literal 2 leads the result projection, after the column projection.
		StringBuilder sb = new StringBuilder("2");

		for (Object str : getResultNames()) {
			sb.append(",").append(str);
		}

		return sb.toString();
	}

	/**
	 * generate sql by all column in format: select 1 column from table where 1=1...
	 * @return String column projector
	 */
	private String getColumnProjector() {
		// The literal 1 leads the column projection. A scope column contributes both its begin and
		// end columns, and any other column contributes its real column name.
		StringBuilder sb = new StringBuilder("1");

		for (Iterator it = getColumns().iterator(); it.hasNext();) {
			Column column = (Column) it.next();

			if (column.isScope())
				sb.append(",").append(column.getBeginColumn()).append(",").append(
					column.getEndColumn());
			else
				sb.append(",").append(column.getRealColumnName());
		}

		return sb.toString();
	}
}
