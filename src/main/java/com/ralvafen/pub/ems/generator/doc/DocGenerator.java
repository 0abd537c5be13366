/*
 * Writes the HTML database documentation from a DocDataModel, then runs Java API doc generation
 * through AntCaller. generateDatabaseDoc empties the output folder and writes the shared CSS,
 * index and header. It then builds the pages under tables/: the overall index, summary and list
 * pages from the whole model, and, from parameter maps, a summary and a table list for each schema
 * plus one detail page per table. Each page step selects its template with setTemplate, opens a
 * FileWriter on the target path and calls process. The data model must be supplied with
 * setDataModel before generate runs.
 */
package com.ralvafen.pub.ems.generator.doc;

import com.ralvafen.pub.ems.generator.console.Console;
import com.ralvafen.pub.ems.generator.exception.EMSGeneratorException;
import com.ralvafen.pub.ems.generator.sql.bean.ModuleSqlBean;
import com.ralvafen.pub.ems.generator.sql.bean.TableSqlBean;
import com.ralvafen.pub.ems.generator.template.TemplateGenerator;
import com.ralvafen.pub.ems.generator.util.AntCaller;
import com.ralvafen.pub.ems.generator.util.EMSGeneratorConfig;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

/**
 * @description generate HTML format database document and java doc
 */
public class DocGenerator extends TemplateGenerator {

	private static final Console console = Console.getConsole();

	private static final String FILE_CSS_DEFINITION = "doc/doc-style.css";
	private static final String FILE_INDEX = "doc/index.html";
	private static final String FILE_HEADER = "doc/header.html";

	private static final String FTL_TABLES_INDEX = "doc/tables/index.ftl";

	private static final String FTL_TABLES_SUMMARY = "doc/tables/summary.ftl";

	private static final String FTL_TABLES_ALL_TABLES = "doc/tables/all-tables.ftl";

	private static final String FTL_TABLES_ALL_SCHEMAS = "doc/tables/all-schemas.ftl";

	private static final String FTL_TABLES_SCHEMA_SUMMARY = "doc/tables/schema-summary.ftl";

	private static final String FTL_TABLES_SCHEMA_ALL_TABLES = "doc/tables/schema-all-tables.ftl";

	private static final String FTL_TABLES_TABLE_DETAIL = "doc/tables/table-detail.ftl";

	/**
	 * Must be set through setDataModel before generate; the per-schema steps dereference it
	 * directly.
	 */
	private DocDataModel dataModel;

	@Override
	public void generate() {

		// Any failure, checked or not, is printed and rethrown wrapped in EMSGeneratorException,
		// so javadoc generation is skipped when the database pages fail.
		try {
			console.hint();
			console.info("DocGenerator: going to generate doc...");

			generateDatabaseDoc();

			generateJavaDoc();

			console.info("DocGenerator: generate doc succesfully.");
		} catch (Exception e) {
			e.printStackTrace();
			throw new EMSGeneratorException(e);
		}

	}

	private void generateJavaDoc() {
		new AntCaller().runJavaDoc();
	}

	private void generateDatabaseDoc() throws IOException, Exception {

		// Order matters: the folder is cleared first, tables/ exists before any tables page is
		// written, and generateTablesSchemaSummary creates each tables/<schema> folder that the
		// schema table list and detail pages later write into.
		clearDocFolder();

		generateCommmonAndAssets();

		createFolder("tables");

		// url: tables/index.html
		generateTablesIndex();

		// url: tables/summary.html
		generateTablesSummary();

		// url: tables/alltables.html
		generateTablesAllTablesList();

		// url: tables/allschemas.html
		generateTablesAllSchemasList();

		// url: tables/${schema}/summary.html
		generateTablesSchemaSummary();

		// url: tables/${schema}/tables.html
		generateTablesSchemaTableList();

		// url: tables/${schema}/${tableName}.html
		generateTablesDetails();

	}

	private void createFolder(String folderName) {
		// Resolves folderName against the doc output directory; nested names such as tables/hr are
		// created with all missing parents, and an existing path is accepted as is.
		File f = new File(EMSGeneratorConfig.getOutDocDir(), folderName);
		if (!f.exists() && !f.mkdirs()) {
			throw new EMSGeneratorException("can not create the folder: " + folderName);
		}
	}

	private void generateTablesAllSchemasList() throws Exception {

		setTemplate(FTL_TABLES_ALL_SCHEMAS);

		// Paths are built by string concatenation, so getOutDocDir must end with a path separator
		// for the file to land inside the output directory.
		Writer out = new FileWriter(EMSGeneratorConfig.getOutDocDir() + "tables/allschemas.html");

		process(this.dataModel, out);

		out.close();

	}

	private void generateTablesAllTablesList() throws Exception {

		setTemplate(FTL_TABLES_ALL_TABLES);

		Writer out = new FileWriter(EMSGeneratorConfig.getOutDocDir() + "tables/alltables.html");

		process(this.dataModel, out);

		out.close();

	}

	private void generateTablesSchemaTableList() throws Exception {

		// Relies on generateTablesSchemaSummary having already created tables/<schema>; each
		// module gets its own parameter map holding the schema name and the module.
		for (ModuleSqlBean module : dataModel.getAllModules()) {
			String schemaName = module.getSchemaName();
			Map<String, Object> parameters = new HashMap<String, Object>();
			parameters.put("schema", schemaName);
			parameters.put("module", module);

			setTemplate(FTL_TABLES_SCHEMA_ALL_TABLES);

			Writer out = new FileWriter(EMSGeneratorConfig.getOutDocDir() + "tables/" + schemaName + "/tables.html");

			process(parameters, out);

			out.close();
		}
	}

	/*
	 * generate tables/${schemaName}/summary.html
	 */
	private void generateTablesSchemaSummary() throws Exception {

		// getAllModules has already given unnamed modules generated names, so every module gets a
		// schema folder such as tables/schema1.
		for (ModuleSqlBean module : dataModel.getAllModules()) {
			String schemaName = module.getSchemaName();
			Map<String, Object> parameters = new HashMap<String, Object>();
			parameters.put("schema", schemaName);
			parameters.put("module", module);

			setTemplate(FTL_TABLES_SCHEMA_SUMMARY);

			String folder = "tables/" + schemaName;
			createFolder(folder);

			Writer out = new FileWriter(EMSGeneratorConfig.getOutDocDir() + folder + "/summary.html");

			process(parameters, out);

			out.close();
		}

	}

	private void generateTablesDetails() throws Exception {

		for (ModuleSqlBean module : dataModel.getAllModules()) {
			// One page per table, named after the table, inside its module's schema folder; the
			// DocUtil is passed as util so the template can compute length, precision and scale.
			for (TableSqlBean table : module.getTables()) {
				Map<String, Object> parameters = new HashMap<String, Object>();
				parameters.put("table", table);
				parameters.put("schema", module.getSchemaName());
				parameters.put("util", dataModel.getUtil());

				setTemplate(FTL_TABLES_TABLE_DETAIL);

				Writer out = new FileWriter(EMSGeneratorConfig.getOutDocDir() + "tables/" + module.getSchemaName() + "/"
						+ table.getTableName() + ".html");

				process(parameters, out);

				out.close();
			}
		}
	}

	private void generateTablesSummary() throws Exception {

		setTemplate(FTL_TABLES_SUMMARY);

		Writer out = new FileWriter(EMSGeneratorConfig.getOutDocDir() + "tables/summary.html");

		process(this.dataModel, out);

		out.close();
	}

	private void generateTablesIndex() throws Exception {

		setTemplate(FTL_TABLES_INDEX);

		Writer out = new FileWriter(EMSGeneratorConfig.getOutDocDir() + "tables/index.html");

		process(this.dataModel, out);

		out.close();
	}

	private void generateCommmonAndAssets() throws Exception {
		// The stylesheet goes into assets/, which createCss creates first; index.html and
		// header.html go straight into the output root.
		createCss();
		createIndex();
		createHeader();
	}

	private void createCss() throws Exception {

		createFolder("assets");

		setTemplate(FILE_CSS_DEFINITION);

		Writer out = new FileWriter(EMSGeneratorConfig.getOutDocDir() + "assets/doc-style.css");

		// Even the CSS is run through process, with the whole model as its data.
		process(this.dataModel, out);

		out.close();
	}

	private void createIndex() throws Exception {
		setTemplate(FILE_INDEX);

		Writer out = new FileWriter(EMSGeneratorConfig.getOutDocDir() + "index.html");

		process(this.dataModel, out);

		out.close();
	}

	private void createHeader() throws Exception {
		setTemplate(FILE_HEADER);

		Writer out = new FileWriter(EMSGeneratorConfig.getOutDocDir() + "header.html");

		process(this.dataModel, out);

		out.close();
	}

	private void clearDocFolder() {
		console.info("DocGenerator: going to prepare the doc output folder...");
		DocUtil.prepareFolder(EMSGeneratorConfig.getOutDocDir());
	}

	public void setDataModel(DocDataModel docDataModel) {
		this.dataModel = docDataModel;
	}

}
