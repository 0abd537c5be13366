/*
 * Answers autocomplete GET requests whose "q" parameter is the query and whose "beanMethod"
 * parameter has the form bean.method. A request is refused with 403 unless the session holds the
 * marker the component set for that exact string. The bean is then fetched from the Spring web
 * application context, its one-String-parameter method is invoked by reflection, and a List result
 * is written back one entry per line.
 */
package com.ralvafen.facesone.component.autoComplete;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

public class AutoComplete2Servlet extends HttpServlet {

  /** Prefix of the session attributes that name the complete methods of the fields rendered in the session. */
  public static final String ALLOWED_METHOD = AutoComplete2Servlet.class.getName() + ".allowed:";

  protected void doGet(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws ServletException, IOException {
    String query = httpServletRequest.getParameter("q");
    String beanMethod = httpServletRequest.getParameter("beanMethod");
    // only the complete method of a field rendered in this session is called
    if (httpServletRequest.getSession().getAttribute(ALLOWED_METHOD + beanMethod) == null) {
      httpServletResponse.sendError(HttpServletResponse.SC_FORBIDDEN);
      return;
    }

    ServletContext application = this.getServletContext();
    WebApplicationContext wac = WebApplicationContextUtils.getWebApplicationContext(application);

    // For example, "searchBean.findNames" yields bean "searchBean" and method findNames(String).
    String[] beanMethodArray = beanMethod.split("\\.");
    Object bean = wac.getBean(beanMethodArray[0]);
    try {
      Method method = bean.getClass().getMethod(beanMethodArray[1], new Class[] { String.class });
      Object value = method.invoke(bean, query);

      // ["Ann", "Bob"] produces "Ann\nBob\n". A non-List or null result leaves the body empty.
      String resultString = "";
      if (value instanceof List) {
        List<String> resultList = (List<String>) value;
        for (String result : resultList) {
          resultString += result + "\n";
        }
      }

      httpServletResponse.setContentType("text/html");
      httpServletResponse.setHeader("cache", "no-cache");
      ServletOutputStream servletOutputStream = httpServletResponse.getOutputStream();
      // getBytes uses the platform default charset.
      servletOutputStream.write(resultString.getBytes());
      servletOutputStream.flush();
      servletOutputStream.close();
    }
    catch (Exception e) {
      // Lookup, invocation and write failures are only printed, and no error status is sent from
      // here.
      e.printStackTrace();
    }
  }
}
