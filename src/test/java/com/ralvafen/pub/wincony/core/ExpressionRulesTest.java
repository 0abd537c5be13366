/*
 * Checks four expression rules of the designer: the client script the translator writes for an
 * unchecked test on an item, how the lexer splits a comparison written without spaces, operator
 * precedence in the simple evaluator, and the empty text the logic evaluator writes for a missing
 * bean or property.
 */
package com.ralvafen.pub.wincony.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** The designer's expressions: the client scripts of item rules. */
public class ExpressionRulesTest {

    @Test
    public void anUncheckedRuleTestsTheBoxNotTicked() {
        // One property row whose handler is item a, the item the expression names.
        Map<String, Object> prop = new HashMap<String, Object>();
        prop.put("prop2", "visible");
        prop.put("handler", "a");
        List<Map<String, Object>> props = new ArrayList<Map<String, Object>>();
        props.add(prop);
        String script = ClientExpressionTranslator.getTransaltor("client{$form(f1).$item(a).unchecked}").toScript(props);
        assertTrue(script, script.contains("if (${server_exp}!(wincony.ria.editors.BooleanCheckBoxEditor.isValueEqual("));
    }

    @Test
    public void aComparisonWithoutSpacesKeepsItsRightOperand() throws Exception {
        List<Token> tokens = ExpressionLexer.getInstance().getTokens(new TokenInputStream("a<b"));
        assertEquals("[a, <, b]", tokens.toString());
    }

    @Test
    public void andBindsTighterThanOrOverSeveralAnds() throws Exception {
        // With a true and b false, && binds first, so b && a && b gives false and then a || false
        // gives true; reading left to right would give ((a || b) && a) && b = false, so the
        // expected result tells the two apart.
        Map<String, String> f = new HashMap<String, String>();
        f.put("a", "true");
        f.put("b", "false");
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("f", f);
        Map<String, Object> context = new HashMap<String, Object>();
        // The evaluator finds bean f through the map stored under _context.
        context.put("_context", data);
        assertEquals("true", new SimpleExpressionEvaluator().evaluate("#{f.a || f.b && f.a && f.b}", context));
    }

    @Test
    public void aMissingBeanOrNullPropertyGivesEmptyText() throws Exception {
        // policy is present but has no holder, and agent is absent altogether; both placeholders
        // must turn into empty text.
        Map<String, Object> context = new HashMap<String, Object>();
        context.put("policy", new HashMap<String, Object>());
        assertEquals("Holder: , agent: .",
                new LogicExpressionEvaluator().evaluate("Holder: #{policy.holder.name}, agent: #{agent.name}.", context));
    }
}
