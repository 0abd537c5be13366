<#-- SQL that copies the exported categories, entities and business objects into another database,
     keyed by their business names: a row is inserted (with a new id) only where none with the same
     name exists; an existing one gets the exported labels. -->
<#macro q v=""><#if v?has_content>'${v?replace("'", "''")}'<#else>null</#if></#macro>
-- categories
<#list model["KEY_CATEGORY"] as c>
update t_ccp_meta_category set label = <@q c.label/>, description = <@q c.description/> where uri = <@q c.identifier/>;
insert into t_ccp_meta_category (id, name, label, description, parent_uri, category_level, uri) select 'LS_' || s_meta_id.nextval, <@q c.name/>, <@q c.label/>, <@q c.description/>, <@q c.categoryId/>, <@q c.categoryLevel/>, <@q c.identifier/> from dual where not exists (select 1 from t_ccp_meta_category where uri = <@q c.identifier/>);
</#list>
-- entities
<#list model["KEY_ENTITY"] as e>
update t_ccp_meta_reflect_class set label = <@q e.label/>, description = <@q e.description/>, class_name = <@q e.className/> where name = <@q e.name/> and categoryid = <@q e.categoryId/>;
insert into t_ccp_meta_reflect_class (class_id, class_name, name, label, description, categoryid) select 'LS_' || s_meta_id.nextval, <@q e.className/>, <@q e.name/>, <@q e.label/>, <@q e.description/>, <@q e.categoryId/> from dual where not exists (select 1 from t_ccp_meta_reflect_class where name = <@q e.name/> and categoryid = <@q e.categoryId/>);
</#list>
-- business objects
<#list model["KEY_BO"] as b>
update t_ccp_meta_bo set label = <@q b.label/>, description = <@q b.description/>, entityid = <@q b.entityId/> where boname = <@q b.name/> and categoryid = <@q b.categoryId/>;
insert into t_ccp_meta_bo (id, categoryid, boname, entityid, label, description) select 'LS_' || s_meta_id.nextval, <@q b.categoryId/>, <@q b.name/>, <@q b.entityId/>, <@q b.label/>, <@q b.description/> from dual where not exists (select 1 from t_ccp_meta_bo where boname = <@q b.name/> and categoryid = <@q b.categoryId/>);
</#list>
