<#-- The business-object class: the declaration the BO model gives (extending the entity base class
     or the parent BO), the members of the generated POJO and the entity's business methods. -->
package <#if boModel.generateProxy>${boModel.implPackageName}<#else>${boModel.packageName}</#if>;

<#list boModel.imports as i>
import ${i?trim};
</#list>

<#if boModel.generateProxy>${boModel.classDeclare}<#else>${boModel.classDeclareNoProxy}</#if> {
${(boModel.pojoContent!"")?keep_after("{")?keep_before_last("}")}
<#if boModel.bizModel??><#list boModel.bizModel.methods as m>

    ${m.methodSignautre} {
        ${m.methodBody!""}
    }
</#list></#if>
}
