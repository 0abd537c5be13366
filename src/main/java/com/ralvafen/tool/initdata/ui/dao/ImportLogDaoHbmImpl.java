/*
 * Stores and reads ImportLog records through the current Hibernate session from HibernateSession3;
 * no method here begins or commits a transaction. An insert that carries file data saves the log
 * first and then streams the bytes into its blob column. The paged search and the count build the
 * same HQL from a SqlConditionSet, so a count taken with the same conditions matches the rows the
 * search pages through.
 */
package com.ralvafen.tool.initdata.ui.dao;

import com.ralvafen.foundation.module.db.hibernate.HibernateSession3;
import com.ralvafen.pub.framework.RTException;
import com.ralvafen.tool.initdata.ui.model.ImportLog;
import com.ralvafen.tool.initdata.ui.utils.SqlConditionSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;
import java.util.Collection;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Hibernate;
import org.hibernate.LockMode;
import org.hibernate.Query;
import org.hibernate.Session;

public class ImportLogDaoHbmImpl implements ImportLogDao {
	public ImportLogDaoHbmImpl() {
	}

	public ImportLog insert(ImportLog log, InputStream fileData) {
		Session s = HibernateSession3.currentSession();
		s.save(log);
		if (fileData == null) {
			return log;
		}

		// save blob object in lob type, connect lob to output stream, so we can
		// direct write binary data into db.

		log.setFileData(Hibernate.createBlob(new byte[1]));
		s.save(log);
		s.flush();

		s.refresh(log, LockMode.UPGRADE);

		// write the file data into the blob retrieved from db
		java.io.OutputStream os = null;
		try {
			// Writing starts at position 1, the first byte of the blob, and copy closes the stream
			// when it finishes.
			os = log.getFileData().setBinaryStream(1L);
			copy(fileData, os);
		} catch (SQLException e) {
			throw new RTException(e);
		} catch (IOException e) {
			throw new RTException(e);
		}
		s.flush();
		s.save(log);

		return log;
	}

	/**
	 * Copies all data from in to out, then flushes and closes out.
	 */
	private void copy(InputStream in, OutputStream out) throws IOException {
		byte[] bytes = new byte[8192];
		int len = 0;
		try {
			// Reads at most 8192 bytes per pass and writes only the len bytes actually read, until
			// read returns -1 at the end of the stream.
			while ((len = in.read(bytes)) != -1) {
				out.write(bytes, 0, len);
			}
		} catch (IOException ioe) {
			throw ioe;
		} finally {
			if (out != null) {
				out.flush();
				out.close();
			}
		}

	}

	public void update(ImportLog log) {
		Session s = HibernateSession3.currentSession();
		s.saveOrUpdate(log);
		return;
	}

	public ImportLog get(Long id) {
		Session s = HibernateSession3.currentSession();
		return (ImportLog) s.get(ImportLog.class, id);
	}

	public void delete(ImportLog log) {
		Session s = HibernateSession3.currentSession();
		s.delete(log);
		return;
	}

	public Collection<ImportLog> findByConditions(SqlConditionSet condSet,
			int first, int size) {
		Session s = HibernateSession3.currentSession();

		StringBuffer sql = new StringBuffer();
		sql.append("from ImportLog o ");
		String whereClause = condSet.getWhereClause();
		// The clause text is appended right after "where" with nothing between them, and a blank
		// clause leaves the query unfiltered.
		if (StringUtils.isNotBlank(whereClause)) {
			sql.append("where");
			sql.append(whereClause);
		}
		Query q = s.createQuery(sql.toString());
		q.setFirstResult(first);
		q.setMaxResults(size);
		return q.list();
	}
	
	public int countByConditions(SqlConditionSet condSet) {
		Session s = HibernateSession3.currentSession();

		StringBuffer sql = new StringBuffer();
		sql.append("select count(*) from ImportLog o ");

		String whereClause = condSet.getWhereClause();
		if (StringUtils.isNotBlank(whereClause)) {
			sql.append("where");
			sql.append(whereClause);
		}
		Query q = s.createQuery(sql.toString());

		// Hibernate returns count(*) as a Long, which is narrowed here to an int.
		return ((Long) q.uniqueResult()).intValue();
	}
}
