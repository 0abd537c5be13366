/*
 * Runs the digit-string, number and percent converters on their components, each bound through a
 * mocked value binding that reports a chosen property type. A helper turns either outcome into
 * text: the converted value after "taken ", or the summary of the refusal message. That way a
 * single assertEquals covers both acceptance and refusal.
 */
package com.ralvafen.foundation.web.taglib.converter;

import static org.junit.Assert.assertEquals;

import com.ralvafen.foundation.web.taglib.digitstring.HtmlDigitStringComponent;
import com.ralvafen.foundation.web.taglib.number.HtmlNumberComponent;
import com.ralvafen.foundation.web.taglib.percent.HtmlPercentComponent;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;
import javax.faces.el.ValueBinding;

import org.easymock.classextension.EasyMock;
import org.junit.Test;

/** The converters of the number fields: what a field bound to a typed property takes and refuses. */
public class NumberConvertersTest {

    /**
     * Nice mock: every call returns a default value, so the converters can use it without recorded
     * expectations.
     */
    private final FacesContext context = EasyMock.createNiceMock(FacesContext.class);

    private String convert(Converter converter, UIComponent field, Class type, String text) {
        // The binding answers getType with the given type for any number of calls. replay switches
        // the mock from recording to answering.
        ValueBinding value = EasyMock.createNiceMock(ValueBinding.class);
        EasyMock.expect(value.getType(context)).andReturn(type).anyTimes();
        EasyMock.replay(value);
        field.setValueBinding("value", value);
        try {
            return "taken " + converter.getAsObject(context, field, text);
        } catch (ConverterException e) {
            return e.getFacesMessage().getSummary();
        }
    }

    @Test
    public void valuesBeyondTheBoundTypeAreRefusedNotWrapped() {
        Converter digits = new DigitStringConverter();
        // 2147483647 is Integer.MAX_VALUE and is taken. 4294967297 is 2^32+1, which would wrap to
        // 1 in 32 bits, and 18446744073709551617 is 2^64+1; both are refused with the digits
        // message.
        assertEquals("taken 2147483647", convert(digits, new HtmlDigitStringComponent(), Integer.class, "2147483647"));
        assertEquals("The value must consist of digits.", convert(digits, new HtmlDigitStringComponent(), Integer.class, "4294967297"));
        assertEquals("The value must consist of digits.",
            convert(digits, new HtmlDigitStringComponent(), Long.class, "18446744073709551617"));
        assertEquals("The value is not a valid number.",
            convert(new NumberConverter(), new HtmlNumberComponent(), Integer.class, "3000000000"));
    }

    @Test
    public void aPercentBoundToAnObjectIsKeptAsAFraction() {
        // With Object as the bound type, the entered 25 comes back as the fraction 0.25.
        assertEquals("taken 0.25", convert(new PercentConverter(), new HtmlPercentComponent(), Object.class, "25"));
    }
}
