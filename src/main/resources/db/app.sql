-- tables and seed rows of part app
-- (tables that other parts' code writes as well are created only if absent)

-- audit
CREATE TABLE IF NOT EXISTS T_AUDIT_TRAN_TYPE (
  TRANSACTION_TYPE NUMBER(10) PRIMARY KEY,
  WARNING_LEVEL NUMBER(2),
  TYPE_NAME VARCHAR2(200),
  ENABLED CHAR(1) DEFAULT 'N',
  CAN_DISABLE CHAR(1) DEFAULT 'N',
  SUB_SYSTEM_ID NUMBER(10)
);
-- T_AUDIT_LOG and its sequence: db/start.sql

-- demo forum
CREATE TABLE IF NOT EXISTS EBAO_BBS_FORUM (
  FORUM_ID NUMBER(10),
  FORUM_NAME VARCHAR2(200),
  CREATOR_ID NUMBER(10),
  CREATE_TIME DATE
);
CREATE TABLE IF NOT EXISTS EBAO_BBS_TOPIC (
  TOPIC_ID NUMBER(10),
  FORUM_ID NUMBER(10),
  TOPIC_NAME VARCHAR2(200),
  TOPIC_DESC VARCHAR2(4000),
  ATTACH_ID NUMBER(10),
  CREATOR_ID NUMBER(10),
  CREATE_TIME DATE
);
CREATE TABLE IF NOT EXISTS EBAO_BBS_TOPIC_REPLY (
  REPLY_ID NUMBER(10),
  TOPIC_ID NUMBER(10),
  REPLY_DESC VARCHAR2(4000),
  ATTACH_ID NUMBER(10),
  CREATOR_ID NUMBER(10),
  CREATE_TIME DATE
);

-- languages (language.dao.TLanguageDAO; the code reads ISO_CODE too)
CREATE TABLE IF NOT EXISTS T_LANGUAGE (
  LANG_ID VARCHAR2(10) PRIMARY KEY,
  LANG_NAME VARCHAR2(100),
  USED CHAR(1) DEFAULT 'Y',
  LOCALE VARCHAR2(20),
  ISO_CODE VARCHAR2(10)
);

-- favourites: CSS themes
CREATE TABLE IF NOT EXISTS T_CSS_TYPE (
  CSS_TYPE NUMBER(10) PRIMARY KEY,
  DESCRIPTION VARCHAR2(200)
);
CREATE SEQUENCE IF NOT EXISTS S_CSS_TYPE__CSS_TYPE START WITH 100;
CREATE TABLE IF NOT EXISTS T_CSS_DEF (
  CSS_TYPE NUMBER(10),
  LANG_ID VARCHAR2(10),
  CSS_URL VARCHAR2(500)
);
CREATE TABLE IF NOT EXISTS T_USER_EXTEND_PROFILE (
  USER_ID NUMBER(19) PRIMARY KEY,
  CSS_TYPE NUMBER(10)
);

-- navigation bar
CREATE TABLE IF NOT EXISTS T_NBI_CATEGORY (
  CATEGORY_ID NUMBER(19) PRIMARY KEY,
  CATEGORY_NAME VARCHAR2(200),
  MODULE_ID VARCHAR2(50)
);
CREATE TABLE IF NOT EXISTS T_NBI_PAGE (
  PAGE_ID NUMBER(19) PRIMARY KEY,
  PAGE_NAME VARCHAR2(200)
);
CREATE TABLE IF NOT EXISTS T_NBI_IMAGE (
  IMAGE_ID NUMBER(19) PRIMARY KEY,
  MODULE_ID VARCHAR2(50),
  CATEGORY_ID NUMBER(19),
  PAGE_ID NUMBER(19),
  PAGE_URL VARCHAR2(500),
  LOCATION NUMBER(10)
);
CREATE SEQUENCE IF NOT EXISTS S_NBI_CATEGORY__CATEGORY_ID START WITH 100;
CREATE SEQUENCE IF NOT EXISTS S_NBI_PAGE__PAGE_ID START WITH 100;
CREATE SEQUENCE IF NOT EXISTS S_NBI_IMAGE__IMAGE_ID START WITH 100;

-- sessions and departments (written by the login's session trace and the organisation screens;
-- read by the user trace and the profile viewer): created here only if absent
CREATE TABLE IF NOT EXISTS T_SESSION_TRACE (
  TRACE_ID NUMBER(19) PRIMARY KEY,
  USER_ID NUMBER(10),
  SESSION_ID VARCHAR2(100),
  LOGIN_IP VARCHAR2(50),
  LOGIN_TIME TIMESTAMP,
  ACCESS_TIME TIMESTAMP,
  LOGOUT_TIME TIMESTAMP,
  MODULE_ID VARCHAR2(20),
  MODULE_ACCESS_TIME TIMESTAMP
);
CREATE TABLE IF NOT EXISTS T_DEPT (
  DEPT_ID NUMBER(10) PRIMARY KEY,
  DEPT_NAME VARCHAR2(200),
  ORGAN_ID NUMBER(10)
);

-- profile viewer (written by the profiling monitor, column order as its inserts bind them)
CREATE TABLE IF NOT EXISTS T_PROFILE_RUN (
  RUN_ID NUMBER(19) PRIMARY KEY,
  TRACE_ID NUMBER(19),
  ACCESS_TIME TIMESTAMP,
  APP_SERVER_IP VARCHAR2(50),
  ACTION_CLASS_NAME VARCHAR2(300),
  ACTION_EXECUTE_TIME NUMBER(20,3),
  JSP_FILE_NAME VARCHAR2(300),
  JSP_EXECUTE_TIME NUMBER(20,3),
  JSP_COMPILE_TIME NUMBER(20,3),
  TOTAL_TIME NUMBER(20,3),
  MODULE_ID VARCHAR2(50)
);
CREATE TABLE IF NOT EXISTS T_PROFILE_DETAIL (
  DETAIL_ID NUMBER(19),
  PARENT_ID NUMBER(19),
  RUN_ID NUMBER(19),
  METHOD_NAME VARCHAR2(500),
  EXECUTE_TIME NUMBER(20,3),
  PURE_TIME NUMBER(20,3)
);
CREATE SEQUENCE IF NOT EXISTS S_PROFILE_RUN__RUN_ID START WITH 1;

-- tool: code constant names
CREATE TABLE IF NOT EXISTS EBAO_CODE_CONST_DEFINE (
  TABLE_NAME VARCHAR2(60),
  CODE_VALUE VARCHAR2(60),
  CONST_NAME VARCHAR2(100)
);

-- tool: error types
CREATE TABLE IF NOT EXISTS T_ERROR_CATE_0 (
  CATE_ID NUMBER(10) PRIMARY KEY,
  CATE_NAME VARCHAR2(200)
);
CREATE TABLE IF NOT EXISTS T_ERROR_CATE_1 (
  CATE_ID NUMBER(10) PRIMARY KEY,
  CATE_NAME VARCHAR2(200)
);
CREATE TABLE IF NOT EXISTS T_ERROR_CATE_2 (
  CATE_ID NUMBER(10) PRIMARY KEY,
  CATE_NAME VARCHAR2(200),
  PARENT_CATE NUMBER(10)
);

CREATE TABLE IF NOT EXISTS T_ERROR_TYPE (
  TYPE_ID NUMBER(19) PRIMARY KEY,
  CATE_0 NUMBER(10),
  CATE_1 NUMBER(10),
  CATE_2 NUMBER(10),
  ERROR_NAME VARCHAR2(500),
  CAUSE_DEAL VARCHAR2(2000)
);

-- tool: parameters (T_PARA_DEF and T_PARA_VALUE: db/sysmgmt.sql; the component and module definitions
-- are other parts' tables as well: created here only if absent)
CREATE TABLE IF NOT EXISTS T_COMPONENT_DEF (
  COMPONENT_ID NUMBER(10) PRIMARY KEY,
  COMPONENT_NAME VARCHAR2(200)
);
CREATE TABLE IF NOT EXISTS T_MODULE_DEF (
  MODULE_ID NUMBER(10) PRIMARY KEY,
  MODULE_NAME VARCHAR2(200),
  COMPONENT_ID NUMBER(10)
);
CREATE SEQUENCE IF NOT EXISTS S_PARA_VALUE__VALUE_ID START WITH 1000;
-- T_STRING_RESOURCE and S_STRING_RESOURCE__MSG_ID: db/sysmgmt.sql (the module names of the access-right trees are seeded there)

-- tool: parameter categories
CREATE TABLE IF NOT EXISTS T_PARA_CATE_0 (
  CATE_ID NUMBER(10) PRIMARY KEY,
  CATE_NAME VARCHAR2(200)
);
CREATE TABLE IF NOT EXISTS T_PARA_CATE_1 (
  CATE_ID NUMBER(10) PRIMARY KEY,
  CATE_NAME VARCHAR2(200)
);
CREATE TABLE IF NOT EXISTS T_PARA_CATE_2 (
  CATE_ID NUMBER(10) PRIMARY KEY,
  CATE_NAME VARCHAR2(200),
  PARENT_CATE NUMBER(10)
);

-- workdays (organisation calendar)
CREATE TABLE IF NOT EXISTS T_WORKDAYS (
  RECORD_ID NUMBER(19) PRIMARY KEY,
  ORGAN_ID VARCHAR2(20),
  ESPECIAL_DAY VARCHAR2(10),
  IS_WORKDAY CHAR(1),
  DATE_DESC VARCHAR2(200)
);
CREATE SEQUENCE IF NOT EXISTS S_WORKDAYS__RECORD_ID START WITH 1;
CREATE SEQUENCE IF NOT EXISTS S_BBS_FORUM__FORUM_ID START WITH 1;
CREATE SEQUENCE IF NOT EXISTS S_BBS_TOPIC__TOPIC_ID START WITH 1;
CREATE SEQUENCE IF NOT EXISTS S_BBS_TOPIC_REPLY__REPLY_ID START WITH 1;

-- seed rows
INSERT INTO T_AUDIT_TRAN_TYPE (TRANSACTION_TYPE, WARNING_LEVEL, TYPE_NAME, ENABLED, CAN_DISABLE, SUB_SYSTEM_ID) VALUES (1, 1, 'Login', 'Y', 'N', 1);
INSERT INTO T_AUDIT_TRAN_TYPE (TRANSACTION_TYPE, WARNING_LEVEL, TYPE_NAME, ENABLED, CAN_DISABLE, SUB_SYSTEM_ID) VALUES (2, 2, 'Change password', 'Y', 'Y', 1);
INSERT INTO T_AUDIT_TRAN_TYPE (TRANSACTION_TYPE, WARNING_LEVEL, TYPE_NAME, ENABLED, CAN_DISABLE, SUB_SYSTEM_ID) VALUES (3, 1, 'Logout', 'N', 'Y', 1);
-- the transaction types as a code table (GetTranInfoAction names a type through it)
INSERT INTO T_CODE (TABLE_NAME, TABLE_DESC, ID_COLUMN, ID_COLUMN_TYPE, CODE_COLUMN, DESC_COLUMN, ORDER_COLUMN,
  NEED_CACHE, MULTI_LANG, NEED_CONV)
  VALUES ('T_AUDIT_TRAN_TYPE', 'Audit transaction types', 'TRANSACTION_TYPE', 'N', 'TRANSACTION_TYPE', 'TYPE_NAME', 'TRANSACTION_TYPE', '0', 'N', 'N');
INSERT INTO T_AUDIT_LOG (LOG_ID, TRANSACTION_TYPE, OBJECT_TYPE, OBJECT_ID, OBJECT_CODE, CLIENT_IP, OPERATOR_ID, OPERATOR_NAME, ORGAN_ID, SYSTEM_TIME, LOCAL_TIME, TRANSACTION_INFO)
  VALUES (901, 1, 1, 1, 'admin', '127.0.0.1', 1, 'admin', '1', TIMESTAMP '2026-01-05 09:00:00', TIMESTAMP '2026-01-05 09:00:00', 'admin login');
INSERT INTO T_AUDIT_LOG (LOG_ID, TRANSACTION_TYPE, OBJECT_TYPE, OBJECT_ID, OBJECT_CODE, CLIENT_IP, OPERATOR_ID, OPERATOR_NAME, ORGAN_ID, SYSTEM_TIME, LOCAL_TIME, TRANSACTION_INFO)
  VALUES (902, 2, 1, 1, 'admin', '127.0.0.1', 1, 'admin', '1', TIMESTAMP '2026-01-06 10:30:00', TIMESTAMP '2026-01-06 10:30:00', 'admin changed the password');
INSERT INTO T_AUDIT_LOG (LOG_ID, TRANSACTION_TYPE, OBJECT_TYPE, OBJECT_ID, OBJECT_CODE, CLIENT_IP, OPERATOR_ID, OPERATOR_NAME, ORGAN_ID, SYSTEM_TIME, LOCAL_TIME, TRANSACTION_INFO)
  VALUES (903, 1, 1, 2, 'clerk', '10.0.0.7', 2, 'clerk', '1', TIMESTAMP '2026-01-07 08:15:00', TIMESTAMP '2026-01-07 08:15:00', 'clerk login');

MERGE INTO T_LANGUAGE (LANG_ID, LANG_NAME, USED, LOCALE, ISO_CODE) KEY (LANG_ID) VALUES ('011', 'English', 'Y', 'en_US', 'en');
MERGE INTO T_LANGUAGE (LANG_ID, LANG_NAME, USED, LOCALE, ISO_CODE) KEY (LANG_ID) VALUES ('211', 'Simplified Chinese', 'Y', 'zh_CN', 'zh');

MERGE INTO T_DEPT (DEPT_ID, DEPT_NAME, ORGAN_ID) KEY (DEPT_ID) VALUES (1, 'Administration', 1);
INSERT INTO T_SESSION_TRACE (TRACE_ID, USER_ID, SESSION_ID, LOGIN_IP, LOGIN_TIME, ACCESS_TIME, LOGOUT_TIME, MODULE_ID, MODULE_ACCESS_TIME)
  VALUES (900001, 1, 'seed-session', '127.0.0.1', TIMESTAMP '2026-01-05 09:00:00', TIMESTAMP '2026-01-05 09:10:00', NULL, '7001', TIMESTAMP '2026-01-05 09:10:00');
INSERT INTO T_PROFILE_RUN (RUN_ID, TRACE_ID, ACCESS_TIME, APP_SERVER_IP, ACTION_CLASS_NAME, ACTION_EXECUTE_TIME, JSP_FILE_NAME, JSP_EXECUTE_TIME, JSP_COMPILE_TIME, TOTAL_TIME, MODULE_ID)
  VALUES (900001, 900001, TIMESTAMP '2026-01-05 09:10:00', '127.0.0.1', 'com.ralvafen.foundation.app.audit.ctrl.QueryAuditAction', 120, '/WEB-INF/jsp/app/audit/queryAudit.jsp', 30, 0, 150, '7001');
INSERT INTO T_PROFILE_DETAIL (DETAIL_ID, PARENT_ID, RUN_ID, METHOD_NAME, EXECUTE_TIME, PURE_TIME) VALUES (1, 1, 900001, 'QueryAuditAction.process', 120, 20);
INSERT INTO T_PROFILE_DETAIL (DETAIL_ID, PARENT_ID, RUN_ID, METHOD_NAME, EXECUTE_TIME, PURE_TIME) VALUES (2, 1, 900001, 'AuditQueryDelegate.queryAudit', 100, 100);

INSERT INTO T_CSS_TYPE (CSS_TYPE, DESCRIPTION) VALUES (1, 'Default');
INSERT INTO T_CSS_TYPE (CSS_TYPE, DESCRIPTION) VALUES (2, 'Blue');
INSERT INTO T_CSS_DEF (CSS_TYPE, LANG_ID, CSS_URL) VALUES (1, '011', '/css/default.css');
INSERT INTO T_CSS_DEF (CSS_TYPE, LANG_ID, CSS_URL) VALUES (2, '011', '/css/blue.css');

INSERT INTO EBAO_BBS_FORUM (FORUM_ID, FORUM_NAME, CREATOR_ID, CREATE_TIME) VALUES (1, 'General', 1000, DATE '2026-01-05');
INSERT INTO EBAO_BBS_TOPIC (TOPIC_ID, FORUM_ID, TOPIC_NAME, TOPIC_DESC, ATTACH_ID, CREATOR_ID, CREATE_TIME) VALUES (1, 1, 'Welcome', 'The first topic.', 0, 1000, DATE '2026-01-05');
INSERT INTO EBAO_BBS_TOPIC_REPLY (REPLY_ID, TOPIC_ID, REPLY_DESC, ATTACH_ID, CREATOR_ID, CREATE_TIME) VALUES (1, 1, 'Thank you.', 0, 1000, DATE '2026-01-06');
ALTER SEQUENCE S_BBS_FORUM__FORUM_ID RESTART WITH 10;
ALTER SEQUENCE S_BBS_TOPIC__TOPIC_ID RESTART WITH 10;
ALTER SEQUENCE S_BBS_TOPIC_REPLY__REPLY_ID RESTART WITH 10;

-- the bar of module 'policy' (a JSF component id, as the bar's id names it): Policy > Claim
INSERT INTO T_NBI_CATEGORY (CATEGORY_ID, CATEGORY_NAME) VALUES (1, 'Policy'), (2, 'Claim');
INSERT INTO T_NBI_PAGE (PAGE_ID, PAGE_NAME) VALUES (1, 'Policy entry'), (2, 'Claim entry');
INSERT INTO T_NBI_IMAGE (IMAGE_ID, MODULE_ID, CATEGORY_ID, PAGE_ID, PAGE_URL, LOCATION) VALUES (1, 'policy', 1, 1, '/images/policy.gif', 1);
INSERT INTO T_NBI_IMAGE (IMAGE_ID, MODULE_ID, CATEGORY_ID, PAGE_ID, PAGE_URL, LOCATION) VALUES (2, 'policy', 2, 2, '/images/claim.gif', 2);

INSERT INTO EBAO_CODE_CONST_DEFINE (TABLE_NAME, CODE_VALUE, CONST_NAME) VALUES ('T_AUDIT_TRAN_TYPE', '1', 'LOGIN');
INSERT INTO EBAO_CODE_CONST_DEFINE (TABLE_NAME, CODE_VALUE, CONST_NAME) VALUES ('T_AUDIT_TRAN_TYPE', '2', 'CHANGE_PASSWORD');

-- error categories: a type id is <sub system (3 digits)><module (3)><kind (1)><number (4)>
INSERT INTO T_ERROR_CATE_1 (CATE_ID, CATE_NAME) VALUES (101, 'Framework');
INSERT INTO T_ERROR_CATE_2 (CATE_ID, CATE_NAME, PARENT_CATE) VALUES (101001, 'Security', 101);
INSERT INTO T_ERROR_CATE_0 (CATE_ID, CATE_NAME) VALUES (1, 'Error');
INSERT INTO T_ERROR_CATE_0 (CATE_ID, CATE_NAME) VALUES (2, 'Warning');
INSERT INTO T_ERROR_TYPE (TYPE_ID, CATE_0, CATE_1, CATE_2, ERROR_NAME, CAUSE_DEAL) VALUES (10100110001, 1, 101, 101001, 'Wrong password', 'Type the password again.');
-- the error types as a code table in several languages (their texts are ERR_<type id>; the string
-- resource tool lists the code tables with MULTI_LANG 'Y' and fills their texts)
INSERT INTO T_CODE (TABLE_NAME, TABLE_DESC, ID_COLUMN, ID_COLUMN_TYPE, CODE_COLUMN, DESC_COLUMN, ORDER_COLUMN,
  NEED_CACHE, MULTI_LANG, NEED_CONV)
  VALUES ('T_ERROR_TYPE', 'Error types', 'TYPE_ID', 'N', 'TYPE_ID', 'ERROR_NAME', 'TYPE_ID', '0', 'Y', 'N');

MERGE INTO T_COMPONENT_DEF (COMPONENT_ID, COMPONENT_NAME) KEY (COMPONENT_ID) VALUES (1, 'Foundation');
MERGE INTO T_MODULE_DEF (MODULE_ID, MODULE_NAME, COMPONENT_ID) KEY (MODULE_ID) VALUES (1001, 'Common parameters', 1);
MERGE INTO T_PARA_DEF (PARA_ID, PARA_NAME, MODULE_ID, DATA_TYPE, ORGAN_RELA, DEPT_RELA, TIME_RELA, SINGLE_PARA_VALUE, PARA_DESC, SYSTEM_ADMIN)
  KEY (PARA_ID) VALUES (1001000013, 'PUB_BUSI_PROC_DATE', 1001, '3', 'N', 'N', 'N', NULL, 'Business processing date', 'Y');
MERGE INTO T_PARA_DEF (PARA_ID, PARA_NAME, MODULE_ID, DATA_TYPE, ORGAN_RELA, DEPT_RELA, TIME_RELA, SINGLE_PARA_VALUE, PARA_DESC, SYSTEM_ADMIN)
  KEY (PARA_ID) VALUES (1001000100, 'DEMO_PAGE_SIZE', 1001, '1', 'Y', 'N', 'N', '20', 'Rows a page', 'N');
INSERT INTO T_PARA_CATE_0 (CATE_ID, CATE_NAME) VALUES (1, 'System');
INSERT INTO T_PARA_CATE_1 (CATE_ID, CATE_NAME) VALUES (1, 'General');
INSERT INTO T_PARA_CATE_2 (CATE_ID, CATE_NAME, PARENT_CATE) VALUES (1, 'Dates', 1);

-- string resources the part's screens read
INSERT INTO T_STRING_RESOURCE (STR_ID, LANG_ID, STR_DATA, ORG_TABLE) VALUES ('MSG_990012080', '011', 'Added', 'T_MESSAGE');
INSERT INTO T_STRING_RESOURCE (STR_ID, LANG_ID, STR_DATA, ORG_TABLE) VALUES ('MSG_990012080', '211', 'Added', 'T_MESSAGE');
INSERT INTO T_STRING_RESOURCE (STR_ID, LANG_ID, STR_DATA, ORG_TABLE) VALUES ('MSG_990012073', '011', 'The rows of the table were copied into the string resources.', 'T_MESSAGE');
INSERT INTO T_STRING_RESOURCE (STR_ID, LANG_ID, STR_DATA, ORG_TABLE) VALUES ('MSG_990012073', '211', 'The rows of the table were copied into the string resources.', 'T_MESSAGE');
INSERT INTO T_STRING_RESOURCE (STR_ID, LANG_ID, STR_DATA, ORG_TABLE) VALUES ('MSG_990110821', '011', 'cannot be written in', 'T_MESSAGE');
INSERT INTO T_STRING_RESOURCE (STR_ID, LANG_ID, STR_DATA, ORG_TABLE) VALUES ('MSG_990110821', '211', 'cannot be written in', 'T_MESSAGE');
INSERT INTO T_STRING_RESOURCE (STR_ID, LANG_ID, STR_DATA, ORG_TABLE) VALUES ('MSG_901117758', '011', 'CSS types', 'T_MESSAGE');
INSERT INTO T_STRING_RESOURCE (STR_ID, LANG_ID, STR_DATA, ORG_TABLE) VALUES ('MSG_901117758', '211', 'CSS types', 'T_MESSAGE');
INSERT INTO T_STRING_RESOURCE (STR_ID, LANG_ID, STR_DATA, ORG_TABLE) VALUES ('ERR_20411020001', '011', 'Please check the input.', 'T_ERROR_TYPE');
INSERT INTO T_STRING_RESOURCE (STR_ID, LANG_ID, STR_DATA, ORG_TABLE) VALUES ('ERR_20411020001', '211', 'Please check the input.', 'T_ERROR_TYPE');
INSERT INTO T_STRING_RESOURCE (STR_ID, LANG_ID, STR_DATA, ORG_TABLE) VALUES ('ERR_20411020004', '011', 'The age looks unusual.', 'T_ERROR_TYPE');
INSERT INTO T_STRING_RESOURCE (STR_ID, LANG_ID, STR_DATA, ORG_TABLE) VALUES ('ERR_20411020004', '211', 'The age looks unusual.', 'T_ERROR_TYPE');
INSERT INTO T_STRING_RESOURCE (STR_ID, LANG_ID, STR_DATA, ORG_TABLE) VALUES ('ERR_20410020002', '011', 'The demo stops here on purpose.', 'T_ERROR_TYPE');
INSERT INTO T_STRING_RESOURCE (STR_ID, LANG_ID, STR_DATA, ORG_TABLE) VALUES ('ERR_20410020002', '211', 'The demo stops here on purpose.', 'T_ERROR_TYPE');
-- the navigation bar's messages (AppExceptionHelper)
INSERT INTO T_STRING_RESOURCE (STR_ID, LANG_ID, STR_DATA, ORG_TABLE) VALUES ('ERR_10020520002', '011', 'The change was not saved.', 'T_ERROR_TYPE');
INSERT INTO T_STRING_RESOURCE (STR_ID, LANG_ID, STR_DATA, ORG_TABLE) VALUES ('ERR_10020520002', '211', 'The change was not saved.', 'T_ERROR_TYPE');
INSERT INTO T_STRING_RESOURCE (STR_ID, LANG_ID, STR_DATA, ORG_TABLE) VALUES ('ERR_10020520003', '011', 'The change was not saved, and undoing it failed.', 'T_ERROR_TYPE');
INSERT INTO T_STRING_RESOURCE (STR_ID, LANG_ID, STR_DATA, ORG_TABLE) VALUES ('ERR_10020520003', '211', 'The change was not saved, and undoing it failed.', 'T_ERROR_TYPE');
INSERT INTO T_STRING_RESOURCE (STR_ID, LANG_ID, STR_DATA, ORG_TABLE) VALUES ('ERR_110020520006', '011', 'Choose an image first.', 'T_ERROR_TYPE');
INSERT INTO T_STRING_RESOURCE (STR_ID, LANG_ID, STR_DATA, ORG_TABLE) VALUES ('ERR_110020520006', '211', 'Choose an image first.', 'T_ERROR_TYPE');
INSERT INTO T_STRING_RESOURCE (STR_ID, LANG_ID, STR_DATA, ORG_TABLE) VALUES ('ERR_10020520007', '011', 'This name is already used.', 'T_ERROR_TYPE');
INSERT INTO T_STRING_RESOURCE (STR_ID, LANG_ID, STR_DATA, ORG_TABLE) VALUES ('ERR_10020520007', '211', 'This name is already used.', 'T_ERROR_TYPE');
INSERT INTO T_STRING_RESOURCE (STR_ID, LANG_ID, STR_DATA, ORG_TABLE) VALUES ('ERR_10020520008', '011', 'The image was not found.', 'T_ERROR_TYPE');
INSERT INTO T_STRING_RESOURCE (STR_ID, LANG_ID, STR_DATA, ORG_TABLE) VALUES ('ERR_10020520008', '211', 'The image was not found.', 'T_ERROR_TYPE');

INSERT INTO T_WORKDAYS (RECORD_ID, ORGAN_ID, ESPECIAL_DAY, IS_WORKDAY, DATE_DESC) VALUES (1, '1', '20260101', 'N', 'New year');
ALTER SEQUENCE S_WORKDAYS__RECORD_ID RESTART WITH 10;

-- the menu: the part's screens under 'Application tools' (7000), granted to the administrator's role (1)
INSERT INTO T_MODULE (MODULE_ID, PARENT_ID, MODULE_NAME, MODULE_TYPE, URL, LEAF, LIST_ORDER) VALUES
  ('7000', '0', 'Application tools', 1, NULL, 'N', 700),
  ('7001', '7000', 'Audit log', 1, '/tool/audit.queryAudit.do', 'Y', 2),
  ('7002', '7000', 'Audit transaction types', 1, '/tool/audit.queryTranType.do', 'Y', 3),
  ('7003', '7000', 'Cache regions', 1, '/tool/cacheManager.CacheRegionInfo.do', 'Y', 4),
  ('7004', '7000', 'Forum', 1, '/demo/bbs/displayForumList.do', 'Y', 5),
  ('7005', '7000', 'Forum administration', 1, '/demo/bbs/addForum.do', 'Y', 6),
  ('7006', '7000', 'Struts demo', 1, '/demo/struts/input.do', 'Y', 7),
  ('7007', '7000', 'Tag demo', 1, '/demo/tag/page.do', 'Y', 8),
  ('7008', '7000', 'CSS themes', 1, '/tool/favor.cssTypeTree.do', 'Y', 9),
  ('7009', '7000', 'Online help', 1, '/tool/helpSystem/mainPage.do', 'Y', 10),
  ('7010', '7000', 'Help maintenance', 1, '/tool/helpSystem/mainPage4Edit.do', 'Y', 11),
  ('7011', '7000', 'Server log', 1, '/tool/log/displayServerOut.do?linesnum=200', 'Y', 12),
  ('7012', '7000', 'Error log', 1, '/tool/log/displayErrorOut.do', 'Y', 13),
  ('7013', '7000', 'Navigation bar', 1, '/navigationbar/queryImage.do', 'Y', 14),
  ('7014', '7000', 'Profile viewer', 1, '/tool/profile/enter.do', 'Y', 15),
  ('7015', '7000', 'Online users', 1, '/usertrace/queryUserTrace.do', 'Y', 16),
  ('7016', '7000', 'Workdays', 1, '/workday/enter.do', 'Y', 17),
  ('7017', '7000', 'Code constant names', 1, '/tool/codedefine/enter.do', 'Y', 18),
  ('7018', '7000', 'Error types', 1, '/tool/erroradmin/entry.do', 'Y', 19),
  ('7019', '7000', 'Module administration', 1, '/tool/moduleadmin/moduleAdmin.do', 'Y', 20),
  ('7020', '7000', 'Parameters', 1, '/tool/paraadmin/entry.do', 'Y', 21),
  ('7021', '7000', 'Check digit', 1, '/tool/checkDigit.do', 'Y', 22),
  ('7022', '7000', 'String resources', 1, '/tool/resource/maintain.do', 'Y', 23),
  ('7023', '7000', 'SQL console', 1, '/tool/sqlexec/inputSql.do', 'Y', 24);
INSERT INTO T_MODULE_URL (MODULE_ID, URL) VALUES
  ('7001', '/tool/audit.queryAudit.do'),
  ('7001', '/tool/audit.viewAudit.do'),
  ('7002', '/tool/audit.queryTranType.do'),
  ('7002', '/tool/audit.getTranInfo.do'),
  ('7002', '/tool/audit.setTranType.do'),
  ('7003', '/tool/cacheManager.CacheRegionInfo.do'),
  ('7003', '/tool/cacheManager.CacheRegionOp.do'),
  ('7004', '/demo/bbs/displayForumList.do'),
  ('7004', '/demo/bbs/displayTopicList.do'),
  ('7004', '/demo/bbs/displayTopic.do'),
  ('7004', '/demo/bbs/addTopic.do'),
  ('7004', '/demo/bbs/postTopic.do'),
  ('7004', '/demo/bbs/postTopicReply.do'),
  ('7005', '/demo/bbs/addForum.do'),
  ('7005', '/demo/bbs/appendForum.do'),
  ('7005', '/demo/bbs/removeForum.do'),
  ('7005', '/demo/bbs/removeTopic.do'),
  ('7005', '/demo/bbs/removeTopicReply.do'),
  ('7006', '/demo/struts/input.do'),
  ('7007', '/demo/tag/page.do'),
  ('7007', '/demo/tag/buttonSub.do'),
  ('7008', '/tool/favor.cssTypeTree.do'),
  ('7008', '/tool/favor.showCssType.do'),
  ('7008', '/tool/favor.addCssType.do'),
  ('7008', '/tool/favor.maintainCssType.do'),
  ('7008', '/tool/favor.showCssDef.do'),
  ('7008', '/tool/favor.maintainCssDef.do'),
  ('7008', '/favor/userFavor.do'),
  ('7009', '/tool/helpSystem/mainPage.do'),
  ('7009', '/tool/helpSystem/tocTree.do'),
  ('7009', '/tool/helpSystem/moduleHelpGet.do'),
  ('7010', '/tool/helpSystem/mainPage4Edit.do'),
  ('7010', '/tool/helpSystem/upLoadPrepare.do'),
  ('7010', '/tool/helpSystem/upLoad.do'),
  ('7010', '/tool/helpSystem/downLoad.do'),
  ('7011', '/tool/log/displayServerOut.do'),
  ('7011', '/logquery/displayServerOut.do'),
  ('7012', '/tool/log/displayErrorOut.do'),
  ('7012', '/logquery/displayErrorOut.do'),
  ('7013', '/navigationbar/queryImage.do'),
  ('7013', '/navigationbar/imageShow.do'),
  ('7013', '/navigationbar/imageSave.do'),
  ('7013', '/navigationbar/imageDelete.do'),
  ('7013', '/navigationbar/pageSave.do'),
  ('7013', '/navigationbar/categorySave.do'),
  ('7013', '/navigationbar/changeStatus.do'),
  ('7013', '/navigationbar/navigationBar.xhtml'),
  ('7014', '/tool/profile/enter.do'),
  ('7014', '/tool/profile/queryMain.do'),
  ('7014', '/tool/profile/queryDetail.do'),
  ('7014', '/tool/profile/queryStat.do'),
  ('7015', '/usertrace/queryUserTrace.do'),
  ('7016', '/workday/enter.do'),
  ('7016', '/workday/query.do'),
  ('7016', '/workday/diff.do'),
  ('7016', '/workday/modify.do'),
  ('7017', '/tool/codedefine/enter.do'),
  ('7017', '/tool/codedefine/query.do'),
  ('7017', '/tool/codedefine/save.do'),
  ('7018', '/tool/erroradmin/entry.do'),
  ('7018', '/tool/erroradmin/showErrorList.do'),
  ('7018', '/tool/erroradmin/showErrorDetail.do'),
  ('7018', '/tool/erroradmin/saveError.do'),
  ('7018', '/tool/erroradmin/updateError.do'),
  ('7018', '/tool/erroradmin/deleteError.do'),
  ('7019', '/tool/moduleadmin/moduleAdmin.do'),
  ('7019', '/tool/moduleadmin/moduleSave.do'),
  ('7020', '/tool/paraadmin/entry.do'),
  ('7020', '/tool/paraadmin/showParaList.do'),
  ('7020', '/tool/paraadmin/showParaDetail.do'),
  ('7020', '/tool/paraadmin/newPara.do'),
  ('7020', '/tool/paraadmin/savePara.do'),
  ('7020', '/tool/paraadmin/updatePara.do'),
  ('7020', '/tool/paraadmin/deletePara.do'),
  ('7020', '/tool/paraadmin/showParaValueList.do'),
  ('7020', '/tool/paraadmin/addParaValueEntry.do'),
  ('7020', '/tool/paraadmin/showParaValue.do'),
  ('7020', '/tool/paraadmin/saveParaValue.do'),
  ('7020', '/tool/paraadmin/updateParaValue.do'),
  ('7020', '/tool/paraadmin/deleteParaValue.do'),
  ('7021', '/tool/checkDigit.do'),
  ('7022', '/tool/resource/maintain.do'),
  ('7023', '/tool/sqlexec/inputSql.do'),
  ('7023', '/tool/sqlexec/showResult.do');
-- what a screen links to in another module: the forum's lists offer the administration's add and remove
-- links, the administration's lists the forum's topics; help maintenance shows the help's contents
INSERT INTO T_MODULE_URL (MODULE_ID, URL) VALUES
  ('7004', '/demo/bbs/addForum.do'),
  ('7004', '/demo/bbs/appendForum.do'),
  ('7004', '/demo/bbs/removeForum.do'),
  ('7004', '/demo/bbs/removeTopic.do'),
  ('7004', '/demo/bbs/removeTopicReply.do'),
  ('7005', '/demo/bbs/displayForumList.do'),
  ('7005', '/demo/bbs/displayTopicList.do'),
  ('7005', '/demo/bbs/displayTopic.do'),
  ('7005', '/demo/bbs/addTopic.do'),
  ('7005', '/demo/bbs/postTopic.do'),
  ('7005', '/demo/bbs/postTopicReply.do'),
  ('7010', '/tool/helpSystem/tocTree.do'),
  ('7010', '/tool/helpSystem/moduleHelpGet.do');
INSERT INTO T_ROLE (ROLE_ID, ROLE_NAME, ROLE_TYPE, DISABLED, MODULE_ID) VALUES
  (7000, 'Application tools', 3, 'N', 7000),
  (7001, 'Audit log', 3, 'N', 7001),
  (7002, 'Audit transaction types', 3, 'N', 7002),
  (7003, 'Cache regions', 3, 'N', 7003),
  (7004, 'Forum', 3, 'N', 7004),
  (7005, 'Forum administration', 3, 'N', 7005),
  (7006, 'Struts demo', 3, 'N', 7006),
  (7007, 'Tag demo', 3, 'N', 7007),
  (7008, 'CSS themes', 3, 'N', 7008),
  (7009, 'Online help', 3, 'N', 7009),
  (7010, 'Help maintenance', 3, 'N', 7010),
  (7011, 'Server log', 3, 'N', 7011),
  (7012, 'Error log', 3, 'N', 7012),
  (7013, 'Navigation bar', 3, 'N', 7013),
  (7014, 'Profile viewer', 3, 'N', 7014),
  (7015, 'Online users', 3, 'N', 7015),
  (7016, 'Workdays', 3, 'N', 7016),
  (7017, 'Code constant names', 3, 'N', 7017),
  (7018, 'Error types', 3, 'N', 7018),
  (7019, 'Module administration', 3, 'N', 7019),
  (7020, 'Parameters', 3, 'N', 7020),
  (7021, 'Check digit', 3, 'N', 7021),
  (7022, 'String resources', 3, 'N', 7022),
  (7023, 'SQL console', 3, 'N', 7023);
INSERT INTO T_GROUPROLE_ROLE (GROUPROLE_ID, ROLE_ID) VALUES (1, 7000), (1, 7001), (1, 7002), (1, 7003), (1, 7004), (1, 7005), (1, 7006), (1, 7007), (1, 7008), (1, 7009), (1, 7010), (1, 7011), (1, 7012), (1, 7013), (1, 7014), (1, 7015), (1, 7016), (1, 7017), (1, 7018), (1, 7019), (1, 7020), (1, 7021), (1, 7022), (1, 7023);
