-- tables and seed rows of part ccp-ems

-- metadata: categories (domain, module, category), business objects, Java classes registered as
-- entities, metadata providers, hook tree nodes, configuration, data types
CREATE TABLE IF NOT EXISTS T_CCP_META_CATEGORY (
  ID VARCHAR2(40) PRIMARY KEY, NAME VARCHAR2(100) NOT NULL, LABEL VARCHAR2(200), DESCRIPTION VARCHAR2(1000),
  PARENT_URI VARCHAR2(300), CATEGORY_LEVEL VARCHAR2(20) NOT NULL, URI VARCHAR2(300) NOT NULL);
CREATE TABLE IF NOT EXISTS T_CCP_META_BO (
  ID VARCHAR2(40) PRIMARY KEY, CATEGORYID VARCHAR2(300), BONAME VARCHAR2(100), ENTITYID VARCHAR2(400),
  LABEL VARCHAR2(200), DESCRIPTION VARCHAR2(1000));
CREATE TABLE IF NOT EXISTS T_CCP_META_REFLECT_CLASS (
  CLASS_ID VARCHAR2(40) PRIMARY KEY, CLASS_NAME VARCHAR2(300), NAME VARCHAR2(100), LABEL VARCHAR2(200),
  DESCRIPTION VARCHAR2(1000), CATEGORYID VARCHAR2(300));
CREATE TABLE IF NOT EXISTS T_CCP_META_PROVIDER (
  NAME VARCHAR2(300) PRIMARY KEY, IMPLEMENT VARCHAR2(300) NOT NULL, IS_DEFAULT NUMBER(1) DEFAULT 0);
CREATE TABLE IF NOT EXISTS T_CCP_META_HOOK_TREE (
  NAME VARCHAR2(100) PRIMARY KEY, HOOKER VARCHAR2(100) NOT NULL, GROUPNAME VARCHAR2(100), ACTION VARCHAR2(500),
  SRC VARCHAR2(500), TARGET VARCHAR2(50), OPENICON VARCHAR2(200), CLOSEICON VARCHAR2(200));
CREATE TABLE IF NOT EXISTS T_CCP_CONFIGURATION (
  KEY VARCHAR2(50) PRIMARY KEY, VALUE VARCHAR2(200));
CREATE TABLE IF NOT EXISTS T_CCP_DATA_TYPE (
  TYPE_ID VARCHAR2(40) PRIMARY KEY, NAME VARCHAR2(100) NOT NULL, JAVATYPE VARCHAR2(200), SQLTYPE VARCHAR2(100),
  ISARRAY NUMBER(1) DEFAULT 0, ISCOLLECTION NUMBER(1) DEFAULT 0, ISCONTAINER NUMBER(1) DEFAULT 0,
  ARRAYDIMENSION NUMBER(2) DEFAULT 0, ELEMENTTYPEID VARCHAR2(40));
CREATE SEQUENCE IF NOT EXISTS S_META_ID START WITH 1000 INCREMENT BY 1;

INSERT INTO T_CCP_CONFIGURATION (KEY, VALUE) VALUES ('PK_FREFIX', 'LS'), ('PK_LENGTH', '10');
INSERT INTO T_CCP_META_PROVIDER (NAME, IMPLEMENT, IS_DEFAULT) VALUES
  ('reflect', 'com.ralvafen.pub.ccp.meta.reflect.service.ReflectMetaServiceProvider', 1),
  ('ems', 'com.ralvafen.pub.ems.metaapi.MetaServiceImpl', 0);
INSERT INTO T_CCP_META_CATEGORY (ID, NAME, LABEL, DESCRIPTION, PARENT_URI, CATEGORY_LEVEL, URI) VALUES
  ('LS_0000000001', 'pol', 'Policy', 'Policy administration', NULL, 'domain', 'pol'),
  ('LS_0000000002', 'newBiz', 'New business', 'New business', 'pol', 'module', 'pol.newBiz'),
  ('LS_0000000003', 'sys', 'System', 'System administration', NULL, 'domain', 'sys'),
  ('LS_0000000004', 'user', 'Users', 'Users and roles', 'sys', 'module', 'sys.user');
INSERT INTO T_CCP_META_REFLECT_CLASS (CLASS_ID, CLASS_NAME, NAME, LABEL, DESCRIPTION, CATEGORYID) VALUES
  ('LS_0000000011', 'com.ralvafen.pub.ccp.meta.metaservice.internal.pojo.Category', 'Category', 'Metadata category',
   'A category of the metadata tree', 'sys.user');
INSERT INTO T_CCP_META_HOOK_TREE (NAME, HOOKER, GROUPNAME, ACTION, SRC, TARGET, OPENICON, CLOSEICON) VALUES
  ('Categories', 'metadata', 'Metadata', '/ccp/meta/metadata.do', NULL, 'main', NULL, NULL),
  ('Business objects', 'metadata', 'Metadata', '/ccp/meta/bo.do?actionType=searchBO', NULL, 'main', NULL, NULL),
  ('Entities', 'metadata', 'Metadata', '/ccp/meta/entityView.do?actionType=searchEntity', NULL, 'main', NULL, NULL);
INSERT INTO T_CCP_DATA_TYPE (TYPE_ID, NAME, JAVATYPE, SQLTYPE, ISARRAY, ARRAYDIMENSION, ELEMENTTYPEID) VALUES
  ('1', 'String', 'java.lang.String', 'VARCHAR2', 0, 0, NULL),
  ('2', 'Long', 'java.lang.Long', 'NUMBER', 0, 0, NULL),
  ('3', 'Date', 'java.util.Date', 'DATE', 0, 0, NULL),
  ('4', 'String[]', 'java.lang.String[]', NULL, 1, 1, '1');

-- extension services (XMS): extension points, services and their types, implementations,
-- bindings and configuration properties, persisted as EMS entities
CREATE TABLE IF NOT EXISTS T_XMS_SERVICE_TYPE (
  SERVICE_TYPE_ID NUMBER(19) PRIMARY KEY, NAME VARCHAR2(100) NOT NULL, DESCRIPTION VARCHAR2(500),
  INSERT_TIME DATE, UPDATE_TIME DATE, RECORDER_ID NUMBER(19), UPDATER_ID NUMBER(19), EMS_VERSION NUMBER(19) DEFAULT 0);
CREATE TABLE IF NOT EXISTS T_XMS_EXT_POINT (
  POINT_ID VARCHAR2(40) PRIMARY KEY, NAME_ID VARCHAR2(300) NOT NULL, DESCRIPTION VARCHAR2(1000),
  INSERT_TIME DATE, UPDATE_TIME DATE, RECORDER_ID NUMBER(19), UPDATER_ID NUMBER(19), EMS_VERSION NUMBER(19) DEFAULT 0);
CREATE TABLE IF NOT EXISTS T_XMS_EXT_SERVICE (
  SERVICE_ID VARCHAR2(40) PRIMARY KEY, NAME_ID VARCHAR2(300) NOT NULL, DESCRIPTION VARCHAR2(1000),
  CURRENT_VERSION VARCHAR2(50), LAYER NUMBER(2), SERVICE_CLASS_NAME VARCHAR2(300), SINCE_VERSION VARCHAR2(50),
  STATUS NUMBER(2), SERVICE_TYPE_ID NUMBER(19),
  INSERT_TIME DATE, UPDATE_TIME DATE, RECORDER_ID NUMBER(19), UPDATER_ID NUMBER(19), EMS_VERSION NUMBER(19) DEFAULT 0);
CREATE TABLE IF NOT EXISTS T_XMS_EXT_IMPL (
  IMPL_ID VARCHAR2(40) PRIMARY KEY, SERVICE_ID VARCHAR2(40), NAME_ID VARCHAR2(300) NOT NULL,
  DESCRIPTION VARCHAR2(1000), LOCATOR_CLASS_NAME VARCHAR2(300), ADAPTER NUMBER(1) DEFAULT 0,
  INSERT_TIME DATE, UPDATE_TIME DATE, RECORDER_ID NUMBER(19), UPDATER_ID NUMBER(19), EMS_VERSION NUMBER(19) DEFAULT 0);
CREATE TABLE IF NOT EXISTS T_XMS_SERVICE_BINDING (
  BINDING_ID NUMBER(19) PRIMARY KEY, LOCATION_LOCATOR_CLASS_NAME VARCHAR2(300), LOCATION_LOCATOR_METHOD VARCHAR2(100),
  POINT_ID VARCHAR2(40), SERVICE_ID VARCHAR2(40),
  INSERT_TIME DATE, UPDATE_TIME DATE, RECORDER_ID NUMBER(19), UPDATER_ID NUMBER(19), EMS_VERSION NUMBER(19) DEFAULT 0);
CREATE TABLE IF NOT EXISTS T_XMS_CONFIG_PROPERTY (
  PROP_ID NUMBER(19) PRIMARY KEY, NAME VARCHAR2(100) NOT NULL, VALUE VARCHAR2(500), VALUE1 VARCHAR2(500),
  VALUE2 VARCHAR2(500), VALUE3 VARCHAR2(500), VALUE4 VARCHAR2(500), VALUE5 VARCHAR2(500),
  INSERT_TIME DATE, UPDATE_TIME DATE, RECORDER_ID NUMBER(19), UPDATER_ID NUMBER(19), EMS_VERSION NUMBER(19) DEFAULT 0);
CREATE SEQUENCE IF NOT EXISTS S_XMS_POINT_ID START WITH 1000 INCREMENT BY 1;
CREATE SEQUENCE IF NOT EXISTS S_XMS_SERVICE_ID START WITH 1000 INCREMENT BY 1;
CREATE SEQUENCE IF NOT EXISTS S_XMS_IMPL_ID START WITH 1000 INCREMENT BY 1;
CREATE SEQUENCE IF NOT EXISTS S_XMS_BINDING_ID START WITH 1000 INCREMENT BY 1;

INSERT INTO T_XMS_SERVICE_TYPE (SERVICE_TYPE_ID, NAME, DESCRIPTION) VALUES
  (1, 'Instance', 'The implementation is a class that implements the service interface'),
  (2, 'Resource', 'The implementation is a resource named by the locator');
INSERT INTO T_XMS_CONFIG_PROPERTY (PROP_ID, NAME, VALUE) VALUES (1, 'xms_layer', 'core'), (2, 'xms_version', '1.0');
INSERT INTO T_XMS_EXT_POINT (POINT_ID, NAME_ID, DESCRIPTION) VALUES
  ('LS_0000000021', 'pol.newBiz:point.beforeIssue', 'Called before a new policy is issued');
INSERT INTO T_XMS_EXT_SERVICE (SERVICE_ID, NAME_ID, DESCRIPTION, CURRENT_VERSION, LAYER, SERVICE_CLASS_NAME, SINCE_VERSION, STATUS, SERVICE_TYPE_ID) VALUES
  ('LS_0000000022', 'pol.newBiz:service.premiumCheck', 'Checks the premium of a new policy', '1.0', 1, 'java.lang.Runnable', '1.0', 1, 1);
INSERT INTO T_XMS_SERVICE_BINDING (BINDING_ID, LOCATION_LOCATOR_CLASS_NAME, LOCATION_LOCATOR_METHOD, POINT_ID, SERVICE_ID) VALUES
  (1, 'com.example.NewBusiness', 'issue', 'LS_0000000021', 'LS_0000000022');
INSERT INTO T_XMS_EXT_IMPL (IMPL_ID, SERVICE_ID, NAME_ID, DESCRIPTION, LOCATOR_CLASS_NAME, ADAPTER) VALUES
  ('LS_0000000023', 'LS_0000000022', 'pol.newBiz:impl.basicCheck', 'Runs the basic premium check', 'java.lang.Thread', 0);

-- the service's strategy rate table (the rate-table tables are part wincony-query-fms's, whose script runs
-- before this one), named after the service as RateTableService.createRateTable defines it: the factor
-- column product, the results Implementation, Updated, Version and Layer with their allowed values, and
-- one rate-data row that binds product FIRE to the implementation above (COLUMN_VALUE: the value's id);
-- with its rate data the table is usable (RT_STATUS_ID 1, as RatetableEngine.initRatetableData sets it)
INSERT INTO T_FMS_RATETABLE_DEF (RATETABLE_ID, RATETABLE_CODE, RATETABLE_NAME, IS_REAL_TABLE, RT_STATUS_ID, VERSION_CODE,
  UPDATE_OPEATOR, UPDATE_DATE, RESULT_NUMBER, CATEGORY_NAME, RATETABLE_TYPE,
  RESULT1_DATE_TYPE, RESULT2_DATE_TYPE, RESULT3_DATE_TYPE, RESULT4_DATE_TYPE, RESULT1_NAME, RESULT2_NAME, RESULT3_NAME, RESULT4_NAME,
  RESULT1_NOTNULL_FLAG, RESULT2_NOTNULL_FLAG, RESULT3_NOTNULL_FLAG, RESULT4_NOTNULL_FLAG, RESULT5_NOTNULL_FLAG,
  RESULT6_NOTNULL_FLAG, RESULT7_NOTNULL_FLAG, RESULT8_NOTNULL_FLAG, RESULT9_NOTNULL_FLAG, RESULT10_NOTNULL_FLAG) VALUES
  ('LS_0000000031', 'RATE_LS_0000000031', 'pol.newBiz:service.premiumCheck', 0, 1, 1, 0, SYSDATE, 4, 'pol.newBiz', 0,
   12, 12, 12, 12, 'Implementation', 'Updated', 'Version', 'Layer', 1, 1, 1, 1, 0, 0, 0, 0, 0, 0);
INSERT INTO T_FMS_RT_COLUMN_DEF (RT_COLUMN_ID, RATETABLE_ID, DATA_TYPE_ID, RT_COLUMN_NAME, RT_COLUMN_DESC, COLUMN_ORDER,
  IS_SCOPE, IS_CODE, SCOPE_TYPE_ID, SUPPORT_OTHERS, IS_MASTER_COLUMN) VALUES
  ('LS_0000000032', 'LS_0000000031', 12, 'product', 'Product', 0, 0, 0, 0, 0, 0);
INSERT INTO T_FMS_RT_COL_VALUE (COL_VALUE_ID, RT_COLUMN_ID, COL_VALUE, COL_VALUE_DESC) VALUES
  ('LS_0000000033', 'LS_0000000032', 'FIRE', 'Fire insurance');
INSERT INTO T_FMS_RT_RESULT_VALUE (RATETABLE_CODE, RESULT_NO, VALUE, DESCRIPTION) VALUES
  ('RATE_LS_0000000031', 1, 'LS_0000000023', 'basicCheck'), ('RATE_LS_0000000031', 2, 'Yes', 'Yes'),
  ('RATE_LS_0000000031', 2, 'No', 'No'), ('RATE_LS_0000000031', 3, '1.0', '1.0'),
  ('RATE_LS_0000000031', 4, 'core', 'core'), ('RATE_LS_0000000031', 4, 'custom', 'custom');
INSERT INTO T_FMS_RATETABLE (RATETABLE_ID, COLUMN_VALUE, RESULT_VALUE_1, RESULT_VALUE_2, RESULT_VALUE_3, RESULT_VALUE_4) VALUES
  ('LS_0000000031', 'LS_0000000033', 'LS_0000000023', 'No', '1.0', 'core');

-- EMS business field types (the dictionary tables are part wincony-query-fms's): the data types it adds
INSERT INTO T_DICT_BASIC_DATA_TYPE (DATA_TYPE, DATATYPE_NAME) VALUES (7, 'CLOB'), (8, 'CodeTableString');
INSERT INTO T_DICT_BIZFIELD_TYPE (FIELD_TYPE_ID, FIELD_TYPE_NAME, LABEL, DESCRIPTION, DATA_TYPE, DATA_PRECISION, DATA_SCALE, CODE_TABLE_NAME) VALUES
  (101, 'Name', 'Name', 'A name', 5, 100, 0, NULL),
  (102, 'Amount', 'Amount', 'An amount of money', 4, 18, 2, NULL),
  (103, 'Count', 'Count', 'A whole number', 3, 10, 0, NULL),
  (104, 'Date', 'Date', 'A date', 1, 0, 0, NULL);

-- the menu: the metadata console and the extension-service console, granted to the administrator
INSERT INTO T_MODULE (MODULE_ID, PARENT_ID, MODULE_NAME, MODULE_TYPE, URL, LEAF, LIST_ORDER) VALUES
  ('1100', '0', 'Metadata', 1, NULL, 'N', 1100),
  ('1101', '1100', 'Metadata categories', 1, '/ccp/meta/metadata.do', 'Y', 1),
  ('1102', '1100', 'Business objects', 1, '/ccp/meta/bo.do?actionType=searchBO', 'Y', 2),
  ('1103', '1100', 'Registered entities', 1, '/ccp/meta/entityView.do?actionType=searchEntity', 'Y', 3),
  ('1104', '1100', 'Metadata export', 1, '/ccp/meta/export.do?actionType=check', 'Y', 4),
  ('1105', '1100', 'Metadata import', 1, '/ccp/meta/import.do', 'Y', 5),
  ('1106', '1100', 'Extension services', 1, '/xms/XmsWebAction.do', 'Y', 6);
INSERT INTO T_MODULE_URL (MODULE_ID, URL) VALUES
  ('1101', '/ccp/meta/metadata.do'), ('1101', '/ccp/meta/metadataSave.do'), ('1101', '/ccp/meta/metadataTree.do'),
  ('1101', '/ccp/meta/hookTree.do'), ('1101', '/ccp/meta/boTree.do'), ('1101', '/ccp/meta/entityTree.do'),
  ('1102', '/ccp/meta/bo.do'), ('1102', '/ccp/meta/boSave.do'), ('1102', '/ccp/meta/boTree.do'),
  ('1103', '/ccp/meta/entityView.do'), ('1103', '/ccp/meta/entityRegister.do'), ('1103', '/ccp/meta/entityMetadata.do'),
  ('1103', '/ccp/meta/entityTree.do'),
  ('1104', '/ccp/meta/export.do'), ('1105', '/ccp/meta/import.do'),
  ('1106', '/xms/XmsWebAction.do'), ('1106', '/xms/TreeLoadAction.do'), ('1106', '/xms/ServiceAction.do'),
  ('1106', '/xms/ServiceSaveAction.do'), ('1106', '/xms/PointAction.do'), ('1106', '/ems/entity.do'),
  -- the service's factor and binding editors are the rate-table editor's pages (part wincony-query-fms)
  ('1106', '/fms/RatetableEdit.do'), ('1106', '/fms/RateDataEdit.do'), ('1106', '/fms/ColumnValueEdit.do'),
  ('1106', '/fms/TestRatetable.do'), ('1106', '/fms/RateDataPreview.do'), ('1106', '/fms/RateDataExport.do'),
  ('1106', '/fms/RateDataImport.do');
-- what a console page links to in another: the category tree and a category offer the business objects and
-- entities; a saved object, entity or import leads back to the category tree, which offers them all
INSERT INTO T_MODULE_URL (MODULE_ID, URL) VALUES
  ('1101', '/ccp/meta/bo.do'), ('1101', '/ccp/meta/boSave.do'), ('1101', '/ccp/meta/entityRegister.do'),
  ('1101', '/ccp/meta/entityView.do'),
  ('1102', '/ccp/meta/metadata.do'), ('1102', '/ccp/meta/metadataTree.do'), ('1102', '/ccp/meta/metadataSave.do'),
  ('1102', '/ccp/meta/entityRegister.do'), ('1102', '/ccp/meta/entityView.do'),
  ('1103', '/ccp/meta/metadata.do'), ('1103', '/ccp/meta/metadataTree.do'), ('1103', '/ccp/meta/metadataSave.do'),
  ('1103', '/ccp/meta/bo.do'), ('1103', '/ccp/meta/boSave.do'),
  ('1105', '/ccp/meta/metadata.do'), ('1105', '/ccp/meta/metadataTree.do'), ('1105', '/ccp/meta/metadataSave.do'),
  ('1105', '/ccp/meta/bo.do'), ('1105', '/ccp/meta/boSave.do'), ('1105', '/ccp/meta/entityRegister.do'),
  ('1105', '/ccp/meta/entityView.do');
INSERT INTO T_ROLE (ROLE_ID, ROLE_NAME, ROLE_TYPE, DISABLED, MODULE_ID) VALUES
  (1100, 'Metadata', 3, 'N', 1100), (1101, 'Metadata categories', 3, 'N', 1101), (1102, 'Business objects', 3, 'N', 1102),
  (1103, 'Registered entities', 3, 'N', 1103), (1104, 'Metadata export', 3, 'N', 1104),
  (1105, 'Metadata import', 3, 'N', 1105), (1106, 'Extension services', 3, 'N', 1106);
INSERT INTO T_GROUPROLE_ROLE (GROUPROLE_ID, ROLE_ID) VALUES
  (1, 1100), (1, 1101), (1, 1102), (1, 1103), (1, 1104), (1, 1105), (1, 1106);

-- the texts the part's code shows: the duplicate category (CategoryService), the checks and titles of the
-- extension-service console (ExtServiceService, ServiceAction, ServiceSaveAction) and the category levels
-- (MetadataAction)
INSERT INTO T_STRING_RESOURCE (STR_ID, LANG_ID, STR_DATA, ORG_TABLE) VALUES
  ('ERR_200911171637', '011', 'A category with this name already exists here.', 'T_ERROR_TYPE'), ('ERR_200911171637', '211', 'A category with this name already exists here.', 'T_ERROR_TYPE'),
  ('MSG_CCP_1000000008', '011', 'Please enter the name of the implementation.', 'T_MESSAGE'), ('MSG_CCP_1000000008', '211', 'Please enter the name of the implementation.', 'T_MESSAGE'),
  ('MSG_CCP_1000000010', '011', 'Please choose the domain of the implementation.', 'T_MESSAGE'), ('MSG_CCP_1000000010', '211', 'Please choose the domain of the implementation.', 'T_MESSAGE'),
  ('MSG_CCP_1000000012', '011', 'Please choose the module of the implementation.', 'T_MESSAGE'), ('MSG_CCP_1000000012', '211', 'Please choose the module of the implementation.', 'T_MESSAGE'),
  ('MSG_CCP_1000000014', '011', 'Please enter the class of the implementation.', 'T_MESSAGE'), ('MSG_CCP_1000000014', '211', 'Please enter the class of the implementation.', 'T_MESSAGE'),
  ('MSG_CCP_1000000043', '011', 'The implementation class is not found.', 'T_MESSAGE'), ('MSG_CCP_1000000043', '211', 'The implementation class is not found.', 'T_MESSAGE'),
  ('MSG_CCP_1000000044', '011', 'The service interface is not found.', 'T_MESSAGE'), ('MSG_CCP_1000000044', '211', 'The service interface is not found.', 'T_MESSAGE'),
  ('MSG_CCP_1000000045', '011', 'The implementation class does not implement the service interface.', 'T_MESSAGE'), ('MSG_CCP_1000000045', '211', 'The implementation class does not implement the service interface.', 'T_MESSAGE'),
  ('MSG_CCP_1000000080', '011', 'An implementation of this name already exists.', 'T_MESSAGE'), ('MSG_CCP_1000000080', '211', 'An implementation of this name already exists.', 'T_MESSAGE'),
  ('MSG_CCP_1000000100', '011', 'The implementation class is an interface.', 'T_MESSAGE'), ('MSG_CCP_1000000100', '211', 'The implementation class is an interface.', 'T_MESSAGE'),
  ('MSG_CCP_1000000120', '011', 'Factors of the extension service', 'T_MESSAGE'), ('MSG_CCP_1000000120', '211', 'Factors of the extension service', 'T_MESSAGE'),
  ('MSG_CCP_1000000121', '011', 'Implementation bindings of the extension service', 'T_MESSAGE'), ('MSG_CCP_1000000121', '211', 'Implementation bindings of the extension service', 'T_MESSAGE'),
  ('MSG_CCP_1000000160', '011', 'The implementation is in use and cannot be deleted: ', 'T_MESSAGE'), ('MSG_CCP_1000000160', '211', 'The implementation is in use and cannot be deleted: ', 'T_MESSAGE'),
  ('MSG_CCP_1000000161', '011', 'An implementation of this name already exists.', 'T_MESSAGE'), ('MSG_CCP_1000000161', '211', 'An implementation of this name already exists.', 'T_MESSAGE'),
  ('MSG_CCP_1000000200', '011', 'No adapter is configured.', 'T_MESSAGE'), ('MSG_CCP_1000000200', '211', 'No adapter is configured.', 'T_MESSAGE'),
  ('MSG_CCP_1000000201', '011', 'The adapter cannot be created.', 'T_MESSAGE'), ('MSG_CCP_1000000201', '211', 'The adapter cannot be created.', 'T_MESSAGE'),
  ('MSG_CCP_1000000202', '011', 'The implementation class cannot be checked.', 'T_MESSAGE'), ('MSG_CCP_1000000202', '211', 'The implementation class cannot be checked.', 'T_MESSAGE'),
  ('MSG_CCP_1000000240', '011', 'Domain', 'T_MESSAGE'), ('MSG_CCP_1000000240', '211', 'Domain', 'T_MESSAGE'),
  ('MSG_CCP_1000000241', '011', 'Module', 'T_MESSAGE'), ('MSG_CCP_1000000241', '211', 'Module', 'T_MESSAGE'),
  ('MSG_CCP_1000000320', '011', 'Category', 'T_MESSAGE'), ('MSG_CCP_1000000320', '211', 'Category', 'T_MESSAGE');
