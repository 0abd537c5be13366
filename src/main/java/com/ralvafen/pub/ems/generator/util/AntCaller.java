/*
 * Drives Ant and Hibernate Tools tasks from Java to turn hbm.xml mappings into Java sources, then
 * builds javadoc, compiles, jars and runs JUnit tests over that output. Each public method creates
 * its own task with a fresh Project and reads every directory from the static EMSGeneratorConfig.
 * The steps share nothing in memory, only files under the configured output root. Generation must
 * come before compiling, and compiling before jar building or testing, because each later step
 * reads the folder the earlier one writes.
 */
package com.ralvafen.pub.ems.generator.util;

import com.ralvafen.foundation.core.logging.Log;

import java.io.File;

import org.apache.tools.ant.Project;
import org.apache.tools.ant.taskdefs.Jar;
import org.apache.tools.ant.taskdefs.Javac;
import org.apache.tools.ant.taskdefs.Javadoc;
import org.apache.tools.ant.taskdefs.optional.junit.AggregateTransformer;
import org.apache.tools.ant.taskdefs.optional.junit.BatchTest;
import org.apache.tools.ant.taskdefs.optional.junit.FormatterElement;
import org.apache.tools.ant.taskdefs.optional.junit.JUnitTask;
import org.apache.tools.ant.taskdefs.optional.junit.XMLResultAggregator;
import org.apache.tools.ant.types.DirSet;
import org.apache.tools.ant.types.FileSet;
import org.apache.tools.ant.types.Path;
import org.hibernate.tool.ant.ConfigurationTask;
import org.hibernate.tool.ant.GenericExporterTask;
import org.hibernate.tool.ant.HibernateToolTask;

/**
 * <p>
 * Description : use for calling ant task
 * </p>
 */

public class AntCaller {

	private static final Log log = Log.getLogger(AntCaller.class);

	/**
	 * Hibernate Tools loads these exporter classes by name, so renaming those classes means
	 * changing these strings.
	 */
	private static final String INTERFACE_EXPORTER = "com.ralvafen.pub.ems.generator.pojo.InterfaceExporter";

	private static final String CLASS_EXPORTER = "com.ralvafen.pub.ems.generator.pojo.ClassExporter";

	/**
	 * Call the pojo builder ,from file sets and template ,to pojo interface
	 * and class java files.
	 * 
	 * @param hbmFiles
	 *            hbm.xml files or directories containing hbm.xml files
	 */
	public void runPojoGenerator(String[] hbmFiles) {
		// Both exporters share one configuration built from the hbm files, so each mapping is
		// rendered by both the interface and the class exporter. Templates are looked up under the
		// EMS config dir, and output goes to getPojoJavaDir, which is under temp/ when the target
		// model is BO.
		HibernateToolTask task = new HibernateToolTask();
		task.setProject(new Project());
		task.setDestDir(new File(EMSGeneratorConfig.getPojoJavaDir()));
		task.setTemplatePath(new Path(task.getProject(),
				EMSGeneratorConfig.getEmsConfigDir()));

		ConfigurationTask config = task.createConfiguration();
		// The configuration gets the task's own Project so that its filesets resolve against the
		// same project.
		config.setProject(task.getProject());

		// Each entry may be a single mapping file or a directory searched recursively; an empty
		// array gives a configuration with no mappings.
		for (int i = 0; i < hbmFiles.length; i++) {
			config.addConfiguredFileSet(buildFileSet(hbmFiles[i], "hbm.xml"));
		}

		GenericExporterTask interfaceExporter = (GenericExporterTask) task
				.createHbmTemplate();
		interfaceExporter.setExporterClass(INTERFACE_EXPORTER);

		GenericExporterTask classExporter = (GenericExporterTask) task
				.createHbmTemplate();
		classExporter.setExporterClass(CLASS_EXPORTER);

		// Nothing runs until this call, so every exporter must be registered before it.
		task.execute();
	}

	/**
	 * build up a fileSet object,if fileDir is a file then just use filename
	 * ,otherwise build up a file filter based on current directory
	 * 
	 * @param fileDir
	 *            file name or directory
	 * @param fileType
	 *            file type using for filter when directory
	 */
	private FileSet buildFileSet(String fileDir, String fileType) {
		FileSet fileset = new FileSet();

		File file = new File(fileDir);
		if (file.isFile()) {
			fileset.setFile(file);
		} else {
			fileset.setDir(file);
			fileset.setIncludes("**/*." + fileType);
		}
		return fileset;
	}

	/**
	 * generate javadoc
	 * 
	 */
	public void runJavaDoc() {
		// Returns before building the task, so javadoc never runs over an empty source set.
		if (isEmptyFolder(EMSGeneratorConfig.getOutJavaDir())) {
			log.warn("no source file for generating javadoc");
			return;
		}

		Javadoc javadoc = new Javadoc();
		javadoc.setProject(new Project());

		javadoc.setWindowtitle("EMS doc");

		// getOutDocDir already ends with "doc/", so with the default root this gives
		// "generator/output/doc/entities".
		String folder = EMSGeneratorConfig.getOutDocDir() + "entities";
		Util.prepareFolder(folder);
		javadoc.setDestdir(new File(folder));

		FileSet fs = new FileSet();
		fs.setDir(new File(EMSGeneratorConfig.getOutJavaDir()));
		// "**" takes every file under the Java output dir at any depth.
		fs.setIncludes("**");
		fs.setProject(javadoc.getProject());
		javadoc.addFileset(fs);

		javadoc.execute();
	}

	/**
	 * Returns true if the folder does not exist or contains nothing, false
	 * otherwise.
	 */
	private boolean isEmptyFolder(String folder) {
		File file = new File(folder);
		// File.list returns null when the path is not a directory, so a plain file also counts as
		// empty here.
		if (!file.exists() || file.list() == null || file.list().length == 0) {
			return true;
		}
		return false;
	}

	/**
	 * Compile the java file ,aka use javac.
	 */
	public void runClassBuilder() {
		// Supplies a bare Javac; the overload below accepts a caller-configured Javac and builds
		// every path against that task's project.
		Javac javac = new Javac();
		javac.setProject(new Project());
		runClassBuilder(javac);
	}

	public void runClassBuilder(Javac javac) {
		if (isEmptyFolder(EMSGeneratorConfig.getOutJavaDir())) {
			log.warn("no source file for compiling");
			return;
		}

		Path srcPath = new Path(javac.getProject(),
				EMSGeneratorConfig.getOutJavaDir());
		// Test sources join the source path only when the test folder has content, so a missing
		// test folder does not affect compiling.
		if (!isEmptyFolder(EMSGeneratorConfig.getOutTestCaseDir())) {
			srcPath.append(new Path(javac.getProject(),
					EMSGeneratorConfig.getOutTestCaseDir()));
		}
		javac.setSrcdir(srcPath);

		javac.setDestdir(new File(EMSGeneratorConfig.getOutClassDir()));

		Path path = getClassPath(javac.getProject());
		
		javac.setClasspath(path);
		
		javac.setSource(EMSGeneratorConfig.getCompileSourceSetting());
		javac.setTarget(EMSGeneratorConfig.getCompileTargetSetting());

		javac.setDebug(EMSGeneratorConfig.getCompileDebugOption());
		
		// The value is passed straight to the compiler so unchecked-conversion warnings are
		// reported.
		Javac.ImplementationSpecificArgument args = javac
				.createCompilerArg();
		args.setValue("-Xlint:unchecked");
		
		javac.execute();
	}

	/**
	 * find the jar/directory in the configured build path
	 */
	private Path getClassPath(Project project) {
		Path path = new Path(project);
		// The build path is split on ';'. For example, "lib/;ext/x.jar" makes "lib/" add every jar
		// below it plus a DirSet rooted at it, while "ext/x.jar" adds only that file.
		String[] paths = EMSGeneratorConfig.getBuildPath().split(";");
		for (int i = 0; i < paths.length; i++) {
			path.addFileset(buildFileSet(paths[i], "jar"));
			if (!new File(paths[i]).isFile()) {
				DirSet ds = new DirSet();
				ds.setDir(new File(paths[i]));
				ds.setProject(project);
				path.addDirset(ds);
				path.setProject(project);
			}
		}
		return path;
	}

	/**
	 * build the class file to jar file.
	 * 
	 * @param jarName
	 *            output jar name
	 */
	public void runJarBuilder(String jarName) {
		if (isEmptyFolder(EMSGeneratorConfig.getOutClassDir())) {
			log.warn("no classes file for building jar");
		}
		// The jar holds every .class file at any depth under the class dir and is written as
		// jarName inside the jar dir.
		Jar jar = new Jar();
		jar.setProject(new Project());

		jar.setDestFile(new File(EMSGeneratorConfig.getOutJarDir(), jarName));
		jar.addFileset(buildFileSet(EMSGeneratorConfig.getOutClassDir(),
				"class"));
		jar.execute();
	}

	/**
	 * run TestCase in build path
	 */
	public void runTestCase() {
		// With null, only the compiled class dir is on the test classpath.
		runTestCase(null);
	}

	/**
	 * run TestCase in build path and classPath
	 * 
	 * @param classPath
	 *            jarFiles and class files path
	 */
	public void runTestCase(Path classPath) {
		try {
			JUnitTask task = new JUnitTask();
			task.init();
			Project pro = new Project();
			// Setting java.io.tmpdir on this project points JUnit's temporary files at the
			// generator temp dir.
			pro.setProperty("java.io.tmpdir", EMSGeneratorConfig.getTempDir());
			task.setProject(pro);

			JUnitTask.SummaryAttribute summary = new JUnitTask.SummaryAttribute();
			summary.setValue("on");
			task.setPrintsummary(summary);
			task.setFiltertrace(false);
			task.setFork(false);

			Path path = task.createClasspath();
			if (classPath != null) {
				// The caller's path is rebound to this task's project before it is added, so its
				// entries resolve in the same project.
				classPath.setProject(path.getProject());
				path.add(classPath);
			}
			DirSet dirSet = new DirSet();
			dirSet.setDir(new File(EMSGeneratorConfig.getOutClassDir()));
			dirSet.setProject(pro);
			// The class dir is on the classpath so that the test classes and the classes they
			// exercise can be loaded.
			path.addDirset(dirSet);
			path.setProject(pro);

			BatchTest bt = task.createBatchTest();
				
			FileSet fileSet = new FileSet();
			fileSet.setDir(new File(EMSGeneratorConfig.getOutClassDir()));
			// Only compiled classes whose names end in "Tester", such as "OrderTester.class", are
			// run as tests.
			fileSet.setIncludes("**/*Tester.class");
			fileSet.setProject(pro);
			bt.addFileSet(fileSet);

			log.debug("all test file count:" + fileSet.size());

			// Per-test XML results go to report dir + "xml/", the folder the aggregation step
			// below reads.
			Util.prepareFolder(EMSGeneratorConfig.getTestReportDir() + "xml/");
			bt.setTodir(new File(EMSGeneratorConfig.getTestReportDir()
					+ "xml/"));
			FormatterElement fm = new FormatterElement();
			fm.setClassname("org.apache.tools.ant.taskdefs.optional.junit.XMLJUnitResultFormatter");
			bt.addFormatter(fm);

			task.setShowOutput(true);

			task.setForkMode(new JUnitTask.ForkMode("once"));

			task.execute();

			// After the tests, every TEST-*.xml result is merged into report.xml, and an HTML
			// report is produced in the report dir, where index.html is then opened.
			XMLResultAggregator report = new XMLResultAggregator();
			report.setProject(pro);
			report.setTodir(new File(EMSGeneratorConfig.getTestReportDir()));
			report.setTofile("report.xml");
			FileSet reportSet = new FileSet();
			reportSet.setDir(new File(EMSGeneratorConfig.getTestReportDir()
					+ "xml/"));
			reportSet.setIncludes("**/TEST-*.xml");
			reportSet.setProject(pro);

			report.addFileSet(reportSet);
			AggregateTransformer htmlReport = report.createReport();
			htmlReport.setTodir(new File(EMSGeneratorConfig.getTestReportDir()));
			report.execute();

			// A failure to open the report is only logged and does not fail the test run.
			try {
				String command = "explorer "
						+ EMSGeneratorConfig.getTestReportDir() + "index.html";
				Runtime.getRuntime().exec(command);
			} catch (Exception e) {
				log.error("unable to auto open test report!");
			}
		} catch (Exception e) {
			// Any other failure is rethrown as a RuntimeException that keeps the original cause.
			log.error("run test case error,but why?");
			e.printStackTrace();
			throw new RuntimeException("run test case error,but why?", e);
		}
	}
}
