/*
 * Static helpers over WcPageSectionService for creating and removing page sections and for
 * deciding what is visible at run time. Each create method fills a value object with the given
 * fields and passes it to the matching service method, returning the stored entity.
 * filterVisibleSections keeps data components whose visible condition is blank or true against a
 * context map. filterVisibleNodes returns full node names of editable items that are shown either
 * by their visible flag or by a visible expression, which may join a server part evaluated against
 * the context with a client part evaluated against a business object.
 */
package com.ralvafen.pub.wincony.ui.api;

import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.pub.wincony.core.BOResolver;
import com.ralvafen.pub.wincony.core.BeanFactory;
import com.ralvafen.pub.wincony.core.ClientExpressionTranslator;
import com.ralvafen.pub.wincony.core.DefaultBOResolver;
import com.ralvafen.pub.wincony.core.ExpressionEvaluator;
import com.ralvafen.pub.wincony.core.exceptions.WcRuntimeException;
import com.ralvafen.pub.wincony.designenv.button.RequestButtonVO;
import com.ralvafen.pub.wincony.designenv.button.SubmitButtonVO;
import com.ralvafen.pub.wincony.designenv.datatable.DataTableVO;
import com.ralvafen.pub.wincony.designenv.panelgroup.PanelGroupVO;
import com.ralvafen.pub.wincony.designenv.smartform.SmartFormVO;
import com.ralvafen.pub.wincony.ui.model.WcDataComponent;
import com.ralvafen.pub.wincony.ui.model.WcDataItem;
import com.ralvafen.pub.wincony.ui.model.WcDataTable;
import com.ralvafen.pub.wincony.ui.model.WcDisplayItem;
import com.ralvafen.pub.wincony.ui.model.WcEditableItem;
import com.ralvafen.pub.wincony.ui.model.WcPageSection;
import com.ralvafen.pub.wincony.ui.model.WcPanelGroup;
import com.ralvafen.pub.wincony.ui.model.WcRequestButton;
import com.ralvafen.pub.wincony.ui.model.WcSmartForm;
import com.ralvafen.pub.wincony.ui.model.WcSubmitButton;
import com.ralvafen.pub.wincony.ui.services.WcDataModelNodeService;
import com.ralvafen.pub.wincony.ui.services.WcPageSectionService;
import com.ralvafen.pub.wincony.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.BooleanUtils;
import org.apache.commons.lang.StringUtils;

public class WcPageSectionDelegate {

    /**
     * Three-null array returned for a blank expression; it is shared, so callers only read it and
     * nothing in this class writes to it.
     */
    private static final String[] EMPTY_STR_ARR = new String[3];

    /**
     * Resolver used by the three-argument filterVisibleNodes.
     */
    private final static BOResolver DEFAULT_RESOLVER = new DefaultBOResolver();

    public static WcDataTable createDataTable(String name, Long dataModelId, Long dataSourceId)
            throws GenericException {
        WcPageSectionService service = (WcPageSectionService) BeanFactory.getFactory().getObject(
                WcPageSectionService.class);
        // The service gets only the name, data model id and data source id; the other value-object
        // fields keep their defaults.
        DataTableVO dataTableVO = new DataTableVO();
        dataTableVO.setName(name);
        dataTableVO.setDataModelId(dataModelId);
        dataTableVO.setDataSourceId(dataSourceId);
        return service.createDataTableNoTrans(dataTableVO);
    }

    /**
     * @param name
     * @param dataModelId
     * @return
     * @throws GenericException
     */
    public static WcSmartForm createSmartForm(String name, Long dataModelId) throws GenericException {
        WcPageSectionService service = (WcPageSectionService) BeanFactory.getFactory().getObject(
                WcPageSectionService.class);
        SmartFormVO smartFormVO = new SmartFormVO();
        smartFormVO.setName(name);
        smartFormVO.setDataModelId(dataModelId);
        return service.createSmartFormNoTrans(smartFormVO);
    }

    public static WcRequestButton createRequestButton(String name) throws GenericException {
        WcPageSectionService service = (WcPageSectionService) BeanFactory.getFactory().getObject(
                WcPageSectionService.class);
        RequestButtonVO requestButtonVO = new RequestButtonVO();
        requestButtonVO.setName(name);
        return service.createRequestButtonNoTrans(requestButtonVO);
    }

    public static WcSubmitButton createSubmitButton(String name) throws GenericException {
        WcPageSectionService service = (WcPageSectionService) BeanFactory.getFactory().getObject(
                WcPageSectionService.class);
        SubmitButtonVO submitButtonVO = new SubmitButtonVO();
        submitButtonVO.setName(name);
        return service.createSubmitButtonNoTrans(submitButtonVO);
    }

    public static WcPanelGroup createPanelGroup(String name) throws GenericException {
        WcPageSectionService service = (WcPageSectionService) BeanFactory.getFactory().getObject(
                WcPageSectionService.class);
        PanelGroupVO panelGroupVO = new PanelGroupVO();
        panelGroupVO.setName(name);
        return service.createPanelGroupNoTrans(panelGroupVO);
    }

    public static void removePageSection(String pageSectionName) throws GenericException {
        WcPageSectionService service = (WcPageSectionService) BeanFactory.getFactory().getObject(
                WcPageSectionService.class);
        service.removePageSectionNoTrans(pageSectionName);
    }

    public static void removePageSection(Long pageSectionId) throws GenericException {
        WcPageSectionService service = (WcPageSectionService) BeanFactory.getFactory().getObject(
                WcPageSectionService.class);
        service.removePageSectionNoTrans(pageSectionId);
    }

    public static List loadPageItems(List sectionIdList) throws GenericException {
        WcPageSectionService service = (WcPageSectionService) BeanFactory.getFactory().getObject(
                WcPageSectionService.class);
        return service.loadPageItems(sectionIdList);
    }

    public static List<WcPageSection> filterVisibleSections(List<String> sections,
            Map<String, Object> context) {
        List<WcPageSection> visibleSections = new ArrayList<WcPageSection>();
        WcPageSectionService service = (WcPageSectionService) BeanFactory.getFactory().getObject(
                WcPageSectionService.class);
        String visible = null;
        for (String name : sections) {
            WcPageSection section = service.findPageSectionByName(name);
            // Names that resolve to null or to sections that are not data components are dropped,
            // since instanceof is false for null.
            if (!(section instanceof WcDataComponent)) {
                continue;
            }

            WcDataComponent c = (WcDataComponent) section;
            visible = c.getVisibleCondition();
            // A blank condition means the section is always visible.
            if (StringUtils.isBlank(visible)) {
                visibleSections.add(section);
                continue;
            }
            if (evaluate(visible, context)) {
                visibleSections.add(section);
            }
        }

        return visibleSections;
    }

    private static boolean evaluate(String visible, Map context) {
        // The caller's map is reachable in the expression only under the key "_context", not as
        // top-level variables.
        Map contextWrapper = new HashMap();
        contextWrapper.put("_context", context);
        ExpressionEvaluator evaluator = (ExpressionEvaluator) BeanFactory.getFactory().getObject(
                ExpressionEvaluator.class);
        try {
            // BooleanUtils.toBoolean turns a null result into false; any evaluator failure becomes
            // a WcRuntimeException.
            return BooleanUtils.toBoolean(evaluator.evaluate(visible, contextWrapper));
        } catch (Exception e) {
            throw new WcRuntimeException(e);
        }
    }

    /**
     * 过滤Section下的特定BO可见节点的名称
     * @param sectionName
     * @param context
     * @param bo
     * @return
     */
    public static List<String> filterVisibleNodes(String sectionName, Map<String, Object> context,
            Object bo) {
        return filterVisibleNodes(sectionName, context, bo, DEFAULT_RESOLVER);
    }

    public static List<String> filterVisibleNodes(String sectionName, Map<String, Object> context,
            Object bo, BOResolver resolver) {
        WcDataModelNodeService nodeService = (WcDataModelNodeService) BeanFactory.getFactory()
                .getObject(WcDataModelNodeService.class);
        Set<WcDisplayItem> items = CommonUtils.getSectionItems(sectionName);
        List<String> nodes = new ArrayList<String>();
        for (WcDisplayItem item : items) {
            // Only editable items count, and each is then treated as a WcDataItem with a non-null
            // data model node.
            if (!(item instanceof WcEditableItem)) continue;
            String exp = item.getVisibleExpression();
            // A true visible flag includes the item outright and skips any expression; a null or
            // false flag falls through to the expression.
            if (item.getVisible() != null && item.getVisible()) {
                nodes.add(nodeService.getFullNameOfNode(((WcDataItem) item).getDataModelNode()
                        .getNodeId().longValue()));
                continue;
            }
            if (StringUtils.isNotBlank(exp)) {
                // Split into a server part, a client part and the operator joining them.
                String[] expr = getVisibleExpression(item);

                // With no server part the item is skipped, even when a client part was parsed.
                if (StringUtils.isBlank(expr[0]) || expr[0] == null) continue;

                boolean r = false;
                // A part starting with "#{" is evaluated on the server against the context;
                // anything else, such as a lone client{...} expression, is translated and
                // evaluated against bo.
                if (expr[0].trim().startsWith("#{")) {
                    r = evaluate(expr[0], context);
                } else {
                    r = evaluateClient(expr[0], bo, resolver);
                }
                // With && a false first result skips the client evaluation, and with || a true one
                // does; any other operator, null included, leaves the client part unused.
                if (expr[1] != null) {
                    if ("&&".equals(expr[2])) {
                        r = r && evaluateClient(expr[1], bo, resolver);
                    } else if ("||".equals(expr[2])) {
                        r = r || evaluateClient(expr[1], bo, resolver);
                    }
                }
                if (r) {
                    nodes.add(nodeService
                            .getFullNameOfNode(((WcDataItem) item).getDataModelNode().getNodeId()
                                    .longValue()));
                }
            }
        }
        return nodes;
    }

    private static boolean evaluateClient(String expression, Object bo, BOResolver resolver) {
        // A translator is obtained for the expression string and evaluated against bo through the
        // resolver.
        return ClientExpressionTranslator.getTransaltor(expression).evaluate(bo, resolver);
    }

    private static String[] getVisibleExpression(WcDisplayItem item) {
        String s = item.getVisibleExpression();
        return parseExpression(s);
    }

    /**
     * Example: "#{a} && client{b}" finds client{ at 8, giving server "#{a}", client "client{b}"
     * and operator "&&".
     */
    private static String[] parseExpression(String s) {
        String[] expression = EMPTY_STR_ARR;
        if (StringUtils.isNotBlank(s)) {
            expression = new String[3];
            String client = null, svr = null, opt = null;
            int index = s.indexOf("client{");
            // Only a marker after position 2 splits the text; a marker at 0 to 2 keeps the text
            // from the marker on as the server part and drops what precedes it.
            if (index > 2) {//client
                client = s.substring(index).trim();
                svr = s.substring(0, index).trim();
                if (StringUtils.isNotBlank(svr)) {
                    // A trailing && or || on the server part becomes the operator and is cut off;
                    // otherwise the operator stays null.
                    if (svr.endsWith("&&")) {
                        opt = "&&";
                        svr = svr.substring(0, svr.length() - 2).trim();
                    } else if (svr.endsWith("||")) {
                        opt = "||";
                        svr = svr.substring(0, svr.length() - 2).trim();
                    }
                }
            } else if (index > -1) {
                svr = s.substring(index).trim();
            } else if (s.indexOf("#{") > -1) {
                // Text with "#{" but no client marker is all server part; text with neither marker
                // yields three nulls, so the caller skips it.
                svr = s.trim();
            }
            expression[0] = svr;
            expression[1] = client;
            expression[2] = opt;
        }
        return expression;
    }
}
