/*
 * Checks that a radio table panel's after-change listener survives saving and restoring component
 * state, as happens across a postback.
 */
package com.ralvafen.facesone.component.radiotablepanel;

import static org.junit.Assert.assertEquals;

import javax.el.MethodExpression;
import javax.faces.context.FacesContext;

import org.apache.myfaces.el.convert.MethodExpressionToMethodBinding;
import org.easymock.classextension.EasyMock;
import org.junit.Test;

/** The radio table panel: its after-change listener outlives a postback. */
public class RadioTablePanelTest {

    @Test
    public void afterChangeListenerIsKeptInTheViewState() {
        FacesContext context = EasyMock.createNiceMock(FacesContext.class);
        MethodExpression listener = EasyMock.createNiceMock(MethodExpression.class);
        EasyMock.expect(listener.getExpressionString()).andReturn("#{bean.changed}").anyTimes();
        EasyMock.replay(context, listener);
        RadioTablePanel shown = new RadioTablePanel();
        // the binding the JSF application makes of an expression, a state holder
        shown.setAfterChangeListener(new MethodExpressionToMethodBinding(listener));
        // A fresh panel stands for the one rebuilt on the next request, and it receives nothing
        // but the saved state.
        RadioTablePanel restored = new RadioTablePanel();
        restored.restoreState(context, shown.saveState(context));
        // Only the expression string is compared, since the restored binding is a different
        // object.
        assertEquals("#{bean.changed}", restored.getAfterChangeListener().getExpressionString());
    }
}
