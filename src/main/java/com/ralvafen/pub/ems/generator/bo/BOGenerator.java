/*
 * Renders BOModel objects into Java source files through the template machinery inherited from
 * TemplateGenerator. setDataModel must be called before generate or generateBizMethodEditFile,
 * since both loop over its BOModels. generate runs two passes: interface files for proxy models
 * only, then a class file for every model. generateBizMethodEditFile writes one edit file per
 * model, with the edit info added to the template parameters. Output goes through UTF-8 writers
 * whose parent folders are created when needed, and failures are logged and rethrown as
 * EMSGeneratorException.
 */
package com.ralvafen.pub.ems.generator.bo;

import com.ralvafen.pub.ems.generator.biz.BizUtil;
import com.ralvafen.pub.ems.generator.console.Console;
import com.ralvafen.pub.ems.generator.controller.EditInfo;
import com.ralvafen.pub.ems.generator.exception.EMSGeneratorException;
import com.ralvafen.pub.ems.generator.template.TemplateGenerator;
import com.ralvafen.pub.ems.generator.util.EMSGeneratorConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

public class BOGenerator extends TemplateGenerator {
	
	private static final Console console = Console.getConsole();
	
	private static final String BO_TEMPLATE = "bo/bo.java.ftl";
	private static final String IBO_TEMPLATE = "boInterface/ibo.java.ftl";
	private static final String EDIT_TEMPLATE = "bizMethod/bo.java.ftl";
	
	
	private BODataModel dataModel;

	/**
	 * Generate the java files (both interface and implementation).
	 */
	@Override
	public void generate() {

		try {
			console.hint();
			console.info("BOGenerator: going to generate bo interface files...");
			// The template is set once per pass, so every interface file is rendered before the
			// class template is selected.
			setTemplate(IBO_TEMPLATE);
			
			for (BOModel boModel : dataModel.getBoModels()) {
				if (boModel.isGenerateProxy()) {
					Map<String, Object> parameters = new HashMap<String, Object>();
					parameters.put("boModel", boModel);
					// Each model gets a fresh parameter map holding the keys the template reads:
					// boModel, and a BOUtil helper under util.
					parameters.put("util", new BOUtil());
					Writer out = getInterfaceFileWriter(boModel);
					process(parameters, out);
					// Closing flushes the writer, so the file is complete before the next model is
					// rendered.
					out.close();
				}

			}
			console.hint();
			console.info("BOGenerator: going to generate bizMethod edit files...");
			// Non-proxy models get only this class file, which uses the no-proxy declarations in
			// BOModel.
			setTemplate(BO_TEMPLATE);
			
			for (BOModel boModel : dataModel.getBoModels()) {

				Map<String, Object> parameters = new HashMap<String, Object>();
				parameters.put("boModel", boModel);
				parameters.put("util", new BOUtil());
				Writer out = getClassFileWriter(boModel);
				process(parameters, out);
				out.close();

			}
			console.hint();
			console.info("BOGenerator: generate bo sucessfully...");
		} catch (EMSGeneratorException emsEx) {
			console.error("BOGenerator: generate failure ", emsEx);
			throw emsEx;
		} catch (Exception e) {
			console.error("HbmGenerator: encounter exception when generate hbm files: ", e);
			throw new EMSGeneratorException(e);
		}
	}
	
	
	/**
	 * For use bizMethodEdit generate.
	 * 
	 * @param info
	 */
	public void generateBizMethodEditFile(EditInfo info) {
		
		try {
			console.hint();
			console.info("BOGenerator: going to generate bo interface files...");
			setTemplate(EDIT_TEMPLATE);
			
			for (BOModel boModel : dataModel.getBoModels()) {
				

				Map<String, Object> parameters = new HashMap<String, Object>();
				parameters.put("boModel", boModel);
				// Edit files get a BizUtil helper instead of BOUtil, plus the caller's info under
				// editInfo.
				parameters.put("util", new BizUtil());
				parameters.put("editInfo", info);
				Writer out = getBizMethodFileWriter(boModel);
				process(parameters, out);
				out.close();
			}

			

			console.hint();
			console.info("BOGenerator: generate bo sucessfully...");
		} catch (EMSGeneratorException emsEx) {
			console.error("BOGenerator: generate failure ", emsEx);
			throw emsEx;
		} catch (Exception e) {
			console.error("HbmGenerator: encounter exception when generate hbm files: ", e);
			throw new EMSGeneratorException(e);
		}
	}
	
	

	
	
	/**
	 * Prepare the hbm output folder.
	 */
	void clearHbmFolder() {
		console.info("HbmGenerator: going to prepare the hbm output folder...");
		// Hands the configured hbm output directory to BOUtil.prepareFolder.
		BOUtil.prepareFolder(EMSGeneratorConfig.getOutHbmDir());
	}

	private Writer getInterfaceFileWriter(BOModel boModel) {

		try {
			String fileName = BOUtil.getBOInterfaceFileName(boModel);

			File file = new File(fileName);

			makesureExists(file);

			// FileOutputStream truncates an existing file, so running again overwrites earlier
			// output.
			return new OutputStreamWriter(new FileOutputStream(file), "UTF-8");

		} catch (IOException e) {
			throw new EMSGeneratorException("fail to create bo interface file.", e);
		}

	}

	private Writer getClassFileWriter(BOModel boModel) {

		try {
			String fileName = BOUtil.getBOClassFileName(boModel);

			File file = new File(fileName);

			makesureExists(file);

			return new OutputStreamWriter(new FileOutputStream(file), "UTF-8");

		} catch (IOException e) {
			throw new EMSGeneratorException("fail to create bo class file.", e);
		}

	}
	
	
	
	/**
	 * Writer for the biz method edit file of the given model.
	 */
	private Writer getBizMethodFileWriter(BOModel boModel) {

		try {
			
			String fileName = BOUtil.getBOBizMethodEditFileName(boModel);
			
			File file = new File(fileName);
			
			makesureExists(file);
			
			return new OutputStreamWriter(new FileOutputStream(file), "UTF-8");

		} catch (IOException e) {
			throw new EMSGeneratorException("fail to create bo class file.", e);
		}

	}

	private void makesureExists(File file) {
		// Only the parent folder is ensured here; the file itself is created by the stream that
		// opens it.
		File f = file.getAbsoluteFile().getParentFile();
		// A non-directory at the parent path, or an mkdirs call that returns false, aborts with
		// EMSGeneratorException. An existing directory is left as it is.
		if (f.exists() && !f.isDirectory()) {
			throw new EMSGeneratorException("The path: " + f.getAbsolutePath()
					+ " exists, but is not a directory");
		} else if (!f.exists()) {
			if (!f.mkdirs()) {
				throw new EMSGeneratorException(
						"unable to create directory: " + f.getAbsolutePath());
			}

		}
	}

	public void setDataModel(BODataModel dataModel) {
		this.dataModel = dataModel;
	}

}
