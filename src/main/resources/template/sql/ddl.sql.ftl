<#-- The DDL of a module: its sequences, tables (key columns first), indexes, foreign keys and
     column comments. -->
<#assign m = module>
<#assign s><#if m.schemaName?has_content>${m.schemaName}.</#if></#assign>
-- module ${m.name}
<#assign seqs = util.getSequenceIterator(m)>
<#list seqs as seq>
create sequence ${s}${seq};
</#list>
<#list m.tables as t>

create table ${s}${t.tableName} (
<#assign cols = []>
<#if t.key??><#assign cols = cols + t.key.columns></#if>
<#assign cols = cols + t.columns>
<#list cols as c>
  ${c.columnName} ${c.dbType}<#if util.hasDefaultValue(c)> default ${util.getDefaultValue(c)}</#if><#if c.notNull> not null</#if><#if c_has_next || t.key??>,</#if>
</#list>
<#if t.key??>
  constraint ${t.key.pkName} primary key (${t.key.columnNames?join(", ")})
</#if>
);
<#if t.comment?has_content>comment on table ${s}${t.tableName} is '${util.escapeSql(t.comment)}';
</#if>
<#list cols as c><#if c.comment?has_content>comment on column ${s}${t.tableName}.${c.columnName} is '${util.escapeSql(c.comment)}';
</#if></#list>
<#list t.indexes as i>
create <#if i.unique>unique </#if>index ${s}${i.name} on ${s}${t.tableName} (${i.columnNames?join(", ")});
</#list>
</#list>
<#list m.tables as t>
<#list t.innerForeignKeys + t.outerForeignKeys as fk>
alter table ${s}${t.tableName} add constraint ${fk.foreignKeyName} foreign key (${fk.columns?join(", ")}) references ${s}${fk.referencedTableName};
</#list>
</#list>
