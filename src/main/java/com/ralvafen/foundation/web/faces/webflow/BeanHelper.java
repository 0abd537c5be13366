package com.ralvafen.foundation.web.faces.webflow;

import com.ralvafen.foundation.web.taglib.DefaultSystemParameters;
import com.ralvafen.foundation.web.taglib.PropertiesSystemParameters;
import com.ralvafen.foundation.web.taglib.ResourceHolder;
import com.ralvafen.foundation.web.taglib.SystemParameterManager;
import com.ralvafen.foundation.web.taglib.codetable.CodeTableAjaxController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.el.VariableResolver;

import org.apache.commons.lang.StringUtils;
import org.springframework.context.ApplicationContext;

/**
 * <p>
 * This helper class is used to resolve JSF Managed Bean and
 * Spring Bean name.
 *
 */
public class BeanHelper {

  /**
   * Names that getSystemBean will answer; a name must be listed here and handled in its branch
   * chain to resolve.
   */
  private static List<String> SYS_BEANS_NAMES = new ArrayList<String>();
  /**
   * Shared by all threads and built once when the class loads.
   */
  private static Map<String, Object> singletonObj = new HashMap<String, Object>();
  /**
   * One ResourceHolder per thread, created lazily; call resetThreadLocal at the end of a request
   * so a pooled thread does not carry it into the next.
   */
  private static ThreadLocal requestObj = new ThreadLocal();

  static {
    SYS_BEANS_NAMES.add("codeTableTextController");
    SYS_BEANS_NAMES.add("prototypeListDatasetProvider");
    SYS_BEANS_NAMES.add("systemParameterManager");
    // Listed but with no branch in getSystemBean, so it resolves to null.
    SYS_BEANS_NAMES.add("propertiesSystemParameters");
    SYS_BEANS_NAMES.add("resourceHolder");

    //初始化为singleton对象
    singletonObj.put("codeTableTextController", new CodeTableAjaxController());
    singletonObj.put("prototypeListDatasetProvider", new PrototypeListDatasetProvider());

    SystemParameterManager manager = new SystemParameterManager();
    PropertiesSystemParameters sysParas = new PropertiesSystemParameters();
    sysParas.setDelegateSystemParameters(new DefaultSystemParameters());
    manager.setParameters(sysParas);
    singletonObj.put("systemParameterManager", manager);
  }

  /**
   * This method is used to get Spring Bean.
   * <p>
   * Falls back to the system beans when the Spring container does not know the name.
   * <p/>
   *
   * @param beanName
   * @return Object
   */
  public static Object getSpringBean(String beanName) {
    Object bean = null;
    if (StringUtils.isBlank(beanName)) {
      return bean;
    }

    //取spring的容器
    ApplicationContext ac = null;
    // A missing Spring context yields null rather than an exception.
    try{
      ac = ApplicationContextLocator.getCurrentInstance().getApplicationContext();
    }catch (IllegalStateException e) {
      return bean;
    }

    if (ac == null) {
      return bean;
    }

    if (ac.containsBean(beanName)) {
      bean = ac.getBean(beanName);
    } else {
      // Spring beans win over system beans with the same name.
      bean = getSystemBean(beanName);
    }

    return bean;
  }

  /**
   * 获取系统配置的bean.
   * @param beanName
   * @return
   */
  public static Object getSystemBean(String beanName) {
    Object bean = null;
    if (!SYS_BEANS_NAMES.contains(beanName)) {
      return bean;
    }

    if (beanName.equals("codeTableTextController")) {
      bean = singletonObj.get("codeTableTextController");
    } else if (beanName.equals("prototypeListDatasetProvider")) {
      bean = singletonObj.get("prototypeListDatasetProvider");
    } else if (beanName.equals("systemParameterManager")) {
      bean = singletonObj.get("systemParameterManager");
    } else if (beanName.equals("resourceHolder")) {
      // Lazily creates the per-thread holder on first use.
      if (requestObj.get() == null) {
        requestObj.set(new ResourceHolder());
      }
      bean = requestObj.get();
    }

    return bean;
  }

  /**
   * get JSF bean managed by "JSF framework".
   *
   * @return Object
   */
  public static Object getJSFBean(String beanName) {
    Object obj = null;
    if (StringUtils.isBlank(beanName)) {
      return obj;
    }

    // Outside a JSF request there is no JSF bean: null, so getBean goes on to Spring.
    FacesContext ctx = FacesContext.getCurrentInstance();
    if (ctx == null) {
      return obj;
    }
    VariableResolver variableResolver = ctx.getApplication().getVariableResolver();
    obj = variableResolver.resolveVariable(ctx, beanName);

    return obj;
  }

  /**
   * get JSF bean or Spring bean by name.
   *
   * @param beanName
   * @return Object
   */
  public static Object getBean(String beanName) {
    // The JSF resolver is asked first; Spring is only tried when it yields null.
    Object bean = getJSFBean(beanName);
    if (bean == null) {
      bean = getSpringBean(beanName);
    }
    return bean;
  }

  public static void resetThreadLocal() {
    requestObj.set(null);
  }
}
