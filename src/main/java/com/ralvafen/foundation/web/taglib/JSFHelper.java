package com.ralvafen.foundation.web.taglib;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.common.context.AppUser;
import com.ralvafen.foundation.common.context.AppUserContext;
import com.ralvafen.foundation.core.RTException;
import com.ralvafen.foundation.module.util.context.DateContext;
import com.ralvafen.foundation.web.faces.PrefixContextPathProvider;
import com.ralvafen.foundation.web.faces.webflow.BeanHelper;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import javax.faces.FacesException;
import javax.faces.application.Application;
import javax.faces.application.FacesMessage;
import javax.faces.component.UIInput;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.el.EvaluationException;
import javax.faces.el.MethodBinding;
import javax.faces.el.ValueBinding;
import javax.faces.model.SelectItem;
import javax.faces.validator.Validator;
import javax.faces.validator.ValidatorException;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang.RandomStringUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Some useful methods for JSF programming.
 * 
 */
public class JSFHelper {

	private static final Logger	logger			= Logger.getLogger(JSFHelper.class);
	private static Map<String, Properties>	resourceCacheMap= new HashMap<String, Properties>();
	private static final String DEFAULT_LANGUAGE = "011";
	private static final SecureRandom SECURE_RANDOM = new SecureRandom();
	

	/**
	 * Add "#{" and "}" to an expression to comply with JSF spec.
	 * 
	 * @param expression
	 *            an expression.
	 * @return A JSF expression.
	 */
	public static String formatExpression(String expression) {
		return "#{" + expression + "}";
	}

	/**
	 * Returns the active Application instance for this JSF application. This is
	 * provided as a convenience method because all of the behavior that affects
	 * a JSF application can be configured by a method call on this class
	 * instance.
	 * 
	 * @return The <code>Application</code>.
	 * 
	 */
	public static Application getApplication() {
		return getFacesContext().getApplication();
	}

	/**
	 * Returns the mutable Map representing the application scope attributes for
	 * our ExternalContext
	 * 
	 * @return The <code>Application</code> attribute Map.
	 * 
	 * 
	 */
	public static Map getApplicationMap() {
		return getExternalContext().getApplicationMap();
	}

	/**
	 * 
	 * @return The context information related to an application.
	 */
	public static ExternalContext getExternalContext() {
		return getFacesContext().getExternalContext();
	}

	/**
	 * <p>
	 * Return the {@link FacesContext} instance for the currently executing
	 * thread.
	 * </p>
	 * 
	 * <p>
	 * This method is called by the convenience methods in this class.
	 * </p>
	 * 
	 * @return The instance of <code>FacesContext</code>.
	 */
	protected static FacesContext getFacesContext() {
		return FacesContext.getCurrentInstance();
	}

	/**
	 * Get value from the application attribute Map.
	 * 
	 * @param key
	 *            The key of that attribute.
	 * 
	 * @return The object that associated with key, if not found, return null.
	 */
	public static Object getFromApplication(Object key) {
		return getExternalContext().getApplicationMap().get(key);
	}

	/**
	 * Get value from the request attribute Map.
	 * 
	 * @param key
	 *            The key of that attribute.
	 * 
	 * @return The object that associated with key, if not found, return null.
	 */
	public static Object getFromRequest(String key) {
		return getExternalContext().getRequestMap().get(key);
	}

	/**
	 * Get value from the Session attribute Map.
	 * 
	 * @param key
	 *            The key of that attribute.
	 * @return The object that associated with key, if not found, return null.
	 */
	public static Object getFromSession(String key) {
		return getExternalContext().getSessionMap().get(key);
	}

	/**
	 * Fetches the HttpSession from the external context.
	 * 
	 * @param create
	 * @return The session, or null if it is not an HttpSession.
	 */
	public static HttpSession getHttpSession(boolean create) {
		Object sobj = getExternalContext().getSession(create);
		if (sobj instanceof HttpSession) {
			return (HttpSession) sobj;
		} else {
			return null;
		}
	}

	/**
	 * Convenience Method: Get servlet init parameter.
	 * 
	 * @param paramName
	 *            The name of the parameter whose value is requested
	 * @return The <code>String</code> value.
	 */
	public static String getInitParameter(String paramName) {
		return getExternalContext().getInitParameter(paramName);
	}

	/**
	 * Get Locale instance according to this external context.
	 * 
	 * @return Locale instance.
	 * 
	 */
	public static Locale getLocale() {
		return getFacesContext().getViewRoot().getLocale();
	}

	/**
	 * Convenience Method: Cast the actual request object to
	 * HttpServletRequest.
	 * 
	 * @return HttpServletRequest.
	 */
	public static HttpServletRequest getRequest() {
		Object req = getExternalContext().getRequest();
		if (req instanceof HttpServletRequest) {
			return (HttpServletRequest) req;
		} else {
			return null;
		}
	}

	public static String getRequestContextPath() {
		String prefix = getPrefixOfContextPath();
		if (StringUtils.isNotBlank(prefix)) {
			// A non-blank prefix is put in front of the container context path, so "app" plus
			// "/ctx" gives "/app/ctx".
			return "/" + prefix + getExternalContext().getRequestContextPath();
		} else {
			return getExternalContext().getRequestContextPath();
		}
	}

	/**
	 * Request attribute Map.
	 * 
	 * @return A <code>Map</code> containing request attributes.
	 */
	public static Map getRequestMap() {
		return getExternalContext().getRequestMap();
	}

	/**
	 * Get request's param.
	 * 
	 * @see #getRequestParamsMap()
	 * @param key
	 * @return The parameter value.
	 */
	public static Object getRequestParam(Object key) {
		return getRequestParamsMap().get(key);
	}

	/**
	 * Request parameter Map.
	 * 
	 * @return A <code>Map</code> containing request parameters.
	 */
	public static Map getRequestParamsMap() {
		return getExternalContext().getRequestParameterMap();
	}

	/**
	 * @return The request URI.
	 * 
	 * @see HttpServletRequest#getRequestURI()
	 */
	public static String getRequestURI() {
		// A NullPointerException is thrown when the request is not an HttpServletRequest.
		return getRequest().getRequestURI();
	}

	/**
	 * Convenience Method: Cast the actual response object to
	 * HttpServletResponse.
	 * 
	 * @return HttpServletResponse.
	 */
	public static HttpServletResponse getResponse() {
		Object res = getExternalContext().getResponse();
		if (res instanceof HttpServletResponse) {
			return (HttpServletResponse) res;
		} else {
			return null;
		}
	}

	/**
	 * Turn a List to List of <code>javax.faces.model.SelectItem</code>
	 * instances.
	 * 
	 * @param data
	 *            The List of objects to be changed.
	 * @return List<SelectItem>
	 */
	public static List<SelectItem> getSelectItems(List data) {
		List<SelectItem> items = new LinkedList<SelectItem>();

		// Turn data to select items.
		for (Object obj : data) {
			SelectItem item = new SelectItem(obj);

			// add select item.
			items.add(item);
		}

		return items;
	}

	/**
	 * Session attribute Map.
	 * 
	 * @return A <code>Map</code> containing session attributes.
	 */
	public static Map getSessionMap() {
		return getExternalContext().getSessionMap();
	}

	/**
	 * Get java bean from scopes.
	 * 
	 * @param name
	 *            The name of the java bean.
	 * @return Java bean.
	 */
	public static Object getVariable(String name) {
		// Lookup order is request, then session, then application; the first non-null value wins,
		// so a null stored in a narrower scope is skipped.
		Object obj = getFromRequest(name);

		if (obj == null) {
			obj = getFromSession(name);
		}

		if (obj == null) {
			obj = getFromApplication(name);
		}

		return obj;
	}

	public static Object getVariable(String name,
			HttpServletRequest request, ServletContext application) {
		Object obj = request.getAttribute(name);

		if (obj == null) {
			// getSession() with no argument creates a session when none exists.
			obj = request.getSession().getAttribute(name);
		}

		if (obj == null) {
			obj = application.getAttribute(name);
		}

		return obj;
	}

	public static String getViewId() {
		return getFacesContext().getViewRoot().getViewId();
	}

	/**
	 * Put instance of an application scope java bean.
	 * 
	 * @see #putIntoRequest(String, Object)
	 * @see #putIntoSession(String, Object)
	 * @param key
	 *            The key of the java bean.
	 * @param value
	 *            An instance application scope java bean.
	 */
	public static void putIntoApplication(String key, Object value) {
		getExternalContext().getApplicationMap().put(key, value);
	}

	/**
	 * Put instance of an request scope java bean.
	 * 
	 * @see #putIntoSession(String, Object)
	 * @see #putIntoApplication(String, Object)
	 * @param key
	 *            The key of the java bean.
	 * @param val
	 *            An instance request scope java bean.
	 */
	public static void putIntoRequest(String key, Object val) {
		getExternalContext().getRequestMap().put(key, val);
	}

	/**
	 * Put instance of an session scope java bean.
	 * 
	 * @see #putIntoRequest(String, Object)
	 * @see #putIntoApplication(String, Object)
	 * @param key
	 *            The key of the java bean.
	 * @param val
	 *            An instance session scope java bean.
	 */
	public static void putIntoSession(String key, Object val) {
		getExternalContext().getSessionMap().put(key, val);
	}

	/**
	 * The view handler will not be asked to render. Place this method call at
	 * the end of <quote>submit</quote> method that change state of the
	 * application.
	 */
	public static void responseComplete() {
		getFacesContext().responseComplete();
	}

	public static boolean isExpression(String value) {
		if (value == null) {
			return false;
		}

		// Both the deferred "#{" and immediate "${" forms count, but only when the whole string is
		// enclosed, so "a#{b}" is false.
		return (value.startsWith("#{") || value.startsWith("${"))
				&& value.endsWith("}");
	}

	public static String generateFormToken() {
		getHttpSession(true);
		// Thirty-two letters and digits drawn from the shared SecureRandom; the call above only
		// makes sure a session exists before the token is handed out.
		String token = RandomStringUtils.random(32, 0, 0, true, true, null, SECURE_RANDOM);
		return token;
	}

	/**
	 * Get the resource in the jsf-tag-resource file.
	 * 
	 * @param key
	 *            resource key.
	 * @return resource String.
	 */
	public static String getResource(String key) {
		Properties properties = getResources();
		return properties.getProperty(key);
	}

	// Get resource.
	public static Properties getResources() {
		String fileName = "jsf-tag-resource_" + getUserLanguage() + ".properties";
		Properties properties = resourceCacheMap.get(fileName);
		if (null == properties) {
			properties = new Properties();
			InputStream is = Thread.currentThread().getContextClassLoader().getResourceAsStream(fileName);
			if (null == is) {
				if (logger.isEnabledFor(Level.WARN)) {
					logger.warn("File dose not exist: " + fileName);
				}
				fileName = "jsf-tag-resource_" + DEFAULT_LANGUAGE + ".properties";
				is = Thread.currentThread().getContextClassLoader().getResourceAsStream(fileName);
			}
			try {
				// If neither the language file nor the default file exists, is stays null and load
				// fails here. The stream is never closed.
				properties.load(is);
			} catch (IOException e) {
				throw new FacesException(e);
			}

			// The cache key is the name of the file actually loaded, so when the user's language
			// file is missing the default file is cached under the default name and the missing
			// file is looked up again on every call. The map is a plain HashMap shared across
			// threads without locking.
			resourceCacheMap.put(fileName, properties);
		}

		return properties;
	}

	/**
	 * Return a boolean flag indicating whether the specified resources should
	 * be done once per request or not. The first time this method is invoked
	 * with a key, this method will return true. Any subsequent calls with the
	 * same key will return false. This method is good for ensuring that only one
	 * instance of a resource is invoked per request.
	 * 
	 * @param key
	 *            The key for guarding the resource to be rendered.
	 * 
	 * @return A boolean.
	 */
	public static boolean checkOncePerRequest(String key) {
		// Despite the javadoc, the flag stored is FALSE, so the first call returns true and every
		// later call with the same key in the request returns that stored FALSE.
		Boolean done = (Boolean) getFromRequest(key);
		if (done == null) {
			putIntoRequest(key, Boolean.FALSE);
			return true;
		}
		return done;
	}

	/**
	 * get user language identification in current context, if user is null,
	 * return langId configured by key DEFAULT_LANGUAGE_ID
	 * 
	 */
	public static String getUserLanguage() {
		String langId = null;
		
		AppUser appUser = null;
		// An RTException from the user context is treated as having no current user, and the
		// configured default language is used instead.
		try {
			appUser = AppUserContext.getCurrentUser();
		}catch(RTException e) {
			
		}
		if (appUser != null) {
			langId = appUser.getLangId();
			if (logger.isDebugEnabled()) {
				logger.debug("userId='"+ appUser.getUserId() +"', userName='"+ appUser.getUserName()
						+"', langId='"+ langId +"'");			
			}
		} else {
			try {
				langId = Env.getValue("DEFAULT_LANGUAGE_ID");
			} catch (Exception e) {
				if (logger.isEnabledFor(Level.WARN)) {
					logger.warn("an error occurred while getting configure by "
							+ Env.class.getName()
							+ ".getValue(\"DEFAULT_LANGUAGE_ID\")"
							+ ", will return defual langId: " + DEFAULT_LANGUAGE ,e);
				}
				// Any failure reading the configured default falls back to the constant language
				// id. A missing config value that returns null is passed through, however, and
				// becomes part of the resource file name.
				return DEFAULT_LANGUAGE;
			}
			if (logger.isDebugEnabled()) {
				logger.debug("can not get user by " + AppUserContext.class.getName() + ".getCurrentUser()"
						+ ", the langId (by getting configure by " + Env.class.getName()
						+ ".getValue(\"DEFAULT_LANGUAGE_ID\")) is "+ langId);
			}
		}
		return langId;
	}

	public static Date getCurrentUserLocalTime() {
		try {
			// This call is made only so that an RTException is thrown when there is no user, in
			// which case the server's current time is returned.
			AppUserContext.getCurrentUser();
			return DateContext.getCurrentUserLocalTime();
		} catch (RTException e) {
			return new Date();
		}
	}

	/**
	 * Get ServletContext under web app
	 * 
	 * @param facesContext
	 * @return The servlet context.
	 */
	public static ServletContext getServletContext(FacesContext facesContext) {
		return (ServletContext) facesContext.getExternalContext().getContext();
	}

	/**
	 * Get ServletContext under web app
	 * 
	 * @return The servlet context.
	 */
	public static ServletContext getServletContext() {
		return getServletContext(FacesContext.getCurrentInstance());
	}

	/**
	 * get server real path under a module
	 * @return The real path of the web app root.
	 */
	public static String getServerRealPath() {
		return getServletContext().getRealPath("/");
	}
	
	/**
	 * Get a managed or faces config bean
	 * Also support nested component name, such as individualBOHolder.individualBO.customerBO
	 * 
	 * @param beanName
	 *            managed bean name
	 * @return The bean.
	 */
	public static Object getManagedBean(String beanName) {
		return getManagedBean(FacesContext.getCurrentInstance(), beanName);
	}

	/**
	 * Same as getManagedBean but only need to ask for facesContext once
	 * 
	 * @param facesContext
	 * @param beanName
	 * @return The bean.
	 */
	public static Object getManagedBean(FacesContext facesContext,
			String beanName) {
		// The bean name is wrapped as an EL expression, so dotted paths such as a.b.c are resolved
		// property by property.
		return getValueBinding(getJsfEl(beanName)).getValue(facesContext);
	}
	
	public static void resetManagedBean(String beanName) {
		resetManagedBean(FacesContext.getCurrentInstance(), beanName);
	}

	public static void resetManagedBean(FacesContext facesContext,
			String beanName) {
		// Setting the expression to null removes the bean from its scope, or clears the nested
		// property when a dotted path is given.
		getValueBinding(getJsfEl(beanName)).setValue(facesContext, null);
	}

	/**
	 * Get a ValueBinding by expression
	 * 
	 * @param el
	 * @return The value binding.
	 */
	public static ValueBinding getValueBinding(String el) {
		return getApplication().createValueBinding(el);
	}


	/**
	 * get prefix of context path
	 * @return String
	 */
	public static String getPrefixOfContextPath() {
		PrefixContextPathProvider prefixProvider = (PrefixContextPathProvider)BeanHelper.getBean("prefixContextProvider");
		if (prefixProvider != null) {
			// A null provider bean means no prefix; the request passed in may be null outside a
			// servlet request.
			return prefixProvider.getPrefixOfContextPath(getRequest());
		} else {
			return "";
		}
	}
	
	private static String getJsfEl(String value) {
		return "#{" + value + "}";
	}

	/**
	 * generate a string to signature the correctness of form submit
	 * 
	 * @param context
	 * @return The signature, or null if SHA-1 is unavailable.
	 */
	public static String generateFormSignature(FacesContext context) {
		// printable ASCII characters (32..126) from a secure source
		String clientUid = RandomStringUtils.random(50, 32, 127, false, false, null, SECURE_RANDOM);

		String rawViewSignature = context.getViewRoot().getViewId();
		// The session is created if absent; the cast assumes a servlet environment and fails with
		// a ClassCastException otherwise.
		rawViewSignature += ","
				+ ((HttpSession) context.getExternalContext().getSession(true))
						.getId();

		String signatureValue = null;

		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-1");
			digest.update(clientUid.getBytes());

			byte[] salt = digest.digest();
			// Reset is required so the salt hash does not leak into the second digest; the result
			// is SHA-1 over the view id, a comma and the session id, followed by the salt.
			digest.reset();

			digest.update(rawViewSignature.getBytes());
			digest.update(salt);

			byte[] raw = digest.digest();
			// SHA-1 gives 20 bytes, which Base64 encodes to 28 characters.
			byte[] byteValue = Base64.encodeBase64(raw);
			signatureValue = new String(byteValue);

		} catch (NoSuchAlgorithmException ex) {
			ex.printStackTrace();
		}

		return signatureValue;
	}

	public static boolean isPostback(FacesContext context) {
		// The state parameter is present only on a submitted form, so its absence means an initial
		// GET of the view.
		if (context.getExternalContext().getRequestParameterMap()
				.containsKey("javax.faces.ViewState")) {
			return true;
		}

		return false;
	}

	/**
	 * get base image url, now it is a blank gif
	 * 
	 * @return The blank image url.
	 */
	public static String getBlankImageUrl() {
		return getRequestContextPath() + "/web/images/s.gif";
	}

	/**
	 * modified from UIInput.validate() to disable "required" check
	 * @param context
	 * @param input
	 * @param convertedValue
	 */
	public static void callValidators(FacesContext context, UIInput input, Object convertedValue) {
		Validator validators[] = input.getValidators();
		// Every validator runs even after an earlier one fails, so all messages are collected.
		// Unlike UIInput.validate, a "required" check is not performed.
		for (int i = 0; i < validators.length; i++) {
			Validator validator = validators[i];
			try {
				validator.validate(context, input, convertedValue);
			} catch (ValidatorException e) {
				input.setValid(false);
				FacesMessage facesMessage = e.getFacesMessage();
				if (facesMessage != null) {
					// Messages are forced to error severity whatever the validator set.
					facesMessage.setSeverity(FacesMessage.SEVERITY_ERROR);
					context.addMessage(input.getClientId(context),
							facesMessage);
				}
			}
		}

		// call validator method
		MethodBinding validatorBinding = input.getValidator();
		if (validatorBinding != null) {
			try {
				validatorBinding.invoke(context, new Object[] {
						context, input, convertedValue });
			} catch (EvaluationException e) {
				input.setValid(false);
				Throwable cause = e.getCause();
				if (cause instanceof ValidatorException) {
					FacesMessage facesMessage = ((ValidatorException) cause)
							.getFacesMessage();
					if (facesMessage != null) {
						facesMessage.setSeverity(FacesMessage.SEVERITY_ERROR);
						context.addMessage(input.getClientId(context),
								facesMessage);
					}
				} else {
					// Only a wrapped ValidatorException becomes a message; any other evaluation
					// failure is rethrown after the input has already been marked invalid.
					throw e;
				}
			}
		}
	}
}
