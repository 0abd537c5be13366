/*
 * Checks YearMonthConverter on a field whose value binding reports String as its type. The field,
 * binding and faces context are EasyMock nice mocks, so calls the test does not stub return
 * defaults.
 */
package com.ralvafen.foundation.web.taglib.converter;

import static org.junit.Assert.assertEquals;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;

import org.easymock.classextension.EasyMock;
import org.junit.Test;

/** The year-month field gives its bound property the type the property has. */
public class YearMonthConverterTest {

    @Test
    public void aStringPropertyGetsAndShowsTheYearAndMonthAsText() {
        FacesContext faces = EasyMock.createNiceMock(FacesContext.class);
        UIComponent field = EasyMock.createNiceMock(UIComponent.class);
        ValueBinding binding = EasyMock.createNiceMock(ValueBinding.class);
        EasyMock.expect(field.getValueBinding("value")).andReturn(binding).anyTimes();
        // The binding reports String.class for any call with this faces context, which is the
        // property type the converter has to produce.
        EasyMock.expect(binding.getType(faces)).andReturn(String.class).anyTimes();
        EasyMock.replay(faces, field, binding);
        YearMonthConverter converter = new YearMonthConverter();
        // A one-digit month gains a leading zero in the text given to the property.
        assertEquals("2024-03", converter.getAsObject(faces, field, "2024-3"));
        // A value already in that form is shown unchanged.
        assertEquals("2024-03", converter.getAsString(faces, field, "2024-03"));
    }
}
