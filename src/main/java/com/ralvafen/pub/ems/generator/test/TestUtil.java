/*
 * Builds output paths for generated test sources, using the package-to-path conversion inherited
 * from Util.
 */
package com.ralvafen.pub.ems.generator.test;

import com.ralvafen.pub.ems.generator.util.EMSGeneratorConfig;
import com.ralvafen.pub.ems.generator.util.Util;

import java.io.File;

/**
 * 工具类
 * 
 */
public class TestUtil extends Util
{

  /**
   * 测试代码文件（.java)全路径
   * @return 测试代码文件路径
   */
  public static String getTestCaseJavaFileName(String packageName, String className)
  {
    return EMSGeneratorConfig.getOutTestCaseDir() + getTestCaseJavaFilePath(packageName, className);
  }

  private static String getTestCaseJavaFilePath(String packageName, String className)
  {
    // The name is the package path, a separator, then the class name plus "Tester.java"; class Foo
    // gives FooTester.java.
    return convertPackage2Path(packageName) + File.separator + className + getTestCaseSuffix() + ".java";
  }

  /**
   * 获得测试代码类名的后缀
   */
  public static String getTestCaseSuffix()
  {
    return "Tester";
  }

}
