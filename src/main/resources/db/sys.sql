-- tables and seed rows of part sys
-- T_WORKDAYS and S_WORKDAYS__RECORD_ID come from db/app.sql (the legacy workday screens read it too).
CREATE TABLE IF NOT EXISTS T_REGIONS_WORKDAYS (
  RECORD_ID NUMBER(19) PRIMARY KEY,
  REGION_ID VARCHAR2(20),
  ESPECIAL_DAY VARCHAR2(10),
  IS_WORKDAY CHAR(1),
  DATE_DESC VARCHAR2(200)
);
CREATE SEQUENCE IF NOT EXISTS S_REGIONS_WORKDAYS__RECORD_ID START WITH 1;

-- the set-up table tree (T_ROLE_SETUPTABLE, the rights on its nodes, comes from db/sysmgmt.sql)
CREATE TABLE IF NOT EXISTS T_SETUP_TABLE_DEF (
  SELF_ID VARCHAR2(50) PRIMARY KEY,
  PARENT_ID VARCHAR2(50),
  DISPLAY_NAME VARCHAR2(200),
  ACTION_URL VARCHAR2(500),
  RIGHT_NODE CHAR(1)
);

-- menu: one module a screen, each granted to the administrator's group role (1) through a module role
INSERT INTO T_MODULE (MODULE_ID, PARENT_ID, MODULE_NAME, MODULE_TYPE, URL, LEAF, LIST_ORDER) VALUES
  ('700', '0', 'System settings', 1, NULL, 'N', 700),
  ('701', '700', 'Workday calendar', 1, '/sys/locale.queryWorkdays.do', 'Y', 1),
  ('702', '700', 'Test clock date', 1, '/sys/sysdate.setSysdate.do', 'Y', 2),
  ('703', '700', 'Clear caches', 1, '/sys/clearcache.clearCache.do', 'Y', 3),
  ('704', '700', 'Module export', 1, '/sys/export.moduleExport.do', 'Y', 4),
  ('705', '700', 'String resource export', 1, '/sys/export.stringResourceExport.do', 'Y', 5),
  ('706', '700', 'Common data manager', 1, '/sys/commdatamgr.commonDataMgrEntry.do', 'Y', 6),
  ('707', '700', 'Set-up tables', 1, '/sys/setuptable.setUpTableTree.do', 'Y', 7),
  ('708', '700', 'Choose language', 1, '/sys/setlanguage.chooseLanguage.do', 'Y', 8),
  ('709', '700', 'Country templates', 1, '/sys/multicountry.frame.do?sAction=mainFrame&type=country', 'Y', 9);
INSERT INTO T_MODULE_URL (MODULE_ID, URL) VALUES
  ('701', '/sys/locale.queryWorkdays.do'), ('701', '/sys/locale.enterWorkdays.do'),
  ('701', '/sys/locale.modifyWorkdays.do'), ('701', '/sys/locale.diffWorkdays.do'),
  ('702', '/sys/sysdate.setSysdate.do'), ('702', '/sys/sysdate.saveSysdate.do'),
  ('703', '/sys/clearcache.clearCache.do'),
  ('704', '/sys/export.moduleExport.do'),
  ('705', '/sys/export.stringResourceExport.do'),
  ('706', '/sys/commdatamgr.commonDataMgrEntry.do'), ('706', '/sys/commdatamgr.addTabDefEntry.do'),
  ('706', '/sys/commdatamgr.addTabDef.do'), ('706', '/sys/commdatamgr.modifyTabDefEntry.do'),
  ('706', '/sys/commdatamgr.modifyTabDef.do'), ('706', '/sys/commdatamgr.deleteTabDef.do'),
  ('706', '/sys/commdatamgr.loadColDef.do'), ('706', '/sys/commdatamgr.modifyColDef.do'),
  ('706', '/sys/commdatamgr.showHistory.do'), ('706', '/sys/commdatamgr.showHistoryDetail.do'),
  ('707', '/sys/setuptable.setUpTableTree.do'),
  ('707', '/sys/commdatamgr.datamaintain.tableDataMaintainEntryAction.do'),
  ('708', '/sys/setlanguage.chooseLanguage.do'), ('708', '/sys/setlanguage.setLanguage.do'),
  ('709', '/sys/multicountry.frame.do'), ('709', '/sys/multicountry.countryDataSetting.do'),
  ('709', '/sys/multicountry.organDataSetting.do');
INSERT INTO T_ROLE (ROLE_ID, ROLE_NAME, ROLE_TYPE, DISABLED, MODULE_ID) VALUES
  (700, 'System settings', 3, 'N', 700), (701, 'Workday calendar', 3, 'N', 701),
  (702, 'Test clock date', 3, 'N', 702), (703, 'Clear caches', 3, 'N', 703),
  (704, 'Module export', 3, 'N', 704), (705, 'String resource export', 3, 'N', 705),
  (706, 'Common data manager', 3, 'N', 706), (707, 'Set-up tables', 3, 'N', 707),
  (708, 'Choose language', 3, 'N', 708), (709, 'Country templates', 3, 'N', 709);
INSERT INTO T_GROUPROLE_ROLE (GROUPROLE_ID, ROLE_ID) VALUES
  (1, 700), (1, 701), (1, 702), (1, 703), (1, 704), (1, 705), (1, 706), (1, 707), (1, 708), (1, 709);
-- the language list of the choose-language screen (CodeTable tag on T_LANGUAGE)
INSERT INTO T_CODE (TABLE_NAME, TABLE_DESC, ID_COLUMN, ID_COLUMN_TYPE, CODE_COLUMN, DESC_COLUMN, ORDER_COLUMN,
  NEED_CACHE, MULTI_LANG, NEED_CONV)
  VALUES ('T_LANGUAGE', 'Languages', 'LANG_ID', 'C', 'LANG_ID', 'LANG_NAME', 'LANG_ID', '0', 'N', 'N');

-- common data manager: table definitions and the change history of maintained rows
CREATE TABLE IF NOT EXISTS T_TAB_MT_TABLE_DEF (
  TABLE_ID NUMBER(19) PRIMARY KEY,
  COMPONENT_ID VARCHAR2(20),
  TABLE_NAME VARCHAR2(30),
  TABLE_DESC VARCHAR2(200),
  LOGIC_DELETE CHAR(1),
  ALLOW_MODIFY_ALL_RECORD CHAR(1),
  READ_ONLY_RECORD_CONDITION VARCHAR2(1000),
  SYS_LOCK_TIME DATE,
  SYS_LOCKER_ID NUMBER(19)
);
CREATE TABLE IF NOT EXISTS T_TAB_MT_HISTORY (
  HISTORY_ID NUMBER(19) PRIMARY KEY,
  TABLE_ID NUMBER(19),
  OPERATOR_ID NUMBER(19),
  OPERATE VARCHAR2(20),
  OPERATE_DATE DATE,
  RECORD_CODE VARCHAR2(1000)
);
CREATE SEQUENCE IF NOT EXISTS S_TAB_MT_HISTORY__HISTORY_ID START WITH 1;
CREATE TABLE IF NOT EXISTS T_TAB_MT_HISTORY_DETAIL (
  LIST_ID NUMBER(19) PRIMARY KEY,
  HISTORY_ID NUMBER(19),
  COLUMN_NAME VARCHAR2(30),
  VALUE_BEFORE VARCHAR2(4000),
  VALUE_AFTER VARCHAR2(4000),
  INSERT_TIME DATE
);
CREATE SEQUENCE IF NOT EXISTS S_TAB_MT_HISTORY_DTIL__LIST_ID START WITH 1;

-- country and organisation templates
CREATE TABLE IF NOT EXISTS T_COUNTRY_TEMPLATE (
  COUNTRY_ID NUMBER(19) PRIMARY KEY,
  UPDATE_ID NUMBER(19),
  UPDATE_TIME DATE
);
CREATE TABLE IF NOT EXISTS T_COUNTRY_TEMPLATE_DEFINE (
  DEFINE_ID NUMBER(19) PRIMARY KEY,
  DEFINE_NAME VARCHAR2(200),
  IMPLEMENT_CLASS VARCHAR2(200),
  URL VARCHAR2(500),
  PARENT_DEFINE_ID NUMBER(19),
  LIST_ORDER NUMBER(10)
);
CREATE SEQUENCE IF NOT EXISTS S_COUNTRY_TEMPLATE_DEFINE__DEF START WITH 1;
CREATE TABLE IF NOT EXISTS T_ORG_TEMPLATE (
  ORG_CODE VARCHAR2(40) PRIMARY KEY,
  UPDATE_ID NUMBER(19),
  UPDATE_TIME DATE
);

-- languages and format parameters per region
CREATE TABLE IF NOT EXISTS T_REGIONS_LANG (
  REGION_LANG_ID NUMBER(19) PRIMARY KEY,
  REGION_ID NUMBER(19),
  LANGUAGE_ID VARCHAR2(10),
  DEFAULT_LANG CHAR(1)
);
CREATE SEQUENCE IF NOT EXISTS S_REGIONS_LANG__REGION_LANG_ID START WITH 1;
CREATE TABLE IF NOT EXISTS T_REGIONS_LANG_PARAM (
  PARAM_ID NUMBER(19) PRIMARY KEY,
  REGION_ID NUMBER(19),
  REGION_LANG_ID NUMBER(19),
  PARAM_ITEM_ID NUMBER(10),
  PARAM_VALUE VARCHAR2(200)
);
CREATE SEQUENCE IF NOT EXISTS S_REGIONS_LANG_PARAM__PARAM_ID START WITH 1;

-- common data manager: the columns of each defined table, the access rights of the data roles
-- (ACCESS_TYPE R read, A add, U update, D delete) and the log of the SQL the screens run
CREATE TABLE IF NOT EXISTS T_TAB_MT_COLUMN (
  COLUMN_ID NUMBER(19) PRIMARY KEY,
  TABLE_ID NUMBER(19),
  COLUMN_NAME VARCHAR2(30),
  COLUMN_DESC VARCHAR2(200),
  DISPLAY_ORDER NUMBER(10),
  ALLOW_MODIFY CHAR(1),
  ALLOW_DISPLAY CHAR(1),
  IS_KEY_COLUMN CHAR(1),
  REF_TABLE VARCHAR2(100),
  DATA_TYPE VARCHAR2(2),
  CAN_QUERY CHAR(1),
  DATA_LENGTH NUMBER(10)
);
CREATE TABLE IF NOT EXISTS T_TAB_MT_ACCESS_SETTING (
  ROLE_ID NUMBER(19),
  TABLE_ID NUMBER(19),
  ACCESS_TYPE CHAR(1),
  PRIMARY KEY (ROLE_ID, TABLE_ID, ACCESS_TYPE)
);
CREATE TABLE IF NOT EXISTS T_TAB_MT_SQL_LOG (
  LOG_ID NUMBER(19) PRIMARY KEY,
  TABLE_ID NUMBER(19),
  INSERT_TIME DATE,
  INSERT_USER NUMBER(19),
  SQL_STATEMENT VARCHAR2(4000)
);
CREATE SEQUENCE IF NOT EXISTS S_TAB_MT_SQL_LOG__LOG_ID START WITH 1;
-- the time zones (the time zone setting stores a TIME_ZONE_ID), maintained through the common data
-- manager; db/tags.sql seeds its rows
CREATE TABLE IF NOT EXISTS T_TIME_ZONE (
  TIME_ZONE_ID NUMBER(10) PRIMARY KEY,
  TIME_ZONE_CODE VARCHAR2(50)
);
-- T_TIME_ZONE as the defined table of component 1, its columns (DATA_TYPE 5 is a date), and a data
-- role (role type 2) in the administrator's group role that may read, add, update and delete it.
-- The lock (LockerDAOImp) is written through an updatable result set that selects no key column,
-- which H2 cannot update (Oracle does so by ROWID): the definition starts locked by the
-- administrator (user 1), so the administrator's maintenance runs; taking or releasing it fails on H2.
INSERT INTO T_TAB_MT_TABLE_DEF (TABLE_ID, COMPONENT_ID, TABLE_NAME, TABLE_DESC, LOGIC_DELETE, ALLOW_MODIFY_ALL_RECORD,
  SYS_LOCKER_ID, SYS_LOCK_TIME) VALUES (1, '1', 'T_TIME_ZONE', 'Time zones', 'N', 'Y', 1, CURRENT_DATE);
INSERT INTO T_TAB_MT_COLUMN (COLUMN_ID, TABLE_ID, COLUMN_NAME, COLUMN_DESC, DISPLAY_ORDER, ALLOW_MODIFY, ALLOW_DISPLAY,
  IS_KEY_COLUMN, REF_TABLE, DATA_TYPE, CAN_QUERY, DATA_LENGTH) VALUES
  (1, 1, 'TIME_ZONE_ID', 'Time zone id', 1, 'N', 'Y', 'Y', NULL, '2', 'Y', 10),
  (2, 1, 'TIME_ZONE_CODE', 'Time zone code', 2, 'Y', 'Y', 'N', NULL, '1', 'Y', 50);
-- a limitation role (type 2) has a sub type and its T_LIMITATION row (the T_ROLE row follows, db/sysmgmt.sql):
-- sub role type 77, the set-up table rights of SetUpTableHandler
INSERT INTO T_LIMITATION_TYPE (SUB_TYPE_ID, SUB_TYPE_CODE, SUB_TYPE_NAME, ROLE_TYPE, COMPONENT_ID, ACCESS_DEFINE_PROGRAM, ENABLE_UPLOAD) VALUES (77, 'COMMDATA', 'Common data', 2, 0, 'com.ralvafen.foundation.app.sys.sysmgmt.ds.SetUpTableHandler', 'N');
INSERT INTO T_LIMITATION (LIMITATION_ID, LIMITATION_NAME, LIMITATION_TYPE, DISABLED) VALUES (710, 'Common data maintenance', 77, 'N');
INSERT INTO T_STRING_RESOURCE (STR_ID, LANG_ID, STR_DATA, ORG_TABLE) VALUES
  ('COD_T_SUB_ROLE_TYPE_77', '011', 'Common data', 'T_LIMITATION_TYPE'), ('COD_T_SUB_ROLE_TYPE_77', '211', 'Common data', 'T_LIMITATION_TYPE');
INSERT INTO T_GROUPROLE_ROLE (GROUPROLE_ID, ROLE_ID) VALUES (1, 710);
INSERT INTO T_TAB_MT_ACCESS_SETTING (ROLE_ID, TABLE_ID, ACCESS_TYPE) VALUES
  (710, 1, 'R'), (710, 1, 'A'), (710, 1, 'U'), (710, 1, 'D');
-- the set-up tables of new business (component 204, NBTableDataMaintainAction): the payment modes, and of
-- underwriting (component 205, UWTableDataMaintainAction): the certificate types; the same data role
-- maintains them, and they start locked by the administrator as above
INSERT INTO T_TAB_MT_TABLE_DEF (TABLE_ID, COMPONENT_ID, TABLE_NAME, TABLE_DESC, LOGIC_DELETE, ALLOW_MODIFY_ALL_RECORD,
  SYS_LOCKER_ID, SYS_LOCK_TIME) VALUES (2, '204', 'T_PAY_MODE', 'Payment modes', 'N', 'Y', 1, CURRENT_DATE),
  (3, '205', 'T_CERTICODE_TYPE', 'Certificate types', 'N', 'Y', 1, CURRENT_DATE);
INSERT INTO T_TAB_MT_COLUMN (COLUMN_ID, TABLE_ID, COLUMN_NAME, COLUMN_DESC, DISPLAY_ORDER, ALLOW_MODIFY, ALLOW_DISPLAY,
  IS_KEY_COLUMN, REF_TABLE, DATA_TYPE, CAN_QUERY, DATA_LENGTH) VALUES
  (3, 2, 'PAY_MODE', 'Payment mode', 1, 'N', 'Y', 'Y', NULL, '2', 'Y', 2),
  (4, 2, 'MODE_NAME', 'Name', 2, 'Y', 'Y', 'N', NULL, '1', 'Y', 50),
  (5, 3, 'CERTICODE_TYPE_ID', 'Certificate type', 1, 'N', 'Y', 'Y', NULL, '1', 'Y', 10),
  (6, 3, 'TYPE_NAME', 'Name', 2, 'Y', 'Y', 'N', NULL, '1', 'Y', 100),
  (7, 3, 'LIST_ORDER', 'Order', 3, 'Y', 'Y', 'N', NULL, '2', 'Y', 5);
INSERT INTO T_TAB_MT_ACCESS_SETTING (ROLE_ID, TABLE_ID, ACCESS_TYPE) VALUES
  (710, 2, 'R'), (710, 2, 'A'), (710, 2, 'U'), (710, 2, 'D'), (710, 3, 'R'), (710, 3, 'A'), (710, 3, 'U'), (710, 3, 'D');

-- regions (the country templates are kept per region), and the region of each organisation
-- (view V_IAB_ORG: an organisation's COUNTRY_CODE names its region's REGION_CODE)
CREATE TABLE IF NOT EXISTS T_REGIONS (
  REGION_ID NUMBER(19) PRIMARY KEY,
  REGION_CODE VARCHAR2(10),
  REGION_NAME VARCHAR2(200)
);
INSERT INTO T_REGIONS (REGION_ID, REGION_CODE, REGION_NAME) VALUES (1, 'CN', 'China'), (2, 'GB', 'United Kingdom');
CREATE VIEW IF NOT EXISTS V_IAB_ORG AS
  SELECT O.ORGAN_ID ORG_ID, R.REGION_ID FROM T_ORG O, T_REGIONS R WHERE R.REGION_CODE = O.COUNTRY_CODE;
-- languages and format parameters per organisation
CREATE TABLE IF NOT EXISTS T_ORG_LANG (
  ORG_LANG_ID NUMBER(19) PRIMARY KEY,
  ORG_ID NUMBER(19),
  LANGUAGE_ID VARCHAR2(10),
  DEFAULT_LANG CHAR(1)
);
CREATE SEQUENCE IF NOT EXISTS S_ORG_LANG__ORG_LANG_ID START WITH 1;
CREATE TABLE IF NOT EXISTS T_ORG_LANG_PARAM (
  PARAM_ID NUMBER(19) PRIMARY KEY,
  ORG_ID NUMBER(19),
  ORG_LANG_ID NUMBER(19),
  PARAM_ITEM_ID NUMBER(10),
  PARAM_VALUE VARCHAR2(200)
);
CREATE SEQUENCE IF NOT EXISTS S_ORG_LANG_PARAM__PARAM_ID START WITH 1;
-- the format parameter types (FormatConstant.TYPE_*) and their items (FormatConstant *_FORMAT)
CREATE TABLE IF NOT EXISTS T_PARAM_TYPE (
  TYPE_ID NUMBER(10) PRIMARY KEY,
  TYPE_NAME VARCHAR2(100)
);
INSERT INTO T_PARAM_TYPE (TYPE_ID, TYPE_NAME) VALUES
  (1, 'Number'), (2, 'Date and time'), (3, 'Currency'), (4, 'Measurement unit'), (5, 'Time zone');
CREATE TABLE IF NOT EXISTS T_PARAM_ITEM (
  ITEM_ID NUMBER(10) PRIMARY KEY,
  PARAM_TYPE_ID NUMBER(10),
  ITEM_NAME VARCHAR2(100)
);
INSERT INTO T_PARAM_ITEM (ITEM_ID, PARAM_TYPE_ID, ITEM_NAME) VALUES
  (1, 1, 'Numeric format'), (2, 2, 'Short date format'), (3, 2, 'Long date format'), (4, 2, 'Time format'),
  (5, 2, 'Full date format'), (6, 2, 'Long year-month format'), (7, 2, 'Short year-month format'),
  (8, 3, 'Currency format'), (9, 4, 'Measurement format'), (10, 5, 'Time zone'), (11, 1, 'Integer format'),
  (12, 1, 'Percent format');
-- the organisation configuration items (organisation template tree)
CREATE TABLE IF NOT EXISTS T_ORG_CONFIG_DEFINE (
  DEFINE_ID NUMBER(19) PRIMARY KEY,
  DEFINE_NAME VARCHAR2(200),
  URL VARCHAR2(500),
  PARENT_DEFINE_ID NUMBER(19),
  LIST_ORDER NUMBER(10)
);
CREATE SEQUENCE IF NOT EXISTS S_ORG_CONFIG_DEFINE__DEFINE_ID START WITH 1;
-- the country template items: the six locale settings pages and the workday calendar (the tree adds category
-- and id)
INSERT INTO T_COUNTRY_TEMPLATE_DEFINE (DEFINE_ID, DEFINE_NAME, IMPLEMENT_CLASS, URL, PARENT_DEFINE_ID, LIST_ORDER) VALUES
  (1, 'Languages', NULL, '/sys/locale.languageSet.do', NULL, 1),
  (2, 'Currency', NULL, '/sys/locale.currencySet.do', NULL, 2),
  (3, 'Number', NULL, '/sys/locale.numberSet.do', NULL, 3),
  (4, 'Date and time', NULL, '/sys/locale.dateVsTimeSet.do', NULL, 4),
  (5, 'Time zone', NULL, '/sys/locale.timezoneSet.do', NULL, 5),
  (6, 'Measurement unit', NULL, '/sys/locale.measurementSet.do', NULL, 6),
  (7, 'Workdays', 'com.ralvafen.foundation.app.sys.locale.workday.WorkdaysUtils', '/sys/locale.enterWorkdays.do', NULL, 7);
INSERT INTO T_CODE (TABLE_NAME, TABLE_DESC, ID_COLUMN, ID_COLUMN_TYPE, CODE_COLUMN, DESC_COLUMN, ORDER_COLUMN,
  NEED_CACHE, MULTI_LANG, NEED_CONV) VALUES
  ('T_REGIONS', 'Regions', 'REGION_ID', 'N', 'REGION_CODE', 'REGION_NAME', 'REGION_ID', '0', 'N', 'N'),
  ('T_COUNTRY_TEMPLATE_DEFINE', 'Country template items', 'DEFINE_ID', 'N', 'DEFINE_ID', 'DEFINE_NAME', 'LIST_ORDER', '0', 'N', 'N'),
  ('T_ORG_CONFIG_DEFINE', 'Organisation configuration items', 'DEFINE_ID', 'N', 'DEFINE_ID', 'DEFINE_NAME', 'LIST_ORDER', '0', 'N', 'N');
INSERT INTO T_MODULE_URL (MODULE_ID, URL) VALUES
  ('709', '/sys/locale.languageSet.do'), ('709', '/sys/locale.currencySet.do'), ('709', '/sys/locale.numberSet.do'),
  ('709', '/sys/locale.dateVsTimeSet.do'), ('709', '/sys/locale.timezoneSet.do'), ('709', '/sys/locale.measurementSet.do'),
  ('709', '/sys/locale.enterWorkdays.do'), ('709', '/sys/locale.diffWorkdays.do'), ('709', '/sys/locale.modifyWorkdays.do'),
  ('709', '/sys/locale.queryWorkdays.do');
-- the organisations: the organisation template tree is opened with an organisation's code and finds its
-- id (the locale pages take the id) and name through it
INSERT INTO T_CODE (TABLE_NAME, TABLE_DESC, ID_COLUMN, ID_COLUMN_TYPE, CODE_COLUMN, DESC_COLUMN, ORDER_COLUMN,
  NEED_CACHE, MULTI_LANG, NEED_CONV, SQL_CONTENT)
  VALUES ('SQL_T_COMPANY_ORGAN_1', 'Organisations', 'ORGAN_ID', 'N', 'ORGAN_CODE', 'COMPANY_NAME', 'ORGAN_CODE', '0', 'N', 'N', 'T_ORG');
-- the messages of the template trees and the common data manager
INSERT INTO T_STRING_RESOURCE (STR_ID, LANG_ID, STR_DATA, ORG_TABLE)
  SELECT M.STR_ID, L.LANG_ID, M.STR_DATA, 'T_MESSAGE' FROM (
    SELECT 'MSG_ICP33_2_201' STR_ID, 'Country template' STR_DATA FROM DUAL
    UNION ALL SELECT 'MSG_ICP33_2_200', 'Organisation template' FROM DUAL
    UNION ALL SELECT 'MSG_ICP33_2_240', 'Organisation configuration' FROM DUAL
    UNION ALL SELECT 'MSG_901120018', 'The data were saved.' FROM DUAL
    UNION ALL SELECT 'MSG_901120032', 'The table definition was saved.' FROM DUAL
    UNION ALL SELECT 'MSG_901120034', 'The column definitions were saved.' FROM DUAL
    UNION ALL SELECT 'MSG_901120035', 'The access rights were saved.' FROM DUAL
    UNION ALL SELECT 'MSG_901117177', 'Added' FROM DUAL
    UNION ALL SELECT 'MSG_901117178', 'Updated' FROM DUAL
    UNION ALL SELECT 'MSG_901117179', 'Deleted' FROM DUAL
    UNION ALL SELECT 'MSG_901120033', 'Deleted the table definition of ' FROM DUAL
    UNION ALL SELECT 'MSG_901120358', 'The data were deleted.' FROM DUAL
    UNION ALL SELECT 'MSG_990110639', 'A row with the same key is already there.' FROM DUAL
    UNION ALL SELECT 'MSG_990110640', 'A required column is empty: ' FROM DUAL
    UNION ALL SELECT 'MSG_990111733', 'A value is not a valid number.' FROM DUAL
    UNION ALL SELECT 'MSG_990111753', 'Other rows refer to this row; it cannot be deleted.' FROM DUAL
    UNION ALL SELECT 'MSG_990111773', 'A defined column is not in the table.' FROM DUAL
    UNION ALL SELECT 'MSG_901121989', 'Short date format' FROM DUAL
    UNION ALL SELECT 'MSG_901121990', 'Long date format' FROM DUAL
    UNION ALL SELECT 'MSG_901121991', 'Time format' FROM DUAL
    UNION ALL SELECT 'MSG_901121992', 'Full date format' FROM DUAL
    UNION ALL SELECT 'MSG_901121993', 'Long year-month format' FROM DUAL
    UNION ALL SELECT 'MSG_901121994', 'Short year-month format' FROM DUAL) M,
  (SELECT '011' AS LANG_ID FROM DUAL UNION ALL SELECT '211' FROM DUAL) L;
-- the errors: a date or time pattern refused (DateVsTimeSetAction), a defined table locked by another user
-- (DataMaintainEntryAction)
INSERT INTO T_STRING_RESOURCE (STR_ID, LANG_ID, STR_DATA, ORG_TABLE)
  SELECT M.STR_ID, L.LANG_ID, M.STR_DATA, 'T_ERROR_TYPE' FROM (
    SELECT 'ERR_200909161642' STR_ID, 'A date or time pattern is not valid' STR_DATA FROM DUAL
    UNION ALL SELECT 'ERR_10020120006', 'The table is being maintained by {user_name} (user {user_id}).' FROM DUAL) M,
  (SELECT '011' AS LANG_ID FROM DUAL UNION ALL SELECT '211' FROM DUAL) L;
-- the test clock: the day offset of each organisation's date (SaveSysdateAction stores it per organisation)
MERGE INTO T_PARA_DEF (PARA_ID, PARA_NAME, MODULE_ID, DATA_TYPE, ORGAN_RELA, DEPT_RELA, TIME_RELA, SINGLE_PARA_VALUE, PARA_DESC, SYSTEM_ADMIN)
  KEY (PARA_ID) VALUES (1001000002, 'PUB_ORGAN_TIME_OFFSET', 1001, '1', 'Y', 'N', 'N', NULL, 'Day offset of the organisation date', 'Y');
-- the set-up table tree: the maintenance of the time zones and the lists of the new business and underwriting
-- tables, and the frame they open in
INSERT INTO T_SETUP_TABLE_DEF (SELF_ID, PARENT_ID, DISPLAY_NAME, ACTION_URL, RIGHT_NODE)
  VALUES ('1', '0', 'MSG_SETUP_TIME_ZONE', 'commdatamgr.dataMaintainEntry.do?table_id=1&uri=/sys/setuptable.setUpTableTree.do', 'N'),
  ('2', '0', 'MSG_SETUP_NB_TABLES', 'commdatamgr.nBTableDataMaintain.do', 'N'),
  ('3', '0', 'MSG_SETUP_UW_TABLES', 'commdatamgr.uWTableDataMaintain.do', 'N');
INSERT INTO T_STRING_RESOURCE (STR_ID, LANG_ID, STR_DATA, ORG_TABLE) VALUES
  ('MSG_SETUP_TIME_ZONE', '011', 'Time zones', 'T_MESSAGE'), ('MSG_SETUP_TIME_ZONE', '211', 'Time zones', 'T_MESSAGE'),
  ('MSG_SETUP_NB_TABLES', '011', 'New business tables', 'T_MESSAGE'), ('MSG_SETUP_NB_TABLES', '211', 'New business tables', 'T_MESSAGE'),
  ('MSG_SETUP_UW_TABLES', '011', 'Underwriting tables', 'T_MESSAGE'), ('MSG_SETUP_UW_TABLES', '211', 'Underwriting tables', 'T_MESSAGE'),
  ('MSG_ICP_FOUND_SETUPTABLE_001', '011', 'Set-up tables', 'T_MESSAGE'), ('MSG_ICP_FOUND_SETUPTABLE_001', '211', 'Set-up tables', 'T_MESSAGE');
INSERT INTO T_MODULE_URL (MODULE_ID, URL) VALUES
  ('707', '/sys/commdatamgr.setUpTableMaintainEntry.do'), ('707', '/sys/commdatamgr.dataMaintainEntry.do'),
  ('707', '/sys/commdatamgr.nBTableDataMaintain.do'), ('707', '/sys/commdatamgr.uWTableDataMaintain.do');

-- the data maintenance, its history, its exit and the access right settings, as the common data manager (706)
-- and the set-up tables (707) reach them: the permission filter lets a module open its own urls only
INSERT INTO T_MODULE_URL (MODULE_ID, URL) VALUES
  ('706', '/sys/commdatamgr.dataMaintainEntry.do'), ('706', '/sys/commdatamgr.updateData.do'),
  ('706', '/sys/commdatamgr.deleteData.do'), ('706', '/sys/commdatamgr.rightSettingEntry.do'),
  ('706', '/sys/commdatamgr.rightSetting.do'), ('706', '/sys/commdatamgr.viewComponentRSetting.do'),
  ('707', '/sys/commdatamgr.updateData.do'), ('707', '/sys/commdatamgr.deleteData.do'),
  ('707', '/sys/commdatamgr.showHistory.do'), ('707', '/sys/commdatamgr.showHistoryDetail.do'),
  ('706', '/sys/commdatamgr.exitEntry.do'), ('707', '/sys/commdatamgr.exitEntry.do');
