/*
 * Stores rate data in a tree with one level per rate table column, where a record's criteria
 * string such as "12-7-~" gives one value id per level and its rate data sits on the deepest node.
 * build and reValidate must run first, since they set the rate table, depth and column name order
 * that the other calls read. Records are added by walking or creating nodes level by level, then
 * registered in criteriaResults by criteria string. Lookups by runtime values pick a node at each
 * level by linear or binary search. Adds, removals and snapshots also append RateData with an
 * update type to backupResults.
 */
package com.ralvafen.pub.fms.ratetable.tree;

import com.ralvafen.pub.fms.ratetable.Column;
import com.ralvafen.pub.fms.ratetable.ColumnValue;
import com.ralvafen.pub.fms.ratetable.Constants;
import com.ralvafen.pub.fms.ratetable.RateData;
import com.ralvafen.pub.fms.ratetable.Ratetable;
import com.ralvafen.pub.fms.ratetable.RatetableException;
import com.ralvafen.pub.fms.ratetable.RatetablePossibleValuesException;
import com.ralvafen.pub.fms.ratetable.exception.RatetableRTException;
import com.ralvafen.pub.fms.util.RatetableLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Tree implements Serializable {

	/**
	 * Shared success result with no current node; callers of the RateDataResult add get this same
	 * instance on every success.
	 */
	private static final RateDataResult SUCCESS_ADD = new RateDataResult(null);
	/**
	 * Shared failure for a value id that has no matching column value; both nodes are null.
	 */
	private static final RateDataResult BUILD_NODE_FAILED = new RateDataResult(
			null, null);

	private static final long serialVersionUID = -5424592596351228733L;
	/**
	 * Criteria string to result values; its key set is the set of stored records, so getSize and
	 * getAllRateDatas count and rebuild from it.
	 */
	private Map<String, Collection<Object>> criteriaResults = new HashMap<String, Collection<Object>>();
	/**
	 * Pending changes, each a RateData tagged with an update type; it is filled by backups and
	 * removals and shrinks when an INSERT matches an entry.
	 */
	private List<RateData> backupResults = new ArrayList<RateData>();
	private Ratetable ratetable = null;
	/**
	 * Top level of the tree, kept sorted by addNodeToSiblinList so binary search can run on it.
	 */
	private List<Node> bootstrapNodes = new LinkedList<Node>();
	private int depth = 0;
	/**
	 * Column names indexed by column order, so lookup(Map) can fetch the value for level i.
	 */
	private String colNameX[];
	/**
	 * Search mode for the top level, set while adding; lower levels keep theirs on the parent
	 * node.
	 */
	private int levelType;

	/**
	 * Walks one node per level using the column named for that level as the key; each found node
	 * supplies both the next sibling list and the search mode for it.
	 */
	public RateData lookup(Map<String, Object> criteriaValues)
			throws RatetablePossibleValuesException {

		checkInitailization();
		List<Node> subNodes = bootstrapNodes;
		Node node = null;
		Object value;
		int levelType = this.levelType;
		for (int index = 0; index < depth; index++) {
			value = criteriaValues.get(colNameX[index]);
			// level type 2 is searched linearly, others by binary search
			if (levelType == 2) {
				node = searchNodeByCriteriaValue(subNodes, value);
			} else {
				node = biSearchNodeByCriteriaValue(subNodes, value);

			}
			if (node == null) {
				// raiseError always throws, so node is never null past this point.
				raiseError(criteriaValues, depth, subNodes, index, value);
			}
			subNodes = node.getSubNodes();
			levelType = node.getLevelType();
		}

		return node.getRateData();
	}

	public RateData lookup(Object[] criteriaValues)
			throws RatetablePossibleValuesException {
		// Requires exactly one value per level, in column order.
		docheck(criteriaValues, depth);

		List<Node> subNodes = bootstrapNodes;
		Node node = null;
		Object value;
		int levelType = this.levelType;
		for (int index = 0; index < depth; index++) {
			value = criteriaValues[index];
			if (levelType == 2) {
				node = searchNodeByCriteriaValue(subNodes, value);
			} else {
				node = biSearchNodeByCriteriaValue(subNodes, value);

			}
			if (node == null) {
				raiseError(criteriaValues, depth, subNodes, index, value);
			}
			subNodes = node.getSubNodes();
			levelType = node.getLevelType();
		}

		return node.getRateData();
	}

	private void calcColumnArray() {
		List<Column> columns = ratetable.getColumns();
		this.colNameX = new String[columns.size()];
		for (int i = 0; i < columns.size(); i++) {
			Column column = columns.get(i);
			// Placed by order rather than list position, so a list held out of order still yields
			// names by level.
			colNameX[column.getOrderStartWithZero()] = column.getName();
		}

	}

	private void docheck(Map<String, Object> criteriaValues, int depth) {
		if (criteriaValues == null || criteriaValues.values().size() < depth) {
			throw new RatetableRTException(
					"No crietria value or the number of criteria value does not match the depth of the tree."
							+ "depth: " + depth + ", criteria values: "
							+ criteriaValues);
		}
	}

	private void docheck(Object[] criteriaValues, int depth) {
		if (criteriaValues == null || criteriaValues.length != depth) {
			throw new RatetableRTException(
					"No crietria value or the number of criteria value does not match the depth of the tree."
							+ "depth: " + depth + ", criteria values: "
							+ criteriaValues);
		}
	}

	/**
	 * Builds the possible-values exception from the candidate nodes at the failing level, naming
	 * the column at that order and attaching the criteria values for the first depth columns.
	 */
	private void raiseError(Map<String, Object> criteriaValues, int depth,
			List<Node> subNodes, int index, Object value)
			throws RatetablePossibleValuesException {
		List<Object> values = new ArrayList<Object>();
		if (subNodes != null) {
			for (Node subNode : subNodes) {
				values.add(subNode.toString());
			}
		}
		RatetablePossibleValuesException rpve = new RatetablePossibleValuesException(
				ratetable.getRatetableCode(), ratetable.getName(),
				"Cannot find matched values of column ["
						+ ratetable.getColumnByOrder(index).getName() + "]="
						+ value, values);
		Map<String, Object> map = new HashMap<String, Object>();
		for (int idx = 0; idx < depth; idx++) {
			// Keys come from the column list position, while the message uses getColumnByOrder.
			map.put(ratetable.getColumns().get(idx).getName(), criteriaValues
					.get(ratetable.getColumns().get(idx).getName()));
		}
		rpve.setCriterias(map);
		throw rpve;
	}

	private void raiseError(Object[] criteriaValues, int depth,
			List<Node> subNodes, int index, Object value)
			throws RatetablePossibleValuesException {
		List<Object> values = new ArrayList<Object>();
		if (subNodes != null) {
			for (Node subNode : subNodes) {
				values.add(subNode.toString());
			}
		}
		RatetablePossibleValuesException rpve = new RatetablePossibleValuesException(
				ratetable.getRatetableCode(), ratetable.getName(),
				"Cannot find matched values of column ["
						+ ratetable.getColumnByOrder(index).getName() + "]="
						+ value, values);
		Map<String, Object> map = new HashMap<String, Object>();
		for (int idx = 0; idx < depth; idx++) {
			map.put(ratetable.getColumns().get(idx).getName(),
					criteriaValues[idx]);
		}
		rpve.setCriterias(map);
		throw rpve;
	}

	/**
	 * Unlike the value lookups, a missing path yields null instead of an exception.
	 */
	public RateData lookup(String criteria) {

		checkInitailization();
		int depth = ratetable.getColumns().size();
		String[] valueIds = checkCriteria(criteria);

		Node[] nodes = new Node[depth];
		Node node = searchPathNodes(valueIds, nodes);
		if (node == null) {
			return null;
		}

		return node.getRateData();
	}

	/**
	 * Rebuilds a RateData from the stored results; the criteria must be a key of criteriaResults,
	 * since its collection is iterated without a null check.
	 */
	private RateData createRateData(String criteria) {
		RateData rateData = new RateData();
		rateData.setCriteria(criteria);
		rateData.setRatetableID(ratetable.getRatetableID());

		Collection<Object> results = criteriaResults.get(criteria);
		Iterator<Object> iter = results.iterator();
		while (iter.hasNext()) {
			rateData.appendResult(iter.next());
		}

		// An existing leaf keeps its own update type unless it is DEFAULT, which is reported as
		// UPDATE; with no leaf the record counts as new.
		Node node = searchPathNode(criteria);
		if (node != null) {

			if (node.getUpdateType() == Constants.UPDT_TYPE_DEFAULT) {
				rateData.setUpdateType(Constants.UPDT_TYPE_UPDATE);
			} else {
				rateData.setUpdateType(node.getUpdateType());
			}

		} else {
			rateData.setUpdateType(Constants.UPDT_TYPE_INSERT);
		}
		return rateData;
	}

	/**
	 * Snapshots every stored record into backupResults, with all update types replaced by the
	 * given one.
	 */
	public void backupAllRateData(int updateType) {
		Iterator<String> iter = criteriaResults.keySet().iterator();
		while (iter.hasNext()) {
			RateData rateData = createRateData(iter.next());
			rateData.setUpdateType(updateType);
			backupResults.add(rateData);
		}
	}

	public List<RateData> getAllBackupRateData() {
		return backupResults;
	}

	public void clearBackupRateData() {
		backupResults.clear();
	}

	/**
	 * Resets the nodes and records, then adopts the new rate table; backupResults and levelType
	 * are not reset by clear.
	 */
	public List<RateData> build(Ratetable ratetable,
			Collection<RateData> rateDatas) {

		clear();

		// Records whose nodes could not be built or that overlap existing ones are returned; the
		// others stay in the tree.
		List<RateData> invalidRateDatas = new LinkedList<RateData>();
		this.ratetable = ratetable;
		depth = ratetable.getColumns().size();
		calcColumnArray();
		if (rateDatas == null || rateDatas.size() == 0) {
			return invalidRateDatas;
		}

		Iterator<RateData> iter = rateDatas.iterator();
		while (iter.hasNext()) {
			RateData rateData = iter.next();
			if (!addRateData(rateData, false)) {
				invalidRateDatas.add(rateData);
			}
		}
		return invalidRateDatas;
	}

	public List<RateData> reValidate(Ratetable ratetable) {
		// Must run before clear and before the rate table is swapped, since it reads the records
		// and the old column layout.
		Map<String, RateData> rateDatas = getAllRateDatas();
		clear();

		this.ratetable = ratetable;
		depth = ratetable.getColumns().size();
		calcColumnArray();
		List<RateData> invalidRateDatas = new ArrayList<RateData>();
		if (rateDatas == null || rateDatas.size() == 0) {
			return new ArrayList<RateData>(0);
		}

		Iterator<RateData> iter = rateDatas.values().iterator();
		while (iter.hasNext()) {
			RateData rateData = iter.next();
			// append an "others" level to every existing criteria
			rateData.setCriteria(rateData.getCriteria() + "-" + "~");
			rateData.setUpdateType(Constants.UPDT_TYPE_INSERT);

			if (!addRateData(rateData, false)) {
				invalidRateDatas.add(rateData);
			}
		}
		return invalidRateDatas;
	}


	/**
	 * Outcome of an add: on success only currentNode is set; on an overlap conflictingNode is the
	 * existing node and currentNode the one that was rejected.
	 */
	public static class RateDataResult {
		private Node conflictingNode;
		private Node currentNode;
		private boolean success;

		public RateDataResult(Node conflictingNode, Node currentNode) {
			this.success = false;
			this.conflictingNode = conflictingNode;
			this.currentNode = currentNode;
		}

		public RateDataResult(Node currentNode) {
			this.success = true;
			this.currentNode = currentNode;
		}

		public Node getConflictingNode() {
			return conflictingNode;
		}

		public Node getCurrentNode() {
			return currentNode;
		}

		public boolean isSuccess() {
			return success;
		}

	}

	/**
	 * Same walk as the boolean add, but returns why it failed and always treats a reused node as
	 * an update; it does not record level types.
	 */
	public RateDataResult addRateData(RateData rateData) {
		checkInitailization();

		boolean success = true;

		String criteria = rateData.getCriteria();
		if (rateData.getUpdateType() == Constants.UPDT_TYPE_INSERT) {
			// A pending backup entry equal to this data means it is being restored, so it is sent
			// as an UPDATE instead.
			if (backupResults.remove(rateData)) {
				rateData.setUpdateType(Constants.UPDT_TYPE_UPDATE);
			}

		}

		String[] valueIds = checkCriteria(criteria);
		int depth = ratetable.getColumns().size();

		List<Node> siblingNodes = bootstrapNodes;
		Node node = null;
		Node firstNewNode = null;
		List<Node> firstNewSiblings = null;
		for (int j = 0; j < depth; j++) {
			node = buildNodeByOrder(j, valueIds[j]);
			RateDataResult result = node == null ? BUILD_NODE_FAILED
					: addToSiblingNodes(node, siblingNodes, rateData.getUpdateType());
			if (!result.isSuccess()) {
				// Removing the first node created in this call drops the whole new branch below
				// it, leaving the tree as before.
				if (firstNewNode != null)
					firstNewSiblings.remove(firstNewNode);
				return result;
			}
			// The returned node is the one passed in only when nothing equal existed, so this
			// marks where the new branch starts.
			if (result.getCurrentNode() == node && firstNewNode == null) {
				firstNewNode = node;
				firstNewSiblings = siblingNodes;
			}
			node = result.getCurrentNode();
			siblingNodes = node.getSubNodes();
		}

		if (success) {
			node.setRateData(rateData);
			addRecord(criteria, rateData.getAllResult());
		}

		return SUCCESS_ADD;
	}

	/**
	 * Reuses an equal sibling, rejects an overlapping one, and otherwise inserts the node in
	 * sorted position; the checks run sibling by sibling, so an equal sibling found before an
	 * overlapping one wins.
	 */
	private RateDataResult addToSiblingNodes(final Node node,
			List<Node> siblingNodes, int updtType) {
		Iterator<Node> iter = siblingNodes.iterator();
		while (iter.hasNext()) {
			Node existingNode = iter.next();

			if (existingNode.equal(node)) {
				// Reaching an existing node turns an insert into an update.
				if (updtType == Constants.UPDT_TYPE_INSERT) {
					updtType = Constants.UPDT_TYPE_UPDATE;
				}

				existingNode.setUpdateType(updtType);
				return new RateDataResult(existingNode);

			}

			if (existingNode.overlap(node)) {

				RatetableLog
						.error(Tree.class,
								"Given node overlaps with exsiting one, given node: "
										+ node + ", existing node: "
										+ existingNode);
				return new RateDataResult(existingNode, node);
			}
		}

		node.setUpdateType(updtType);
		addNodeToSiblinList(siblingNodes, node);

		return new RateDataResult(node);
	}

	/**
	 * testExist controls whether reusing an existing node turns an INSERT into an UPDATE; build
	 * and reValidate pass false, so reused nodes keep INSERT.
	 */
	public boolean addRateData(RateData rateData, boolean testExist) {
		checkInitailization();

		boolean success = true;

		String criteria = rateData.getCriteria();
		if (rateData.getUpdateType() == Constants.UPDT_TYPE_INSERT) {
			if (backupResults.remove(rateData)) {
				rateData.setUpdateType(Constants.UPDT_TYPE_UPDATE);
			}

		}

		String[] valueIds = checkCriteria(criteria);
		int depth = ratetable.getColumns().size();

		List<Node> siblingNodes = bootstrapNodes;
		Node node = null;
		Node parentNode = null;
		Node firstNewNode = null;
		List<Node> firstNewSiblings = null;
		// insert the nodes according to the criteria value one by one
		for (int j = 0; j < depth; j++) {
			node = buildNodeByOrder(j, valueIds[j]);
			if (node == null) {
				success = false;
				break;
			}

			Node builtNode = node;
			node = addToSiblingNodes(node, siblingNodes, testExist,
					rateData.getUpdateType());
			if (node == null) {
				success = false;
				break;
			}
			if (node == builtNode && firstNewNode == null) {
				firstNewNode = node;
				firstNewSiblings = siblingNodes;
			}

			siblingNodes = node.getSubNodes();

			// remember the type of the level's nodes on its parent (or the tree for the top level)
			int curType = node.getNodeType();
			// Each added node of type 1 or 2 overwrites the level's mode, so the last such node
			// added decides between binary and linear lookup.
			if (curType == 2 || curType == 1) {
				if (j == 0) {
					levelType = curType;
				} else {
					parentNode.setLevelType(curType);
				}
			}
			parentNode = node;
		}

		if (success) {
			node.setRateData(rateData);
			addRecord(criteria, rateData.getAllResult());
		} else if (firstNewNode != null) {
			firstNewSiblings.remove(firstNewNode);
		}

		return success;
	}

	/**
	 * Returns fresh RateData objects built from the records, each with an update type chosen by
	 * createRateData.
	 */
	public Map<String, RateData> getAllRateDatas() {
		Map<String, RateData> rateDatas = new HashMap<String, RateData>();
		Iterator<String> iter = criteriaResults.keySet().iterator();
		while (iter.hasNext()) {
			String criteria = iter.next();
			rateDatas.put(criteria, createRateData(criteria));
		}
		return rateDatas;
	}

	private String[] checkCriteria(String criteria) {
		// String.split drops trailing empty parts, so "12-7-" gives two ids and fails the check
		// for depth 3.
		String[] valueIds = criteria.split("-");
		int depth = ratetable.getColumns().size();
		if (valueIds.length != depth) {
			throw new RatetableRTException(
					"Given data does not match the depth of rate table tree. "
							+ "depth: " + depth + ", data: " + criteria);
		}
		return valueIds;
	}

	/**
	 * Marks the leaf's data as DELETE and queues it before the path is pruned; the record is
	 * dropped only if pruning succeeds.
	 */
	public boolean removeRateData(String criteria) {
		checkInitailization();

		String[] valueIds = checkCriteria(criteria);
		Node[] nodes = new Node[ratetable.getColumns().size()];
		Node node = searchPathNodes(valueIds, nodes);
		boolean success = false;
		if (node != null) {
			RateData rateData = node.getRateData();
			rateData.setUpdateType(Constants.UPDT_TYPE_DELETE);
			backupResults.add(rateData);

			success = deletePathNodes(nodes);

		}

		if (success) {
			removeRecord(criteria);
		}

		return success;
	}

	private void removeRecord(String criteria) {
		criteriaResults.remove(criteria);
	}

	private void addRecord(String criteria, Collection<Object> results) {
		criteriaResults.put(criteria, results);
	}

	public Collection<Object> getResults(String criteria) {
		return criteriaResults.get(criteria);
	}

	/**
	 * Returns the leaf for a full criteria path, or null when any level has no node with that
	 * value id.
	 */
	private Node searchPathNode(String criteria) {
		Node node = null;
		String[] valueIds = checkCriteria(criteria);
		List<Node> siblingNodes = bootstrapNodes;
		for (int i = 0, j = valueIds.length; i < j; i++) {
			node = searchNodeByCriteria(siblingNodes, valueIds[i]);
			if (node == null) {
				break;
			}
			siblingNodes = node.getSubNodes();
		}

		return node;
	}

	public void setAllNodeStatus(int status) {
		for (Node node : bootstrapNodes) {
			setAllNodeStatus(node, status);
		}
	}

	/**
	 * Sets the update type on the node and, depth first, on every descendant.
	 */
	private void setAllNodeStatus(Node node, int status) {
		node.setUpdateType(status);
		List<Node> siblingNodes = node.getSubNodes();
		if (siblingNodes == null || siblingNodes.size() < 1) {
			return;
		}
		for (Node nodes : siblingNodes) {
			setAllNodeStatus(nodes, status);
		}
	}

	/**
	 * Fills nodes[j] with the match at each level until the first miss, so on a miss the array is
	 * only partly filled and null is returned.
	 */
	private Node searchPathNodes(String[] valueIds, Node[] nodes) {
		int depth = ratetable.getColumns().size();

		List<Node> siblingNodes = bootstrapNodes;
		Node node = null;
		for (int j = 0; j < depth; j++) {
			node = searchNodeByCriteria(siblingNodes, valueIds[j]);
			if (node == null) {
				break;
			}

			nodes[j] = node;
			siblingNodes = node.getSubNodes();
		}

		return node;
	}

	/**
	 * Prunes upward from the leaf: each node is removed from its parent, stopping once the parent
	 * still has children. For path A-B-C, C leaves B; if B is then empty it leaves A; A is dropped
	 * from the top level only if it ends up empty.
	 */
	private boolean deletePathNodes(Node[] nodes) {
		int depth = ratetable.getColumns().size();

		if (depth > 1) {
			for (int j = depth - 1; j > 0; j--) {
				Node node = nodes[j];
				Node parent = nodes[j - 1];
				if (!parent.getSubNodes().remove(node)) {
					RatetableLog.error(Tree.class, "Failed to remove node: "
							+ node);
					return false;
				}

				if (parent.getSubNodes().size() > 0) {
					// there are other nodes along the path, no need remove
					// upper
					// level nodes
					break;
				}
			}
		}

		if (nodes[0].getSubNodes().size() == 0) {
			if (!bootstrapNodes.remove(nodes[0])) {
				RatetableLog.error(Tree.class, "Failed to remove node: "
						+ nodes[0]);
				return false;
			}
		}

		return true;
	}

	/**
	 * Matches by value id string, not by runtime value; a miss is logged as an error even when the
	 * caller expects it.
	 */
	private Node searchNodeByCriteria(List<Node> siblingNodes, String valueId) {
		Iterator<Node> iter = siblingNodes.iterator();
		while (iter.hasNext()) {
			Node node = iter.next();
			if (node.getValueId().equals(valueId)) {
				return node;
			}
		}

		RatetableLog.error(Tree.class, "No node found for value id: " + valueId);
		return null;
	}

	private void checkInitailization() {
		if (ratetable == null) {
			throw new RatetableRTException("No initailized rate table tree.");
		}
	}

	private Node addToSiblingNodes(Node node, List<Node> siblingNodes,
			boolean testExist, int updtType) {
		Iterator<Node> iter = siblingNodes.iterator();
		while (iter.hasNext()) {
			Node existingNode = iter.next();

			if (existingNode.equal(node)) {
				// With testExist false an INSERT stays INSERT even on a reused node.
				if (testExist && updtType == Constants.UPDT_TYPE_INSERT) {
					updtType = Constants.UPDT_TYPE_UPDATE;
				}
				existingNode.setUpdateType(updtType);
				return existingNode;
			}

			if (existingNode.overlap(node)) {
				RatetableLog
						.error(Tree.class,
								"Given node overlaps with exsiting one, given node: "
										+ node + ", existing node: "
										+ existingNode);
				return null;
			}
		}

		node.setUpdateType(updtType);
		addNodeToSiblinList(siblingNodes, node);

		return node;
	}

	/**
	 * Inserts before the first greater sibling, so equal ones go after existing ones; for siblings
	 * comparing as 1, 3, 5 a new 3 goes at index 2.
	 */
	private void addNodeToSiblinList(List<Node> nodeList, Node node) {
		int i = 0;
		for (Node n : nodeList) {
			if (n.compareTo(node) > 0) {
				break;
			}
			i++;
		}

		nodeList.add(i, node);
	}

	/**
	 * "*" and "~" make exclusive and others nodes for any column; other ids must be known column
	 * values, and the node's value id becomes the column value's numeric id as a string.
	 */
	private Node buildNodeByOrder(int columnOrder, String valueId) {

		if ("*".equals(valueId)) {
			return new ExclusiveNode();
		} else if ("~".equals(valueId)) {
			return new OthersNode();
		}

		Column column = ratetable.getColumnByOrder(columnOrder);
		ColumnValue columnValue = column.getColumnValue(valueId);
		if (columnValue == null) {
			RatetableLog.error(Tree.class, "No column value found for value id: " + valueId);
			return null;
		}

		// Scope columns match a min/max range; the rest match one equated value.
		if (column.isScope()) {
			ScopeNode scopeNode = new ScopeNode();
			scopeNode.setDataTypeId(column.getDataTypeID());
			scopeNode.setScopeType(column.getScopeType());
			scopeNode.setValueId(String.valueOf(columnValue.getColumnValueID()));
			scopeNode.setMinValue(columnValue.getMinValue());
			scopeNode.setMaxValue(columnValue.getMaxValue());
			return scopeNode;
		} else {
			ValueNode valueNode = new ValueNode();
			valueNode.setDataTypeId(column.getDataTypeID());
			valueNode
					.setValueId(String.valueOf(columnValue.getColumnValueID()));
			valueNode.setValue(columnValue.getEquatedValue());
			return valueNode;
		}
	}

	/**
	 * Returns the first node whose equalOrIn accepts the value; an others node is skipped during
	 * matching and returned only if nothing else matches.
	 */
	private Node searchNodeByCriteriaValue(List<Node> searchNodes, Object value) {

		Node defNode = null;
		Iterator<Node> iter = searchNodes.iterator();
		while (iter.hasNext()) {
			Node node = iter.next();
			// node type 3 is the fallback used when nothing else matches
			if (node.getNodeType() == Node.NODE_TYPE_OTHERS) {
				defNode = node;
				continue;
			}

			if (node.equalOrIn(value)) {
				return node;
			}
		}

		// A miss is logged only when there is no others fallback.
		if (defNode == null) {
			RatetableLog.error(Tree.class, "No match node found for value: "
					+ value);
		}
		return defNode;
	}

	/**
	 * Binary search over the sorted sibling nodes; a trailing node of type 3
	 * or 4 is returned when no other node matches.
	 */
	private Node biSearchNodeByCriteriaValue(List<Node> searchNodes,
			Object value) {
		// Expects siblings sorted with any others or exclusive node last, which it leaves out of
		// the search and keeps as the default. For four siblings ending in an others node, end
		// goes 4, 3, 2, so indices 0 to 2 are searched.
		if (searchNodes.size() == 0)
			return null;

		Node retNode = null;
		Node lastNode = searchNodes.get(searchNodes.size() - 1);
		// A null value cannot be compared, so only a trailing fallback node can match it.
		if (value == null) {
			if (lastNode.getNodeType() == Node.NODE_TYPE_OTHERS
					|| lastNode.getNodeType() == Node.NODE_TYPE_EXCLUSIVE) {
				return lastNode;
			} else {
				return null;
			}
		} else {
			int end;
			if (lastNode.getNodeType() == Node.NODE_TYPE_OTHERS
					|| lastNode.getNodeType() == Node.NODE_TYPE_EXCLUSIVE) {
				retNode = lastNode;
				end = searchNodes.size() - 1;
			} else {
				end = searchNodes.size();
			}
			// end becomes the last searchable index; -1 means the only sibling is the fallback.
			if (--end < 0) {
				return retNode;
			}

			int begin = 0;

			while (begin <= end) {
				int mid = (end + begin) / 2;
				Node node = searchNodes.get(mid);
				int cm = node.compareTo(value);
				if (cm == 0)
					return node;
				else if (cm > 0) {
					end = mid - 1;
				} else {
					begin = mid + 1;
				}
			}

		}
		return retNode;

	}

	private Node biSearchNodeByCriteriaScopeValue(List<Node> searchNodes,
			Object value) {
		int end = searchNodes.size() - 1;
		if (end <= 0)
			return null;
		int begin = 0;

		int mid = 0;
		int cm = -1;

		while (begin <= end - 1) {
			mid = (end + begin) / 2;
			Node node = searchNodes.get(mid);
			cm = node.compareTo(value);
			if (cm == 0) {
				return node;
			} else if (cm > 0) {
				end = mid;
			} else {
				begin = mid;
			}
		}
		Node lastNode = searchNodes.get(searchNodes.size() - 1);
		if (lastNode.getNodeType() == Node.NODE_TYPE_OTHERS) {
			return lastNode;
		}

		return null;
	}

	/**
	 * Counts stored records, not nodes.
	 */
	public long getSize() {
		return criteriaResults.size();
	}

	/**
	 * Resets only the records and the top level; the rate table, depth, level type and backups
	 * stay.
	 */
	public void clear() {
		criteriaResults.clear();
		bootstrapNodes.clear();
	}

	/**
	 * Follows the given leading values down the tree by linear search, then gathers the distinct
	 * node texts found at the level of factorName's column anywhere below them.
	 */
	public List<Object> lookupFactors(Object[] factorValues, String factorName)
			throws Exception {

		checkInitailization();
		int depth = ratetable.getColumns().size();
		if (factorValues == null) {
			throw new RatetableRTException("No crietria value.");
		}
		if (factorValues.length > depth) {
			throw new RatetableRTException(
					"Count of criteria values is more than the depth of the tree."
							+ "depth: " + depth + ", criteria values: "
							+ factorValues);
		}

		List<String> valueIds = new ArrayList<String>(depth);
		List<Node> subNodes = bootstrapNodes;
		int count = factorValues.length;
		for (int index = 0; index < count; index++) {
			Object value = factorValues[index];
			Node node;
			node = searchNodeByCriteriaValue(subNodes, value);
			if (node == null) {
				List<Object> values = new ArrayList<Object>();
				if (subNodes != null) {
					for (Node subNode : subNodes) {
						values.add(subNode.toString());
					}
				}
				RatetablePossibleValuesException rpve = new RatetablePossibleValuesException(
						ratetable.getRatetableCode(), ratetable.getName(),
						"Cannot find matched values of column ["
								+ ratetable.getColumnByOrder(index).getName()
								+ "]", values);
				Map<String, Object> map = new HashMap<String, Object>();
				for (int idx = 0; idx < factorValues.length; idx++) {
					map.put(ratetable.getColumns().get(idx).getName(),
							factorValues[idx]);
				}
				rpve.setCriterias(map);

				throw rpve;

			}
			valueIds.add(node.getValueId());
			subNodes = node.getSubNodes();
		}

		if (subNodes == null)
			return new ArrayList<Object>();
		Column col = ratetable.getColumnByName(factorName);
		int columnIndex = col.getOrderStartWithZero();
		// The factor's column must lie below the levels already fixed by the given values.
		if (columnIndex < factorValues.length) {
			throw new RatetableException("Factor Name " + factorName
					+ " is illeage.");
		}

		Set<Object> resultSet = new HashSet<Object>();
		// Second argument is the level of subNodes, third the target level; with two values and
		// target order 3, level 2 is descended and level 3 collected.
		pickValuesOfColumn(subNodes, factorValues.length, columnIndex,
				resultSet);
		return new ArrayList<Object>(resultSet);
	}

	/**
	 * Recurses through every branch until the current level reaches the target, then adds each
	 * node's text; a set keeps duplicates from different branches out.
	 */
	private void pickValuesOfColumn(List<Node> nodes, int columnIndex,
			int deep, Set<Object> results) {
		if (nodes == null || nodes.size() == 0) {
			return;
		}
		if (columnIndex == deep) {
			for (Node node : nodes) {
				results.add(node.toString());
			}
		} else {
			for (Node node : nodes) {
				pickValuesOfColumn(node.getSubNodes(), columnIndex + 1, deep,
						results);
			}
		}

	}

	/**
	 * Deletes every path whose ids match valueIds level by level, where an empty id matches any
	 * node; valueIds needs one entry per level.
	 */
	public void deletePath(String[] valueIds) {
		deleteOneLevel(bootstrapNodes, valueIds, 0, "");
	}

	private void deleteOneLevel(List<Node> nodes, String[] valueIds,
			int index, String parentId) {
		if (nodes == null || nodes.size() == 0) {
			return;
		}
		// Iterates over a copy because matched nodes are removed from nodes inside the loop.
		List<Node> loopList = new ArrayList<Node>(nodes);
		for (Node node : loopList) {
			// Criteria is built with a leading "-" from the empty root id, which substring(1)
			// strips; for example "-12-7" becomes "12-7".
			String columnValue = parentId + "-" + node.getValueId();
			if (matched(node, valueIds[index])) {
				deleteOneLevel(node.getSubNodes(), valueIds, index + 1,
						columnValue);
				// A node is removed only once it has no children left, so partial matches below
				// keep their ancestors.
				if (node.getSubNodes().size() == 0) {
					nodes.remove(node);
					// Only at the leaf level is there a record to back up as DELETE and drop.
					if (index == depth - 1) {
						RateData rateData = node.getRateData();
						rateData.setUpdateType(Constants.UPDT_TYPE_DELETE);
						backupResults.add(rateData);
						removeRecord(columnValue.substring(1));
					}

				}
			}
		}

	}

	/**
	 * An empty id is a wildcard; otherwise the node's value id must be equal.
	 */
	private boolean matched(Node node, String valueId) {
		if ("".equals(valueId)) {
			return true;
		}
		String nodeValueId = node.getValueId();
		return nodeValueId.equals(valueId);

	}

}
