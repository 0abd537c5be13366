-- tables and seed rows of part module-features

-- job instances of the embedded scheduler (JobInstanceDao, JobInstanceMapper; the table name is the code's).
-- ID is UUID: the given INSERT fills it with sys_guid(), which H2 makes binary; a UUID column reads
-- it back as text (as Oracle's VARCHAR2 holds the hex of its RAW guid) and finds the row by that text.
CREATE TABLE IF NOT EXISTS T_JOB_INTANCES (
  ID UUID PRIMARY KEY, NAME VARCHAR2(200), JOB_DEF_CLASS VARCHAR2(300), JOB_STATUS NUMBER(4),
  EXECUTION_TIME TIMESTAMP, CREATE_TIME TIMESTAMP, DESCRIPTION VARCHAR2(1000), USER_ID NUMBER(19),
  EXECUTION_PARAM CLOB);

-- the java job classes the ScheduleManager loads (JobDefinantionDao)
CREATE TABLE IF NOT EXISTS T_JOB_DEFINATIONS (JOB_DEF_CLASS VARCHAR2(300) PRIMARY KEY);
INSERT INTO T_JOB_DEFINATIONS (JOB_DEF_CLASS) VALUES
  ('com.ralvafen.foundation.module.scheduleplan.demojob.DemoJob'),
  ('com.ralvafen.foundation.module.scheduleplan.profilechange.ProfileChangeScheduleJob');

-- the menu: the scheduled jobs screen, granted to the administrator's role (its MODULE_CODE names it to a
-- module link: EntryLinkTag, ModuleForward)
INSERT INTO T_MODULE (MODULE_ID, PARENT_ID, MODULE_NAME, MODULE_CODE, MODULE_TYPE, URL, LEAF, LIST_ORDER) VALUES
  ('130', '100', 'Scheduled jobs', 'SCHEDULED_JOBS', 1, '/sys/scheduleActionMgmt.do', 'Y', 30);
INSERT INTO T_MODULE_URL (MODULE_ID, URL) VALUES
  ('130', '/sys/scheduleActionMgmt.do'), ('130', '/sys/profileModifyJobAction.do'),
  ('130', '/sys/profileChangeSehedualContentAction.do'), ('130', '/sys/profileChange/orgSelectView.do'),
  ('130', '/sys/profileChange/limitSelectView.do'), ('130', '/sys/profileChange/saveOrupdateJobInstance.do');
INSERT INTO T_ROLE (ROLE_ID, ROLE_NAME, ROLE_TYPE, DISABLED, MODULE_ID) VALUES
  (130, 'Scheduled jobs', 3, 'N', 130);
INSERT INTO T_GROUPROLE_ROLE (GROUPROLE_ID, ROLE_ID) VALUES (1, 130);

-- the labels of the job list (JobInstanceSearchAction: "MSG_" + status, and each job's @JobDef i18n key), the
-- profile-change wizard's header and home link, and the messages of the job pages' refusals (JobContext, JobInstanceSearchAction)
INSERT INTO T_STRING_RESOURCE (STR_ID, LANG_ID, STR_DATA, ORG_TABLE)
  SELECT K.STR_ID, L.LANG_ID, K.STR_DATA, K.ORG_TABLE
    FROM (SELECT 'MSG_PENDING' AS STR_ID, 'Pending' AS STR_DATA, 'T_MESSAGE' AS ORG_TABLE FROM DUAL
          UNION ALL SELECT 'MSG_FINISHED', 'Finished', 'T_MESSAGE' FROM DUAL
          UNION ALL SELECT 'MSG_FAIL', 'Failed', 'T_MESSAGE' FROM DUAL
          UNION ALL SELECT 'MSG_DEMO_JOB_TYPE', 'Demo job', 'T_MESSAGE' FROM DUAL
          UNION ALL SELECT 'MSG_901122650', 'Profile change job', 'T_MESSAGE' FROM DUAL
          UNION ALL SELECT 'MSG_901122654', 'Scheduled jobs', 'T_MESSAGE' FROM DUAL
          UNION ALL SELECT 'ERR_10410020011', 'The execution date may not be before today.', 'T_ERROR_TYPE' FROM DUAL
          UNION ALL SELECT 'ERR_10410020012', 'Another job already has this name.', 'T_ERROR_TYPE' FROM DUAL
          UNION ALL SELECT 'ERR_10410020013', 'A finished job cannot be deleted.', 'T_ERROR_TYPE' FROM DUAL
          UNION ALL SELECT 'MSG_com.ralvafen.foundation.module.scheduleplan.profilechange.ProfileChangeScheduleJob',
                           'Profile change', 'T_MESSAGE' FROM DUAL) K,
         (SELECT '011' AS LANG_ID FROM DUAL UNION ALL SELECT '211' FROM DUAL) L;

-- a demo job the scheduler has already run (status 1 = FINISHED): it shows the Finished label, and deleting it is refused
INSERT INTO T_JOB_INTANCES (ID, NAME, JOB_DEF_CLASS, JOB_STATUS, EXECUTION_TIME, CREATE_TIME, DESCRIPTION, USER_ID)
  VALUES (RANDOM_UUID(), 'finished-demo', 'com.ralvafen.foundation.module.scheduleplan.demojob.DemoJob', 1,
          DATE '2020-01-01', TIMESTAMP '2019-12-31 10:00:00', 'a demo job already run', 1);
