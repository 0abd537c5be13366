<#-- The statements that bring a deployed module's tables to the new metadata: tables created,
     columns renamed, added, changed and dropped, indexes and foreign keys; each statement is a
     block of its own, ended by the block flag. -->
<#assign flag = util.getBlockSqlFlag()>
<#assign s><#if module.schemaName?has_content>${module.schemaName}.</#if></#assign>
<#list CreatingPool as ce>
<#if ce.table??>
<#assign t = ce.table>
<#if t.key?? && t.key.sequence??>create sequence ${s}${t.key.sequence}
${flag}
</#if>
create table ${s}${t.tableName} (
<#assign cols = []><#if t.key??><#assign cols = cols + t.key.columns></#if><#assign cols = cols + t.columns>
<#list cols as c>  ${c.columnName} ${c.dbType}<#if util.hasDefaultValue(c)> default ${util.getDefaultValue(c)}</#if><#if c.notNull> not null</#if><#if c_has_next || t.key??>,</#if>
</#list>
<#if t.key??>  constraint ${t.key.pkName} primary key (${t.key.columnNames?join(", ")})
</#if>)
${flag}
<#list t.indexes as i>create <#if i.unique>unique </#if>index ${s}${i.name} on ${s}${t.tableName} (${(i.columnNames![])?join(", ")})
${flag}
</#list>
<#else>
<#list ce.fields as c>alter table ${s}${ce.tableName} add ${c.columnName} ${c.dbType}<#if util.hasDefaultValue(c)> default ${util.getDefaultValue(c)}</#if>
${flag}
</#list>
</#if>
</#list>
<#list UpdatingPool as ue>
<#list ue.renameFields as r>alter table ${s}${ue.tableName} rename column ${r.oldColumnName} to ${r.newColumnName}
${flag}
</#list>
<#list ue.addedFields as c>alter table ${s}${ue.tableName} add ${c.columnName} ${c.dbType}<#if util.hasDefaultValue(c)> default ${util.getDefaultValue(c)}</#if><#if c.notNull && util.hasDefaultValue(c)> not null</#if>
${flag}
</#list>
<#list ue.updatedFields as c><#if util.hasUpdate(c)>alter table ${s}${ue.tableName} modify ${c.columnName}<#if util.hasUpdateDatatype(c)> ${c.dbType}</#if><#if util.hasUpdateDefaultValue(c)> default <#if util.hasDefaultValue(c)>${util.getDefaultValue(c)}<#else>null</#if></#if><#if util.hasUpdateNotNull(c)><#if c.notNull> not null<#else> null</#if></#if>
${flag}
</#if></#list>
<#list ue.deletedFields as name>alter table ${s}${ue.tableName} drop column ${name}
${flag}
</#list>
<#list ue.addedIndexs as i>create <#if i.unique>unique </#if>index ${s}${i.name} on ${s}${ue.tableName} (${(i.columnNames![])?join(", ")})
${flag}
</#list>
</#list>
<#list DeletingPool as de>
<#if de.dropTable>drop table ${s}${de.tableName}
${flag}
<#else><#list de.fields as name>alter table ${s}${de.tableName} drop column ${name}
${flag}
</#list></#if>
</#list>
<#list CreatingPool as ce><#list ce.foreignKeys as fk>alter table ${s}${ce.tableName} add constraint ${fk.foreignKeyName} foreign key (${fk.columns?join(", ")}) references ${s}${fk.referencedTableName}
${flag}
</#list></#list>
<#list UpdatingPool as ue><#list ue.addedFKs as fk>alter table ${s}${ue.tableName} add constraint ${fk.foreignKeyName} foreign key (${fk.columns?join(", ")}) references ${s}${fk.referencedTableName}
${flag}
</#list></#list>
