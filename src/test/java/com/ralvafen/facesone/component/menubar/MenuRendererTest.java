/*
 * Checks that one shared MenuRenderer keeps the entries of two menu bars apart while both are
 * being rendered, each for its own request on its own thread. Each Request bundles a mocked
 * FacesContext, a plain request map and a single-thread executor, and its run method executes
 * steps on that thread with the request's context set as current. The test interleaves the steps:
 * the first request begins its bar and submenu, the second begins its bar, then the first ends
 * both. The first request's script must then hold only 'File'.
 */
package com.ralvafen.facesone.component.menubar;

import static org.junit.Assert.assertTrue;

import com.ralvafen.foundation.web.taglib.ResourceHolder;
import com.ralvafen.foundation.web.taglib.SystemParameterManager;
import com.ralvafen.foundation.web.taglib.base.MemoryWriter;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.faces.application.Application;
import javax.faces.component.UIComponent;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.el.VariableResolver;

import org.easymock.classextension.EasyMock;
import org.junit.Test;

/** The one menu renderer builds the script of each request's menu bar from that request's entries. */
public class MenuRendererTest {

    /** The hidden submit buttons are left out: the test reads the menu script. */
    private final MenuRenderer renderer = new MenuRenderer() {
        public void renderRealButton(FacesContext context, UIComponent menu) {
        }
    };

    @Test
    public void twoRequestsRenderingMenusAtOnceEachKeepTheirOwnEntries() throws Exception {
        final Request first = new Request("File");
        final Request second = new Request("Edit");
        // Begun outer first, bar and then sub, so the submenu nests under the bar.
        first.run(new Callable<Void>() {
            public Void call() throws Exception {
                renderer.encodeBegin(first.faces, first.bar);
                renderer.encodeBegin(first.faces, first.submenu);
                return null;
            }
        });
        // The second bar begins while the first is still open, and its 'Edit' entry must not reach
        // the first bar's script.
        second.run(new Callable<Void>() {
            public Void call() throws Exception {
                renderer.encodeBegin(second.faces, second.bar);
                return null;
            }
        });
        // Ended in the reverse order of beginning, submenu before bar, as nested components close.
        first.run(new Callable<Void>() {
            public Void call() throws Exception {
                renderer.encodeEnd(first.faces, first.submenu);
                renderer.encodeEnd(first.faces, first.bar);
                return null;
            }
        });
        // The script is read from the MemoryWriter kept in the first request's map under that
        // class's name.
        String script = ((MemoryWriter) first.requestMap.get(MemoryWriter.class.getName())).getContent();
        // Only the first request's submenu appears among the first bar's items, with an empty
        // itemdata list since it holds no items.
        assertTrue(script, script.contains("bar_menu.addItems([{text:'File',submenu:{id:'sub',itemdata:[]}}]);"));
    }

    /** A request on a thread of its own, rendering a menu bar "bar" that holds one submenu "sub". */
    private static final class Request {
        /**
         * One thread per request, so every step of a request runs on the same thread and sees any
         * thread-bound state left by its earlier steps.
         */
        final ExecutorService thread = Executors.newSingleThreadExecutor();
        /**
         * A separate map per request, so whatever the renderer stores per request stays with that
         * request.
         */
        final Map<String, Object> requestMap = new HashMap<String, Object>();
        final FacesContext faces = EasyMock.createNiceMock(FacesContext.class);
        Menu bar;
        Menu submenu;

        Request(final String text) throws Exception {
            Application application = EasyMock.createNiceMock(Application.class);
            ExternalContext external = EasyMock.createNiceMock(ExternalContext.class);
            EasyMock.expect(faces.getApplication()).andReturn(application).anyTimes();
            // Resolves 'resourceHolder' to a ResourceHolder and every other name to a
            // SystemParameterManager, with a new object on each call.
            EasyMock.expect(application.getVariableResolver()).andReturn(new VariableResolver() {
                public Object resolveVariable(FacesContext context, String name) {
                    return "resourceHolder".equals(name) ? new ResourceHolder() : new SystemParameterManager();
                }
            }).anyTimes();
            EasyMock.expect(faces.getExternalContext()).andReturn(external).anyTimes();
            // The same MemoryWriter is returned on every call, since it is created once when the
            // expectation is recorded.
            EasyMock.expect(faces.getResponseWriter()).andReturn(new MemoryWriter()).anyTimes();
            EasyMock.expect(external.getRequestParameterMap()).andReturn(new HashMap<String, String>()).anyTimes();
            EasyMock.expect(external.getRequestMap()).andReturn(requestMap).anyTimes();
            EasyMock.replay(faces, application, external);
            // The menus are built on the request's own thread with its context current, just like
            // the rendering steps that follow.
            run(new Callable<Void>() {
                public Void call() {
                    bar = menu("bar", "menubar", null);
                    // Only the submenu carries the text, so the expected item text comes from it.
                    submenu = menu("sub", "submenu", text);
                    return null;
                }
            });
        }

        private static Menu menu(String id, String type, String text) {
            Menu menu = new Menu();
            menu.setId(id);
            menu.setType(type);
            menu.setText(text);
            return menu;
        }

        /**
         * Blocks on get until the steps finish, so steps run one batch at a time in the order the
         * test calls run; a failure comes back wrapped in an ExecutionException.
         */
        void run(final Callable<Void> steps) throws Exception {
            thread.submit(new Callable<Void>() {
                public Void call() throws Exception {
                    Method current = FacesContext.class.getDeclaredMethod("setCurrentInstance", FacesContext.class);
                    current.setAccessible(true);
                    current.invoke(null, faces);
                    try {
                        return steps.call();
                    } finally {
                        // Clearing the context in finally stops it from staying on the pooled
                        // thread between batches.
                        current.invoke(null, (Object) null);
                    }
                }
            }).get();
        }
    }
}
