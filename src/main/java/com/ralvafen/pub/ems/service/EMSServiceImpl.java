/*
 * Implements the entity service contract by delegating each operation to a static helper:
 * EntityCURD for create, read, update and delete, EntityQuery for example-based queries and
 * counts, HqlQuery for named HQL, CriteriaQuery for criteria, and EMSLob for LOBs. Its own logic
 * is limited to paging validation and overload routing: the Map parameter forms cast to Object and
 * call the Object forms, and the paged forms check firstRow and fetchSize before delegating. It
 * has no fields, so one instance can serve any number of callers.
 */
package com.ralvafen.pub.ems.service;

import com.ralvafen.pub.ccp.service.ems.IEMSService;
import com.ralvafen.pub.ccp.service.ems.entity.Entity;
import com.ralvafen.pub.ems.EMSException;
import com.ralvafen.pub.ems.runtime.CriteriaQuery;
import com.ralvafen.pub.ems.runtime.EMSLob;
import com.ralvafen.pub.ems.runtime.EntityCURD;
import com.ralvafen.pub.ems.runtime.EntityQuery;
import com.ralvafen.pub.ems.runtime.HqlQuery;

import java.io.InputStream;
import java.io.Reader;
import java.io.Serializable;
import java.sql.Blob;
import java.sql.Clob;
import java.util.List;
import java.util.Map;

public class EMSServiceImpl implements IEMSService {

    @Override
    public com.ralvafen.pub.ems.service.Criteria createCriteria(
            Class<? extends Entity> entityClz) throws EMSException {
        return CriteriaQuery.createCriteria(entityClz);
    }

    @Override
    public <E extends Entity> E get(Class<E> entityClz, Serializable primaryKey)
            throws EMSException {
        return EntityCURD.get(entityClz, primaryKey);
    }

    @Override
    public int getTotalCountByHQL(String moduleName, String hqlName,
            Map<String, Object> params) throws EMSException {
        // The cast to Object selects the Object overload; without it this call would resolve back
        // to this same Map method and recurse until the stack overflows.
        return getTotalCountByHQL(moduleName, hqlName, (Object) params);
    }

    @Override
    public int getTotalCountByHQL(String moduleName, String hqlName,
            Object params) throws EMSException {
        return HqlQuery.getTotalCountByHQL(moduleName, hqlName, params);
    }

    @Override
    public int getTotalCountEntity(Entity entity) throws EMSException {
        return EntityQuery.getTotalCountEntity(entity);
    }

    @Override
    public <E extends Entity> E load(Class<E> entityClz, Serializable primaryKey)
            throws EMSException {
        return EntityCURD.load(entityClz, primaryKey);
    }

    @Override
    public <E extends Entity> E merge(E entity) throws EMSException {
        return EntityCURD.merge(entity);
    }

    @Override
    public <E extends Entity> E newEntity(Class<E> entityClz)
            throws EMSException {
        return EntityCURD.newEntity(entityClz);
    }

    @Override
    public void persist(Entity entity) throws EMSException {
        EntityCURD.persist(entity);
    }

    /**
     * Guard shared by all paged queries: firstRow must be at least 0 and fetchSize at least 1. For
     * example, firstRow=0 with fetchSize=1 passes, while firstRow=5 with fetchSize=0 fails on the
     * second check with a message ending "Current fetchSize=0".
     */
    private void checkPageQueryParams(int firstRow, int fetchSize)
            throws EMSException {
        if (firstRow < 0) {
            throw new EMSException(
                    "The firstRow param should great than or equal 0! Current firstRow="
                            + firstRow);
        }
        if (fetchSize <= 0) {
            throw new EMSException(
                    "The fetchSize param should great than 0! Current fetchSize="
                            + fetchSize);
        }
    }

    @Override
    public List<?> queryByHQL(String moduleName, String hqlName,
            Map<String, Object> params, int firstRow, int fetchSize)
            throws EMSException {
        // The Object overload runs the same check again. Valid values pass both checks, and
        // invalid values fail at this first one, so the caller sees the same message either way.
        checkPageQueryParams(firstRow, fetchSize);
        // Same Object cast as in the count method, needed to reach the Object overload instead of
        // recursing.
        return queryByHQL(moduleName, hqlName, (Object) params, firstRow,
                fetchSize);
    }

    @Override
    public List<?> queryByHQL(String moduleName, String hqlName,
            Map<String, Object> params) throws EMSException {
        return queryByHQL(moduleName, hqlName, (Object) params);
    }

    @Override
    public List<?> queryByHQL(String moduleName, String hqlName, Object params,
            int firstRow, int fetchSize) throws EMSException {
        checkPageQueryParams(firstRow, fetchSize);
        return HqlQuery.queryByHQL(moduleName, hqlName, params, firstRow,
                fetchSize);
    }

    @Override
    public List<?> queryByHQL(String moduleName, String hqlName, Object params)
            throws EMSException {
        return HqlQuery.queryByHQL(moduleName, hqlName, params);
    }

    @Override
    public <E extends Entity> List<E> queryEntity(E entity, String[][] orderBy,
            int firstRow, int fetchSize) throws EMSException {
        checkPageQueryParams(firstRow, fetchSize);
        // The boolean is true only in this paged form, so EntityQuery receives the validated
        // bounds together with paging switched on.
        return EntityQuery.queryEntity(entity, orderBy, true, firstRow,
                fetchSize);
    }

    @Override
    public <E extends Entity> List<E> queryEntity(E entity, String[][] orderBy)
            throws EMSException {
        // No page check here, because the 0, 0 bounds that go with the false flag would be
        // rejected by checkPageQueryParams.
        return EntityQuery.queryEntity(entity, orderBy, false, 0, 0);
    }

    @Override
    public void remove(Class<? extends Entity> entityClz,
            Serializable primaryKey) throws EMSException {
        EntityCURD.remove(entityClz, primaryKey);
    }

    @Override
    public void remove(Entity entity) throws EMSException {
        EntityCURD.remove(entity);
    }

    @Override
    public Clob createClob(String data) {
        return EMSLob.createClob(data);
    }

    public Clob createClob(Reader reader, int length) {
        return EMSLob.createClob(reader, length);
    }

    @Override
    public Blob createBlob(byte[] bytes) {
        return EMSLob.createBlob(bytes);
    }
    
    public Blob createBlob(InputStream stream) throws EMSException
    {
        return EMSLob.createBlob(stream);
    }

    public Blob createBlob(InputStream stream, int length) {
        return EMSLob.createBlob(stream, length);
    }

}
