/*
 * Static helpers that build and split dotted module identifiers ("domain.module") and entity
 * identifiers. Entity identifiers are built and parsed by the IIdentifierService taken from
 * CCPServiceFactory. A blank domain or module part is replaced by a placeholder when building, and
 * that placeholder is turned back into null when parsing. Any failure in the identifier service is
 * rethrown as MetadataException.
 */
package com.ralvafen.pub.ems.runtime.metadata;

import com.ralvafen.pub.ccp.service.factory.CCPServiceFactory;
import com.ralvafen.pub.ccp.service.meta.IIdentifierService;
import com.ralvafen.pub.ccp.service.meta.MetaElementType;
import com.ralvafen.pub.ems.metadata.MetadataException;
import com.ralvafen.pub.ems.metadata.util.MetadataUtil;

public class MetaHelper extends MetadataUtil
{
    /**
     * Selects which part parseModuleIdentifier or parseEntityIdentifier returns.
     */
    public enum NameType
    {
        domainName, moduleName, entityName, moduleIdentifier
    }

    /**
     * Blank or null parts become placeholders, so the result always contains a dot; for example
     * (null, "order") gives "unknown_domain.order". Non-blank parts are used untrimmed.
     */
    public static String qualifyModuleIdentifier(String domainName, String moduleName)
    {
        if (domainName == null || domainName.trim().length() == 0)
        {
            domainName = "unknown_domain";
        }
        if (moduleName == null || moduleName.trim().length() == 0)
        {
            moduleName = "unknown_module";
        }
        return domainName + "." + moduleName;
    }

    public static String qualifyEntityIdentifier(String domainName, String moduleName, String entityName)
    {
        return qualifyEntityIdentifier(qualifyModuleIdentifier(domainName, moduleName), entityName);
    }

    /**
     * The module identifier is passed as the category, so the entity identifier's format is
     * whatever the identifier service produces.
     */
    public static String qualifyEntityIdentifier(String moduleIdentifier, String entityName)
    {
        try
        {
            IIdentifierService idService = CCPServiceFactory
                    .getInstance(IIdentifierService.class);
            return idService.calcIndentifier(moduleIdentifier, entityName, MetaElementType.ENTITY);
        }
        catch (Exception e)
        {
            throw new MetadataException(e);
        }
    }

    /**
     * A dot at index 0 does not count, so ".order" is false while "sales.order" is true.
     */
    public static boolean isModuleIdentifier(String moduleName)
    {
        return moduleName != null && moduleName.indexOf('.') > 0;
    }

    /**
     * Requires a non-null identifier and splits it at the last dot: "sales.order" gives domain
     * "sales" and module "order". Without a dot the domain is null and the module is the whole
     * string. Placeholder parts come back as null, and any other nameType yields null.
     */
    public static String parseModuleIdentifier(String moduleIdentifier, NameType nameType)
    {
        String name = null;
        int idx = moduleIdentifier.lastIndexOf('.');
        if (nameType == NameType.domainName)
        {
            name = idx >= 0 ? moduleIdentifier.substring(0, idx) : null;
            if ("unknown_domain".equals(name))
            {
                name = null;
            }
        }
        else if (nameType == NameType.moduleName)
        {
            name = idx >= 0 ? moduleIdentifier.substring(idx + 1) : moduleIdentifier;
            if ("unknown_module".equals(name))
            {
                name = null;
            }
        }
        return name;
    }

    /**
     * The entity name is the business identifier and the module identifier is the category
     * identifier. For the domain or module name, the category identifier is split again by
     * parseModuleIdentifier.
     */
    public static String parseEntityIdentifier(String entityIdentifier, NameType nameType)
    {
        try
        {
            IIdentifierService idService = CCPServiceFactory
                    .getInstance(IIdentifierService.class);
            if (nameType == NameType.entityName)
            {
                return idService.getBusinessIdentifier(entityIdentifier);
            }
            if (nameType == NameType.moduleIdentifier)
            {
                return idService.getCategoryIdentifier(entityIdentifier);
            }
            return parseModuleIdentifier(
                    idService.getCategoryIdentifier(entityIdentifier), nameType);
        }
        catch (Exception e)
        {
            throw new MetadataException(e);
        }
    }
}
