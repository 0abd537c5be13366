/*
 * Writes one Hibernate mapping XML file for each entity and each component of the module in an
 * HbmDataModel. It prepares the output folder, selects a single template, and reuses one parameter
 * map in which only currentEntity changes between files. Each file's path comes from
 * HbmUtil.getHbmFileName, missing parent directories are created on demand, and the file is
 * written as UTF-8. setDataModel must be called before generate.
 */
package com.ralvafen.pub.ems.generator.hbm;

import com.ralvafen.pub.ems.generator.console.Console;
import com.ralvafen.pub.ems.generator.exception.EMSGeneratorException;
import com.ralvafen.pub.ems.generator.hbm.bean.EntityHbmBean;
import com.ralvafen.pub.ems.generator.template.TemplateGenerator;
import com.ralvafen.pub.ems.generator.util.EMSGeneratorConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description generate hibernate mapping files
 */
public class HbmGenerator extends TemplateGenerator {

	private static final Console console = Console.getConsole();
	private static final String HBM_TEMPLATE = "hbm/hibernate-mapping.hbm.ftl";

	private HbmDataModel dataModel;

	@Override
	public void generate() {

		try {

			console.hint();
			console.info("HbmGenerator: going to generate hbm files...");

			clearHbmFolder();

			setTemplate(HBM_TEMPLATE);

			// set the params
			Map<String, Object> parameters = new HashMap<String, Object>();

			parameters.put("util", dataModel.getUtil());
			parameters.put("module", dataModel.getModule());

			List<EntityHbmBean> list = dataModel.getModule().getEntities();

			for (EntityHbmBean entity : list) {
				parameters.put("currentEntity", entity);
				Writer out = getHbmFileWriter(entity.getPackageName(), entity.getName());
				process(parameters, out);
				out.close();
			}

			// Components are processed exactly like entities, each written to its own file named
			// after the component.
			list = dataModel.getModule().getComponents();

			for (EntityHbmBean entity : list) {
				parameters.put("currentEntity", entity);
				Writer out = getHbmFileWriter(entity.getPackageName(), entity.getName());
				process(parameters, out);
				out.close();
			}

			console.info("HbmGenerator: generate hbm files successfully.");
		} catch (EMSGeneratorException emsEx) {
			console.error("HbmGenerator: encounter exception when generate hbm files: ", emsEx);
			throw emsEx;
		} catch (Exception e) {
			console.error("HbmGenerator: encounter exception when generate hbm files: ", e);
			throw new EMSGeneratorException(e);
		}

	}

	private void clearHbmFolder() {
		console.info("HbmGenerator: going to prepare the hbm output folder...");
		HbmUtil.prepareFolder(EMSGeneratorConfig.getOutHbmDir());
	}

	private Writer getHbmFileWriter(String packageName, String entityName) {
		try {
			String fileName = HbmUtil.getHbmFileName(packageName, entityName);

			File file = new File(fileName);

			makesureExists(file);
			// An explicit charset makes the output UTF-8 whatever the platform default; an
			// existing file is overwritten.
			return new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
		} catch (IOException e) {
			throw new EMSGeneratorException("fail to create hbm file.", e);
		}
	}

	private void makesureExists(File file) {
		// getAbsoluteFile ensures there is a parent even for a bare relative file name, which
		// would otherwise give a null parent.
		File dir = file.getAbsoluteFile().getParentFile();
		// A plain file sitting on the directory path is reported separately from a directory that
		// cannot be created.
		if (dir.exists() && !dir.isDirectory()) {
			throw new EMSGeneratorException("The path: " + dir.getAbsolutePath() + " exists, but is not a directory");
		}

		if (!dir.exists() && !dir.mkdirs()) {
			throw new EMSGeneratorException("unable to create directory: " + dir.getAbsolutePath());
		}
	}

	public void setDataModel(HbmDataModel dataModel) {
		this.dataModel = dataModel;
	}

}
