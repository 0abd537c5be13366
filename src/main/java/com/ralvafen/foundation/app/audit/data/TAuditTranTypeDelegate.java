/*
 * Routes create, update, remove and load of TAuditTranType through the current Hibernate session
 * when HibernateSession3.currentSession() returns one, and otherwise through the static JDBC
 * methods of TAuditTranTypeDao. Hibernate failures are turned into GenericException by
 * ExceptionFactory, and load reports a missing row as the module's ObjectNotFoundException.
 * criteria() hands a fresh DAO to Criteria for ad hoc queries.
 */
package com.ralvafen.foundation.app.audit.data;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.db.data.Criteria;
import com.ralvafen.foundation.module.db.hibernate.HibernateSession3;
import com.ralvafen.foundation.module.util.beanutils.BeanUtils;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;
import com.ralvafen.foundation.module.web.action.ObjectNotFoundException;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.hibernate.HibernateException;
import org.hibernate.Session;

public class TAuditTranTypeDelegate
{
  private static Log logger = Log.getLogger(TAuditTranTypeDelegate.class);

  /**
   * Return an entity with primary key only.
   * 
   * @param transactionType
   */
  private static TAuditTranType getEntityWithPK(Long transactionType)
  {
    TAuditTranType entity = new TAuditTranType();
    entity.setTransactionType(transactionType);

    return entity;
  }

  public static Long create(TAuditTranType entity) throws GenericException
  {
    Session s = HibernateSession3.currentSession();
    if (s == null)
    {
      TAuditTranTypeDao.insert(entity);
    }
    else
    {
      try
      {
        s.save(entity);
      }
      catch (HibernateException e)
      {
        throw ExceptionFactory.parse(e);
      }
    }

    // The key is read after the save; on the JDBC path it is whatever the caller set.
    return entity.getTransactionType();
  }

  public static void update(TAuditTranType entity) throws GenericException
  {
    if (logger.isDebugEnabled())
      logger.debug("update:" + entity);

    TAuditTranType tempEntity = null;
    Session s = HibernateSession3.currentSession();
    if (s == null)
    {
      TAuditTranTypeDao.update(entity);
    }
    else
    {
      try
      {
        // Under Hibernate, the persistent instance for the same key is loaded and receives the
        // caller's values through BeanUtils.copyProperties, and that loaded instance is the one
        // passed to update.
        tempEntity = (TAuditTranType) s.load(TAuditTranType.class, entity
            .getTransactionType());
        BeanUtils.copyProperties(tempEntity, entity);
        s.update(tempEntity);
      }
      catch (Exception e)
      {
        throw ExceptionFactory.parse(e);
      }
    }
  }

  public static void remove(Long transactionType) throws GenericException
  {
    if (logger.isDebugEnabled())
      logger.debug("remove:" + transactionType);

    Session s = HibernateSession3.currentSession();
    if (s == null)
    {
      TAuditTranTypeDao.delete(transactionType);
    }
    else
    {
      try
      {
        // This goes through this class's load, so a missing key raises ObjectNotFoundException,
        // which the catch below swallows; removing an absent row is therefore a no-op.
        TAuditTranType entity = load(transactionType);
        s.delete(entity);
        // flush sends the delete to the database now instead of at the end of the session's unit
        // of work.
        s.flush();
      }
      catch (ObjectNotFoundException e)
      {
        // nothing to delete
      }
      catch (HibernateException e)
      {
        throw ExceptionFactory.parse(e);
      }
    }
  }

  public static TAuditTranType load(Long transactionType)
      throws ObjectNotFoundException, GenericException
  {
    if (logger.isDebugEnabled())
      logger.debug("load:" + transactionType);

    Session s = HibernateSession3.currentSession();
    if (s == null)
    {
      TAuditTranType entity = TAuditTranTypeDao.load(transactionType);
      // The DAO returns null when there is no row, and this turns it into an exception so that
      // both paths give callers the same signal.
      if (entity == null)
        throw new ObjectNotFoundException();

      return entity;
    }
    else
    {
      try
      {
        TAuditTranType entity = (TAuditTranType) s.load(TAuditTranType.class,
            transactionType);
        if (entity == null)
          throw new ObjectNotFoundException();

        return entity;
      }
      catch (HibernateException e)
      {
        // Hibernate's own not-found exception is mapped to the module's ObjectNotFoundException so
        // that callers such as remove can catch it; other Hibernate errors go through
        // ExceptionFactory.
        if (e instanceof org.hibernate.ObjectNotFoundException)
          throw new ObjectNotFoundException(e);
        else
          throw ExceptionFactory.parse(e);
      }
    }
  }

  public static TAuditTranType fillEntity(ResultSet rs)
      throws GenericException
  {
    try
    {
      return TAuditTranTypeDao.fillEntity(rs);
    }
    catch (SQLException e)
    {
      throw ExceptionFactory.parse(e);
    }
  }

  public static Criteria criteria()
  {
    return new Criteria(new TAuditTranTypeDao());
  }
}
