/*
 * Converts a Ratetable's structure, its condition columns with their allowed values and its result
 * columns, to indented XML text and back with dom4j, using the names in
 * RatetableDefinitionXMLConstants. Writing builds the ratetable-def root with optional name, desc
 * and code attributes, then a column-def block and a result-def block; parsing reads the same
 * blocks by XPath in that order. Each column's column-value children sit inside its column element
 * and are parsed right after that column is added. The convertBasicInfo flag on both public
 * methods controls only the three root attributes.
 */
package com.ralvafen.insurance.ratetable.service.impl.convert;

import com.ralvafen.insurance.common.datatype.DataType;
import com.ralvafen.insurance.common.datatype.ScopeType;
import com.ralvafen.insurance.common.exception.GeneralRuntimeException;
import com.ralvafen.insurance.common.utils.XMLUtils;
import com.ralvafen.insurance.ratetable.bo.ConditionColumn;
import com.ralvafen.insurance.ratetable.bo.ConditionColumnValue;
import com.ralvafen.insurance.ratetable.bo.Ratetable;
import com.ralvafen.insurance.ratetable.bo.ResultColumn;

import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.xml.sax.SAXException;

/**
 * <p>
 * Title:Rate Engine
 * </p>
 * <p>
 * Description: 提供费率表结构与XML串之间的转换
 * </p>
 */
public class RatetableDefinitionXMLConverter {
	/**
	 * Returns a new Ratetable; with convertBasicInfo false, name, desc and code stay unset even
	 * when present in the XML. Column and result elements outside a ratetable-def/column-def or
	 * ratetable-def/result-def path are ignored. Malformed XML and a reader feature the parser
	 * rejects surface as GeneralRuntimeException.
	 */
	@SuppressWarnings("unchecked")
	public static Ratetable parseXML2Ratetable(String xml,
			boolean convertBasicInfo) {
		Ratetable ratetable = null;
		Document doc = null;

		try {
			// external entities and DTDs are not resolved
			SAXReader reader = new SAXReader();
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			doc = reader.read(new StringReader(xml));
			Element ratetableDefElement = doc.getRootElement();
			ratetable = new Ratetable();

			if (convertBasicInfo) {
				ratetable.setName(ratetableDefElement
						.attributeValue(RatetableDefinitionXMLConstants.NAME));
				ratetable.setDesc(ratetableDefElement
						.attributeValue(RatetableDefinitionXMLConstants.DESC));
				ratetable.setCode(ratetableDefElement
						.attributeValue(RatetableDefinitionXMLConstants.CODE));

			}

			// An XML with no column elements gives an empty list and so a ratetable with no
			// condition columns.
			List<Element> columnDefElements = doc
					.selectNodes(RatetableDefinitionXMLConstants.COLUMN_PATH);
			parseXML2ColumnDef(ratetable, columnDefElements);

			List<Element> resultDefElements = doc
					.selectNodes(RatetableDefinitionXMLConstants.RESULT_PATH);
			parseXML2ResultDef(ratetable, resultDefElements);
			
			return ratetable;
		} catch (DocumentException | SAXException e) {
			throw new GeneralRuntimeException(e);
		}

	}

	/**
	 * With convertBasicInfo false the output is a bare ratetable-def element holding only the two
	 * definition blocks. Name and code are always passed to addAttribute, while desc is guarded by
	 * an explicit null check.
	 */
	public static String convertRatetable2XML(Ratetable ratetable,
			boolean convertBasicInfo) {
		Document doc = DocumentHelper.createDocument();
		Element ratetableDefElement = doc
				.addElement(RatetableDefinitionXMLConstants.RATETABLE_DEF);

		if (convertBasicInfo) {
			ratetableDefElement.addAttribute(
					RatetableDefinitionXMLConstants.NAME, ratetable.getName());

			if (ratetable.getDesc() != null)
				ratetableDefElement.addAttribute(
						RatetableDefinitionXMLConstants.DESC,
						ratetable.getDesc());
			ratetableDefElement.addAttribute(
					RatetableDefinitionXMLConstants.CODE, ratetable.getCode());
		}

		// column-def
		convertConditionColumnDef2XML(ratetable, ratetableDefElement);

		// result-def
		convertResultColumnDef2XML(ratetable, ratetableDefElement);

		// The buffer starts at 4096 bytes and grows as needed; toString decodes it with the
		// platform default charset.
		ByteArrayOutputStream bos = new ByteArrayOutputStream(4096);

		try {
			XMLWriter writer = XMLUtils.createPrettyFormatXMLWriter(bos);
			writer.write(doc);
			// Closing flushes the writer so the buffer holds the whole document before it is
			// turned into a string.
			writer.close();
			return bos.toString();

		} catch (Exception e) {
			throw new GeneralRuntimeException(e);
		}
	}

	/**
	 * Writes one column element per condition column, in list order, under a single column-def
	 * element that is added even when there are no columns.
	 */
	private static void convertConditionColumnDef2XML(Ratetable ratetable,
			Element element) {
		Element columnDefElement = element
				.addElement(RatetableDefinitionXMLConstants.COLUMN_DEF);
		List<ConditionColumn> columns = ratetable.getConditionColumns();

		for (ConditionColumn column : columns) {
			Element columnElement = columnDefElement
					.addElement(RatetableDefinitionXMLConstants.COLUMN);
			columnElement.addAttribute(RatetableDefinitionXMLConstants.NAME,
					column.getName());
			columnElement.addAttribute(RatetableDefinitionXMLConstants.DESC,
					column.getDesc());
			columnElement.addAttribute(
					RatetableDefinitionXMLConstants.IS_SCOPE,
					String.valueOf(column.isScope()));
			// data-type holds the toString text and is read back with DataType.valueOf, so the two
			// must agree for a definition to round-trip.
			columnElement.addAttribute(
					RatetableDefinitionXMLConstants.DATA_TYPE, column
							.getDataType().toString());

			// Matches the parser, which reads scope-type-id only when is-scope is true.
			if (column.isScope()) {
				columnElement.addAttribute(
						RatetableDefinitionXMLConstants.SCOPE_TYPE_ID,
						String.valueOf(column.getScopeType()));
			}
			// is-codetable and codetable-name are written only when the column has a code table.
			if (column.getCodeTable() != null) {
				columnElement.addAttribute(
						RatetableDefinitionXMLConstants.IS_CODETABLE,
						String.valueOf(true));
				columnElement.addAttribute(
						RatetableDefinitionXMLConstants.CODETABLE_NAME,
						column.getCodeTable());
			}
			convertColumnValue2XML(column, columnElement);
		}
	}

	/**
	 * Boolean.parseBoolean yields false for a missing attribute or any text other than true in any
	 * case, so an absent is-scope gives an equated column and an absent is-codetable gives no code
	 * table. When either flag is true, scope-type-id or codetable-name is required, since its
	 * value is read without a null check.
	 */
	@SuppressWarnings("unchecked")
	private static void parseXML2ColumnDef(Ratetable ratetable,
			List<Element> columnDefElements) {

		for (Element columnDefElement : columnDefElements) {
			ConditionColumn column = new ConditionColumn();
			column.setName(columnDefElement
					.attributeValue(RatetableDefinitionXMLConstants.NAME));
			column.setDesc(columnDefElement
					.attributeValue(RatetableDefinitionXMLConstants.DESC));

			Boolean isScope = Boolean
					.parseBoolean(columnDefElement
							.attributeValue(RatetableDefinitionXMLConstants.IS_SCOPE));
			column.setScope(isScope);

			if (isScope) {
				Attribute scopeTypeAttr = columnDefElement
						.attribute(RatetableDefinitionXMLConstants.SCOPE_TYPE_ID);
				column.setScopeType(ScopeType.valueOf(scopeTypeAttr.getValue()));
			}
			column.setDataType(DataType.valueOf(columnDefElement
					.attributeValue(RatetableDefinitionXMLConstants.DATA_TYPE)));

			Boolean isCodeTable = Boolean
					.parseBoolean(columnDefElement
							.attributeValue(RatetableDefinitionXMLConstants.IS_CODETABLE));

			if (isCodeTable) {
				Attribute codetatbleNameAttr = columnDefElement
						.attribute(RatetableDefinitionXMLConstants.CODETABLE_NAME);
				column.setCodeTable(codetatbleNameAttr.getValue());
			}

			ratetable.addConditionColumn(column);

			// The relative path selects only the direct column-value children of this column
			// element.
			List<Element> columnValueElements = columnDefElement
					.selectNodes(RatetableDefinitionXMLConstants.COLUMN_VALUE);
			parseXML2ColumnValue(column, columnValueElements);
		}

	}

	/**
	 * The other and unrelated markers share the equated-value attribute with ordinary equated
	 * values, so an equated column whose real value is spelled other or unrelated, in any case, is
	 * read back as the marker. Scoped values write max-value and min-value and no equated-value.
	 */
	private static void convertColumnValue2XML(ConditionColumn column,
			Element element) {
		List<ConditionColumnValue> columnValues = column.getColumnValues();

		for (ConditionColumnValue columnValue : columnValues) {
			Element columnValueElement = element
					.addElement(RatetableDefinitionXMLConstants.COLUMN_VALUE);
			columnValueElement
					.addAttribute(RatetableDefinitionXMLConstants.DESC,
							columnValue.toString());

			if (columnValue.isOther()) {
				columnValueElement.addAttribute(
						RatetableDefinitionXMLConstants.EQUATED_VALUE, "other");
			} else if (columnValue.isUnrelated()) {
				columnValueElement.addAttribute(
						RatetableDefinitionXMLConstants.EQUATED_VALUE,
						"unrelated");
			} else if (column.isScope()) {
				columnValueElement.addAttribute(
						RatetableDefinitionXMLConstants.MAX_VALUE,
						columnValue.getMaxValue());
				columnValueElement.addAttribute(
						RatetableDefinitionXMLConstants.MIN_VALUE,
						columnValue.getMinValue());
			} else {
				columnValueElement.addAttribute(
						RatetableDefinitionXMLConstants.EQUATED_VALUE,
						columnValue.getEquatedValue());
			}
		}
	}

	/**
	 * The marker check reads equated-value first for both column kinds. For a scoped column
	 * min-value and max-value are both required; an element with min-value 18 and max-value 60
	 * calls addScopedValue with 18, 60 and its desc, minimum first. For an equated column
	 * equated-value is required.
	 */
	@SuppressWarnings("unchecked")
	private static void parseXML2ColumnValue(ConditionColumn column,
			List<Element> columnValueElements) {

		for (Element columnValueElement : columnValueElements) {
			String desc = columnValueElement
					.attributeValue(RatetableDefinitionXMLConstants.DESC);
			String value = columnValueElement
					.attributeValue(RatetableDefinitionXMLConstants.EQUATED_VALUE);

			if (StringUtils.equalsIgnoreCase(value, "other")) {
				column.addColumnValue(ConditionColumnValue.VALUE_OTHER);
			} else if (StringUtils.equalsIgnoreCase(value, "unrelated")) {
				column.addColumnValue(ConditionColumnValue.VALUE_UNRELEATED);
			} else {
				if (column.isScope()) {
					Attribute maxValueAttr = columnValueElement
							.attribute(RatetableDefinitionXMLConstants.MAX_VALUE);
					Attribute minValueAttr = columnValueElement
							.attribute(RatetableDefinitionXMLConstants.MIN_VALUE);
					column.addScopedValue(minValueAttr.getValue(),
							maxValueAttr.getValue(), desc);
				} else {
					Attribute equatedAttr = columnValueElement
							.attribute(RatetableDefinitionXMLConstants.EQUATED_VALUE);
					column.addEquatedValue(equatedAttr.getValue(), desc);
				}

			}
		}
	}

	/**
	 * Writes one result element per result column under a single result-def element; is-not-null
	 * and data-type are read back with Boolean.parseBoolean and DataType.valueOf.
	 */
	private static void convertResultColumnDef2XML(Ratetable ratetable,
			Element element) {
		Element resultDefElement = element
				.addElement(RatetableDefinitionXMLConstants.RESULT_DEF);
		List<ResultColumn> results = ratetable.getResultColumns();

		for (ResultColumn result : results) {
			Element resultElement = resultDefElement
					.addElement(RatetableDefinitionXMLConstants.RESULT);
			resultElement.addAttribute(RatetableDefinitionXMLConstants.NAME,
					result.getResultName());
			resultElement.addAttribute(
					RatetableDefinitionXMLConstants.IS_NOT_NULL,
					String.valueOf(result.getResultNotNull()));
			resultElement.addAttribute(
					RatetableDefinitionXMLConstants.DATA_TYPE, result
							.getResultDataType().toString());
			// A null code table leaves the codetable-name attribute out.
			resultElement.addAttribute(
					RatetableDefinitionXMLConstants.CODETABLE_NAME,
					result.getResultCodeTatble());
		}
	}

	/**
	 * Adds one ResultColumn per result element in document order. The name attribute is required;
	 * a missing is-not-null leaves the column's own default, since the setter is then not called.
	 */
	@SuppressWarnings("unchecked")
	private static void parseXML2ResultDef(Ratetable ratetable,
			List<Element> resultDefElements) {

		for (Element resultDefElement : resultDefElements) {
			ResultColumn result = new ResultColumn();
			Attribute nameAttr = resultDefElement
					.attribute(RatetableDefinitionXMLConstants.NAME);
			Attribute notNullAttr = resultDefElement
					.attribute(RatetableDefinitionXMLConstants.IS_NOT_NULL);
			Attribute dataTypeAttr = resultDefElement
					.attribute(RatetableDefinitionXMLConstants.DATA_TYPE);
			Attribute codeTableNameAttr = resultDefElement
					.attribute(RatetableDefinitionXMLConstants.CODETABLE_NAME);
			result.setResultName(nameAttr.getValue());

			if (notNullAttr != null)
				result.setResultNotNull(Boolean.parseBoolean(notNullAttr
						.getValue()));
			// codetable-name is optional and reads as null when absent; data-type is required here
			// and missing throws a null pointer failure.
			result.setResultCodeTatble(codeTableNameAttr == null ? null
					: codeTableNameAttr.getValue());
			result.setResultDataType(DataType
					.valueOf(dataTypeAttr.getValue()));
			ratetable.addResultColumn(result);
		}

	}
}
