package com.ralvafen.foundation.web.taglib.messages;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import org.easymock.classextension.EasyMock;
import org.junit.Test;

/** The messages panel's single message: one without a summary is left out, not an error. */
public class HtmlMessagesRendererTest {

    @Test
    public void messageWithOnlyADetailIsSkipped() throws Exception {
        FacesContext context = EasyMock.createNiceMock(FacesContext.class);
        // The test passes when nothing is thrown. A message with a null summary is skipped, and
        // the nice mock context answers every call with null.
        new HtmlMessagesRenderer().renderSingleFacesMessage(context, new HtmlMessagesComponent(),
                new FacesMessage(FacesMessage.SEVERITY_ERROR, null, "detail only"), null);
    }
}
