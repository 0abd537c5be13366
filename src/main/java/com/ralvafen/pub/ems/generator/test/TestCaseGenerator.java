/*
 * Writes Java test case sources for a list of entities using two FreeMarker templates. generate
 * clears the test case and test report folders, then runs a class pass over every entity and an
 * interface pass over only the entities for which TestUtil.isGenerateProxy is true. IO and
 * template errors are printed and rethrown as EMSGeneratorException. The entities come from a
 * constructor or setEntities; the no-argument constructor leaves them null, and then generate does
 * nothing.
 */
package com.ralvafen.pub.ems.generator.test;

import com.ralvafen.pub.ems.generator.console.Console;
import com.ralvafen.pub.ems.generator.exception.EMSGeneratorException;
import com.ralvafen.pub.ems.generator.template.TemplateGenerator;
import com.ralvafen.pub.ems.generator.util.EMSGeneratorConfig;
import com.ralvafen.pub.ems.metadata.EMSEntity;
import com.ralvafen.pub.ems.service.EMSMetaService;

import freemarker.template.TemplateException;

import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * test case generator
 */

public class TestCaseGenerator extends TemplateGenerator
{
  private static final Console console = Console.getConsole();

  //template file name of class test case
  private static final String CLASS_TESTCASE_TEMPLATE = "test/implement/TestPojo.java.ftl";
  //template file name of interface test case, used for entities that generate a proxy
  private static final String INTERFACE_TESTCASE_TEMPLATE = "test/interface/TestPojo.java.ftl";

  List<EMSEntity> entities;

  public void setEntities(final List<EMSEntity> entities) {
    this.entities = entities;
  }

  /**
   * Loads the metadata of a single entity and wraps it in a new one-element list.
   */
  public TestCaseGenerator(String moduleName, String entityName)
  {
    entities = new LinkedList<EMSEntity>();
    EMSEntity emsEntity = EMSMetaService.loadMetaEntity(moduleName, entityName);
    entities.add(emsEntity);
  }

  public TestCaseGenerator()
  {
  }
  public TestCaseGenerator(List<EMSEntity> entities) {
    this.entities = entities;
  }
  

  @Override
  public void generate()
  {
  	// Checked before the folders are cleared, so a generator without entities deletes nothing.
  	if(entities== null)
  	{
  		return;
  	}
     
    TestUtil.clearFolder(EMSGeneratorConfig.getOutTestCaseDir());
    TestUtil.clearFolder(EMSGeneratorConfig.getTestReportDir());
    try
    {
      String outFolder = EMSGeneratorConfig.getOutTestCaseDir();
      TestUtil.prepareFolder(outFolder);
      // Each pass calls setTemplate itself, because the two passes share the single template
      // field.
      generateClassTestCase();
      generateInterfaceTestCase();
    }
    catch (IOException e)
    {
      e.printStackTrace();
      throw new EMSGeneratorException("open file error");
    }

    catch (TemplateException e)
    {
      e.printStackTrace();
      throw new EMSGeneratorException("template file format error");
    }

  }

  /**
   * generates the class test case for every entity
   * @throws IOException
   * @throws TemplateException
   */
  private void generateClassTestCase() throws IOException, TemplateException
  {

    setTemplate(CLASS_TESTCASE_TEMPLATE);

    Map<String, Object> map = new HashMap<String, Object>();
    map.put("util", new TestUtil());

    for (EMSEntity emsEntity : entities)
    {
      // The map is rebuilt for each entity, so the model holds only "util" and the current
      // "entity"; the entry put before the loop is replaced at once.
      map.clear();
      map.put("util", new TestUtil());

      map.put("entity", emsEntity);

      String packageName = null;
      String className = null;

      // A proxied entity's class test is named after its implementation package and class. Any
      // other entity uses its own package and name, for example entity Foo gives a file ending in
      // FooTester.java.
      if (TestUtil.isGenerateProxy(emsEntity))
      {
        packageName = TestUtil.getImplPackageName(emsEntity);

        className = TestUtil.getImplClassName(emsEntity);
      }
      else
      {
        packageName = emsEntity.getPackageName();
        className = emsEntity.getName();
      }
      
      String fileName = (TestUtil.getTestCaseJavaFileName(packageName, className));
      console.info("test case file name " + fileName);

      Writer out = TestUtil.getUtf8FileWriter(fileName);
      process(map, out);
      out.close();
    }
  }

  private void generateInterfaceTestCase() throws IOException, TemplateException
  {
    setTemplate(INTERFACE_TESTCASE_TEMPLATE);

    Map<String, Object> map = new HashMap<String, Object>();

    map.put("util", new TestUtil());

    for (EMSEntity emsEntity : entities)
    {
      // The interface test uses the entity's own package and name, the same name a non-proxied
      // entity's class test would use.
      if (!TestUtil.isGenerateProxy(emsEntity))
      {
        continue;
      }
      
      map.clear();
      map.put("util", new TestUtil());

      map.put("entity", emsEntity);

      String packageName = emsEntity.getPackageName();
      String className = emsEntity.getName();

      String fileName = (TestUtil.getTestCaseJavaFileName(packageName, className));
      console.info("test case file name " + fileName);
      Writer out = TestUtil.getUtf8FileWriter(fileName);
      process(map, out);
      out.close();
    }

  }
  


}
