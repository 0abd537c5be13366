/*
 * Struts action for the button design screen, steered by the request value subOperType compared
 * case-insensitively. "view" and "add" forward to "main"; "edit" loads a stored button into the
 * form first. "save" and "exit" persist the form and then forward to "next" or "goBack"; a
 * duplicate name goes to "error" with attribute error="dup". save picks submit or request button
 * from sectionType, and create or update from whether pageSectionId is empty. Only the create
 * paths check for duplicate names, and any other subOperType yields a null forward.
 */
package com.ralvafen.pub.wincony.designenv.button;

import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.util.beanutils.BeanUtils;
import com.ralvafen.foundation.module.web.action.GenericAction;
import com.ralvafen.pub.wincony.core.BeanFactory;
import com.ralvafen.pub.wincony.designenv.DupNameException;
import com.ralvafen.pub.wincony.ui.ComponentConstants;
import com.ralvafen.pub.wincony.ui.model.WcButton;
import com.ralvafen.pub.wincony.ui.model.WcPopupWindow;
import com.ralvafen.pub.wincony.ui.model.WcRequestButton;
import com.ralvafen.pub.wincony.ui.model.WcSubmitButton;
import com.ralvafen.pub.wincony.ui.services.WcPageSectionService;
import com.ralvafen.pub.wincony.utils.CommonUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ButtonAction extends GenericAction {
    private final static Log logger = Log.getLogger(ButtonAction.class);

    /**
     * dataModelId and subOperType are copied into request attributes before branching, so
     * whichever page is forwarded to can read them.
     */
    @Override
    public ActionForward process(ActionMapping actionMapping,
                                 ActionForm actionForm,
                                 HttpServletRequest request,
                                 HttpServletResponse response) throws Exception {
        ButtonForm btnForm = (ButtonForm)actionForm;
        String subOperType = CommonUtils.retrieveValue("subOperType",
                request);
        String dataModelId = CommonUtils.retrieveValue("dataModelId",
                request);
        request.setAttribute("dataModelId",dataModelId);
        request.setAttribute("subOperType",subOperType);
        if ("view".equalsIgnoreCase(subOperType))
            return actionMapping.findForward("main");

        if ("add".equalsIgnoreCase(subOperType)) {
            if (logger.isInfoEnabled())
                logger.info("Begin add a new button.....");
            return actionMapping.findForward("main");

        } else if ("edit".equalsIgnoreCase(
                subOperType)) {
            if (logger.isInfoEnabled())
                logger.info("Begin edit button.....");

            // pageSectionId is parsed with new Long, so a null or non-numeric id throws
            // NumberFormatException.
            String pageSectionId = btnForm.getPageSectionId();
            getEditInfo(btnForm,new Long(pageSectionId));
            return actionMapping.findForward("main");

        } else if ("save".equalsIgnoreCase(
                subOperType)) {
            if (logger.isInfoEnabled())
                logger.info("Save the button form and go to next page......");
            try {
                // After a save, the id (new when just created) goes back into the form and
                // request, and subOperType is set to "view" for the next page.
                WcButton button = save(btnForm);
                btnForm.setPageSectionId(String.valueOf(button.getPageSectionId()));
                request.setAttribute("pageSectionId",
                                     String.valueOf(button.getPageSectionId()));
                request.setAttribute("subOperType", "view");

            } catch (DupNameException e) {
                if (logger.isDebugEnabled())
                    logger.debug("",
                                 e);
                request.setAttribute("error", "dup");
                return actionMapping.findForward("error");

            }
            return actionMapping.findForward("next");

        } else if ("exit".equalsIgnoreCase(
                subOperType)) {
            if (logger.isInfoEnabled())
                logger.info("Save the button and go back the previous page......");
            try {
                // Unlike "save", this path only updates the form; it sets no request attributes
                // before forwarding to "goBack".
                WcButton button = save(btnForm);
                btnForm.setPageSectionId(String.valueOf(button.getPageSectionId()));

            } catch (DupNameException e) {
                if (logger.isDebugEnabled())
                    logger.debug("",
                                 e);
                request.setAttribute("error", "dup");
                return actionMapping.findForward("error");

            }
            return actionMapping.findForward("goBack");

        }
        // Reached for a missing or unrecognised subOperType.
        return null;

    }

    /**
     * Copies matching properties first, then sets the values whose form shape differs. disabled
     * and isCommon go through CommonUtils.toString. Submit buttons' action and method map to
     * btnAction and btnMethod, and request buttons add popup settings. The cast fails if the
     * section is not a WcButton.
     */
    private void getEditInfo(ButtonForm btnForm, Long sectionId) throws
            GenericException, Exception {
        WcPageSectionService service = (WcPageSectionService)BeanFactory.
                                       getFactory().getObject(
                WcPageSectionService.class);
        WcButton button = (WcButton)service.findPageSectionById(sectionId);
        BeanUtils.copyProperties(btnForm, button);
        btnForm.setName(button.getName());
        btnForm.setDisabled(CommonUtils.toString(button.getDisabled()));
        btnForm.setIsCommon(CommonUtils.toString(button.getIsCommon()));
        if (button instanceof WcSubmitButton) {
            btnForm.setBtnAction(((WcSubmitButton)button).getAction());
            btnForm.setBtnMethod(((WcSubmitButton)button).getMethod());
        }
        if (button instanceof WcRequestButton) {
            loadPopupWindow(btnForm,
                            button);
        }
    }

    /**
     * sectionType is parsed with Long.valueOf; any value other than PAGE_SEC_TYPE_SUBMIT_BUTTON is
     * treated as a request button. A null or empty pageSectionId means create, anything else means
     * update.
     */
    private WcButton save(ButtonForm btnForm) throws Exception {
        Long buttonType = Long.valueOf(btnForm.getSectionType());
        if (StringUtils.isNullOrEmpty(btnForm.getPageSectionId())) {
            if (buttonType.equals(ComponentConstants.
                                  PAGE_SEC_TYPE_SUBMIT_BUTTON))
                return createSubmitButton(btnForm);

            else
                return createRequestButton(btnForm);


        } else {
            if (buttonType.equals(ComponentConstants.
                                  PAGE_SEC_TYPE_SUBMIT_BUTTON))
                return updateSubmitButton(btnForm);

            else
                return updateRequestButton(btnForm);

        }
    }

    /**
     * The name check runs after the VO is built but before anything is created, so a duplicate
     * creates nothing.
     */
    private WcButton createSubmitButton(ButtonForm btnForm) throws Exception {
        SubmitButtonVO btnVO = new SubmitButtonVO();
        BeanUtils.copyProperties(btnVO, btnForm);
        btnVO.setAction(btnForm.getBtnAction());
        btnVO.setMethod(btnForm.getBtnMethod());

        btnVO.setDisabled(CommonUtils.toBoolean(btnForm.getDisabled()));
        btnVO.setIsCommon(CommonUtils.toBoolean(btnForm.getIsCommon()));

        WcPageSectionService service = (WcPageSectionService)BeanFactory.
                                       getFactory().getObject(
                WcPageSectionService.class);
        if (service.findPageSectionByName(btnForm.getName()) != null) {
            throw new DupNameException();
        }
        return service.createSubmitButton(btnVO);

    }

    /**
     * Same mapping as createSubmitButton, but with no duplicate-name check.
     */
    private WcButton updateSubmitButton(ButtonForm btnForm) throws Exception {
        SubmitButtonVO btnVO = new SubmitButtonVO();
        BeanUtils.copyProperties(btnVO, btnForm);
        btnVO.setAction(btnForm.getBtnAction());
        btnVO.setMethod(btnForm.getBtnMethod());
        btnVO.setDisabled(CommonUtils.toBoolean(btnForm.getDisabled()));
        btnVO.setIsCommon(CommonUtils.toBoolean(btnForm.getIsCommon()));
        WcPageSectionService service = (WcPageSectionService)BeanFactory.
                                       getFactory().getObject(
                WcPageSectionService.class);
        return service.updateSubmitButton(btnVO);

    }

    private WcButton createRequestButton(ButtonForm btnForm) throws Exception {
        RequestButtonVO btnVO = new RequestButtonVO();
        BeanUtils.copyProperties(btnVO, btnForm);
        btnVO.setDisabled(CommonUtils.toBoolean(btnForm.getDisabled()));
        btnVO.setIsCommon(CommonUtils.toBoolean(btnForm.getIsCommon()));

        WcPageSectionService service = (WcPageSectionService)BeanFactory.
                                       getFactory().getObject(
                WcPageSectionService.class);
        // winResizeable is only copied when the popup is on; otherwise the VO keeps whatever
        // copyProperties gave it.
        if (CommonUtils.toBoolean(btnForm.getUsePopupWin())) {
            btnVO.setUsePopupWin(Boolean.TRUE);
            btnVO.setWinResizeable(CommonUtils.toBoolean(btnForm.getWinResizeable()));

        } else {
            btnVO.setUsePopupWin(Boolean.FALSE);
        }
        if (service.findPageSectionByName(btnForm.getName()) != null) {
            throw new DupNameException();
        }
        return (WcButton)service.createRequestButton(btnVO);

    }

    /**
     * Mirrors createRequestButton without the duplicate-name check.
     */
    private WcButton updateRequestButton(ButtonForm btnForm) throws Exception {
        RequestButtonVO btnVO = new RequestButtonVO();
        BeanUtils.copyProperties(btnVO, btnForm);
        btnVO.setDisabled(CommonUtils.toBoolean(btnForm.getDisabled()));
        btnVO.setIsCommon(CommonUtils.toBoolean(btnForm.getIsCommon()));

        WcPageSectionService service = (WcPageSectionService)BeanFactory.
                                       getFactory().getObject(
                WcPageSectionService.class);
        if (CommonUtils.toBoolean(btnForm.getUsePopupWin())) {
            btnVO.setUsePopupWin(Boolean.TRUE);
            btnVO.setWinResizeable(CommonUtils.toBoolean(btnForm.getWinResizeable()));

        } else {
            btnVO.setUsePopupWin(Boolean.FALSE);
        }
        return service.updateRequestButton(btnVO);

    }

    /**
     * With no popup window, usePopupWin becomes the string form of false. Otherwise each size and
     * position is turned into a string, null staying null, and usePopupWin becomes the string form
     * of true.
     */
    private void loadPopupWindow(ButtonForm form, WcButton button) {
        WcPopupWindow popupWin = ( (WcRequestButton)button).getPopupWindow();
        if (popupWin != null) {
            form.setWinResizeable(CommonUtils.toString(popupWin.getResizeable()));
            String height = popupWin.getHeight() == null ? null :
                            popupWin.getHeight().toString();
            String width = popupWin.getWidth() == null ? null :
                           popupWin.getWidth().toString();
            String left = popupWin.getLeft() == null ? null :
                          popupWin.getLeft().toString();
            String top = popupWin.getTop() == null ? null :
                         popupWin.getTop().toString();
            form.setWinHeight(height);
            form.setWinWidth(width);
            form.setWinLeft(left);
            form.setWinTop(top);
            form.setUsePopupWin(CommonUtils.toString(Boolean.TRUE));

        } else {
            form.setUsePopupWin(CommonUtils.toString(Boolean.FALSE));

        }

    }


}
