/*
 * Serves the page that lists and edits the validator rules of one display item, choosing the work
 * from the form's operation type. View, remove and save rebuild the rule list into the request
 * attributes itemValidators and validatorCount and forward to "main". Add, edit and any other
 * value forward to "next", with the validator types still available for the item. Save creates a
 * rule when the form has no rule id and updates the rule otherwise, and save and remove then clear
 * the current Hibernate session. Whatever the operation, an editable item's status is also put in
 * the request.
 */
package com.ralvafen.pub.wincony.designenv.displayitem;

import com.ralvafen.foundation.module.db.hibernate.HibernateSessionManager3;
import com.ralvafen.foundation.module.util.beanutils.BeanUtils;
import com.ralvafen.foundation.module.util.i18n.CodeTable;
import com.ralvafen.foundation.module.util.i18n.StringResource;
import com.ralvafen.foundation.module.web.action.GenericAction;
import com.ralvafen.pub.wincony.core.BeanFactory;
import com.ralvafen.pub.wincony.designenv.WebDesignUtil;
import com.ralvafen.pub.wincony.ui.dao.WcDisplayItemDao;
import com.ralvafen.pub.wincony.ui.model.WcDisplayItem;
import com.ralvafen.pub.wincony.ui.model.WcEditableItem;
import com.ralvafen.pub.wincony.ui.model.WcValidatorRule;
import com.ralvafen.pub.wincony.ui.services.WcDisplayItemService;
import com.ralvafen.pub.wincony.ui.services.WcValidatorRuleService;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ItemValidatorAction extends GenericAction {

    public ItemValidatorAction() {
    }

    public ActionForward process(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        boolean goMainPage = false;
        DisplayItemForm oForm = (DisplayItemForm) form;
        WcValidatorRuleService service = (WcValidatorRuleService) BeanFactory.getFactory().getObject(WcValidatorRuleService.class);
        String operType = oForm.getOprType();
        // A null operation type throws NullPointerException here; an unknown one matches no branch
        // and ends at the "next" forward.
        if (operType.equals("view")) {
            List validatorVOs = getValidatorVOs(service, oForm , request);
            request.setAttribute("itemValidators",validatorVOs);
            request.setAttribute("validatorCount",new Integer(validatorVOs.size()));
            oForm.setOprType("view");
            goMainPage = true;
        }else if(operType.equals("remove")){
            remove(service, oForm);
            // Cleared so the form shown again after removal no longer carries the deleted rule's
            // id.
            oForm.setRuleId(null);
            List validatorVOs = getValidatorVOs(service, oForm , request);
            request.setAttribute("itemValidators",validatorVOs);
            request.setAttribute("validatorCount",new Integer(validatorVOs.size()));
            oForm.setOprType("view");
            goMainPage = true;
        }else if(operType.equals("save")){
            update(service, oForm);
            List validatorVOs = getValidatorVOs(service, oForm , request);
            request.setAttribute("itemValidators",validatorVOs);
            request.setAttribute("validatorCount",new Integer(validatorVOs.size()));
            oForm.setOprType("view");
            goMainPage = true;
        }else if(operType.equals("add")){
            // Only resets the type; with goMainPage still false, the request goes to "next" with
            // the remaining validator types.
            oForm.setOprType("view");
        }else if(operType.equals("edit")){
            load(service , oForm);
        }

        int status = 0;
        WcDisplayItem  displayItemEntity = findWcDisplayItem(oForm.getDisplayItemId());
        // instanceof is false for null, so itemStatus is left out when the item is missing or not
        // editable.
        if(displayItemEntity instanceof WcEditableItem) {
            status = WebDesignUtil.getItemStatus((WcEditableItem) displayItemEntity);
            request.setAttribute("itemStatus",Integer.toString(status));
        }

        if (goMainPage) {
            return mapping.findForward("main");
        } else {
            //set rest validation types
            request.setAttribute("itemValidatorTypes", service
                                 .getRestValidTypes(oForm.getDisplayItemId()));
            return mapping.findForward("next");
        }

    }

    protected void load(WcValidatorRuleService service , DisplayItemForm form) throws Exception {
        WcValidatorRule rule = service.findValidatorRuleById(form.getRuleId());
        BeanUtils.copyProperties(form, rule);
        // Formats without grouping and with at most eight decimals, dropping trailing zeros: 3.0
        // becomes "3", 12.5 stays "12.5", and 1.123456789 rounds to "1.12345679". The validator
        // type must be non-null, or toString throws.
        DecimalFormat f = new DecimalFormat("###.########");
        if (rule.getMin() != null) form.setMin(f.format(rule.getMin()));
        if (rule.getMax() != null) form.setMax(f.format(rule.getMax()));
        form.setValidatorTypeName(CodeTable.getCodeDesc("T_DICT_VALIDATOR_TYPE" , rule.getValidatorType().toString()));
   }


   protected void add(WcValidatorRuleService service , DisplayItemForm form) throws Exception {
       ItemValidatorVO itemValidatorVO = formToVO(form);
       service.createValidatorRule(itemValidatorVO);
   }

   private WcDisplayItem  findWcDisplayItem(Long displayItemId) {
        WcDisplayItemDao dao = (WcDisplayItemDao) BeanFactory.getFactory().getObject(WcDisplayItemDao.class);
        return dao.findDisplayItemById(displayItemId);
   }

  private ItemValidatorVO formToVO(DisplayItemForm form) throws Exception {
      ItemValidatorVO itemValidatorVO = new ItemValidatorVO();
      // After the property copy, each of the four bounds is set back to null wherever the form
      // left it null, so an empty bound is never passed on as another value. The rule is linked to
      // the item through editableItemId.
      BeanUtils.copyProperties(itemValidatorVO, form);
      if(form.getMax() == null) itemValidatorVO.setMax(null);
      if(form.getMin() == null)  itemValidatorVO.setMin(null);
      if(form.getMinLength() == null)  itemValidatorVO.setMinLength(null);
      if(form.getMaxLength() == null)  itemValidatorVO.setMaxLength(null);
      itemValidatorVO.setEditableItemId(form.getDisplayItemId());
      return itemValidatorVO;
  }

   protected void update(WcValidatorRuleService service , DisplayItemForm form) throws Exception {
       Long ruleId = form.getRuleId();
       // A missing rule id means a new rule, so save serves both create and update.
       if (WebDesignUtil.isNullOrEmpty(ruleId)) {
           add(service , form);
       } else {
           ItemValidatorVO itemValidatorVO = formToVO(form);
           service.updateValidatorRule(itemValidatorVO);
        }
        // Clearing detaches every entity in the session, so the item and rules that
        // getValidatorVOs loads next are read again rather than reused from the session.
        HibernateSessionManager3.currentSession().clear();
   }

   protected void remove(WcValidatorRuleService service , DisplayItemForm form) throws
                        Exception {
        service.removeValidatorRule(form.getRuleId());
        HibernateSessionManager3.currentSession().clear();
    }


    /**
     * Returns an empty list when the item is not a WcEditableItem, including when it is not found.
     * Each rule is copied to a VO and named twice: from the code table, and from a resource key
     * built from its type, e.g. type 3 gives "COD_T_DICT_VALIDATOR_TYPE_3".
     */
    protected List getValidatorVOs(WcValidatorRuleService service , DisplayItemForm form , HttpServletRequest request) throws Exception {
        Long itemId = form.getDisplayItemId();
        WcDisplayItemService itemService = (WcDisplayItemService)BeanFactory.getFactory().getObject(WcDisplayItemService.class);
        WcDisplayItem item = itemService.findDisplayItemById(itemId);
        List validators = new ArrayList();
        if(item instanceof WcEditableItem){
                  Iterator rulesIter = ((WcEditableItem)item).getValidatorRules().iterator();
                  while(rulesIter.hasNext()){
                    WcValidatorRule rule = (WcValidatorRule) rulesIter.next();
                    ItemValidatorVO validator = new ItemValidatorVO();
                    BeanUtils.copyProperties(validator, rule);
            validator.setRuleName(CodeTable.getCodeDesc("T_DICT_VALIDATOR_TYPE" , rule.getValidatorType().toString()));
                    validator.setRuleNameI18n(StringResource.getStringData("COD_T_DICT_VALIDATOR_TYPE_"+rule.getValidatorType(),request));
                    validators.add(validator);
                  }
                  }
        return validators;
    }

}
