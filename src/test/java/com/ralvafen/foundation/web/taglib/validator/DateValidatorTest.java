/*
 * Validates dates against a mocked DateComponent whose pattern has second precision and whose
 * minimum date is the first second of 2025. A date over a year later passes, and one a second
 * earlier is refused.
 */
package com.ralvafen.foundation.web.taglib.validator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralvafen.facesone.component.date.DateComponent;

import java.text.SimpleDateFormat;

import javax.faces.convert.Converter;
import javax.faces.validator.ValidatorException;

import org.easymock.classextension.EasyMock;
import org.junit.Test;

/** The date field's validator: the bounds, compared at the precision of the field's pattern. */
public class DateValidatorTest {

    private static final SimpleDateFormat FORMAT = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

    /**
     * Returns null when the date passes, and the message summary when the validator refuses it.
     */
    private String messageOf(DateComponent field, String value) throws Exception {
        try {
            new DateValidator().validate(null, field, FORMAT.parse(value));
            return null;
        } catch (ValidatorException e) {
            return e.getFacesMessage().getSummary();
        }
    }

    @Test
    public void secondsPatternComparesDatesAYearApart() throws Exception {
        DateComponent field = EasyMock.createNiceMock(DateComponent.class);
        EasyMock.expect(field.getDateTimeFormat()).andReturn(FORMAT.toPattern()).anyTimes();
        EasyMock.expect(field.getMinDate()).andReturn("01-01-2025 00:00:00").anyTimes();
        // The field hands back a nice Converter mock, so the validator gets a non-null converter
        // whose methods answer with default values.
        EasyMock.expect(field.getConverter()).andReturn(EasyMock.createNiceMock(Converter.class)).anyTimes();
        EasyMock.replay(field);
        assertEquals(null, messageOf(field, "15-01-2026 10:30:00"));
        assertTrue(messageOf(field, "31-12-2024 23:59:59").contains("cannot be earlier than"));
    }
}
