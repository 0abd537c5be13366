package com.ralvafen.pub.ems.metaapi;

import static org.junit.Assert.assertEquals;

import com.ralvafen.pub.ems.metadata.BizType;
import com.ralvafen.pub.ems.metadata.edit.EditMode;
import com.ralvafen.pub.ems.metadata.edit.Property;

import org.junit.Test;

/** The getter and setter made for a plain property carry the property's java type. */
public class MethodMetaImplTest {

    @Test
    public void accessorsOfAPropertyTakeItsJavaType() {
        Property active = new Property(true, EditMode.CORE_EDIT);
        active.setName("active");
        active.setJavaType("boolean");
        MethodMetaImpl getter = new MethodMetaImpl(active, false);
        assertEquals("isActive", getter.getName());
        assertEquals("boolean", getter.getReturnType().getJavaType());
        assertEquals("boolean", new MethodMetaImpl(active, true).getParameter(0).getJavaType());

        // without a java type of its own, the business type's
        Property claimNo = new Property(true, EditMode.CORE_EDIT);
        claimNo.setName("claimNo");
        BizType text = new BizType("Text");
        text.setBasicDatatype(BizType.STRING);
        claimNo.setBizType(text);
        assertEquals("java.lang.String", new MethodMetaImpl(claimNo, false).getReturnType().getJavaType());
    }
}
