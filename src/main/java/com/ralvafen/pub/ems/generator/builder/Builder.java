/*
 * Compiles generated sources, runs test cases and packages jars by handing each job to a new
 * AntCaller. Before each run it prepares the matching output folder from EMSGeneratorConfig, and
 * it logs progress through the shared Console. An optional Javac is stored per thread. Callers
 * read it with getJavac and pick the overload that takes a compiler; otherwise the no-argument
 * AntCaller run is used.
 */
package com.ralvafen.pub.ems.generator.builder;

import com.ralvafen.pub.ems.generator.console.Console;
import com.ralvafen.pub.ems.generator.util.AntCaller;
import com.ralvafen.pub.ems.generator.util.EMSGeneratorConfig;
import com.ralvafen.pub.ems.generator.util.Util;

import org.apache.tools.ant.taskdefs.Javac;
import org.apache.tools.ant.types.Path;

/**
 * <p>
 * Description: class will delegate method's calling to task runnerto compile to
 * class or package to jar.
 * </p>
 *
 */
public class Builder {
    private final static Console console = Console.getConsole();
    /**
     * Held in a ThreadLocal so each thread keeps its own compiler; a thread that never called
     * setJavac gets null from getJavac.
     */
    private final static ThreadLocal<Javac> thread = new ThreadLocal<Javac>();

    /**
     * set a java compiler.If null, will use the system default java compiler
     * 
     * @param javac
     *            a java compiler
     */
    public static void setJavac(Javac javac) {
        thread.set(javac);
    }

    /**
     * get the java compiler
     * 
     * 
     * @return a java compiler
     */
    public static Javac getJavac() {
        return thread.get();
    }

    public static void buildClass() {

        console.info("Builder: going to comiple classes...");

        // The class output folder is prepared before compiling, so the Ant build writes into a
        // ready directory.
        Util.prepareFolder(EMSGeneratorConfig.getOutClassDir());

        AntCaller caller = new AntCaller();

        caller.runClassBuilder();

        console.info("Builder: generate classes successfully.");
    }

    public static void buildClass(Javac javac) {

        console.info("Builder: going to comiple classes...");

        Util.prepareFolder(EMSGeneratorConfig.getOutClassDir());

        AntCaller caller = new AntCaller();

        // Only compilation uses the given compiler.
        caller.runClassBuilder(javac);

        console.info("Builder: generate classes successfully.");
    }

    public static void runTestCase() {
        console.info("Builder: going to comiple classes...");

        // Test reports get their own folder, prepared before the test run starts.
        Util.prepareFolder(EMSGeneratorConfig.getTestReportDir());

        try {
            AntCaller caller = new AntCaller();
            caller.runTestCase();
        } catch (Exception e) {
            e.printStackTrace();
        }

        console.info("Builder: generate classes successfully.");
    }

    public static void runTestCase(Path classPath) {
        console.info("Builder: going to comiple classes...");

        Util.prepareFolder(EMSGeneratorConfig.getTestReportDir());

        try {
            AntCaller caller = new AntCaller();
            caller.runTestCase(classPath);
        } catch (Exception e) {
            e.printStackTrace();
        }

        console.info("Builder: generate classes successfully.");
    }

    public static void buildJarPackage(String jarName) {

        // Classes are compiled first in the same call, so the jar is packed from freshly built
        // output.
        buildClass();

        console.info("Builder: going to build jar file...");

        Util.prepareFolder(EMSGeneratorConfig.getOutJarDir());

        AntCaller caller = new AntCaller();

        caller.runJarBuilder(jarName);

        console.info("Builder: generate jar file successfully.");
    }

    /**
     * The compiler reaches only buildClass; the jar step below is given just the jar name.
     */
    public static void buildJarPackage(String jarName, Javac javac) {

        buildClass(javac);

        console.info("Builder: going to build jar file...");

        Util.prepareFolder(EMSGeneratorConfig.getOutJarDir());

        AntCaller caller = new AntCaller();

        caller.runJarBuilder(jarName);

        console.info("Builder: generate jar file successfully.");
    }
}
