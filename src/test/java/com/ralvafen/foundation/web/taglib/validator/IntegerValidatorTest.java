/*
 * Runs IntegerValidator on an HtmlIntegerComponent and checks the summary of the FacesMessage it
 * throws. Each case therefore reads as one expected message, or null when the value passes. The
 * bounds are set on the component as text, and the values are given as strings and as boxed
 * Integer and Long numbers.
 */
package com.ralvafen.foundation.web.taglib.validator;

import static org.junit.Assert.assertEquals;

import com.ralvafen.foundation.web.taglib.integer.HtmlIntegerComponent;

import javax.faces.context.FacesContext;
import javax.faces.validator.ValidatorException;

import org.easymock.classextension.EasyMock;
import org.junit.Test;

/** The integer field's validator: the bounds, on text and on numbers. */
public class IntegerValidatorTest {

    private final FacesContext context = EasyMock.createNiceMock(FacesContext.class);

    /**
     * Returns null when validate returns normally, and the message summary when it throws
     * ValidatorException. Any other exception is not caught and fails the test.
     */
    private String messageOf(HtmlIntegerComponent field, Object value) {
        try {
            new IntegerValidator().validate(context, field, value);
            return null;
        } catch (ValidatorException e) {
            return e.getFacesMessage().getSummary();
        }
    }

    @Test
    public void boundsApplyToTextAndNumbers() {
        HtmlIntegerComponent field = new HtmlIntegerComponent();
        field.setLabel("Age");
        field.setMinValue("1");
        field.setMaxValue("10");
        assertEquals("Age cannot be less than 1.", messageOf(field, "0"));
        // 10 equals the maximum and passes, so the upper bound is inclusive; the Long 11 is above
        // it.
        assertEquals(null, messageOf(field, Integer.valueOf(10)));
        assertEquals("Age cannot be more than 10.", messageOf(field, Long.valueOf(11)));
    }

    @Test
    public void textThatIsNoWholeNumberIsRefused() {
        // A component with no label or bounds still refuses text that does not parse as a whole
        // number.
        assertEquals("The value must be a whole number.", messageOf(new HtmlIntegerComponent(), "12a"));
    }
}
