/*
 * Holds the fields of one service-management screen: service, implementation and service-point
 * attributes, mostly as strings, plus a few Long ids, all read and written through getters and
 * setters. ExtServiceService fills these fields from the stored service, point or implementation
 * for display. When an implementation is checked and saved, it reads them back.
 * getRealImplCategoryId chooses the category id that prefixes a new implementation's id, in the
 * form category:type.name. Only implId decides between creating and updating: blank means a new
 * implementation, non-blank means an existing one.
 */
package com.ralvafen.pub.ccp.xms.management.form;

public class ServiceForm extends ControlForm {

	/**
	 * Fixed serialization id; changing it makes previously serialized instances of this form fail
	 * to deserialize.
	 */
	private static final long serialVersionUID = -6922240390542595188L;

	/** Information of service.  */
	private String serviceName;
	private String serviceDomain;
	private String serviceModule;
	private String serviceResource;
	private String serviceDescription;
	/**
	 * Full id of the service, used as the lookup key for the service; when an implementation is
	 * loaded it is replaced with that implementation's owning service id.
	 */
	private String serviceId;
	private String serviceType;
	private Long serviceTypeId;
	
	/** Information of implement. */
	private String implLongId;
	/**
	 * Blank or whitespace-only means create, so the duplicate-name check runs and the
	 * implementation is added to serviceId. Non-blank means update of that implementation. After a
	 * save it is overwritten with the composed category:type.name id.
	 */
	private String implId;
	private String implName;
	private String implDescription;
	/**
	 * Checked only for instance services: it is translated to a class name, then that class must
	 * load, implement the service class and not be an interface.
	 */
	private String implLocatorClassName;
	/**
	 * Holds a category id, not a display name; filled from the domain above the implementation's
	 * module.
	 */
	private String implDomain;
	private String implModule;
	//used for form, for all new added category 
	private Long implDomainId;
	private Long implModuleId;
	
	/**
	 * Text flag: a case-insensitive "true" is saved as adapter 1, and any other value, null
	 * included, as 0. When loaded, it is set to "true" only if the stored adapter is exactly 1.
	 */
	private String implAdapterable;
	
	/** Information of service poing.  */
	private String pointName;
	private String pointDomain;
	private String pointModule;
	private String pointDescription;
	private String pointId;
	
	
	private String selectedTabName;
	/**
	 * there are three level category for implementation, 
	 * first level is domain, second level is module, third level is structure.
	 * so we define implCategory to reference any one of the three above categories.
	 * finally when saving, we make implCategory the category which has highest level.
	 * the implCategory may reference domain, or module, or structure. 
	 */
	private String implCategory; 
	
	/**
	 * Falls back from the most specific to the least specific category. For example, implCategory
	 * "  ", implModule "m1", implDomain "d1" returns "m1". If implCategory is "c1", that wins
	 * regardless of the other two.
	 */
	public String getRealImplCategoryId(){
		// The trim is used only for the emptiness test, so whitespace-only counts as unset, while
		// a non-blank value is returned untrimmed.
		if(this.getImplCategory()!=null && this.getImplCategory().trim().length()>0){
			return this.getImplCategory();
		}
		if(this.getImplModule()!=null && this.getImplModule().trim().length()>0){
			return this.getImplModule();
		}
		
		// Last fallback with no further test: implDomain is returned even when it is null or
		// blank.
		return this.getImplDomain();
	}
	
	public String getImplCategory() {
		return implCategory;
	}
	public void setImplCategory(String implCategory) {
		this.implCategory = implCategory;
	}
	
	
	public String getSelectedTabName() {
		return selectedTabName;
	}
	public void setSelectedTabName(String selectedTabName) {
		this.selectedTabName = selectedTabName;
	}
	public String getImplDescription() {
		return implDescription;
	}
	public void setImplDescription(String implDescription) {
		this.implDescription = implDescription;
	}
	public String getImplDomain() {
		return implDomain;
	}
	public void setImplDomain(String implDomain) {
		this.implDomain = implDomain;
	}
	public String getImplId() {
		return implId;
	}
	public void setImplId(String implId) {
		this.implId = implId;
	}
	public String getImplLocatorClassName() {
		return implLocatorClassName;
	}
	public void setImplLocatorClassName(String implLocatorClassName) {
		this.implLocatorClassName = implLocatorClassName;
	}
	public String getImplModule() {
		return implModule;
	}
	public void setImplModule(String implModule) {
		this.implModule = implModule;
	}
	public String getImplName() {
		return implName;
	}
	public void setImplName(String implName) {
		this.implName = implName;
	}
	public String getPointDescription() {
		return pointDescription;
	}
	public void setPointDescription(String pointDescription) {
		this.pointDescription = pointDescription;
	}
	public String getPointDomain() {
		return pointDomain;
	}
	public void setPointDomain(String pointDomain) {
		this.pointDomain = pointDomain;
	}
	public String getPointId() {
		return pointId;
	}
	public void setPointId(String pointId) {
		this.pointId = pointId;
	}
	public String getPointModule() {
		return pointModule;
	}
	public void setPointModule(String pointModule) {
		this.pointModule = pointModule;
	}
	public String getPointName() {
		return pointName;
	}
	public void setPointName(String pointName) {
		this.pointName = pointName;
	}
	public String getServiceDescription() {
		return serviceDescription;
	}
	public void setServiceDescription(String serviceDescription) {
		this.serviceDescription = serviceDescription;
	}
	public String getServiceDomain() {
		return serviceDomain;
	}
	public void setServiceDomain(String serviceDomain) {
		this.serviceDomain = serviceDomain;
	}
	public String getServiceId() {
		return serviceId;
	}
	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}
	public String getServiceModule() {
		return serviceModule;
	}
	public void setServiceModule(String serviceModule) {
		this.serviceModule = serviceModule;
	}
	public String getServiceName() {
		return serviceName;
	}
	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}
	public String getServiceResource() {
		return serviceResource;
	}
	public void setServiceResource(String serviceResource) {
		this.serviceResource = serviceResource;
	}
	
	public String getImplLongId() {
		return implLongId;
	}
	public void setImplLongId(String implLongId) {
		this.implLongId = implLongId;
	}
	public Long getImplDomainId() {
		return implDomainId;
	}
	public void setImplDomainId(Long implDomainId) {
		this.implDomainId = implDomainId;
	}
	public Long getImplModuleId() {
		return implModuleId;
	}
	public void setImplModuleId(Long implModuleId) {
		this.implModuleId = implModuleId;
	}
	public String getImplAdapterable() {
		return implAdapterable;
	}
	public void setImplAdapterable(String implAdapterable) {
		this.implAdapterable = implAdapterable;
	}
	public String getServiceType() {
		return serviceType;
	}
	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}
	public Long getServiceTypeId() {
		return serviceTypeId;
	}
	public void setServiceTypeId(Long serviceTypeId) {
		this.serviceTypeId = serviceTypeId;
	}
	
	
	
}
