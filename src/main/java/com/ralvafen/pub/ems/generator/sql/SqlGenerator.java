/*
 * Writes one module's DDL script. generate selects the DDL template, prepares the SQL output
 * folder, opens a file writer and renders the model through the inherited process. setDataModel
 * must be called first: without it, model.getModule() throws, and the NullPointerException is
 * rethrown wrapped in EMSGeneratorException. setSqlFileName is optional and replaces the generated
 * file name.
 */
package com.ralvafen.pub.ems.generator.sql;

import com.ralvafen.pub.ems.generator.console.Console;
import com.ralvafen.pub.ems.generator.exception.EMSGeneratorException;
import com.ralvafen.pub.ems.generator.template.TemplateGenerator;
import com.ralvafen.pub.ems.generator.util.EMSGeneratorConfig;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * SQL generator
 */
public class SqlGenerator extends TemplateGenerator {	
	private static final Console console = Console.getConsole();
	private static final String SQL_TEMPLATE = "sql/ddl.sql.ftl";

	private SqlDataModel model;
	private String sqlFileName = null;
	
	@Override
	public void generate() {
		try {
			console.hint();
			console.info("SqlGenerator: going to generate ddl sql...");
			
			setTemplate(SQL_TEMPLATE);			
						
			clearSqlFolder();
			
			Writer out = getDDLFileWriter(model.getModule().getName());
			process(model, out);
			out.close();
			console.info("SqlGenerator: generate ddl sql successfully.");
		} catch(EMSGeneratorException emsEx){
			console.error("SqlGenerator: encounter exception when generate sql: ",emsEx);
			throw emsEx;
		}catch (Exception e) {
			console.error("SqlGenerator: encounter exception when generate sql: ",e);
			throw new EMSGeneratorException(e);
		}	
	}
	
	private void clearSqlFolder() {
		console.info("SqlGenerator: going to prepare the sql output folder...");
		SqlUtil.prepareFolder(EMSGeneratorConfig.getOutSqlDir());
	}

	private Writer getDDLFileWriter(String moduleName) throws IOException {
		// The default name is the module name, an underscore, SqlUtil.getDateStr() and ".ddl.sql".
		// The output directory is joined by plain concatenation, so it must end with a path
		// separator.
		String fileName = this.sqlFileName != null?this.sqlFileName : (moduleName + "_" + SqlUtil.getDateStr() + ".ddl.sql");
		fileName = EMSGeneratorConfig.getOutSqlDir() + fileName;
		FileWriter out = new FileWriter(fileName);
		return out;
	}

	/**
	 * @param model the model to set
	 */
	public void setDataModel(SqlDataModel model) {
		this.model = model;
	}
	/**
	 * @param sqlFileName the output file name to use instead of the generated one
	 */
	public void setSqlFileName(String sqlFileName) {
		this.sqlFileName = sqlFileName;
	}
}
