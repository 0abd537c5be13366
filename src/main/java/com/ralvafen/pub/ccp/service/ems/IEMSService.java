package com.ralvafen.pub.ccp.service.ems;

import com.ralvafen.pub.ccp.service.ems.entity.Entity;

import java.io.Serializable;
import java.sql.Blob;
import java.sql.Clob;
import java.util.List;
import java.util.Map;

/**
 * Persistence facade for entities: lookup, counting, HQL querying, create, merge and removal.
 */
public interface IEMSService {
	/**
	 * Root of a Criteria query over the given entity class.
	 */
	public Criteria createCriteria(Class<? extends Entity> persistentClass) throws EMSException;

	/**
	 * Large-object values are built through the service rather than constructed directly.
	 */
	public Clob createClob(String data);

	public Blob createBlob(byte[] bytes);

	/**
	 * Return the persistent instance of the given entity class with the given
	 * identifier.
	 *
	 * @param clazz
	 *            a persistent class
	 * @param id
	 *            an identifier
	 * @return a persistent instance
	 * @throws EMSException
	 */
	public <E extends Entity> E get(Class<E> clazz, Serializable id)
			throws EMSException;

	/**
	 * Count by HQL query and where parameter
	 *
	 * @param entityName
	 * @param queryString
	 * @param parameters
	 * @throws EMSException
	 */
	public int getTotalCountByHQL(String entityName, String queryString,
			Map<String, Object> parameters) throws EMSException;

	/**
	 * Count by HQL query and where parameter
	 *
	 * @param entityName
	 * @param queryString
	 * @param parameter
	 * @throws EMSException
	 */
	public int getTotalCountByHQL(String entityName, String queryString,
			Object parameter) throws EMSException;

	/**
	 * Get entity count by entity
	 *
	 * @param entity
	 * @throws EMSException
	 */
	public int getTotalCountEntity(Entity entity) throws EMSException;

	/**
	 * Load persistent entity object.
	 *
	 * @param clazz
	 * @param id
	 */
	public <E extends Entity> E load(Class<E> clazz, Serializable id)
			throws EMSException;

	/**
	 * Update or insert the entity.
	 *
	 * @param entity
	 * @throws EMSException
	 */
	public <E extends Entity> E merge(E entity) throws EMSException;

	/**
	 * Create a new entity instance of the given class.
	 *
	 * @param clazz
	 * @throws EMSException
	 */
    public <E extends Entity> E newEntity(Class<E> clazz) throws EMSException;


	/**
	 * Persist the new entity.
	 *
	 * @param entity
	 * @throws EMSException
	 */
	public void persist(Entity entity) throws EMSException;

	/**
	 * Query by HQL, HQL syntax is similar with SQL, use Entity name to write
	 * Example:
	 * from CodeType as A left join fetch A.children where A.code = :code
	 *
	 * @param entityName
	 * @param queryString
	 * @param parameters
	 * @param showStartIndex
	 * @param pageSize
	 * @throws EMSException
	 */
	public List<?> queryByHQL(String entityName, String queryString,
			Map<String, Object> parameters, int showStartIndex, int pageSize)
			throws EMSException;

	/**
	 * Query by HQL
	 *
	 * @param entityName
	 * @param queryString
	 * @param parameters
	 * @throws EMSException
	 */
	public List<?> queryByHQL(String entityName, String queryString,
			Map<String, Object> parameters) throws EMSException;

	/**
	 * Query by HQL
	 *
	 * @param entityName
	 * @param queryString
	 * @param parameter
	 * @param startIndex
	 * @param pageSize
	 * @throws EMSException
	 */
	public List<?> queryByHQL(String entityName, String queryString,
			Object parameter, int startIndex, int pageSize) throws EMSException;

	/**
	 * Query by HQL
	 *
	 * @param entityName
	 * @param queryString
	 * @param parameter
	 * @throws EMSException
	 */
	public List<?> queryByHQL(String entityName, String queryString,
			Object parameter) throws EMSException;

	/**
	 * Query by entity with orderBy options
	 *
	 * @param entity
	 * @param orderBy
	 * @param startIndex
	 * @param pageSize
	 * @throws EMSException
	 */
	public <E extends Entity> List<E> queryEntity(E entity, String orderBy[][],
			int startIndex, int pageSize) throws EMSException;

	/**
	 * Query entity by entity
	 *
	 * @param entity
	 * @param orderBy
	 * @throws EMSException
	 */
	public <E extends Entity> List<E> queryEntity(E entity, String orderBy[][])
			throws EMSException;

	/**
	 * Remove the persistent instance of the entity with the given identifier.
	 *
	 * @param clazz
	 * @param entityId
	 */
	public void remove(Class<? extends Entity> clazz, Serializable entityId)
			throws EMSException;

	/**
	 * Remove the persistent instance of the given entity.
	 *
	 * @param entity
	 */
	public void remove(Entity entity) throws EMSException;

}
