package com.ralvafen.foundation.web.taglib.base;

import com.ralvafen.facesone.component.panel.Panel;
import com.ralvafen.facesone.component.subform.SubForm;
import com.ralvafen.facesone.component.wizard.Wizard;
import com.ralvafen.facesone.context.DataContext;
import com.ralvafen.foundation.common.resource.ThreadBindResourceManager;
import com.ralvafen.foundation.commons.exceptions.AppException;
import com.ralvafen.foundation.commons.exceptions.Warning;
import com.ralvafen.foundation.module.util.i18n.StringResource;
import com.ralvafen.foundation.web.taglib.datatable.DataTable;
import com.ralvafen.foundation.web.taglib.layout.panelgrid.PanelGrid;
import com.ralvafen.foundation.web.taglib.messages.HtmlMessagesComponent;
import com.ralvafen.foundation.web.taglib.updatepanel.UpdatePanelComponent;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIColumn;
import javax.faces.component.UIComponent;
import javax.faces.component.UIData;
import javax.faces.component.UIForm;
import javax.faces.component.UIInput;
import javax.faces.component.html.HtmlCommandLink;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.myfaces.custom.tree2.Tree;

/**
 * Stateless helper shared as a single instance; every lookup works on the FacesContext of the
 * calling thread, so no state is kept between requests.
 */
public class FacesHelper {
	/**
	 * The instance variable
	 */
	private static final FacesHelper facesHelper = new FacesHelper();

	/**
	 * The key is qualified with this class name so the flag cannot collide with other view root
	 * attributes.
	 */
	@SuppressWarnings("all")
	private static final String SIMPLE_PAGE = FacesHelper.class.getName()
			+ ".SIMPLE_PAGE";

	/**
	 * The private constructor for FacesHelper
	 */
	private FacesHelper() {
		// no instance.
	}

	/**
	 * <p>
	 * Get the instance of current class.
	 * </p>
	 * 
	 * @return The instance.
	 */
	public static FacesHelper getCurrentInstance() {
		// Always the same instance; the constructor is private, so callers must go through this
		// method.
		return facesHelper;
	}

	/**
	 * If an error code is defined, then resolve the error description and
	 * return the resolved error description.<br>
	 * If an error code is not defined, then use input error message.
	 * 
	 * @param warning
	 *            The exception need to display.
	 * @return The error message to display.
	 */
	@SuppressWarnings("all")
	public String getWarningMessage(Warning warning, HttpServletRequest request) {
		long errorCode = warning.getErrorCode();
		// An error code of -1 means no code is defined, so a non-blank message already on the
		// warning wins; a blank one falls through to a lookup of "ERR_-1".
		if (errorCode == -1) {
			String localizedErrorMessage = warning.getLocalizedMessage();
			if (StringUtils.isNotBlank(localizedErrorMessage)) {
				return localizedErrorMessage;
			}
		}

		// Resource keys are "ERR_" plus the code, for example code 20001 becomes "ERR_20001".
		String fullErrorCode = "ERR_" + errorCode;
		Map<String, String> parameters = warning.getMessageParameter();
		Hashtable<String, String> eParameters = null;
		// Parameters are copied into a Hashtable only when there is at least one, so the lookup
		// gets null rather than an empty table.
		if (parameters != null && parameters.size() > 0) {
			eParameters = new Hashtable<String, String>();
			eParameters.putAll(parameters);
		}
		String errorMessage = StringResource.getStringData(fullErrorCode,
				request, eParameters);
		// The resolved text is stored on the warning and then read back through getMessage, so the
		// returned value is whatever getMessage yields after this store.
		warning.setLocalizedErrorMessage(errorMessage);

		errorMessage = warning.getMessage();

		return errorMessage;
	}

	/**
	 * If an error code is defined, then resolve the error description and
	 * return the resolved error description.<br>
	 * If an error code is not defined, then use input error message.
	 * 
	 * @param appException
	 *            The exception need to display.
	 * @return The error message to display.
	 */
	@SuppressWarnings("all")
	public String getErrorMessage(AppException appException,
			HttpServletRequest request) {
		long errorCode = appException.getErrorCode();
		// Same rule as for warnings: -1 means no code, and a non-blank localized message is
		// returned as is.
		if (errorCode == -1) {
			String localizedErrorMessage = appException.getLocalizedMessage();
			if (StringUtils.isNotBlank(localizedErrorMessage)) {
				return localizedErrorMessage;
			}
		}

		String fullErrorCode = "ERR_" + errorCode;
		Map<String, String> parameters = appException.getMessageParameter();
		Hashtable<String, String> eParameters = null;
		if (parameters != null && parameters.size() > 0) {
			eParameters = new Hashtable<String, String>();
			eParameters.putAll(parameters);
		}
		String errorMessage = com.ralvafen.foundation.module.util.i18n.StringResource
				.getStringData(fullErrorCode, request, eParameters);
		// The returned text comes from getMessage after this store, not straight from the lookup.
		appException.setLocalizedErrorMessage(errorMessage); // save localized
																// message

		errorMessage = appException.getMessage();

		return errorMessage;
	}

	/**
	 * If an error code is defined, then resolve the error description and
	 * return the resolved error description.<br>
	 * If an error code is not defined, then use input error message.
	 * 
	 * @param appException
	 *            The exception need to display.
	 * @return The error message to display.
	 */
	@SuppressWarnings("all")
	public String getErrorMessage(
			com.ralvafen.pub.framework.AppException appException,
			HttpServletRequest request) {
		long errorCode = appException.getErrorCode();
		// For this exception type the description is resolved by the exception itself rather than
		// by an "ERR_" key lookup.
		if (errorCode == -1) {
			String localizedErrorMessage = appException.getLocalizedMessage();
			if (StringUtils.isNotBlank(localizedErrorMessage)) {
				return localizedErrorMessage;
			}
		}
		return appException.getErrorDescription(request);
	}

	/**
	 * To find a UIComponent by componentId. if can't find, will return null.
	 * 
	 * @param componentId
	 *            The component id.
	 * @return The UIComponent found, or null if such the component not exist.
	 */
	public UIComponent findComponent(String componentId) {
		// Blank ids return null before the view root is touched.
		if (StringUtils.isBlank(componentId)) {
			return null;
		}

		FacesContext facesContext = FacesContext.getCurrentInstance();
		UIComponent root = facesContext.getViewRoot();

		return findComponent(root, componentId);
	}
	
	/**
	 * Check whether the value changed flag with the given name is set.
	 * 
	 * @param changeFlag
	 *            The flag name.
	 * @return true if the flag is set, otherwise false.
	 */
	public boolean containValueChangedFlag(String changeFlag){
		// Flags live in DataContext under the shared prefix plus the flag name; a missing entry
		// counts as false.
		Boolean val = (Boolean)DataContext.get(CommonEventHandler.getValueChangedFlagPrefix() + changeFlag);
		if(val != null){
			return val;
		}else
			return false;
	}
	
	/**
	 * Reset the value changed flag with the given name to false.
	 * 
	 * @param changeFlag
	 *            The flag name.
	 */
	public void removeValueChangedFlag(String changeFlag){
		// The flag is overwritten with false rather than removed, so later checks still read
		// false.
		DataContext.put(CommonEventHandler.getValueChangedFlagPrefix() + changeFlag, false);
	}

	/**
	 * To find a UIComponent by componentId.
	 * 
	 * @param findBase
	 *            The UIComponent base will find.
	 * @param id
	 *            The component id.
	 * @return The UIComponent found, or null if such the component not exist.
	 */
	public UIComponent findComponent(UIComponent findBase, String id) {
		// Depth-first search that returns the first match in facet-and-child order; only the plain
		// id is compared, not the client id, so equal ids under different naming containers
		// resolve to the first one found.
		if (id.equals(findBase.getId())) {
			return findBase;
		}
		for (Iterator it = findBase.getFacetsAndChildren(); it.hasNext();) {
			UIComponent component = (UIComponent) it.next();
			String cid = component.getId();
			if (id.equals(cid)) {
				return component;
			}
			UIComponent find = findComponent(component, id);
			if (find != null) {
				return find;
			}
		}

		return null;
	}

	/**
	 * To detect whether field associated the UIcomponent is invalid.
	 * 
	 * @param component
	 *            The component will detect.
	 * @return If the input component contain some invalid data, then return
	 *         true; otherwise return false.
	 */
	public boolean isFieldInvalid(UIComponent component) {
		FacesContext facesContext = FacesContext.getCurrentInstance();
		// Any queued message for this client id, of any severity, marks the field invalid.
		for (@SuppressWarnings("rawtypes")
		Iterator it = facesContext.getMessages(component
				.getClientId(facesContext)); it.hasNext();) {
			// if has message, then return true, else return false.
			return true;
		}

		return false;
	}

	/**
	 * <p>
	 * find the <code>UIData</code> parent of the input component.
	 * </p>
	 * 
	 * @param uicomponent
	 *            The component will be found.
	 * @return if found, return the UIData; else return null.
	 */
	public UIData findUIData(UIComponent uicomponent) {
		// Walks up the parent chain and includes the component itself; the root's null parent ends
		// the walk.
		if (uicomponent == null) {
			return null;
		}

		if (uicomponent instanceof UIData) {
			return (UIData) uicomponent;
		}

		return findUIData(uicomponent.getParent());
	}

	/**
	 * <p>
	 * find the <code>UIData</code> parent of the input component.
	 * </p>
	 * 
	 * @param event
	 *            The component will be found.
	 * @return if found, return the UIData; else return null.
	 */
	public UIData findUIData(ActionEvent event) {
		if (event != null) {
			UIComponent uicomponent = event.getComponent();
			if (uicomponent != null) {
				return findUIData(uicomponent);
			}
		}

		return null;
	}

	/**
	 * <p>
	 * find the <code>UIColumn</code> parent of the input component.
	 * </p>
	 * 
	 * @param uicomponent
	 *            The component will be found.
	 * @return if found, return the UIColumn; else return null.
	 */
	public UIColumn findUIColumn(UIComponent uicomponent) {
		if (uicomponent == null) {
			return null;
		}

		if (uicomponent instanceof UIColumn) {
			return (UIColumn) uicomponent;
		}

		return findUIColumn(uicomponent.getParent());
	}

	/**
	 * <p>
	 * find the <code>Tree</code> parent of the input component.
	 * </p>
	 * 
	 * @param uicomponent
	 *            The component will be found.
	 * @return if found, return the Tree; else return null.
	 */
	public Tree findParentTree(UIComponent uicomponent) {
		if (uicomponent == null) {
			return null;
		}

		if (uicomponent instanceof Tree) {
			return (Tree) uicomponent;
		}

		return findParentTree(uicomponent.getParent());
	}

	/**
	 * <p>
	 * find the <code>UIForm</code> parent of the input component.
	 * </p>
	 * 
	 * @param uicomponent
	 *            The component will be found.
	 * @return if found, return the UIForm; else return null.
	 */
	public UIForm findParentForm(UIComponent uicomponent) {
		if (uicomponent == null) {
			return null;
		}

		if (uicomponent instanceof UIForm) {
			return (UIForm) uicomponent;
		}

		return findParentForm(uicomponent.getParent());
	}

	/**
	 * <p>
	 * find the <code>SubForm</code> parent of the input component.
	 * </p>
	 * 
	 * @param uicomponent
	 *            The component will be found.
	 * @return if found, return the SubForm; else return null.
	 */
	public SubForm findParentSubForm(UIComponent uicomponent) {
		if (uicomponent == null) {
			return null;
		}

		if (uicomponent instanceof SubForm) {
			return (SubForm) uicomponent;
		}

		return findParentSubForm(uicomponent.getParent());
	}

	/**
	 * Same upward search as the other finders, here for the nearest PanelGrid ancestor or self.
	 */
	public PanelGrid findPanelGrid(UIComponent uicomponent) {
		if (uicomponent == null) {
			return null;
		}

		if (uicomponent instanceof PanelGrid) {
			return (PanelGrid) uicomponent;
		}

		return findPanelGrid(uicomponent.getParent());
	}

	/**
	 * <p>Find the simple panel parent of the input component.</p>
	 * @param uicomponent
	 *            The component will be found.
	 * @return if found, return the Panel; else return null.
	 */
	public Panel findSimplePanel(UIComponent uicomponent) {
		if (uicomponent == null) {
			return null;
		}

		if (uicomponent instanceof Panel) {
			return (Panel) uicomponent;
		}

		return findSimplePanel(uicomponent.getParent());
	}

	/**
	 * <p>
	 * find the <code>HtmlCommandLink</code> parent of the input component.
	 * </p>
	 * 
	 * @param uicomponent
	 *            The component will be found.
	 * @return if found, return the HtmlCommandLink; else return null.
	 */
	public HtmlCommandLink findLink(UIComponent uicomponent) {
		if (uicomponent == null) {
			return null;
		}

		if (uicomponent instanceof HtmlCommandLink) {
			return (HtmlCommandLink) uicomponent;
		}

		return findLink(uicomponent.getParent());
	}

	/**
	 * <p>
	 * find the <code>Wizard</code> parent of the input component.
	 * </p>
	 * 
	 * @param uicomponent
	 *            The component will be found.
	 * @return if found, return the Wizard; else return null.
	 */
	public Wizard findWizard(UIComponent uicomponent) {
		if (uicomponent == null) {
			return null;
		}

		if (uicomponent instanceof Wizard) {
			return (Wizard) uicomponent;
		}

		return findWizard(uicomponent.getParent());
	}

	/**
	 * <p>
	 * find the <code>DataTable</code> components of the current view.
	 * </p>
	 * 
	 * @return the <code>DataTable</code> list.
	 */
	public List<DataTable> findCurrentPageDataTables() {
		FacesContext facesContext = FacesContext.getCurrentInstance();
		UIComponent root = facesContext.getViewRoot();

		List<DataTable> dataTables = new ArrayList<DataTable>();

		this.collectDataTables(dataTables, root);

		return dataTables;
	}

	/**
	 * <p>
	 * find the <code>DataTable</code> children of the root component.
	 * </p>
	 * 
	 * @param dataTables
	 *            The list to collect data tables.
	 * @param parent
	 *            the root component will be found.
	 */
	private void collectDataTables(List<DataTable> dataTables,
			UIComponent parent) {
		// A DataTable ends the descent, so tables nested inside another DataTable are not
		// collected.
		if (parent instanceof DataTable) {
			dataTables.add(((DataTable) parent));
		} else {
			for (Iterator it = parent.getFacetsAndChildren(); it.hasNext();) {
				UIComponent component = (UIComponent) it.next();
				this.collectDataTables(dataTables, component);
			}
		}
	}

	/**
	 * <p>
	 * Get the script element's id for the input component.<br>
	 * The element id of the input component will be the id of the component
	 * appending <code>_script</code>.<br>
	 * For example, if the component id is <code>text</code>, then the script
	 * element id will be <code>text_script</code>.<br>
	 * </p>
	 * 
	 * @param facesContext
	 *            The faces context will be needed.
	 * @param component
	 *            The input component.
	 * @return The scriptId of the input component.
	 */
	public String getScriptElementId(FacesContext facesContext,
			UIComponent component) {
		String clientId = null;
		String scriptElementId = null;

		// Wrapped components supply their own client id, so the script id follows the wrapped
		// element.
		if (component instanceof WrappedComponent) {
			WrappedComponent wrappedComponent = (WrappedComponent) component;
			clientId = wrappedComponent.getWrappedClientId();
		} else {
			clientId = component.getClientId(facesContext);
		}

		scriptElementId = clientId + "_script";
		return scriptElementId;
	}

	/**
	 * <p>
	 * get the component's ID that should be used in JavaScript code
	 * </p>
	 * 
	 * @param uicomponent
	 *            The component that need to get Id.
	 * @return The ID that should be used in JavaScript code.
	 */
	public String getComponentId(UIComponent uicomponent) {
		String id = uicomponent.getId();

		// Inside a table column the id gets a row suffix so each rendered row has its own script
		// id.
		UIColumn tableColumn = this.findUIColumn(uicomponent);
		if (tableColumn != null) {
			UIData table = this.findUIData(tableColumn);

			if (table != null) {
				int rowIndex = table.getRowIndex();

				// row index relative to the current page
				int rows = table.getRows();
				// Rows of 0 means all rows are on one page, so the absolute index is kept;
				// otherwise, for example, row 23 with 10 rows per page becomes 3.
				if (rows != 0) {
					rowIndex = rowIndex % rows;
				}

				id = id + "_" + rowIndex;
			}
		} else {
			// Tree nodes use the full client id so that repeated nodes stay distinct.
			Tree tree = this.findParentTree(uicomponent);
			if (tree != null) {
				id = uicomponent.getClientId(FacesContext.getCurrentInstance());
			}
		}

		// Dots and colons become underscores so the id can serve as a JavaScript identifier.
		if (StringUtils.isNotBlank(id)) {
			id = StringUtils.replace(id, ".", "_");
			id = StringUtils.replace(id, ":", "_");
			id = StringUtils.replace(id, "\n", "\\n");
			id = StringEscapeUtils.escapeJavaScript(id);
		}

		return id;
	}

	/**
	 * <p>
	 * Get the messages component that messages of the current rendering are
	 * assigned to.
	 * </p>
	 * 
	 * <p>
	 * The target bound to the current thread is used; if none is bound, the
	 * default messages component of the page is returned.
	 * </p>
	 * 
	 * @return the target HtmlMessagesComponent, or null if none is found.
	 */
	public HtmlMessagesComponent getCurrentMessagesTarget() {
		// A target bound to the thread overrides the page default; a non-messages component found
		// under the default id yields null.
		HtmlMessagesComponent msgTarget = (HtmlMessagesComponent) ThreadBindResourceManager
				.getBindResource("current_messages_target");
		if (msgTarget == null) {
			UIComponent uiComponent = getDefaultMessagesComponent();
			if (uiComponent != null
					&& uiComponent instanceof HtmlMessagesComponent) {
				return (HtmlMessagesComponent) uiComponent;
			}
		}

		return msgTarget;
	}

	/**
	 * Blank ids, unknown ids and components that are not EBaoUIInputBase are skipped without
	 * error.
	 */
	public void setInputFieldsRequired(String[] ids, boolean required) {
		if (ids != null && ids.length > 0) {
			for (int i = 0; i < ids.length; i++) {
				String id = ids[i];
				if (StringUtils.isNotBlank(id)) {
					UIComponent component = this.findComponent(id);
					if (component != null
							&& component instanceof EBaoUIInputBase) {
						EBaoUIInputBase input = (EBaoUIInputBase) component;
						input.setRequired(required);
					}
				}
			}
		}
	}

	public void setChildrenRequired(String parentId, boolean required,
			String[] exceptional) {
		if (StringUtils.isNotBlank(parentId)) {
			UIComponent parentComponent = this.findComponent(parentId);
			if (parentComponent != null) {
				setComponentRequiredIfNecessary(parentComponent, required,
						exceptional);
			}
		}
	}

	private void setComponentRequiredIfNecessary(UIComponent component,
			boolean required, String[] exceptional) {
		String id = component.getId();

		// An excluded id skips the component and its whole subtree, not only the component itself.
		if (!this.isException(id, exceptional)) {
			if (component != null && component instanceof EBaoUIInputBase) {
				EBaoUIInputBase input = (EBaoUIInputBase) component;
				input.setRequired(required);
			}
			for (Iterator it = component.getFacetsAndChildren(); it.hasNext();) {
				UIComponent kid = (UIComponent) it.next();
				setComponentRequiredIfNecessary(kid, required, exceptional);
			}
		}
	}

	public void setInputFieldsIo(String[] ids, String io) {
		if (ids != null && ids.length > 0) {
			for (int i = 0; i < ids.length; i++) {
				String id = ids[i];
				if (StringUtils.isNotBlank(id)) {
					UIComponent component = this.findComponent(id);
					if (component != null
							&& component instanceof EBaoUIInputBase) {
						EBaoUIInputBase input = (EBaoUIInputBase) component;
						input.setIo(io);
					}
				}
			}
		}
	}

	public void setChildrenIo(String parentId, String io, String[] exceptional) {
		if (StringUtils.isNotBlank(parentId)) {
			UIComponent parentComponent = this.findComponent(parentId);
			if (parentComponent != null) {
				setComponentIoIfNecessary(parentComponent, io, exceptional);
			}
		}
	}

	private void setComponentIoIfNecessary(UIComponent component,
			String io, String[] exceptional) {
		String id = component.getId();

		if (!this.isException(id, exceptional)) {
			if (component != null && component instanceof EBaoUIInputBase) {
				EBaoUIInputBase input = (EBaoUIInputBase) component;
				input.setIo(io);
			}
			for (Iterator it = component.getFacetsAndChildren(); it.hasNext();) {
				UIComponent kid = (UIComponent) it.next();
				setComponentIoIfNecessary(kid, io, exceptional);
			}
		}
	}

	/**
	 * <p>
	 * Set multiple input fields to read only
	 * </p>
	 * 
	 * @param ids
	 *            :the HTML IDs of the fields
	 * @param bReadOnly
	 *            :read only or cancel read only
	 */
	public void setInputFieldsToReadOnly(String[] ids, boolean bReadOnly) {
		if (ids != null && ids.length > 0) {
			for (int i = 0; i < ids.length; i++) {
				String id = ids[i];
				if (StringUtils.isNotBlank(id)) {
					UIComponent component = this.findComponent(id);
					if (component != null
							&& component instanceof EBaoUIInputBase) {
						EBaoUIInputBase input = (EBaoUIInputBase) component;
						// Only fields whose io is "IN", in any case, change read-only state; other
						// fields are left alone.
						if ("IN".equalsIgnoreCase(input.getIo())) {
							input.setReadonly(bReadOnly);
						}
					}
				}
			}
		}
	}

	/**
	 * <p>
	 * Set all the input fields under one parent component to read only
	 * </p>
	 * 
	 * @param parentId
	 *            :the HTML ID of the parent component
	 * @param exceptional
	 *            :the fields which will not be set
	 * @param bReadOnly
	 *            :read only or cancel read only
	 */
	public void setChildrenReadOnly(String parentId, boolean bReadOnly,
			String[] exceptional) {
		if (StringUtils.isNotBlank(parentId)) {
			UIComponent parentComponent = this.findComponent(parentId);
			if (parentComponent != null) {
				setComponentReadOnlyIfNecessary(parentComponent, bReadOnly,
						exceptional);
			}
		}
	}

	private void setComponentReadOnlyIfNecessary(UIComponent component,
			boolean bReadOnly, String[] exceptional) {
		String id = component.getId();

		if (!this.isException(id, exceptional)) {
			if (component != null && component instanceof EBaoUIInputBase) {
				EBaoUIInputBase input = (EBaoUIInputBase) component;
				if ("IN".equalsIgnoreCase(input.getIo())) {
					input.setReadonly(bReadOnly);
				}
			}
			for (Iterator it = component.getFacetsAndChildren(); it.hasNext();) {
				UIComponent kid = (UIComponent) it.next();
				setComponentReadOnlyIfNecessary(kid, bReadOnly, exceptional);
			}
		}
	}

	/**
	 * Only an exact, case-sensitive id match counts; a blank id never matches.
	 */
	private boolean isException(String id, String[] exceptional) {
		if (StringUtils.isNotBlank(id) && exceptional != null
				&& exceptional.length > 0) {
			for (int i = 0; i < exceptional.length; i++) {
				String exceptionalId = exceptional[i];
				if (id.equals(exceptionalId)) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * <p>
	 * Flag the current page to be rendered as a specific type of page.
	 * </p>
	 * 
	 * @param context
	 *            The FacesContext.
	 * @param simple
	 *            true - render the page as a simple/light-weight page.
	 */
	@SuppressWarnings("unchecked")
	public void setSimplePage(FacesContext context, Boolean simple) {
		context.getViewRoot().getAttributes().put(SIMPLE_PAGE, simple);
	}

	/**
	 * <p>
	 * Check the flag of current page whether be rendered as a specific type of
	 * page, like simple/light-weight or not.
	 * </p>
	 * 
	 * @param context
	 *            The FacesContext.
	 * @return true - render the page as a simple/light-weight page
	 */
	@SuppressWarnings("all")
	public boolean isSimplePage(FacesContext context) {
		Boolean simple = (Boolean) context.getViewRoot().getAttributes().get(
				SIMPLE_PAGE);
		// A missing flag means the page is not simple.
		return simple != null && simple;
	}

	/**
	 * <p>
	 * refresh some components under a specified parent component.
	 * </p>
	 * 
	 * @param parent
	 *            the parent component.
	 */
	public void refreshChildrenFields(UIComponent parent) {
		// Clears submitted values so inputs show their model values again; it does not descend
		// into UIInput children.
		if (parent != null) {
			for (Iterator it = parent.getFacetsAndChildren(); it.hasNext();) {
				UIComponent component = (UIComponent) it.next();
				if (component instanceof UIInput) {
					UIInput input = (UIInput) component;
					input.setSubmittedValue(null);
				} else {
					refreshChildrenFields(component);
				}
			}
		}
	}

	/**
	 * <p>
	 * find the <code>UpdatePanelComponent</code> parent of the input component.
	 * </p>
	 * 
	 * @param uicomponent
	 *            The component will be found.
	 * @return if found, return the UpdatePanelComponent; else return null.
	 */
	public UIComponent findUpdatePanelParent(UIComponent uicomponent) {
		if (uicomponent == null) {
			return null;
		}

		if (uicomponent instanceof UpdatePanelComponent) {
			return uicomponent;
		}

		return findUpdatePanelParent(uicomponent.getParent());
	}

	/**
	 * Find the default messages component of the current view. Its id is
	 * taken from the init parameter, falling back to "header_msg".
	 * 
	 * @return the messages component, or null if not found.
	 */
	public UIComponent getDefaultMessagesComponent() {
		// The init parameter chooses the id, and a blank or missing one falls back to
		// "header_msg".
		FacesContext facesContext = FacesContext.getCurrentInstance();
		ExternalContext extCtx = facesContext.getExternalContext();
		String messageComponentId = extCtx
				.getInitParameter("javax.faces.MESSAGE_COMPONENT_ID");

		if (StringUtils.isBlank(messageComponentId)) {
			messageComponentId = "header_msg";
		}
		return findComponent(messageComponentId);
	}

	/**
	 * Escape the text for use in JavaScript code.
	 * 
	 * @param text
	 *            The text to escape.
	 * @return The escaped text, or null if the input is null.
	 */
	public String escapeJavaScript(String text) {
		// 1. use StringEscapeUtils to escape common JS character.
		text = StringEscapeUtils.escapeJavaScript(text);
		// 2. replace remaining line breaks with "\\n".
		if (text != null) {
			// Newlines are turned into the two characters backslash and n after the library
			// escaping has run.
			text = StringUtils.replace(text, "\n", "\\n");
		}

		return text;
	}

	/**
	 * Get Client obj name for a component.
	 * @param component
	 * @return the escaped client object name.
	 */
	public String getClientObjName(UIComponent component){
		String id = component.getClientId(FacesContext.getCurrentInstance());
		// The client object name is the sanitized client id plus "_obj", for example "f:a.b"
		// becomes "f_a_b_obj".
		id = id.replace(".", "_").replace(":", "_");
        return this.escapeJavaScript(id + "_obj");
	}
}
