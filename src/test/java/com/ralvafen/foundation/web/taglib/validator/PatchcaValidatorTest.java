/*
 * Runs the patchca validator against mocks for the component, faces context, request and session,
 * with the component set to ignore case. The typed text "abcd" is compared with the session word
 * "AbCd". The mocks are published as the thread's current FacesContext for the call and removed
 * afterwards. The test passes if validate throws nothing.
 */
package com.ralvafen.foundation.web.taglib.validator;

import com.ralvafen.facesone.component.captcha.patchca.Patchca;

import java.lang.reflect.Method;
import java.util.Collections;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.easymock.classextension.EasyMock;
import org.junit.Test;

/** The patchca check compares the typed text with the word of the picture kept in the session. */
public class PatchcaValidatorTest {

    @Test
    public void aCaptchaThatIsNotCaseSensitiveTakesTheWordInAnotherCase() throws Exception {
        Patchca patchca = EasyMock.createNiceMock(Patchca.class);
        // "f:patchca" is both the component's client id and the key of the typed value in the
        // request parameter map, so the validator can look the value up by client id.
        EasyMock.expect(patchca.getClientId(EasyMock.<FacesContext>anyObject())).andReturn("f:patchca").anyTimes();
        // FALSE makes the comparison ignore case, which is the only reason "abcd" matches "AbCd".
        EasyMock.expect(patchca.getSensitiveCase()).andReturn(Boolean.FALSE).anyTimes();
        FacesContext faces = EasyMock.createNiceMock(FacesContext.class);
        ExternalContext external = EasyMock.createNiceMock(ExternalContext.class);
        HttpServletRequest request = EasyMock.createNiceMock(HttpServletRequest.class);
        HttpSession session = EasyMock.createNiceMock(HttpSession.class);
        EasyMock.expect(faces.getExternalContext()).andReturn(external).anyTimes();
        EasyMock.expect(external.getRequestParameterMap()).andReturn(Collections.singletonMap("f:patchca", "abcd")).anyTimes();
        EasyMock.expect(external.getRequest()).andReturn(request).anyTimes();
        EasyMock.expect(request.getSession()).andReturn(session).anyTimes();
        EasyMock.expect(session.getAttribute("patchca")).andReturn("AbCd").anyTimes();
        EasyMock.replay(patchca, faces, external, request, session);
        // setCurrentInstance is not public, so it is reached by reflection; code that calls
        // FacesContext.getCurrentInstance() during validation then sees the mock.
        Method current = FacesContext.class.getDeclaredMethod("setCurrentInstance", FacesContext.class);
        current.setAccessible(true);
        current.invoke(null, faces);
        try {
            new PatchcaValidator().validate(faces, patchca, "abcd");
        } finally {
            // Clearing the current instance in finally keeps the mock from leaking into later
            // tests on the same thread, even when validate throws.
            current.invoke(null, (Object) null);
        }
    }
}
