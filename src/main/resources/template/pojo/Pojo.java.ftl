<#-- hbm2x class exporter: one class per mapped entity, a field with getter and setter for each
     mapped property; the version stays with the entity base class. -->
<#assign versionName = "">
<#if pojo.hasVersionProperty()><#assign versionName = pojo.getVersionProperty().name></#if>
<#assign classbody>
public class ${pojo.getDeclarationName()} implements java.io.Serializable {
<#list pojo.getAllPropertiesIterator() as property><#if property.name != versionName>

    private ${pojo.getJavaTypeName(property, true)} ${property.name};
</#if></#list>
<#list pojo.getAllPropertiesIterator() as property><#if property.name != versionName>

    public ${pojo.getJavaTypeName(property, true)} ${pojo.getGetterSignature(property)}() {
        return this.${property.name};
    }

    public void set${pojo.getPropertyName(property)}(${pojo.getJavaTypeName(property, true)} ${property.name}) {
        this.${property.name} = ${property.name};
    }
</#if></#list>
}
</#assign>
${pojo.getPackageDeclaration()}

${pojo.generateImports()}
${classbody}
