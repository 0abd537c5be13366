<#-- hbm2x interface exporter: the interface of a mapped entity (its proxy), a getter and setter for
     each mapped property but the version. -->
<#assign versionName = "">
<#if pojo.hasVersionProperty()><#assign versionName = pojo.getVersionProperty().name></#if>
<#assign body>
public interface ${util.getInterfaceClass(pojo)} extends java.io.Serializable {
<#list pojo.getAllPropertiesIterator() as property><#if property.name != versionName>

    public ${pojo.getJavaTypeName(property, true)} ${pojo.getGetterSignature(property)}();

    public void set${pojo.getPropertyName(property)}(${pojo.getJavaTypeName(property, true)} ${property.name});
</#if></#list>
}
</#assign>
<#if util.getInterfacePackage(pojo)?has_content>package ${util.getInterfacePackage(pojo)};</#if>

${pojo.generateImports()}
${body}
