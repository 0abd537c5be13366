/*
 * Implements the business field type service by wrapping each operation in an anonymous
 * DtBizFieldTypeServiceCallback that a TransactionTemplate executes, so the callback's cached
 * lookups and cache-evicting writes run inside the template. Create, remove, update and the two
 * description lookups use a transaction, lookup by name runs without one, and lookup by id calls
 * the shared callback directly. The description lookups reload the type by name through the cache,
 * then map its format or data type to text through CodeTable.
 */
package com.ralvafen.pub.dictionary.service.impl;

import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.db.transaction.template.CallbackHandler;
import com.ralvafen.foundation.module.db.transaction.template.TransactionTemplate;
import com.ralvafen.foundation.module.util.i18n.CodeTable;
import com.ralvafen.pub.dictionary.dao.DtBizFieldTypeDao;
import com.ralvafen.pub.dictionary.model.DtBizFieldType;
import com.ralvafen.pub.dictionary.service.DtBizFieldTypeService;

/**
 * Description: 业务类型业务逻辑实现
 */
public class DtBizFieldTypeServiceImpl implements DtBizFieldTypeService {

	/**
	 * Injected through the setter; only createBizFieldType uses it, while the other paths go
	 * through the callback's own DAO.
	 */
	private DtBizFieldTypeDao bizFieldTypeDao;

	/**
	 * Its execute does nothing; it exists only to reach the cached lookup from
	 * findBizFieldTypeById.
	 */
	private DtBizFieldTypeServiceCallback callback =
	new DtBizFieldTypeServiceCallback() {
		@Override
		public Object execute() throws GenericException {
			return null;
		}
	};

	public void setBizFieldTypeDao(DtBizFieldTypeDao bizFieldTypeDao) {
		this.bizFieldTypeDao = bizFieldTypeDao;
	}

	public void createBizFieldType(final DtBizFieldType bizFieldType)
			throws GenericException {
		CallbackHandler handler = new DtBizFieldTypeServiceCallback() {

			@Override
			public Object execute() throws GenericException {

				bizFieldTypeDao.createBizFieldType(bizFieldType);

				return null;
			}

		};

		new TransactionTemplate().doInTransaction(handler);
	}

	public DtBizFieldType findBizFieldTypeById(long id)
			throws GenericException {
		return callback.findBizFieldTypeById(id);
	}

	public DtBizFieldType getBizFieldTypeByName(final String name)
			throws GenericException {
		DtBizFieldType bizFieldType =  (DtBizFieldType)new TransactionTemplate().doInNoTransaction(new DtBizFieldTypeServiceCallback(){
			public Object execute() throws GenericException {
				// Resolves to the method inherited by this anonymous callback, not the service's
				// own method of the same name, so it reads through the cache rather than
				// recursing.
				return getBizFieldTypeByName(name);
			}
		});
		
		return bizFieldType;
	}

	public void removeBizFieldType(final DtBizFieldType bizFieldType)
			throws GenericException {
		CallbackHandler bizCallback = new DtBizFieldTypeServiceCallback() {

			@Override
			public Object execute() throws GenericException {
				// As with the lookup by name, this calls the callback's inherited remove, which
				// deletes the row and then evicts both cache keys.
				removeBizFieldType(bizFieldType);
				return null;
			}
		};

		new TransactionTemplate().doInTransaction(bizCallback);
	}

	public void updateBizFieldType(final DtBizFieldType bizFieldType)
			throws GenericException {
		CallbackHandler bizCallback = new DtBizFieldTypeServiceCallback() {

			@Override
			public Object execute() throws GenericException {
				updateBizFieldType(bizFieldType);
				return null;
			}
		};

		new TransactionTemplate().doInTransaction(bizCallback);
	}
	public String getFormatSign(final DtBizFieldType bizFieldType)
	throws GenericException {
		return (String)new TransactionTemplate().doInTransaction(new DtBizFieldTypeServiceCallback(){
			public Object execute()throws GenericException{
				DtBizFieldType bizType = getBizFieldTypeByName(bizFieldType.getFieldTypeName());
				// The code table key is the format's toString, so the type must have a non-null
				// format.
				String formatSign = CodeTable.getCodeDesc("T_DICT_DISPLAY_FORMAT", bizType.getFormat().toString());
				return formatSign;
			}
		});
	}
	
	public String getDataTypeName(final DtBizFieldType bizFieldType)
	throws GenericException {
		return (String)new TransactionTemplate().doInTransaction(new DtBizFieldTypeServiceCallback(){
			public Object execute()throws GenericException{
				DtBizFieldType bizType = getBizFieldTypeByName(bizFieldType.getFieldTypeName());
				String dataTypeName = CodeTable.getCodeDesc("T_DICT_BASIC_DATA_TYPE", bizType.getDataType().toString());
				return dataTypeName;
			}
		});
	}

}
