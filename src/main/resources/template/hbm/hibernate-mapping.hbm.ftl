<?xml version="1.0" encoding="UTF-8"?>
<!DOCTYPE hibernate-mapping PUBLIC "-//Hibernate/Hibernate Mapping DTD 3.0//EN" "http://hibernate.sourceforge.net/hibernate-mapping-3.0.dtd">
<#-- The mapping of one generated entity (currentEntity) of the module: its table, key, version,
     properties, components and the relations whose foreign key it holds. -->
<#assign e = currentEntity>
<#-- the mapped class: the implementation class where the entity is generated behind a proxy interface -->
<#function cls x><#if x.generateProxy><#return x.implPackageName + "." + x.implClassName><#else><#return x.className!x.name></#if></#function>
<#function proxy x><#if x.generateProxy><#return " proxy=\"" + x.packageName + "." + (x.className!x.name) + "\""><#else><#return ""></#if></#function>
<#assign tag = util.getTag(e)>
<hibernate-mapping package="${e.packageName}">
<#if tag == "class">
  <class name="${cls(e)}"${proxy(e)} table="<#if module.schemaName?has_content>${module.schemaName}.</#if>${e.tableName}"<#if util.needsEagerLoad(e)> lazy="false"</#if>>
<#if e.comment?has_content>    <comment>${e.comment?xml}</comment>
</#if>
<#if e.id??>
<#if e.id.compositeId>
    <composite-id>
<#list e.id.idList as k>      <key-property name="${k.name}" column="${k.columnName}" type="${k.javaType}"/>
</#list>
    </composite-id>
<#else>
    <id name="${e.id.name}" column="${e.id.columnName}" type="${e.id.javaType}">
<#if e.id.foreign>      <generator class="foreign"><param name="property">${e.id.foreignEntity}</param></generator>
<#elseif e.id.assign>      <generator class="assigned"/>
<#else>      <generator class="sequence"><param name="sequence">${e.id.sequenceName}</param></generator>
</#if>
    </id>
</#if>
</#if>
<#if util.needsDiscriminator(e)>    <discriminator column="EMS_DISCRIMINATOR" type="string"/>
</#if>
    <version name="version" column="EMS_VERSION" type="long" access="field"/>
<#else>
  <${tag} name="${cls(e)}"${proxy(e)} extends="${cls(e.extend)}"<#if tag == "joined-subclass"> table="<#if module.schemaName?has_content>${module.schemaName}.</#if>${e.tableName}"<#else> discriminator-value="${e.name}"</#if>>
<#if tag == "joined-subclass">    <key column="${util.getTopEntity(e).id.columnName}"/>
</#if>
</#if>
<#list e.properties as p>
    <property name="${p.name}" column="${p.field.name}" type="${p.type}"<#if p.field.notNull> not-null="true"</#if>/>
</#list>
<#list e.components as c>
    <component name="${c.name}" class="${c.className}">
<#list c.properties as p>      <property name="${p.name}" column="${p.field.name}" type="${p.type}"/>
</#list>
    </component>
</#list>
<#list e.relations as r>
<#if util.needsForeignKey(r)>
    <many-to-one name="${r.toName}" class="${cls(r.toEntity)}"<#if r.fkFieldList?size == 1> column="${r.fkFieldList[0].columnName}"</#if><#if !r.toLazy> lazy="false"</#if>>
<#if (r.fkFieldList?size > 1)><#list r.fkFieldList as fk>      <column name="${fk.columnName}"/>
</#list></#if>
    </many-to-one>
</#if>
</#list>
<#if tag == "class">
  </class>
<#else>
  </${tag}>
</#if>
</hibernate-mapping>
