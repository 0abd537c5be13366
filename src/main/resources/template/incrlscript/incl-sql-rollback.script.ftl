<#-- The statements that undo the incremental script (replayed block by block in reverse order):
     created tables dropped, added columns dropped, renamed columns named back, changed columns
     given their old type, default and not-null. -->
<#assign flag = util.getBlockSqlFlag()>
<#assign s><#if module.schemaName?has_content>${module.schemaName}.</#if></#assign>
<#list CreatingPool as ce>
<#if ce.table??>drop table ${s}${ce.table.tableName}
${flag}
<#if ce.table.key?? && ce.table.key.sequence??>drop sequence ${s}${ce.table.key.sequence}
${flag}
</#if>
<#else><#list ce.fields as c>alter table ${s}${ce.tableName} drop column ${c.columnName}
${flag}
</#list></#if>
</#list>
<#list UpdatingPool as ue>
<#list ue.addedFields as c>alter table ${s}${ue.tableName} drop column ${c.columnName}
${flag}
</#list>
<#list ue.updatedFields as c><#if util.hasUpdate(c)>alter table ${s}${ue.tableName} modify ${c.columnName}<#if util.hasUpdateDatatype(c)> ${c.oldDbType}</#if><#if util.hasUpdateDefaultValue(c)> default <#if c.oldDefaultValue?has_content>${c.oldDefaultValue}<#else>null</#if></#if><#if util.hasUpdateNotNull(c)><#if c.oldNotNull> not null<#else> null</#if></#if>
${flag}
</#if></#list>
<#list ue.renameFields as r>alter table ${s}${ue.tableName} rename column ${r.newColumnName} to ${r.oldColumnName}
${flag}
</#list>
</#list>
