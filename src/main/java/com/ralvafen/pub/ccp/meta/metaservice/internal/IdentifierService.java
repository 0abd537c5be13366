/*
 * Builds and parses meta element identifiers of the form category ":" type "." business id, e.g.
 * fin.acct:BO.Order. calcIndetifier takes the three parts from an Identifiable and passes them to
 * calcIndentifier. The three getters split a string back apart on ":" and on the first "." after
 * it.
 */
package com.ralvafen.pub.ccp.meta.metaservice.internal;

import com.ralvafen.pub.ccp.service.meta.IIdentifierService;
import com.ralvafen.pub.ccp.service.meta.Identifiable;
import com.ralvafen.pub.ccp.service.meta.MetaElementType;
import com.ralvafen.pub.ccp.service.meta.exception.MalformatIdentifierException;

/**
 * <p>
 * identifier service, calculating the identifier (also uri) for meta element.
 * The identifier is built as 【 CategoryIdentifier + “:” + MetaElementType +
 * “.” + BusinessIdentifier 】; an identifier without “:” denotes a category.
 * 
 */
public class IdentifierService implements IIdentifierService {

    /**
     * @see com.ralvafen.pub.ccp.service.meta.IIdentifierService#calcIndetifier(com.ralvafen.pub.ccp.service.meta.Identifiable)
     */
    @Override
    public String calcIndetifier(Identifiable iable) {
        // Without this check, a missing category would cause a failure while reading its
        // identifier on the next line.
        if (iable.getCategory() == null) {
            throw new MalformatIdentifierException(
                    "The category of the object is null");
        }
        String categoryId = iable.getCategory().getIdentifier();
        String bizId = iable.getBusinessIdentifier();
        MetaElementType type = iable.getType();
        return calcIndentifier(categoryId, bizId, type);
    }

    /**
     * @see com.ralvafen.pub.ccp.service.meta.IIdentifierService#calcIndentifier(java.lang.String,
     *      java.lang.String, com.ralvafen.pub.ccp.service.meta.MetaElementType)
     */
    @Override
    public String calcIndentifier(String categoryId, String bizId,
            MetaElementType type) {
        // The type adds its string form, which for an enum without its own toString is its name,
        // e.g. fin.acct, Order and BO give fin.acct:BO.Order.
        return categoryId + ":" + type + "." + bizId;
    }

    /**
     * @see com.ralvafen.pub.ccp.service.meta.IIdentifierService#getElementType(java.lang.String)
     */
    @Override
    public MetaElementType getElementType(String uri) {
        if (uri == null)
            return null;
        String[] idx = uri.split(":");
        // A string with no colon is a category identifier; "fin:" also ends up here because split
        // drops the trailing empty piece.
        if (idx.length == 1) {
            return MetaElementType.CATEGORY;
        }
        idx = idx[1].split("\\.");
        // The piece before the first dot after the colon is upper-cased, so fin:bo.Order gives BO;
        // a name that matches no constant makes valueOf throw IllegalArgumentException.
        return MetaElementType.valueOf(idx[0].toUpperCase());
    }

    /**
     * @see com.ralvafen.pub.ccp.service.meta.IIdentifierService#getCategoryIdentifier(java.lang.String)
     */
    @Override
    public String getCategoryIdentifier(String uri) {
        if (uri == null)
            return null;
        String[] idx = uri.split(":");
        if (idx.length > 2) {
            throw new MalformatIdentifierException("Identifier [" + uri
                    + "] can only has one \":\".");
        }
        // The part before the colon, or the whole string when there is no colon.
        return idx[0];
    }

    /**
     * @see com.ralvafen.pub.ccp.service.meta.IIdentifierService#getBusinessIdentifier(java.lang.String)
     */
    @Override
    public String getBusinessIdentifier(String uri) {
        if (uri == null)
            return null;
        String realId;
        String[] idx = uri.split(":");
        if (idx.length > 2) {
            throw new MalformatIdentifierException("Identifier [" + uri
                    + "] can only has one \":\".");
        }
        // Without a colon, the whole string is read as type.business-id.
        if (idx.length == 1) {
            realId = uri;
        } else {
            realId = idx[1];
        }
        idx = realId.split("\\.");
        if (idx.length == 1) {
            throw new MalformatIdentifierException("Identifier [" + uri
                    + "] at least has 2 \".\" after\":\"");
        }

        // Everything after the first dot, so fin:BO.Order.Line gives Order.Line; fin:BO. fails the
        // check above because split drops the empty trailing piece.
        return realId.substring(realId.indexOf(".") + 1);
    }
}
