<#-- SQL that copies the exported categories, entities and business objects into another database,
     keyed by their row ids: each row is deleted, then inserted again. -->
<#macro q v=""><#if v?has_content>'${v?replace("'", "''")}'<#else>null</#if></#macro>
-- categories
<#list model["KEY_CATEGORY"] as c>
delete from t_ccp_meta_category where id = <@q c.id/>;
insert into t_ccp_meta_category (id, name, label, description, parent_uri, category_level, uri) values (<@q c.id/>, <@q c.name/>, <@q c.label/>, <@q c.description/>, <@q c.categoryId/>, <@q c.categoryLevel/>, <@q c.identifier/>);
</#list>
-- entities
<#list model["KEY_ENTITY"] as e>
delete from t_ccp_meta_reflect_class where class_id = <@q e.id/>;
insert into t_ccp_meta_reflect_class (class_id, class_name, name, label, description, categoryid) values (<@q e.id/>, <@q e.className/>, <@q e.name/>, <@q e.label/>, <@q e.description/>, <@q e.categoryId/>);
</#list>
-- business objects
<#list model["KEY_BO"] as b>
delete from t_ccp_meta_bo where id = <@q b.id/>;
insert into t_ccp_meta_bo (id, categoryid, boname, entityid, label, description) values (<@q b.id/>, <@q b.categoryId/>, <@q b.name/>, <@q b.entityId/>, <@q b.label/>, <@q b.description/>);
</#list>
