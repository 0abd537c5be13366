/*
 * Resolves top-level EL identifiers, where base is null, against the view-scope map of the current
 * FacesOne view root, with one shared instance serving all callers. A name is claimed, by setting
 * the context's resolved flag, only when it already exists as a key, so unknown names fall through
 * to later resolvers in the chain.
 */
package com.ralvafen.facesone.expression;

import com.ralvafen.foundation.web.faces.FacesOneUIViewRoot;

import java.beans.FeatureDescriptor;
import java.util.Iterator;

import javax.el.ELContext;
import javax.el.ELResolver;
import javax.faces.context.FacesContext;

/**
 * expression of view object.
 * 
 */
public class ViewObjectELResolver extends ELResolver {

	/**
	 * Holder idiom: the instance is created when getInstance first loads this class, and JVM class
	 * initialisation makes that happen once.
	 */
	private static class SingletonHolder {
		private static ViewObjectELResolver instance = new ViewObjectELResolver();
	}


	public static ViewObjectELResolver getInstance() {
		return SingletonHolder.instance;
	}
	
	@Override
	public Class<?> getCommonPropertyType(ELContext elContext, Object base) {
		if (base == null) {
			return Object.class;
		}else{
			return null;
		}
		
	}

	@Override
	public Iterator<FeatureDescriptor> getFeatureDescriptors(ELContext elContext, Object object) {
		return null;
	}

	@Override
	public Class<?> getType(ELContext elContext, Object base, Object property) {
		// The cast requires the current view root to be a FacesOneUIViewRoot; any other root type
		// throws ClassCastException.
		FacesOneUIViewRoot viewRoot = (FacesOneUIViewRoot) FacesContext.getCurrentInstance().getViewRoot();
		if(base == null && viewRoot != null){
			String attributeName = property.toString();
			// An entry present with a null value resolves to Object.
			if(viewRoot.getViewScope().containsKey(attributeName)){
				elContext.setPropertyResolved(true);
				Object storedValue = viewRoot.getViewScope().get(attributeName);
				Class returnClass = storedValue == null ? Object.class : storedValue.getClass();
				return returnClass;
			}else{
				return null;
			}
		}else{
			return null;
		}
	}

	@Override
	public Object getValue(ELContext elContext, Object base, Object property) {
		FacesOneUIViewRoot viewRoot = (FacesOneUIViewRoot) FacesContext.getCurrentInstance().getViewRoot();
		if(base == null && viewRoot != null){
			String attributeName = property.toString();
			if(viewRoot.getViewScope().containsKey(attributeName)){
				elContext.setPropertyResolved(true);
				return viewRoot.getViewScope().get(attributeName);
			}else{
				return null;
			}
		}else{
			return null;
		}
	}

	@Override
	public boolean isReadOnly(ELContext elContext, Object base, Object property) {
		FacesOneUIViewRoot viewRoot = (FacesOneUIViewRoot) FacesContext.getCurrentInstance().getViewRoot();
		if(base == null && viewRoot != null){
			String attributeName = property.toString();
			if(viewRoot.getViewScope().containsKey(attributeName)){
				elContext.setPropertyResolved(true);
				// Every path returns false, so view-scope entries are always writable; the flag is
				// set only so the key counts as handled.
				return false;
			}else{
				return false;
			}
		}else{
			return false;
		}
	}

	@Override
	public void setValue(ELContext elContext, Object base, Object property,
			Object value) {
		FacesOneUIViewRoot viewRoot = (FacesOneUIViewRoot) FacesContext.getCurrentInstance().getViewRoot();
		if(base == null && viewRoot != null){
			String attributeName = property.toString();
			// Only existing keys are updated; assigning to a new name leaves the flag unset, so
			// this resolver never adds entries.
			if(viewRoot.getViewScope().containsKey(attributeName)){
				elContext.setPropertyResolved(true);
				viewRoot.getViewScope().put(attributeName, value);
			}
		}
	}

}
