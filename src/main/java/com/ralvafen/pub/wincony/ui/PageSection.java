/*
 * Wraps a WcPageSection entity as a component and exposes its id, name, type and size read-only;
 * subclasses reach the entity through the protected field.
 */
package com.ralvafen.pub.wincony.ui;

import com.ralvafen.pub.wincony.ui.model.WcPageSection;
import com.ralvafen.pub.wincony.utils.CommonUtils;

import org.apache.commons.lang.builder.ToStringBuilder;

abstract public class PageSection implements Component {
    protected WcPageSection pageSection;

    public PageSection(WcPageSection pageSection) {
        this.pageSection = pageSection;
    }

    public String getPageSectionType() {
        // The type code comes back as a decimal string, so 4 gives "4"; a null type throws.
        return String.valueOf(pageSection.getSectionType().longValue());
    }

    public Long getSectionId() {
        return pageSection.getPageSectionId();
    }

    public String getSectionName() {
        return pageSection.getName();
    }

    public int getWidth() {
        // -1 is the fallback argument handed to toInteger; getHeight does the same.
        return CommonUtils.toInteger(pageSection.getWidth(), -1);
    }

    public int getHeight() {
        return CommonUtils.toInteger(pageSection.getHeight(), -1);
    }

    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
