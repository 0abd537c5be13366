/*
 * A JSF view root that catches exceptions from event queuing and from each lifecycle phase
 * (decode, validate, update, invoke application). It hands them to AppExceptionHelper or
 * WarningExceptionHelper instead of letting them propagate. It also keeps two maps: a registry of
 * input components by id, and a view-scope map. Only the view-scope map is written by saveState
 * and replaced by restoreState; the registry holds only what was registered on this instance.
 */
package com.ralvafen.foundation.web.faces;

import com.ralvafen.foundation.commons.exceptions.MultiWarning;
import com.ralvafen.foundation.commons.exceptions.Warning;
import com.ralvafen.foundation.web.faces.webflow.MultipleAppException;
import com.ralvafen.foundation.web.taglib.AppExceptionHelper;
import com.ralvafen.foundation.web.taglib.WarningExceptionHelper;
import com.ralvafen.foundation.web.taglib.base.EBaoUIInputBase;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.event.FacesEvent;

import org.apache.commons.lang.StringUtils;

public class FacesOneUIViewRoot extends UIViewRoot {
	private static final Logger logger = Logger
			.getLogger(FacesOneUIViewRoot.class.getName());

	/**
	 * Component id to input component; synchronized wrapper because inputs may register from code
	 * sharing this root.
	 */
	private Map<String, Object> inputs = Collections
			.synchronizedMap(new HashMap<String, Object>());

	private Map<String, Object> viewScope = Collections
			.synchronizedMap(new HashMap<String, Object>());

	public FacesOneUIViewRoot() {
		super();
	}

	/**
	 * Copies only locale, render-kit id and view id from the given root; its children, maps and
	 * other attributes are not carried over.
	 */
	public FacesOneUIViewRoot(UIViewRoot original) {
		setLocale(original.getLocale());
		setRenderKitId(original.getRenderKitId());
		setViewId(original.getViewId());
	}

	public void queueEvent(FacesEvent event) {
		try {
			super.queueEvent(event);
		} catch (Exception e) {
			handleException(e);
		}
	}

	public void processDecodes(FacesContext context) {
		try {
			super.processDecodes(context);
		} catch (Exception e) {
			handleException(e);
		}
	}

	public void processValidators(FacesContext context) {
		try {
			super.processValidators(context);
		} catch (Exception e) {
			handleException(e);
		}
	}

	public void processUpdates(FacesContext context) {
		try {
			super.processUpdates(context);
		} catch (Exception e) {
			handleException(e);
		}
	}

	public void processApplication(FacesContext context) {
		try {
			super.processApplication(context);
		} catch (Exception e) {
			handleException(e);
		}
	}

	/**
	 * The branches are tested in order and the first match wins: single app exception, multiple
	 * app exceptions, single warning, multiple warnings, and anything else is handled as unknown.
	 * A phase that fails this way does not rethrow, so the lifecycle continues with its next step.
	 */
	private void handleException(Exception e) {
		e.printStackTrace();
		// 1, App Exception catch. handle and put into FacesContext Instance.
		if (AppExceptionHelper.isAppException(e)) {
			logger.warning("====App Exception.====");
			AppExceptionHelper.handleException(AppExceptionHelper.getCause(e));
		} else if (AppExceptionHelper.isMutltipleAppException(e)) {
			logger.warning("====Multiple App Exception.====");
			AppExceptionHelper.handleException(
				(MultipleAppException) AppExceptionHelper.getCause(e));
		}
		// 2, Warning Exception catch. handle and put into FacesContext
		// Instance.
		else if (WarningExceptionHelper.isWarningException(e)) {
			logger.warning("====Warning Exception.====");
			WarningExceptionHelper.handleException((Warning) WarningExceptionHelper.getCause(e));
		} else if (WarningExceptionHelper.isMultipleWarning(e)) {
			logger.warning("====Multiple Warning Exception.====");
			WarningExceptionHelper.handleException((MultiWarning) WarningExceptionHelper.getCause(e));
		}
		// 3, other unknow exception, wrap it as a AppException, and then catch
		// & handle it.
		else {
			logger.warning("====Unknow Exception.====");
			AppExceptionHelper.handleUnknowException(e);
		}
	}

	/**
	 * A later input with the same id replaces the earlier entry; a null input is ignored.
	 */
	public void registerInput(EBaoUIInputBase input) {
		if (input != null) {
			String id = input.getId();
			this.inputs.put(id, input);
		}
	}

	/**
	 * A blank id returns null without a lookup; an id never registered also yields null.
	 */
	public EBaoUIInputBase getInput(String id) {
		if (StringUtils.isNotBlank(id)) {
			return (EBaoUIInputBase) this.inputs.get(id);
		}
		return null;
	}

	/**
	 * Drops the map itself, not just its contents, so registerInput and getInput must not be
	 * called on this instance afterwards; a repeated clearInputs does nothing because of the null
	 * check.
	 */
	public void clearInputs() {
		if (this.inputs != null) {
			inputs.clear();
			inputs = null;
		}
	}

	public Map getViewScope() {
		return this.viewScope;
	}

	/**
	 * State layout is a two-element array: index 0 holds the superclass state and index 1 holds
	 * the view-scope map object. restoreState depends on this order.
	 */
	public Object saveState(FacesContext context) {
		Object values[] = new Object[2];
		values[0] = super.saveState(context);
		values[1] = this.viewScope;
		return values;
	}

	public void restoreState(FacesContext context, Object state) {
		Object values[] = (Object[]) state;
		super.restoreState(context, values[0]);
		// Replaces the current view-scope map with the saved one, so entries put before restoring
		// are lost.
		this.viewScope = (Map) values[1];
	}
}
