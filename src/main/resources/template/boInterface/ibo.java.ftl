<#-- The business-object interface: the declaration the BO model gives, the members of the generated
     POJO interface and the business methods that go out on the interface. -->
package ${boModel.packageName};

<#list boModel.interfaceImports as i>
import ${i?trim};
</#list>

${boModel.interfaceDeclare} {
${(boModel.pojoInterfaceContent!"")?keep_after("{")?keep_before_last("}")}
<#if boModel.bizModel??><#list boModel.bizModel.methods as m><#if m.outInterface>
    ${m.methodSignautre};
</#if></#list></#if>
}
