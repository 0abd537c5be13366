/*
 * Builds an SQL script as text from rows of the extension point, extension service, implementation
 * and service binding tables, read over one JDBC connection. generateExportScript sorts the
 * requested ids into point and service lists and then runs the point, service (which also exports
 * implementations) and binding steps in that order, all sharing one Statement and one
 * StringBuffer. The point and service steps refill their lists with database key ids, and the
 * binding step matches on those keys. Every point, service and implementation row gives an update
 * by key followed by an insert guarded by "where not exists", so the rows can be applied whether
 * or not they are already present.
 */
package com.ralvafen.pub.ccp.xms.util;

import com.ralvafen.pub.ccp.service.xms.IXMSTransferService;
import com.ralvafen.pub.util.DBean;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * this is a util class, which is used to generate SQL insert script.
 */
public class DataExportUtil implements IXMSTransferService {

	/**
	 * Ids with ":point." go to pointIds and ids with ":service." go to serviceIds. A null list
	 * means no filter and exports everything. A non-null list filters even when empty, and an
	 * empty one exports no points or services, so no bindings match either.
	 */
	public String generateExportScript(List<String> resourceIdList)
			throws Exception {
		// first, find all the ext points and ext service.
		boolean hasCondition = false;
		List<String> pointIds = new ArrayList<String>();
		List<String> serviceIds = new ArrayList<String>();
		List<String> unknownIds = new ArrayList<String>();
		if (resourceIdList != null) {
			for (String id : resourceIdList) {
				if (id.indexOf(":point.") != -1) {
					pointIds.add(id);
				} else if (id.indexOf(":service.") != -1) {
					serviceIds.add(id);
				} else {
					unknownIds.add(id);
				}
			}
			hasCondition = true;
		}

		StringBuffer sb = new StringBuffer();
		Connection conn = getConnection();
		// The statement and the connection are closed once the queries finish or fail.
		Statement stat = null;
		// Order matters here: the point and service steps replace the requested name ids in their
		// lists with the point_id and service_id keys that createBindingSQL compares against.
		try {
			stat = conn.createStatement();

			// create sql for point
			createPointSQL(hasCondition, pointIds, sb, stat);

			// create sql for service
			createServiceSQL(hasCondition, serviceIds, sb, stat);

			// create sql for binding
			createBindingSQL(pointIds, serviceIds, sb, stat);
		} finally {
			// The close calls are nested so the connection is closed even when closing the
			// statement throws.
			try {
				if (stat != null) {
					stat.close();
				}
			} finally {
				conn.close();
			}
		}

		return sb.toString();
	}

	/**
	 * Reads every binding row and filters in memory, keeping a row when its point_id is among the
	 * exported points or its service_id is among the exported services. Only an insert is written,
	 * with binding_id taken from s_xms_binding_id.nextval and a not-exists check on all four
	 * columns.
	 */
	public void createBindingSQL(List<String> pointIds, List<String> serviceIds,
			StringBuffer sb, Statement stat) throws SQLException {
		String sql = "select * from t_xms_service_binding";
		ResultSet rst = stat.executeQuery(sql);
		while (rst.next()) {
			String className = escape(rst.getString("location_locator_class_name"));
			String method = escape(rst.getString("location_locator_method"));
			String pointId = rst.getString("point_id");
			String serviceId = rst.getString("service_id");

			// append
			if (pointIds.contains(pointId) || serviceIds.contains(serviceId)) {
				pointId = escape(pointId);
				serviceId = escape(serviceId);
				sb
						.append(
								"insert into t_xms_service_binding (binding_id, location_locator_class_name, ")
						.append(
								"location_locator_method, point_id, service_id) select s_xms_binding_id.nextval, '")
						.append(className).append("', '").append(method)
						.append("', '").append(pointId).append("', '").append(
								serviceId).append(
								"' from dual where not exists (select 1 from t_xms_service_binding ")
						.append("where location_locator_class_name = '")
						.append(className).append(
								"' and location_locator_method = '").append(
								method)
						.append("' and point_id = '").append(pointId).append(
								"' and service_id = '").append(serviceId)
						.append("');\n");
			}
		}
		rst.close();
	}

	/**
	 * With a filter, the list ends in an extra '' to close the trailing comma: ids ["c:point.x",
	 * "c:point.y"] give "where name_id in ('c:point.x','c:point.y','')".
	 */
	public void createPointSQL(boolean hasCondition, List<String> pointIds,
			StringBuffer sb, Statement stat) throws SQLException {
		boolean hasPoint = (!hasCondition || pointIds.size() != 0);

		String pointSQL = "select * from t_xms_ext_point";
		if (hasCondition) {
			pointSQL += " where name_id in (";
			for (String id : pointIds) {
				pointSQL += "'" + escape(id) + "',";
			}
			pointSQL += "'')";
		}
		// When a filter names no points the query is skipped and pointIds stays empty; otherwise
		// the list is cleared and refilled with each returned point_id.
		if (hasPoint) {
			pointIds.clear();
			ResultSet rst = stat.executeQuery(pointSQL);
			while (rst.next()) {
				String pointId = rst.getString("point_id");
				pointIds.add(pointId);
				pointId = escape(pointId);
				String nameId = escape(rst.getString("name_id"));
				String desc = rst.getString("description");
				// A missing description becomes an empty literal rather than the text "null" that
				// append would write.
				if (desc == null) {
					desc = "";
				}
				desc = escape(desc);

				// update
				sb.append("update t_xms_ext_point set point_id = '").append(
						pointId).append("', name_id = '").append(nameId)
						.append("', description='").append(desc).append(
								"' where point_id = '").append(pointId).append(
								"';\n");

				// add
				sb
						.append(
								"insert into t_xms_ext_point (point_id, name_id, description) select '")
						.append(pointId).append("', '").append(nameId).append(
								"', '").append(desc).append(
								"' from dual where not exists (select 1 from t_xms_ext_point where point_id = '")
						.append(pointId).append("');\n");
			}
			rst.close();
		}
	}

	/**
	 * Same filter-and-refill scheme as createPointSQL, applied to t_xms_ext_service.
	 */
	public void createServiceSQL(boolean hasCondition, List<String> serviceIds,
			StringBuffer sb, Statement stat) throws SQLException {
		boolean hasService = (!hasCondition || serviceIds.size() != 0);

		String serviceSQL = "select * from t_xms_ext_service";
		if (hasCondition) {
			serviceSQL += " where name_id in (";
			for (String id : serviceIds) {
				serviceSQL += "'" + escape(id) + "',";
			}
			serviceSQL += "'')";
		}
		if (hasService) {
			serviceIds.clear();
			ResultSet rst = stat.executeQuery(serviceSQL);
			while (rst.next()) {
				String serviceId = rst.getString("service_id");
				serviceIds.add(serviceId);
				serviceId = escape(serviceId);
				String nameId = escape(rst.getString("name_id"));
				String desc = rst.getString("description");
				if (desc == null) {
					desc = "";
				}
				desc = escape(desc);
				String currentVersion = escape(rst.getString("CURRENT_VERSION"));
				// layer, status and the service type id are written unquoted in both statements
				// and do not pass through escape.
				String layer = rst.getString("LAYER");
				String className = escape(rst.getString("SERVICE_CLASS_NAME"));
				String sinceVersion = escape(rst.getString("SINCE_VERSION"));
				String status = rst.getString("STATUS");
				String type = rst.getString("SERVICE_TYPE_ID");

				// update
				sb.append("update t_xms_ext_service set service_id = '")
						.append(serviceId).append("', name_id = '").append(
								nameId).append("', description='").append(desc)
						.append("', current_version = '").append(
								currentVersion).append("', layer = ").append(
								layer).append(", service_class_name = '")
						.append(className).append("', since_version = '")
						.append(sinceVersion).append("', status = ").append(
								status).append(", service_type_id = ").append(
								type).append(" where service_id = '").append(
								serviceId).append("';\n");

				// append
				sb
						.append(
								"insert into t_xms_ext_service (service_id, name_id, description, ")
						.append(
								"current_version, layer, service_class_name, since_version, status, ")
						.append("service_type_id) select '").append(serviceId)
						.append("', '").append(nameId).append("', '").append(
								desc).append("', '").append(currentVersion)
						.append("', ").append(layer).append(", '").append(
								className).append("', '").append(sinceVersion)
						.append("', ").append(status).append(", ").append(type)
						.append(
								" from dual where not exists (select 1 from t_xms_ext_service where service_id = '")
						.append(serviceId).append("');\n");
			}
			rst.close();

			// Implementations are exported only for the services found; when there are none, the
			// implementation query does not run.
			if (serviceIds.size() != 0) {
				createImplSQL(serviceIds, sb, stat);
			}
		}
	}

	/**
	 * The IN list holds the service key ids collected by createServiceSQL and is closed with a
	 * trailing '' as in createPointSQL.
	 */
	private void createImplSQL(List<String> serviceIds, StringBuffer sb,
			Statement stat) throws SQLException {
		String serviceSQL = "select * from t_xms_ext_impl";
		serviceSQL += " where service_id in (";
		for (String id : serviceIds) {
			serviceSQL += "'" + escape(id) + "',";
		}
		serviceSQL += "'')";
		ResultSet rst = stat.executeQuery(serviceSQL);
		while (rst.next()) {
			String implId = escape(rst.getString("impl_id"));
			String serviceId = escape(rst.getString("service_id"));
			String nameId = escape(rst.getString("name_id"));
			String desc = rst.getString("description");
			if (desc == null) {
				desc = "";
			}
			desc = escape(desc);
			String className = escape(rst.getString("LOCATOR_CLASS_NAME"));
			// adapter is written unquoted, like the numeric service columns.
			String adapter = rst.getString("ADAPTER");

			// update
			sb.append("update t_xms_ext_impl set impl_id = '").append(implId)
					.append("', service_id = '").append(serviceId).append("', ")
					.append("name_id = '").append(nameId).append(
							"', description='").append(desc).append(
							"', locator_class_name = '").append(className)
					.append("', adapter = ").append(adapter).append(
							" where impl_id = '").append(implId).append("';\n");

			// append
			sb.append(
					"insert into t_xms_ext_impl (impl_id, service_id, name_id, description, ")
					.append("locator_class_name,  adapter) select '").append(
							implId).append("', '").append(serviceId).append(
							"', '").append(nameId).append("', '").append(desc)
					.append("', '").append(className).append("', ").append(
							adapter).append(
							" from dual where not exists (select 1 from t_xms_ext_impl ")
					.append("where impl_id = '").append(implId).append(
							"');\n");
		}
		rst.close();
	}

	// doubles single quotes so the value can sit inside a SQL string literal
	private static String escape(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Opens a new DBean connection on each call; generateExportScript closes it when it finishes.
	 */
	public Connection getConnection() throws Exception {
		DBean db = new DBean();
		db.connect();
		return db.getConnection();
	}
}
