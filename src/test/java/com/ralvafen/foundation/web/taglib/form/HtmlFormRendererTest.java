/*
 * Checks that the form renderer takes its action URL from the application's view handler for the
 * current view id and returns it unchanged, with a query string and its unescaped ampersand still
 * in it. Mocked context, application and view handler are chained so that only the real view
 * root's id reaches the handler.
 */
package com.ralvafen.foundation.web.taglib.form;

import static org.junit.Assert.assertEquals;

import javax.faces.application.Application;
import javax.faces.application.ViewHandler;
import javax.faces.component.UIForm;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;

import org.easymock.classextension.EasyMock;
import org.junit.Test;

/** The form's action: the view handler's URL, query string included, left for the writer to escape. */
public class HtmlFormRendererTest {

    @Test
    public void actionUrlWithAQueryStringIsKeptAsItIs() {
        String url = "/faces-examples/search.xhtml?topic=user&page=2";
        FacesContext context = EasyMock.createNiceMock(FacesContext.class);
        Application application = EasyMock.createNiceMock(Application.class);
        ViewHandler viewHandler = EasyMock.createNiceMock(ViewHandler.class);
        // A real view root is used so that getViewId returns the id set here, with no stubbing.
        UIViewRoot root = new UIViewRoot();
        root.setViewId("/faces-examples/search.xhtml");
        EasyMock.expect(context.getViewRoot()).andStubReturn(root);
        EasyMock.expect(context.getApplication()).andStubReturn(application);
        EasyMock.expect(application.getViewHandler()).andStubReturn(viewHandler);
        // The stub answers only for this exact view id, and an unmatched call on a nice mock
        // returns null, so the equality below also shows that the renderer passes the root's view
        // id.
        EasyMock.expect(viewHandler.getActionURL(context, "/faces-examples/search.xhtml")).andStubReturn(url);
        EasyMock.replay(context, application, viewHandler);
        // The expected value still holds the raw "&", so the renderer returns the handler's URL
        // without escaping it.
        assertEquals(url, new HtmlFormRenderer().getActionUrl(context, new UIForm()));
    }
}
