-- tables and seed rows of part tools

-- the import log of the data tool (ImportAPI.writeImportLog, ui/model/ImportLog.hbm.xml)
CREATE SEQUENCE IF NOT EXISTS S_DATAEXP_IMP_LOG__LOG_ID START WITH 1;
CREATE TABLE IF NOT EXISTS T_DATAEXP_IMP_LOG (
  LOG_ID NUMBER(19) PRIMARY KEY, EXP_CATE NUMBER(4), IMP_STATUS NUMBER(4), IMP_RESULT NUMBER(4),
  IMP_USER_ID NUMBER(19), IMP_FILE_NAME VARCHAR2(500), LOG_DATA CLOB, IMP_TIME TIMESTAMP,
  EXP_USER_NAME VARCHAR2(200), EXP_TIME TIMESTAMP, EXP_COMMENTS VARCHAR2(1000), FILE_DATA BLOB);

-- the menu: the import log screen, granted to the administrator's role
INSERT INTO T_MODULE (MODULE_ID, PARENT_ID, MODULE_NAME, MODULE_TYPE, URL, LEAF, LIST_ORDER) VALUES
  ('140', '100', 'Data import log', 1, '/tool/initdata/queryImportLog.do', 'Y', 40);
INSERT INTO T_MODULE_URL (MODULE_ID, URL) VALUES
  ('140', '/tool/initdata/queryImportLog.do'), ('140', '/tool/initdata/importErrorInfo.do'),
  ('140', '/tool/initdata/importDataFile.do');
INSERT INTO T_ROLE (ROLE_ID, ROLE_NAME, ROLE_TYPE, DISABLED, MODULE_ID) VALUES
  (140, 'Data import log', 3, 'N', 140);
INSERT INTO T_GROUPROLE_ROLE (GROUPROLE_ID, ROLE_ID) VALUES (1, 140);
