/*
 * Abstract subclass of the foundation CriteriaDao that adds no members of its own.
 */
package com.ralvafen.pub.framework.data.internal;

public abstract class CriteriaDao extends
        com.ralvafen.foundation.module.db.data.CriteriaDao {
}
