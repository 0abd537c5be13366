/*
 * Base for generators that render output through FreeMarker: a subclass calls setTemplate with a
 * template name and then process with a data model and a writer. One Configuration is shared by
 * all instances and built on the first setTemplate call. It looks up templates through the loaders
 * from Util, tried in list order, and wraps model objects as beans so templates can read their
 * properties.
 */
package com.ralvafen.pub.ems.generator.template;

import com.ralvafen.pub.ems.generator.Generator;
import com.ralvafen.pub.ems.generator.util.Util;

import freemarker.cache.MultiTemplateLoader;
import freemarker.cache.TemplateLoader;
import freemarker.template.Configuration;
import freemarker.template.ObjectWrapper;
import freemarker.template.Template;
import freemarker.template.TemplateException;

import java.io.IOException;
import java.io.Writer;
import java.util.List;

/**
 * 基于FreeMarker的Generator.
 * 子类先调用setTemplate()设定模板，然后调用process()方法产生结果。
 *
 */
public abstract class TemplateGenerator implements Generator
{

  private static Configuration freeMarkerConfig = null; //模板配置。模板加载器也在此设置
  /**
   * Belongs to the instance and is replaced by each setTemplate call, so process always uses the
   * template set most recently.
   */
  private Template template;//处理模板文件的对象

  private static void initFreeMarkerConfig()
  {
    freeMarkerConfig = new Configuration();
    List<TemplateLoader> loaders = Util.getTemplateLoaders();
    freeMarkerConfig.setTemplateLoader(new MultiTemplateLoader(loaders.toArray(new TemplateLoader[loaders.size()])));
    //包装元模型，使得模板可以方便地拿到其元模型
    freeMarkerConfig.setObjectWrapper(ObjectWrapper.BEANS_WRAPPER);
  }

  /**
   * 设定需要使用的freemarker模板文件名
   * @param templateName 模板的全路径名称.
   * @throws IOException
   */
  protected void setTemplate(String templateName) throws IOException
  {
    if ( freeMarkerConfig == null )
    {
    	initFreeMarkerConfig();
    }

    template = freeMarkerConfig.getTemplate(templateName);
  }

  /**
   * 根据已经设置好的模板文件，结合模型，输出生成结果
   * 使用方法：1. setTemplate()
   * 	2. process()
   */
  protected void process(Object root, Writer out) throws IOException, TemplateException
  {
    // Must follow setTemplate; until then template is null.
    template.process(root, out);
  }
}
