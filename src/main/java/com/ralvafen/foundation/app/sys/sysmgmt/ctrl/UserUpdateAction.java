/*
 * Loads one user and fills the user form for the update page, or sends the request to the create
 * page when no matching user exists. If the form carries a user id, the user is looked up by that
 * id. Otherwise the party id and party role are both required, and the configured party-to-user
 * relation decides whether the role joins the lookup. When a user is found, setUserForm copies it
 * into the form, the operation is marked as an update, and the request forwards to "maintain".
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl;

import com.ralvafen.foundation.app.CodeConstant;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.UserVO;
import com.ralvafen.foundation.app.sys.sysmgmt.helper.SysMaintainCst;
import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.util.format.DateFormat;
import com.ralvafen.foundation.module.web.action.AppException;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;
import com.ralvafen.foundation.module.web.action.GenericAction;
import com.ralvafen.foundation.module.web.action.SysException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UserUpdateAction extends GenericAction {
	
	static Log logger = Log.getLogger(UserUpdateAction.class);
	private static final String KEY_PARTY_USER_REL="PARTY_USER_REL";
    private static final String VALUE_O_2_M="ONE-TO-MANY";
    private static final String VALUE_O_2_O="ONE-TO-ONE";
    
    
    /* (non-Javadoc)
     * @see com.ralvafen.foundation.module.web.action.GenericAction#process(org.apache.struts.action.ActionMapping, org.apache.struts.action.ActionForm, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
     */
    @Override
    public ActionForward process(ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response)
            throws Exception{
	// The access URL is passed on as a request attribute only when it is present and non-empty, so
	// the next page sees it only when the caller supplied one.
	String accessUrl = request.getParameter("accessurl");
	if(accessUrl != null && !("".equalsIgnoreCase(accessUrl))){
		request.setAttribute("accessurl", accessUrl);
	}
                
        OUserForm oForm = (OUserForm) form;
        // The entry link comes from a request attribute set earlier in this request, not from a
        // parameter, and may be null.
        String entryLink = (String)request.getAttribute("entryLink");
        oForm.setEntryLink(entryLink);
        
        //假使oForm中存在UserId，则根据UserId取得用户信息，假使存在了
        //则跳转到更新页面，假使不存在，则跳转到新增用户页面
        //假使oForm中不存在UserId，则根据PartyId，将读取对应的用户，
        //假使不存在，则跳转到新增用户页面。
        
        UserVO user = null;
        
        String userId = oForm.getUserId();
        String partyId = null;
        String partyRole = null;
        
        if (userId != null && !"".equals(userId)) {
            // new Long throws NumberFormatException if the user id is not numeric; an empty string
            // is treated as no user id.
            user = SysMgmtDSLocator.getUserDS().getUserByUserID(new Long(userId));
            
            // An unknown user id is not an error: the flow falls back to the create page.
            if (user == null) {
                return mapping.findForward("create");
            }
            
        } else {
            
            partyId = oForm.getPartyId();
            
            partyRole = oForm.getPartyRole();
            
            // Both values are required even in one-to-one mode, where the role is not used for the
            // lookup. Missing either one is logged and rejected as an invalid request.
            if ( partyId == null || "".equals(partyId)
                    || partyRole == null || "".equals(partyRole)) {
                logger.error("Can't deal with the request");
                throw new AppException(SysMaintainCst.ERROR_APP_INVALIDREQ);
            }
            
            // PARTY_USER_REL is matched case-insensitively: ONE-TO-ONE looks up by party id with a
            // null role, ONE-TO-MANY looks up by party id and role. Any other or missing value
            // leaves user null, so the request goes to the create page.
            if(VALUE_O_2_O.equalsIgnoreCase(Env.getValue(KEY_PARTY_USER_REL))){
            	user = SysMgmtDSLocator.getUserDS().getUserByPartyIDAndPartyRole(
                        new Long(partyId),null );
            }else if(VALUE_O_2_M.equalsIgnoreCase(Env.getValue(KEY_PARTY_USER_REL))){
            	user = SysMgmtDSLocator.getUserDS().getUserByPartyIDAndPartyRole(
            			new Long(partyId),partyRole );
            }
            if (user == null) {
                return mapping.findForward("create");
            }
            
        }
        
        // From here on user is non-null, because every null path above has already returned.
        setUserForm( oForm, user );
        
        // The update operation type is stored on the form and also as a request attribute, so the
        // page can read either one.
        oForm.setOperType(SysMaintainCst.VALUE_OTYPE_UPDATE);
        request.setAttribute("operation.type", new Integer(SysMaintainCst.VALUE_OTYPE_UPDATE));
        
        request.setAttribute("user.form", oForm);
        
        return mapping.findForward("maintain");
    }
    
    /**
     * 将查询得到的用户信息赋予UserForm
     * 
     * @param form
     * @param user
     * @throws GenericException
     */
    protected void setUserForm(OUserForm form, UserVO user)
	    throws GenericException {
	
	// The form is reset before copying, so each field not set below keeps its reset value instead
	// of a value from the request.
	form.reset();
	
	// Ids are copied as strings into both the value field and its description field. A null id
	// leaves both fields as reset left them.
	if (user.getUserId() != null) {
	    form.setUserId(user.getUserId().toString());
	    form.setUserIdDesc( user.getUserId().toString() ); 
	}
	
	if (user.getPartyId() != null) {
	    form.setPartyId(user.getPartyId().toString());
	}
	
	form.setPartyRole(user.getPartyRole());
	form.setPartyRoleDesc(user.getPartyRole() ); 
	
	Integer userType = user.getUserType();
	// A user type is mandatory: a null type aborts the copy with a system error code, and the form
	// is left partly filled.
	if (userType == null) {
	    throw new SysException(10500110001L);
	}
	
	form.setUserType(user.getUserType().toString());
	form.setUserTypeDesc( user.getUserType().toString() ); 
	form.setUserName(user.getUserName());
	// The loaded name is kept in a second field next to the editable one.
	form.setOrgUserName( user.getUserName() ); 
	form.setEmail(user.getEmail());
	
	boolean ftcp = true;
	// A stored flag of true maps to YES, while false or null maps to NO. The initial value of ftcp
	// never reaches the form.
	if (user.getNeedChangePass() != null) {
	    ftcp = user.getNeedChangePass().booleanValue();
	    if (ftcp)
		form.setFtcp(CodeConstant.YES_NO__YES);
	    else
		form.setFtcp(CodeConstant.YES_NO__NO);
	} else {
	    form.setFtcp(CodeConstant.YES_NO__NO);
	}
	
	boolean userDisabled = false;
	// A disabled user maps to YES and carries its disable cause. Not disabled or null maps to NO,
	// and no cause is copied.
	if (user.getDisable() != null) {
	    userDisabled = user.getDisable().booleanValue();
	    if (userDisabled) {
		form.setUserStat(CodeConstant.YES_NO__YES);
		form.setInactCause(user.getDisablecause());
	    } else {
		form.setUserStat(CodeConstant.YES_NO__NO);
	    }
	} else {
	    form.setUserStat(CodeConstant.YES_NO__NO);
	}
	
	// Any date formatting failure is converted through ExceptionFactory.parse and rethrown, so the
	// caller sees the framework's exception type.
	try {
	    if (user.getPwdChangeDate() != null) {
		// The password change timestamp is shown as the formatted date, a space, then the
		// formatted time of the same value.
		form
			.setPlut(DateFormat.format(user.getPwdChangeDate())
				+ " "
				+ DateFormat.formatTime(user.getPwdChangeDate()));
	    }

	    if (user.getDisableDate() != null) {
		form.setInactDate(DateFormat.format(user.getDisableDate()));
	    }
	} catch (Exception ex) {
	    throw ExceptionFactory.parse(ex);
	}
	
	form.setRealName(user.getRealName());
	// The real name is also written into the party name field.
	form.setPartyName(user.getRealName());
	
	if (user.getOrganId() != null) {
	    form.setOrganId(user.getOrganId().toString());
	}
	
	if (user.getDeptId() != null) {
	    form.setDeptId(user.getDeptId().toString());
	    form.setDeptIdDesc( user.getDeptId().toString() ); 
	 
	}
	
	form.setDefaultLang(user.getDefaultLang());
    }
    
}
