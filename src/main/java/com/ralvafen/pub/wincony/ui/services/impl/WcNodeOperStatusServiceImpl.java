/*
 * Service for node operation status records, each keyed by a composite of node id and data
 * component id. Create and update build a fresh entity from the NodeOperStatusVO and pass it to
 * the DAO inside a transaction. Removal loads and deletes in one transaction. The two flag readers
 * wrap their lookups so that a lookup that throws yields a default instead of an error.
 */
package com.ralvafen.pub.wincony.ui.services.impl;

import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.db.transaction.template.CallbackHandler;
import com.ralvafen.foundation.module.db.transaction.template.TransactionTemplate;
import com.ralvafen.pub.wincony.designenv.displayitem.NodeOperStatusVO;
import com.ralvafen.pub.wincony.ui.dao.WcNodeOperStatusDao;
import com.ralvafen.pub.wincony.ui.model.WcNodeOperStatus;
import com.ralvafen.pub.wincony.ui.model.WcNodeOperStatusId;
import com.ralvafen.pub.wincony.ui.services.WcNodeOperStatusService;

public class WcNodeOperStatusServiceImpl implements WcNodeOperStatusService {
	/**
	 * Must be set before any method runs, since every callback uses it.
	 */
	private WcNodeOperStatusDao nodeOperStatusDao;

	public void setNodeOperStatusDao(WcNodeOperStatusDao nodeOperStatusDao) {
		this.nodeOperStatusDao = nodeOperStatusDao;
	}

	public WcNodeOperStatus createNodeOperStatus(
			final NodeOperStatusVO nodeOperStatusVO) throws GenericException {
		return (WcNodeOperStatus) new TransactionTemplate()
				.doInTransaction(new CallbackHandler() {
					public Object execute() throws GenericException {
						// Both key parts are required. The check runs before any entity is built,
						// so a null part throws GenericException and nothing is written.
						if (nodeOperStatusVO.getNodeId() == null
								|| nodeOperStatusVO.getDataComponentId() == null) {
							throw new GenericException(
									"the node id or component id cannot be null!");
						}
						WcNodeOperStatus entity = new WcNodeOperStatus();
						WcNodeOperStatusId id = new WcNodeOperStatusId(
								nodeOperStatusVO.getNodeId(), nodeOperStatusVO
										.getDataComponentId());

						// The three status fields are copied as given, so null values in the VO
						// pass through unchanged.
						entity.setAlwaysDisplay(nodeOperStatusVO
								.getAlwaysDisplay());
						entity.setReadStatus(nodeOperStatusVO.getReadStatus());
						entity.setVisibleStatus(nodeOperStatusVO
								.getVisibleStatus());

						entity.setNodeOperStatusId(id);

						// The entity handed to the DAO is the same object returned to the caller.
						nodeOperStatusDao.createNodeOperStatus(entity);

						return entity;
					}
				});
	}

	public WcNodeOperStatus findNodeOperStatusById(final WcNodeOperStatusId id)
			throws GenericException {

		return (WcNodeOperStatus) new TransactionTemplate()
				.doInNoTransaction(new CallbackHandler() {
					public Object execute() throws GenericException {
						return nodeOperStatusDao.findNodeOperStatusById(id);
					}
				});
	}

	public void removeNodeOperStatus(final WcNodeOperStatusId id)
			throws GenericException {
		// Lookup and delete run in the same transaction, and the entity found is passed straight
		// to the DAO.
		new TransactionTemplate().doInTransaction(new CallbackHandler() {
			public Object execute() throws GenericException {
				WcNodeOperStatus entity = nodeOperStatusDao
						.findNodeOperStatusById(id);
				nodeOperStatusDao.removeNodeOperStatus(entity);
				return null;
			}
		});

	}

	public WcNodeOperStatus updateNodeOperStatus(
			final NodeOperStatusVO nodeOperStatusVO) throws GenericException {
		return (WcNodeOperStatus) new TransactionTemplate()
				.doInTransaction(new CallbackHandler() {
					public Object execute() throws GenericException {
						if (nodeOperStatusVO.getNodeId() == null
								|| nodeOperStatusVO.getDataComponentId() == null) {
							throw new GenericException(
									"the node id or component id cannot be null!");
						}
						// Update does not load the stored record. A new entity with the same
						// composite key is filled from the VO, so every status field is replaced
						// rather than merged.
						WcNodeOperStatus entity = new WcNodeOperStatus();
						WcNodeOperStatusId id = new WcNodeOperStatusId(
								nodeOperStatusVO.getNodeId(), nodeOperStatusVO
										.getDataComponentId());

						entity.setAlwaysDisplay(nodeOperStatusVO
								.getAlwaysDisplay());
						entity.setReadStatus(nodeOperStatusVO.getReadStatus());
						entity.setVisibleStatus(nodeOperStatusVO
								.getVisibleStatus());

						entity.setNodeOperStatusId(id);

						nodeOperStatusDao.updateNodeOperStatus(entity);

						return entity;

					}
				});
	}

	public Boolean isAlwaysDisplay(final Long nodeId, final Long dataCompId)
			throws GenericException {
		return (Boolean) new TransactionTemplate()
				.doInNoTransaction(new CallbackHandler() {
					public Object execute() throws GenericException {
						WcNodeOperStatusId id = new WcNodeOperStatusId(nodeId,
								dataCompId);
						WcNodeOperStatus status = null;
						// Any exception from the lookup, checked or unchecked, becomes
						// Boolean.FALSE, so callers cannot tell a failed lookup from a record set
						// to false.
						try {
							status = nodeOperStatusDao
									.findNodeOperStatusById(id);
						} catch (Exception e) {
							return Boolean.FALSE;
						}
						return status.getAlwaysDisplay();
					}
				});

	}

	public Integer getReadStatus(final Long nodeId, final Long dataCompId)
			throws GenericException {
		return (Integer) new TransactionTemplate()
				.doInNoTransaction(new CallbackHandler() {
					public Object execute() throws GenericException {
						WcNodeOperStatusId id = new WcNodeOperStatusId(nodeId,
								dataCompId);
						WcNodeOperStatus status = null;
						try {
							status = nodeOperStatusDao
									.findNodeOperStatusById(id);
						} catch (Exception e) {
							return null;
						}
						return status.getReadStatus();
					}
				});
	}
}
