/*
 * Converts table definitions to and from a Base64 text form, and writes counts and string records
 * as flat text. marshalTableDef writes the peer's properties as XML child elements of a
 * RemoteTable root, followed by a CustomTables list, and Base64-encodes the UTF-8 bytes.
 * unmarshalTableDef reverses this into a RemoteTablePeer that the caller supplies. Records use ','
 * between fields and '|' between records, and a backslash escapes either separator inside a value.
 */
package com.ralvafen.foundation.module.util.i18n;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public abstract class TablePeerConverter {

	/**
	 * Matches a nonzero integer with an optional minus sign and no leading zero: "-12" and "7"
	 * pass, while "0", "007" and "+3" do not.
	 */
	private static final Pattern P_INT = Pattern.compile("^(-)?[1-9]([0-9])*$");

	/**
	 * Fills the given peer in place and returns it, and rethrows XML parse failures as
	 * RuntimeException.
	 */
	static RemoteTablePeer unmarshalTableDef(String s, RemoteTablePeer tablePeer) {
		s = decodeBase64(s);
		SAXReader r = new SAXReader();
		StringReader reader = new StringReader(s);
		try {
			// reject DOCTYPE declarations so no external entities are resolved
			r.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			Document doc = r.read(reader);
			Element root = doc.getRootElement();
			// Each of these child elements must be present, because element() returns null for a
			// missing name and getText would then throw.
			tablePeer.setCacheRefreshSecond(strToInt(root.element("cache_refresh_second").getText()));
			tablePeer.setDescColumn(root.element("desc_column").getText());
			tablePeer.setIdColumn(root.element("id_column").getText());
			tablePeer.setIdColumnType(root.element("id_column_type").getText());
			tablePeer.setNeedCache(root.element("need_cache").getText());
			tablePeer.setTableDesc(root.element("table_desc").getText());
			tablePeer.setTableName(root.element("table_name").getText());
			tablePeer.setMultiLang(root.element("multi_lang").getText());
			tablePeer.setNeedConv(root.element("need_conv").getText());
			tablePeer.setCodeColumn(root.element("code_column").getText());
			tablePeer.setOrderColumn(root.element("order_column").getText());
			tablePeer.setNotExistMsg(root.element("not_exist_msg_id").getText());
			tablePeer.setSearchColumn(root.element("extend_search_column").getText());
			tablePeer.setSqlContent(root.element("sql_content").getText());
			tablePeer.setDescStyle(root.element("desc_column_style").getText());
			tablePeer.setWhereClause(root.element("where_clause").getText());
			tablePeer.setTagStyle(root.element("tag_style").getText());
			tablePeer.setDefaultValue(root.element("default_value").getText());
			tablePeer.setMainTableName(tablePeer.getTableName());
			// A definition with a blank order column sorts by its id column instead.
			if (StringUtils.isBlank(tablePeer.getOrderColumn())) {
				tablePeer.setOrderColumn(tablePeer.getIdColumn());
			}
			List<Element> custTables = root.selectNodes("CustomTables/CustomTable");
			RemoteTablePeer temp = null;
			String orgId = null;
			String name = null;
			for (Element custTable : custTables) {
				orgId = custTable.attributeValue("orgId");
				name = custTable.attributeValue("name");
				temp = (RemoteTablePeer) tablePeer.createCustTable(new RemoteTablePeer(), name, orgId);
				temp.setMainTableName(tablePeer.getTableName());
				// The key tableName_orgId is what marshalTableDef strips back to the orgId
				// attribute; for example, table T with orgId 12 is stored under "T_12".
				tablePeer.getCustTables().put(tablePeer.getTableName() + "_" + orgId, temp);
			}
		} catch (DocumentException e) {
			throw new RuntimeException(e);
		} catch (SAXException e) {
			throw new RuntimeException(e);
		}

		return tablePeer;
	}

	/**
	 * Returns 0 for any text the pattern rejects, including blank text. A digit run beyond int
	 * range still matches the pattern, and parseInt then throws NumberFormatException.
	 */
	private static int strToInt(String s) {
		if (P_INT.matcher(s).matches()) {
			return Integer.parseInt(s);
		}
		return 0;
	}

	private static void appendXmlProp(String property, String value, StringBuilder sb) {
		// A null value becomes an empty element and other values are XML-escaped, so a '<' in a
		// where clause is written as &lt; and getText reads it back as '<'.
		sb.append("<").append(property).append(">").append(value == null ? "" : StringEscapeUtils.escapeXml(value))
				.append("</").append(property).append(">");
	}

	static String marshalTableDef(TablePeer table) {
		StringBuilder sb = new StringBuilder();
		sb.append("<RemoteTable>");
		appendXmlProp("cache_refresh_second", table.getCacheRefreshSecond() + "", sb);
		appendXmlProp("desc_column", table.getDescColumn(), sb);
		appendXmlProp("id_column", table.getIdColumn(), sb);
		appendXmlProp("id_column_type", table.getIdColumnType(), sb);
		appendXmlProp("need_cache", table.getNeedCache(), sb);
		appendXmlProp("table_desc", table.getTableDesc(), sb);
		appendXmlProp("table_name", table.getTableName(), sb);
		appendXmlProp("multi_lang", table.getMultiLang(), sb);
		appendXmlProp("need_conv", table.getNeedConv(), sb);
		appendXmlProp("code_column", table.getCodeColumn(), sb);
		appendXmlProp("order_column", table.getOrderColumn(), sb);
		appendXmlProp("not_exist_msg_id", table.getNotExistMsg(), sb);
		appendXmlProp("extend_search_column", table.getSearchColumn(), sb);
		appendXmlProp("sql_content", table.getSqlContent(), sb);
		appendXmlProp("desc_column_style", table.getDescStyle(), sb);
		appendXmlProp("where_clause", table.getWhereClause(), sb);
		appendXmlProp("tag_style", table.getTagStyle(), sb);
		appendXmlProp("default_value", table.getDefaultValue(), sb);

		sb.append("<CustomTables>");
		Map<String, TablePeer> custTables = table.getCustTables();
		// Writes the map key, less its "<tableName>_" prefix, as the orgId attribute and the custom
		// table's own name as name.
		for (String key : custTables.keySet()) {
			sb.append("<CustomTable orgId=\"").append(StringUtils.removeStart(key, table.getTableName() + "_"))
					.append("\" name=\"")
					.append(custTables.get(key).getTableName()).append("\"/>");
		}
		sb.append("</CustomTables>");

		sb.append("</RemoteTable>");
		return encodeBase64(sb.toString());
	}

	private static String encodeBase64(String s) {
		try {
			return new String(Base64.encodeBase64(s.getBytes("UTF-8")));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}

	}

	private static String decodeBase64(String s) {
		try {
			// Decodes the Base64 text, then reads the bytes as UTF-8 to match encodeBase64.
			return new String(Base64.decodeBase64(s.getBytes("UTF-8")), "UTF-8");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Returns -1 for any text the pattern rejects, except "0", which yields 0.
	 */
	static int unmarshalCount(String s) {
		// For example, "42" gives 42, "-3" gives -3 and "03" gives -1.
		if (P_INT.matcher(s).matches() || "0".equals(s)) {
			return Integer.parseInt(s);
		}
		return -1;
	}

	static String marshalCount(int i) {
		return i + "";
	}

	/**
	 * Returns the first parsed record, so any records after it are dropped.
	 */
	static String[] unmarshalRecord(String s) {
		List<String[]> l = unmarshalRecords(s);
		return l.get(0);
	}

	/**
	 * Wraps the single record in a list, so the output has no '|' separator; for example,
	 * {"a","b"} gives "a,b".
	 */
	static String marshalRecord(String[] record) {
		List<String[]> records = new ArrayList<String[]>();
		records.add(record);
		return marshalRecords(records);
	}

	/**
	 * Scans one character at a time: ',' closes a field, '|' closes a record, and a backslash
	 * before ',' or '|' adds that character literally. For example, "x\,y,z|w" parses to
	 * [["x,y","z"],["w"]], and blank text gives an empty list.
	 */
	static List<String[]> unmarshalRecords(String s) {
		List<String[]> list = new ArrayList<String[]>();
		if (StringUtils.isBlank(s)) return list;

		int c = -1;
		List<String> parts = new ArrayList<String>();
		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < s.length(); i++) {
			c = s.charAt(i);
			if (c == ',') {
				parts.add(sb.toString());
				sb = new StringBuilder();
			} else if (c == '\\') {
				// Looks one character past the backslash. Before any character other than ',' or
				// '|', the backslash is kept and that character is then read normally, so "a\b"
				// stays "a\b".
				c = s.charAt(i + 1);
				if (c == ',' || c == '|') {
					i++;
					sb.append((char) c);
				} else {
					sb.append('\\');
				}
			} else if (c == '|') {
				// Adds the pending field at '|' only when it holds text, so an empty last field
				// just before '|' is not kept.
				if (sb.length() > 0) {
					parts.add(sb.toString());
				}
				list.add(parts.toArray(new String[parts.size()]));
				parts = new ArrayList<String>();
				sb.delete(0, sb.length());
			} else {
				sb.append((char) c);
			}
		}
		// The last record has no trailing '|', so its pending field and parts are added after the
		// loop.
		if (sb.length() > 0) {
			parts.add(sb.toString());
		}
		if (parts.size() > 0) {
			list.add(parts.toArray(new String[parts.size()]));
		}
		return list;
	}

	static String marshalRecords(List<String[]> records) {
		StringBuilder sb = new StringBuilder();
		for (String[] sa : records) {
			for (String s : sa) {
				// Puts a backslash before each comma and pipe inside a value; the replacement is
				// written as four backslashes so that one literal backslash results. A null value
				// becomes an empty field.
				sb.append(s == null ? "" : s.replaceAll(",", "\\\\,").replaceAll("[|]", "\\\\|")).append(",");
			}
			if (sb.length() > 0) {
				sb.delete(sb.length() - 1, sb.length());
			}
			sb.append("|");
		}
		if (sb.length() > 0) {
			// Drops the final '|', so the records {"a","b"} and {"c"} give "a,b|c".
			sb.delete(sb.length() - 1, sb.length());
		}
		return sb.toString();
	}

}
