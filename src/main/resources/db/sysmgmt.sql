-- Part sysmgmt: users, roles, organisations, modules and authority profiles (tables from the code's own SQL and column maps).
-- T_ORG, T_USER, T_ROLE, T_USER_ROLE, T_GROUPROLE_ROLE, T_MODULE and T_MODULE_URL come from db/start.sql; the columns only this part reads are added here.
ALTER TABLE T_ORG ADD COLUMN IF NOT EXISTS ORGAN_TYPE VARCHAR2(2) DEFAULT '1';
ALTER TABLE T_USER ADD COLUMN IF NOT EXISTS DISABLE_CAUSE_DETAIL VARCHAR2(500);
-- the organisation cache (TCompanyOrganDaoImpl) takes an organisation without parent for a head
-- office and looks every other parent up among the rows
UPDATE T_ORG SET PARENT_ID = NULL WHERE PARENT_ID = 0;
CREATE TABLE IF NOT EXISTS T_EMPLOYEE (
  ABBR_NAME VARCHAR2(255),
  BEGIN_JOB_DATE TIMESTAMP,
  BIRTHDAY TIMESTAMP,
  BP VARCHAR2(255),
  BRANCH_ID VARCHAR2(255),
  CASE_SCOPE VARCHAR2(255),
  CASE_TYPE VARCHAR2(255),
  CAUTIONER1_CERTI_CODE VARCHAR2(255),
  CAUTIONER1_CERTI_TYPE NUMBER(10),
  CAUTIONER1_NAME VARCHAR2(255),
  CAUTIONER1_UNIT VARCHAR2(255),
  CAUTIONER2_CERTI_CODE VARCHAR2(255),
  CAUTIONER2_CERTI_TYPE NUMBER(10),
  CAUTIONER2_NAME VARCHAR2(255),
  CAUTIONER2_UNIT VARCHAR2(255),
  CELLER VARCHAR2(255),
  CERTI_CODE VARCHAR2(255),
  CERTI_TYPE NUMBER(10),
  CLAIM_LEVEL NUMBER(10),
  CLAIM_PRIVILEGE VARCHAR2(255),
  COMPUTE_LEVEL VARCHAR2(255),
  CS_APPR_LEVEL VARCHAR2(255),
  CS_APPR_TYPE VARCHAR2(255),
  DEPT_ID VARCHAR2(255),
  EDUCATION_ID VARCHAR2(255),
  EMAIL VARCHAR2(255),
  EMP_CODE VARCHAR2(100),
  EMP_GRADE_ID NUMBER(10),
  EMP_ID NUMBER(19),
  EMP_POSITION_ID NUMBER(10),
  FAMILY_ADDRESS VARCHAR2(255),
  FAMILY_TEL VARCHAR2(255),
  FAMILY_ZIP VARCHAR2(255),
  FOREIGN_LANG_ID VARCHAR2(255),
  FOREIGN_LEVEL_ID VARCHAR2(255),
  GENDER VARCHAR2(255),
  HEAD_ID VARCHAR2(255),
  INSERT_TIME TIMESTAMP,
  JOIN_TIME TIMESTAMP,
  LEAVE_DATE TIMESTAMP,
  LEVEL_ID NUMBER(10),
  NATION_CODE VARCHAR2(100),
  NATIVE_PLACE VARCHAR2(255),
  OFFICE_TEL_EXT VARCHAR2(255),
  OLD_JOB_UNIT VARCHAR2(255),
  ORGAN_ID VARCHAR2(255),
  POLITICAL_ID VARCHAR2(255),
  REAL_NAME VARCHAR2(255),
  RECOMMEND_CONTENT VARCHAR2(255),
  RECOMMEND_MAN VARCHAR2(255),
  REGISTER_ADDRESS VARCHAR2(255),
  SPECIAL_FAVOR VARCHAR2(255),
  SPECIAL_SKILL VARCHAR2(255),
  TECHNICAL_POST VARCHAR2(255),
  TURN_DATE TIMESTAMP,
  UNDERWRITE_RIGHT VARCHAR2(255),
  UPDATE_TIME TIMESTAMP,
  USER_NAME VARCHAR2(255),
  USER_STATUS VARCHAR2(255),
  UW_MANAGER NUMBER(19),
  UW_TYPE VARCHAR2(255)
);
CREATE TABLE IF NOT EXISTS T_PARTY (
  PARTY_ID NUMBER(19),
  PARTY_TYPE VARCHAR2(255)
);
CREATE TABLE IF NOT EXISTS T_PERSON_TYPE (
  SEQUENCE_NO NUMBER(19),
  TYPE_ID NUMBER(19)
);
CREATE TABLE IF NOT EXISTS T_USER_TYPE (
  TYPE_ID NUMBER(19),
  PARTY_ROLE_CODE VARCHAR2(100),
  HOME_PAGE VARCHAR2(255)
);
CREATE TABLE IF NOT EXISTS T_PWD_CHANGED (
  CHANGE_DATE TIMESTAMP,
  PASSWORD VARCHAR2(255),
  USER_ID NUMBER(19)
);
CREATE TABLE IF NOT EXISTS T_ROLE_TYPE (
  ACCESS_DEFINE_PROGRAM VARCHAR2(255),
  ROLE_TYPE NUMBER(10),
  TYPE_NAME VARCHAR2(255)
);
CREATE TABLE IF NOT EXISTS T_LIMITATION_TYPE (
  ACCESS_DEFINE_PROGRAM VARCHAR2(255),
  COMPONENT_ID NUMBER(10),
  CUSTOM_PAGE_URL VARCHAR2(255),
  DEFINE_TABLE VARCHAR2(255),
  ENABLE_UPLOAD VARCHAR2(255),
  ROLE_TYPE NUMBER(10),
  SUB_TYPE_CODE VARCHAR2(100),
  SUB_TYPE_ID NUMBER(10),
  SUB_TYPE_NAME VARCHAR2(255)
);
CREATE TABLE IF NOT EXISTS T_GROUPROLE (
  DISABLED VARCHAR2(255),
  GROUPROLE_DESC VARCHAR2(255),
  GROUPROLE_ID NUMBER(19),
  GROUPROLE_NAME VARCHAR2(255),
  INSERT_ID NUMBER(19),
  INSERT_TIME TIMESTAMP,
  ORG_ID NUMBER(19),
  UPDATE_ID NUMBER(19),
  UPDATE_TIME TIMESTAMP
);
CREATE TABLE IF NOT EXISTS T_LIMITATION (
  DISABLED VARCHAR2(255),
  INSERT_ID NUMBER(19),
  INSERT_TIME TIMESTAMP,
  LIMITATION_DESC VARCHAR2(255),
  LIMITATION_ID NUMBER(19),
  LIMITATION_NAME VARCHAR2(255),
  LIMITATION_TYPE VARCHAR2(255),
  UPDATE_ID NUMBER(19),
  UPDATE_TIME TIMESTAMP
);
CREATE TABLE IF NOT EXISTS T_ORG_ROLE (
  ORG_ID NUMBER(19),
  ROLE_ID NUMBER(19)
);
CREATE TABLE IF NOT EXISTS T_ACTION (
  ACTION_CODE NUMBER(10),
  ACTION_ID VARCHAR2(100),
  ACTION_NAME VARCHAR2(255),
  LIST_ORDER NUMBER(10),
  PARENT_ID VARCHAR2(40)
);
CREATE TABLE IF NOT EXISTS T_ROLE_ACTION (
  ACTION_ID VARCHAR2(100),
  ROLE_ID NUMBER(19)
);
CREATE TABLE IF NOT EXISTS T_MASK (
  MASK_CODE NUMBER(10),
  MASK_ID VARCHAR2(100),
  MASK_NAME VARCHAR2(255),
  PARENT_ID VARCHAR2(40)
);
CREATE TABLE IF NOT EXISTS T_ROLE_MASK (
  MASK_ID VARCHAR2(100),
  ROLE_ID NUMBER(19)
);
CREATE TABLE IF NOT EXISTS T_ROLE_SETUPTABLE (
  NODE_ID NUMBER(19),
  RIGHT_TYPE VARCHAR2(255),
  ROLE_ID NUMBER(19)
);

CREATE SEQUENCE IF NOT EXISTS S_EMPLOYEE__EMP_ID START WITH 1000;
CREATE SEQUENCE IF NOT EXISTS S_ROLE__ROLE_ID START WITH 1000;
CREATE SEQUENCE IF NOT EXISTS S_USER__USER_ID START WITH 1000;
CREATE SEQUENCE IF NOT EXISTS S_MODULE__MODULE_ID START WITH 1000;

-- role types and the handler class that defines each type's access rights (RoleDSImpl.getRoleHandler)
INSERT INTO T_ROLE_TYPE (ROLE_TYPE, TYPE_NAME, ACCESS_DEFINE_PROGRAM) VALUES (1, 'Profile', 'com.ralvafen.foundation.app.sys.sysmgmt.ds.GroupRoleHandler');
INSERT INTO T_ROLE_TYPE (ROLE_TYPE, TYPE_NAME, ACCESS_DEFINE_PROGRAM) VALUES (2, 'Limitation', 'com.ralvafen.foundation.app.sys.sysmgmt.ds.LimitationRoleHandler');
INSERT INTO T_ROLE_TYPE (ROLE_TYPE, TYPE_NAME, ACCESS_DEFINE_PROGRAM) VALUES (3, 'Operation', 'com.ralvafen.foundation.app.sys.sysmgmt.ds.ModuleRoleHandler');
INSERT INTO T_ROLE_TYPE (ROLE_TYPE, TYPE_NAME, ACCESS_DEFINE_PROGRAM) VALUES (4, 'Organisation', 'com.ralvafen.foundation.app.sys.sysmgmt.ds.OrganRoleHandler');
-- limitation (data) role sub types
INSERT INTO T_LIMITATION_TYPE (SUB_TYPE_ID, SUB_TYPE_CODE, SUB_TYPE_NAME, ROLE_TYPE, COMPONENT_ID, ACCESS_DEFINE_PROGRAM, ENABLE_UPLOAD) VALUES (3, 'ORGAN', 'Organisation', 2, 0, 'com.ralvafen.foundation.app.sys.sysmgmt.ds.OrganRoleHandler', 'N');
INSERT INTO T_LIMITATION_TYPE (SUB_TYPE_ID, SUB_TYPE_CODE, SUB_TYPE_NAME, ROLE_TYPE, COMPONENT_ID, ACCESS_DEFINE_PROGRAM, ENABLE_UPLOAD) VALUES (90, 'ACTION', 'Action', 2, 0, 'com.ralvafen.foundation.app.sys.sysmgmt.ds.ActionRoleHandler', 'N');
-- user types: 1 is an employee (UserCreateMainAction, UserMaintenanceAction)
INSERT INTO T_USER_TYPE (TYPE_ID, PARTY_ROLE_CODE) VALUES (1, 'EMP');
INSERT INTO T_USER_TYPE (TYPE_ID, PARTY_ROLE_CODE) VALUES (2, 'OTHER');

-- the menu: module 600 (System management) and its screens, each a module role (type 3) in the administrator's profile (role 1)
INSERT INTO T_MODULE (MODULE_ID, PARENT_ID, MODULE_NAME, MODULE_TYPE, URL, LEAF, LIST_ORDER) VALUES
  ('600', '0', 'System management', 1, NULL, 'N', 600),
  ('601', '600', 'User maintenance', 1, '/sys/UserMaintenanceMain.do', 'Y', 1),
  ('602', '600', 'Change password', 1, '/sys/NormalChangePwdMain.do', 'Y', 2),
  ('603', '600', 'Role maintenance', 1, '/sys/RoleMaintenanceMain.do', 'Y', 3),
  ('604', '600', 'Profile maintenance', 1, '/sys/ProfileMaintenanceMain.do', 'Y', 4),
  ('605', '600', 'Access right to roles', 1, '/sys/AccessRight2RoleMain.do?roleType=3&subRoleType=0', 'Y', 5),
  ('606', '600', 'Organisation to roles', 1, '/sys/orgrolemgmt.showTrees.do?MANAGED_ORG_ID=1&orgCode=HO&orgDesc=Head%20Office', 'Y', 6),
  ('607', '600', 'Role to organisations', 1, '/sys/roleorgmgmt.showTree.do', 'Y', 7),
  ('608', '600', 'Authorise roles to users', 1, '/sys/UserAssignUserQuery.do?init=init&assignedRoleId=1', 'Y', 8),
  ('609', '600', 'Profile and role authorisation', 1, '/sys/ProfileRoleAuthorization.do', 'Y', 9),
  ('610', '600', 'Authority profiles', 1, '/sys/AuthorityProfileDownload.do', 'Y', 10),
  ('611', '600', 'Business date', 1, '/sys/SetBusiDate.do', 'Y', 11),
  ('612', '600', 'On leave', 1, '/sys/UserOnleaveStatus.do', 'Y', 12);
INSERT INTO T_MODULE_URL (MODULE_ID, URL) VALUES
  ('601', '/sys/UserMaintenanceMain.do'),
  ('601', '/sys/UserSearch.do'),
  ('601', '/sys/UserMaintenance.do'),
  ('601', '/sys/UserCreateMain.do'),
  ('601', '/sys/UserCreate.do'),
  ('601', '/sys/UserUpdate.do'),
  ('601', '/sys/UserEdit.do'),
  ('601', '/sys/EmployeeCreate.do'),
  ('601', '/sys/EmployeeUpdate.do'),
  ('601', '/sys/EmployeeEdit.do'),
  ('601', '/sys/CheckUserName.do'),
  ('601', '/sys/UserAssignRolesMain.do'),
  ('601', '/sys/EmpUserAssignRolesMain.do'),
  ('601', '/sys/UserAssignRoles.do'),
  ('601', '/sys/UserRoleQuery.do'),
  ('601', '/sys/ChangePwdMain.do'),
  ('601', '/sys/EmpChangePwdMain.do'),
  ('601', '/sys/AdminChangePwd.do'),
  ('601', '/sys/ResetPwd.do'),
  ('601', '/sys/EmpResetPwd.do'),
  ('602', '/sys/NormalChangePwdMain.do'),
  ('602', '/sys/EnforceChangePwdMain.do'),
  ('602', '/sys/ChangePwdEntry.do'),
  ('602', '/sys/ChangePwd.do'),
  ('603', '/sys/RoleMaintenanceMain.do'),
  ('603', '/sys/RoleSearch.do'),
  ('603', '/sys/RoleCreate.do'),
  ('603', '/sys/RoleSearchShowAccess.do'),
  ('603', '/sys/RoleUpdateAction.do'),
  ('603', '/sys/RoleEdit.do'),
  ('603', '/sys/RoleDelete.do'),
  ('603', '/sys/CheckRoleName.do'),
  ('603', '/sys/RoleListAccessRights.do'),
  ('603', '/sys/RoleListUsers.do'),
  ('603', '/sys/AddUserInRole.do'),
  ('603', '/sys/RemoveUserInRole.do'),
  ('604', '/sys/ProfileMaintenanceMain.do'),
  ('604', '/sys/OperationWizard.do'),
  ('604', '/sys/BackOperationWizard.do'),
  ('604', '/sys/UpdateOperationWizard.do'),
  ('604', '/sys/OrgWizard.do'),
  ('604', '/sys/BackOrgWizard.do'),
  ('604', '/sys/UpdateOrgWizard.do'),
  ('604', '/sys/LimitationWizard.do'),
  ('604', '/sys/BackLimitationWizard.do'),
  ('604', '/sys/UpdateLimitationWizard.do'),
  ('604', '/sys/OverviewWizard.do'),
  ('604', '/sys/GotoAndSaveOverviewWizard.do'),
  ('604', '/sys/SaveProfileWizard.do'),
  ('604', '/sys/SaveOverviewWizard.do'),
  ('605', '/sys/AccessRight2RoleMain.do'),
  ('605', '/sys/AccessRightTree.do'),
  ('605', '/sys/AccessRightEdit.do'),
  ('605', '/sys/AccessRight2RoleMaintenance.do'),
  ('605', '/sys/AccessRightListRolesMainAction.do'),
  ('605', '/sys/AccessRight2RoleEdit.do'),
  ('606', '/sys/orgrolemgmt.searchOrgCode.do'),
  ('606', '/sys/orgrolemgmt.showTrees.do'),
  ('606', '/sys/orgrolemgmt.check.do'),
  ('606', '/sys/orgrolemgmt.save.do'),
  ('607', '/sys/roleorgmgmt.showTree.do'),
  ('607', '/sys/roleorgmgmt.showOrg.do'),
  ('607', '/sys/roleorgmgmt.check.do'),
  ('607', '/sys/roleorgmgmt.save.do'),
  ('608', '/sys/UserAssignUserQuery.do'),
  ('608', '/sys/UserAssign.do'),
  ('608', '/sys/UserAssignWizard.do'),
  ('608', '/sys/UserAssignPrev.do'),
  ('608', '/sys/UserAssignPreview.do'),
  ('608', '/sys/UserAssignSubmit.do'),
  ('608', '/sys/UserAssignSubmit2.do'),
  ('608', '/sys/UserAssignedToRoleInit.do'),
  ('608', '/sys/UserAssignedToRoleBasic.do'),
  ('608', '/sys/UserAssignedToRoleSubmit.do'),
  ('609', '/sys/ProfileRoleAuthorization.do'),
  ('610', '/sys/AuthorityProfileDownload.do'),
  ('610', '/sys/AuthorityProfileUpload.do'),
  ('611', '/sys/SetBusiDate.do'),
  ('611', '/sys/SaveBusiDate.do'),
  ('612', '/sys/UserOnleaveStatus.do'),
  ('612', '/sys/UserOnLeaveSet.do');
-- what a screen links to in another module: a user's password page from the user list, a
-- limitation role's access rights from the role list, a profile's access rights (the profile wizard) from
-- the role list, and the role list that profile maintenance shows and that access right to roles returns to
INSERT INTO T_MODULE_URL (MODULE_ID, URL) VALUES
  ('601', '/sys/ChangePwdEntry.do'),
  ('603', '/sys/AccessRightEdit.do'),
  ('603', '/sys/UpdateOperationWizard.do'),
  ('603', '/sys/BackOperationWizard.do'),
  ('603', '/sys/UpdateOrgWizard.do'),
  ('603', '/sys/BackOrgWizard.do'),
  ('603', '/sys/UpdateLimitationWizard.do'),
  ('603', '/sys/GotoAndSaveOverviewWizard.do'),
  ('603', '/sys/SaveOverviewWizard.do'),
  ('603', '/sys/SaveProfileWizard.do'),
  ('604', '/sys/AccessRightEdit.do'),
  ('604', '/sys/RoleSearch.do'),
  ('604', '/sys/RoleCreate.do'),
  ('604', '/sys/RoleSearchShowAccess.do'),
  ('604', '/sys/RoleUpdateAction.do'),
  ('604', '/sys/RoleEdit.do'),
  ('604', '/sys/RoleDelete.do'),
  ('604', '/sys/RoleListAccessRights.do'),
  ('604', '/sys/RoleListUsers.do'),
  ('604', '/sys/AddUserInRole.do'),
  ('604', '/sys/RemoveUserInRole.do'),
  ('605', '/sys/RoleSearch.do'), ('605', '/sys/RoleCreate.do'), ('605', '/sys/RoleSearchShowAccess.do'),
  ('605', '/sys/RoleUpdateAction.do'), ('605', '/sys/RoleEdit.do'), ('605', '/sys/RoleDelete.do'),
  ('605', '/sys/RoleListAccessRights.do'), ('605', '/sys/RoleListUsers.do'), ('605', '/sys/AddUserInRole.do'),
  ('605', '/sys/RemoveUserInRole.do'), ('605', '/sys/UpdateOperationWizard.do'), ('605', '/sys/BackOperationWizard.do'),
  ('605', '/sys/UpdateOrgWizard.do'), ('605', '/sys/BackOrgWizard.do'), ('605', '/sys/UpdateLimitationWizard.do'),
  ('605', '/sys/GotoAndSaveOverviewWizard.do'), ('605', '/sys/SaveOverviewWizard.do'), ('605', '/sys/SaveProfileWizard.do');
INSERT INTO T_ROLE (ROLE_ID, ROLE_NAME, ROLE_TYPE, DISABLED, MODULE_ID) VALUES
  (600, 'System management', 3, 'N', 600),
  (601, 'User maintenance', 3, 'N', 601),
  (602, 'Change password', 3, 'N', 602),
  (603, 'Role maintenance', 3, 'N', 603),
  (604, 'Profile maintenance', 3, 'N', 604),
  (605, 'Access right to roles', 3, 'N', 605),
  (606, 'Organisation to roles', 3, 'N', 606),
  (607, 'Role to organisations', 3, 'N', 607),
  (608, 'Authorise roles to users', 3, 'N', 608),
  (609, 'Profile and role authorisation', 3, 'N', 609),
  (610, 'Authority profiles', 3, 'N', 610),
  (611, 'Business date', 3, 'N', 611),
  (612, 'On leave', 3, 'N', 612);
INSERT INTO T_GROUPROLE_ROLE (GROUPROLE_ID, ROLE_ID) VALUES (1, 600), (1, 601), (1, 602), (1, 603), (1, 604), (1, 605), (1, 606), (1, 607), (1, 608), (1, 609), (1, 610), (1, 611), (1, 612);

-- password rules (PwdDSImpl, UserDSImpl) are system parameters: T_PARA_DEF/T_PARA_VALUE, read through
-- Para (com/ralvafen/foundation/module/para/para.hbm.xml); the tables are made here
CREATE TABLE IF NOT EXISTS T_PARA_DEF (
  PARA_ID NUMBER(19) PRIMARY KEY, PARA_NAME VARCHAR2(200), MODULE_ID NUMBER(10), DATA_TYPE VARCHAR2(20),
  ORGAN_RELA CHAR(1), DEPT_RELA CHAR(1), TIME_RELA CHAR(1), SINGLE_PARA_VALUE VARCHAR2(2000),
  PARA_DESC VARCHAR2(2000), SYSTEM_ADMIN CHAR(1));
CREATE TABLE IF NOT EXISTS T_PARA_VALUE (
  VALUE_ID NUMBER(19) PRIMARY KEY, PARA_ID NUMBER(19), PARA_VALUE VARCHAR2(2000), ORGAN_ID VARCHAR2(20),
  DEPT_ID VARCHAR2(20), START_DATE TIMESTAMP, END_DATE TIMESTAMP);
MERGE INTO T_PARA_DEF (PARA_ID, PARA_NAME, MODULE_ID, DATA_TYPE, ORGAN_RELA, DEPT_RELA, TIME_RELA, SINGLE_PARA_VALUE, PARA_DESC, SYSTEM_ADMIN) KEY (PARA_ID) VALUES
  (1002010001, 'PWD_MIN_LENGTH', 1002, '1', 'N', 'N', 'N', '6', 'Minimum password length', 'Y'),
  (1002010002, 'PWD_CONTAINS_DIGIT', 1002, '5', 'N', 'N', 'N', 'Y', 'Password must contain a digit', 'Y'),
  (1002010003, 'PWD_CONTAINS_UPPER_CASE', 1002, '5', 'N', 'N', 'N', 'N', 'Password must contain an upper case letter', 'Y'),
  (1002010004, 'PWD_CONTAINS_LOWER_CASE', 1002, '5', 'N', 'N', 'N', 'N', 'Password must contain a lower case letter', 'Y'),
  (1002010005, 'PUB_INVALID_LOGIN_MAX_TIMES', 1002, '1', 'N', 'N', 'N', '5', 'Failed logins before the user is disabled', 'Y'),
  (1002010006, 'PWD_FORBID_EQ_NAME', 1002, '5', 'N', 'N', 'N', 'Y', 'Password may not equal the user name', 'Y'),
  (1002010007, 'PWD_AGE', 1002, '1', 'N', 'N', 'N', '0', 'Days before a password may be changed again (0: no limit)', 'Y'),
  (1002010008, 'PWD_FORBID_REUSE_TIMES', 1002, '1', 'N', 'N', 'N', '3', 'Number of former passwords that may not be used again', 'Y'),
  (1002010009, 'PWD_EXPIRED_DAYS', 1002, '1', 'N', 'N', 'N', '0', 'Days after which a password expires (0: never)', 'Y'),
  (1002010010, 'PWD_CONTAINS_LETTER', 1002, '5', 'N', 'N', 'N', 'Y', 'Password must contain a letter', 'Y');

-- a profile's T_ROLE row points at its T_GROUPROLE row (GROUPROLE_ID, owner organisation): the
-- profile wizard and the group role handlers read the profile through it
INSERT INTO T_GROUPROLE (GROUPROLE_ID, GROUPROLE_NAME, ORG_ID, DISABLED, GROUPROLE_DESC)
  SELECT ROLE_ID, ROLE_NAME, 1, 'N', ROLE_DESC FROM T_ROLE
   WHERE ROLE_TYPE = 1 AND ROLE_ID NOT IN (SELECT GROUPROLE_ID FROM T_GROUPROLE);
UPDATE T_ROLE SET GROUPROLE_ID = ROLE_ID, OWNER_ORG_ID = 1 WHERE ROLE_TYPE = 1 AND GROUPROLE_ID IS NULL;

-- string resources (StringResource, cache region loaded by StringResourceLoader); the access-right
-- trees, the role-to-organisation pages and the authority-profile download name each module by
-- COD_T_MODULE_<module id> in the user's language, as the module administration (ModuleSaveAction)
-- writes them: one row per language, ORG_TABLE T_MODULE (db/tools.sql, the last script, names every seeded module)
CREATE TABLE IF NOT EXISTS T_STRING_RESOURCE (
  STR_ID VARCHAR2(100),
  LANG_ID VARCHAR2(10),
  STR_DATA VARCHAR2(4000),
  ORG_TABLE VARCHAR2(60)
);
CREATE SEQUENCE IF NOT EXISTS S_STRING_RESOURCE__MSG_ID START WITH 1000;
-- the limitation sub types' names in the role trees (LimitationRoleHandler)
INSERT INTO T_STRING_RESOURCE (STR_ID, LANG_ID, STR_DATA, ORG_TABLE) VALUES
  ('COD_T_SUB_ROLE_TYPE_3', '011', 'Organisation', 'T_LIMITATION_TYPE'), ('COD_T_SUB_ROLE_TYPE_3', '211', 'Organisation', 'T_LIMITATION_TYPE'),
  ('COD_T_SUB_ROLE_TYPE_90', '011', 'Action', 'T_LIMITATION_TYPE'), ('COD_T_SUB_ROLE_TYPE_90', '211', 'Action', 'T_LIMITATION_TYPE');
-- the root nodes of the role trees (RoleMgmtFacadeImpl, ModuleRoleHandler, RoleTreeHelper)
INSERT INTO T_STRING_RESOURCE (STR_ID, LANG_ID, STR_DATA, ORG_TABLE) VALUES
  ('MSG_901122417', '011', 'Organisation roles', 'T_MESSAGE'), ('MSG_901122417', '211', 'Organisation roles', 'T_MESSAGE'),
  ('MSG_901122419', '011', 'Profiles', 'T_MESSAGE'), ('MSG_901122419', '211', 'Profiles', 'T_MESSAGE'),
  ('MSG_901122420', '011', 'Modules', 'T_MESSAGE'), ('MSG_901122420', '211', 'Modules', 'T_MESSAGE'),
  ('MSG_901122421', '011', 'Limitation roles', 'T_MESSAGE'), ('MSG_901122421', '211', 'Limitation roles', 'T_MESSAGE'),
  ('MSG_901117740', '011', 'Actions', 'T_MESSAGE'), ('MSG_901117740', '211', 'Actions', 'T_MESSAGE'),
  ('MSG_901117718', '011', 'Active', 'T_MESSAGE'), ('MSG_901117718', '211', 'Active', 'T_MESSAGE'),
  ('MSG_901117719', '011', 'Inactive', 'T_MESSAGE'), ('MSG_901117719', '211', 'Inactive', 'T_MESSAGE'),
  ('MSG_990009364', '011', 'Organisations', 'T_MESSAGE'), ('MSG_990009364', '211', 'Organisations', 'T_MESSAGE');
-- the business processing date may only be set to today while none is set, or to a day after the
-- set one up to today (SaveBusiDateAction)
INSERT INTO T_STRING_RESOURCE (STR_ID, LANG_ID, STR_DATA, ORG_TABLE) VALUES
  ('ERR_10020120005', '011', 'Invalid business processing date', 'T_MESSAGE'), ('ERR_10020120005', '211', 'Invalid business processing date', 'T_MESSAGE');
-- an organisation's role (type 4, ORG_ID): the organisation access right a profile or limitation
-- role is given in the profile wizard and on the organisation pages
INSERT INTO T_ROLE (ROLE_ID, ROLE_NAME, ROLE_TYPE, DISABLED, ORG_ID) VALUES (690, 'Head Office', 4, 'N', 1);
-- the administrator's profile is granted to the head office (T_ORG_ROLE): the authority-profile
-- search and download find profiles through it
INSERT INTO T_ORG_ROLE (ORG_ID, ROLE_ID) SELECT 1, 1 FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM T_ORG_ROLE WHERE ORG_ID = 1 AND ROLE_ID = 1);
-- a profile is written to T_GROUPROLE and a limitation role to T_LIMITATION (TRoleDaoImpl), and the
-- roles are read from T_ROLE: the database keeps their T_ROLE rows in step
CREATE TRIGGER IF NOT EXISTS TRG_GROUPROLE_ROLE AFTER INSERT, UPDATE, DELETE ON T_GROUPROLE FOR EACH ROW
  CALL 'com.ralvafen.foundation.app.sys.sysmgmt.dao.impl.RoleTableTrigger';
CREATE TRIGGER IF NOT EXISTS TRG_LIMITATION_ROLE AFTER INSERT, UPDATE, DELETE ON T_LIMITATION FOR EACH ROW
  CALL 'com.ralvafen.foundation.app.sys.sysmgmt.dao.impl.RoleTableTrigger';

-- messages the screens of this part show (and the error and warning pages of the framework, whose
-- scripts run before T_STRING_RESOURCE exists): the unknown system error (GenericException
-- CODE_UNKNOW_SYS_ERROR), the time line under an error's detail (ExceptionInfoUtils), the default
-- title of a warning list (GenericWarning, MultiWarningException), the wrong original password
-- (UserDSImpl) and the password rules of the change-password page (ChangePwdEntryAction:
-- {minlength} and {age} are the parameters 1002010001 and 1002010008); then the other ids of this
-- part's and the start part's code: the permission filter's denials (url of another module, no
-- right), the tree roots and on-leave states, the organisation-role checks ({0}, {1}), the password
-- mail ({to}, {pwd}), the framework's repeated submit, procedure error and missing object, and the
-- errors of the user, password and role jobs (with the parameters the code sets), and the two
-- failed logins of the login page (LoginAction: every failure, an expired account)
INSERT INTO T_STRING_RESOURCE (STR_ID, LANG_ID, STR_DATA, ORG_TABLE)
  SELECT M.STR_ID, L.LANG_ID, M.STR_DATA, M.ORG_TABLE FROM (
    SELECT 'ERR_10010010001' STR_ID, 'Unknown system error' STR_DATA, 'T_ERROR_TYPE' ORG_TABLE FROM DUAL
    UNION ALL SELECT 'MSG_990037725', 'Occurred at', 'T_MESSAGE' FROM DUAL
    UNION ALL SELECT 'ERR_10010020001', 'Please note the following warnings', 'T_ERROR_TYPE' FROM DUAL
    UNION ALL SELECT 'ERR_10500120006', 'The original password is wrong.', 'T_ERROR_TYPE' FROM DUAL
    UNION ALL SELECT 'MSG_901122505', 'The password must be at least {minlength} characters long.', 'T_MESSAGE' FROM DUAL
    UNION ALL SELECT 'MSG_901122506', 'The password must contain a digit.', 'T_MESSAGE' FROM DUAL
    UNION ALL SELECT 'MSG_901122507', 'The password must contain an upper-case letter.', 'T_MESSAGE' FROM DUAL
    UNION ALL SELECT 'MSG_901122508', 'The password must contain a lower-case letter.', 'T_MESSAGE' FROM DUAL
    UNION ALL SELECT 'MSG_901122509', 'The password may not be the same as the user name.', 'T_MESSAGE' FROM DUAL
    UNION ALL SELECT 'MSG_901122510', 'The password must contain a letter.', 'T_MESSAGE' FROM DUAL
    UNION ALL SELECT 'MSG_901122511', 'The password may not be one of the last {age} passwords.', 'T_MESSAGE' FROM DUAL
    UNION ALL SELECT 'MSG_901117838', 'This page does not belong to the module you are working in.', 'T_MESSAGE' FROM DUAL
    UNION ALL SELECT 'MSG_990106222', 'You have no right to this page.', 'T_MESSAGE' FROM DUAL
    UNION ALL SELECT 'MSG_901119169', 'Menu roles', 'T_MESSAGE' FROM DUAL
    UNION ALL SELECT 'MSG_901119170', 'Data roles', 'T_MESSAGE' FROM DUAL
    UNION ALL SELECT 'MSG_901119238', 'Please correct the following', 'T_MESSAGE' FROM DUAL
    UNION ALL SELECT 'MSG_901121968', 'On leave', 'T_MESSAGE' FROM DUAL
    UNION ALL SELECT 'MSG_901121969', 'On duty', 'T_MESSAGE' FROM DUAL
    UNION ALL SELECT 'MSG_901122441', 'Roles of {0} that profiles hold will change:', 'T_MESSAGE' FROM DUAL
    UNION ALL SELECT 'MSG_901122446', 'Profiles holding {0} will change:', 'T_MESSAGE' FROM DUAL
    UNION ALL SELECT 'MSG_901122443', 'Removed from {0}:', 'T_MESSAGE' FROM DUAL
    UNION ALL SELECT 'MSG_901122442', '{0}: {1}', 'T_MESSAGE' FROM DUAL
    UNION ALL SELECT 'MSG_901122447', '{0}: {1}', 'T_MESSAGE' FROM DUAL
    UNION ALL SELECT 'MSG_901122445', 'Save anyway?', 'T_MESSAGE' FROM DUAL
    UNION ALL SELECT 'MSG_FOUND_MAIL_PWD_SUBJECT', 'Your password', 'T_MESSAGE' FROM DUAL
    UNION ALL SELECT 'MSG_FOUND_MAIL_PWD_BODY', 'Dear {to}, your password is now {pwd}.', 'T_MESSAGE' FROM DUAL
    UNION ALL SELECT 'ERR_10010010002', 'A database procedure failed', 'T_ERROR_TYPE' FROM DUAL
    UNION ALL SELECT 'ERR_10010010003', 'The object was not found', 'T_ERROR_TYPE' FROM DUAL
    UNION ALL SELECT 'ERR_10010020002', 'This form has already been submitted', 'T_ERROR_TYPE' FROM DUAL
    UNION ALL SELECT 'ERR_10020120011', 'A user may hold only one profile', 'T_ERROR_TYPE' FROM DUAL
    UNION ALL SELECT 'ERR_10020120012', 'The user already holds this role', 'T_ERROR_TYPE' FROM DUAL
    UNION ALL SELECT 'ERR_10020120013', 'Only profiles may be given to a user', 'T_ERROR_TYPE' FROM DUAL
    UNION ALL SELECT 'ERR_10020120014', 'You may not do this operation', 'T_ERROR_TYPE' FROM DUAL
    UNION ALL SELECT 'ERR_10020120015', 'You may not manage this organisation', 'T_ERROR_TYPE' FROM DUAL
    UNION ALL SELECT 'ERR_10020120016', 'You may not manage this profile', 'T_ERROR_TYPE' FROM DUAL
    UNION ALL SELECT 'ERR_10020120017', 'You may not manage this role', 'T_ERROR_TYPE' FROM DUAL
    UNION ALL SELECT 'ERR_10020120018', 'You may not manage this user', 'T_ERROR_TYPE' FROM DUAL
    UNION ALL SELECT 'ERR_10020120019', 'The name is already used', 'T_ERROR_TYPE' FROM DUAL
    UNION ALL SELECT 'ERR_10020420004', 'The user name or password is wrong, or the user is disabled or locked', 'T_ERROR_TYPE' FROM DUAL
    UNION ALL SELECT 'ERR_10020420014', 'The user account has expired', 'T_ERROR_TYPE' FROM DUAL
    UNION ALL SELECT 'ERR_10020420005', 'The password must contain a digit', 'T_ERROR_TYPE' FROM DUAL
    UNION ALL SELECT 'ERR_10020420006', 'The password may not be the same as the user name', 'T_ERROR_TYPE' FROM DUAL
    UNION ALL SELECT 'ERR_10020420007', 'The password must be at least {minlength} characters long', 'T_ERROR_TYPE' FROM DUAL
    UNION ALL SELECT 'ERR_10020420008', 'The password must contain a letter', 'T_ERROR_TYPE' FROM DUAL
    UNION ALL SELECT 'ERR_10020420009', 'The password must contain a lower-case letter', 'T_ERROR_TYPE' FROM DUAL
    UNION ALL SELECT 'ERR_10020420010', 'The password must contain an upper-case letter', 'T_ERROR_TYPE' FROM DUAL
    UNION ALL SELECT 'ERR_10020420011', 'The password may not be one of the last {age} passwords', 'T_ERROR_TYPE' FROM DUAL
    UNION ALL SELECT 'ERR_10020420012', 'The password does not have the required form', 'T_ERROR_TYPE' FROM DUAL
    UNION ALL SELECT 'ERR_10020420013', 'The password is too simple', 'T_ERROR_TYPE' FROM DUAL
    UNION ALL SELECT 'ERR_10500110001', 'The user could not be updated', 'T_ERROR_TYPE' FROM DUAL
    UNION ALL SELECT 'ERR_10500110002', 'The user could not be created', 'T_ERROR_TYPE' FROM DUAL
    UNION ALL SELECT 'ERR_10500110003', 'The roles of the user could not be updated', 'T_ERROR_TYPE' FROM DUAL
    UNION ALL SELECT 'ERR_10500110004', 'The user was not found', 'T_ERROR_TYPE' FROM DUAL
    UNION ALL SELECT 'ERR_10500110005', 'The password could not be changed', 'T_ERROR_TYPE' FROM DUAL
    UNION ALL SELECT 'ERR_10500110006', 'The password mail could not be sent', 'T_ERROR_TYPE' FROM DUAL
    UNION ALL SELECT 'ERR_10500120001', 'The request is not valid', 'T_ERROR_TYPE' FROM DUAL
    UNION ALL SELECT 'ERR_10500120003', 'The two new passwords are not the same', 'T_ERROR_TYPE' FROM DUAL
    UNION ALL SELECT 'ERR_10500120004', 'The user is not known', 'T_ERROR_TYPE' FROM DUAL
    UNION ALL SELECT 'ERR_10500120005', 'The password does not follow the password rules', 'T_ERROR_TYPE' FROM DUAL
    UNION ALL SELECT 'ERR_10500120007', 'The password was changed on {modifytime}; it may be changed again after {forbiddays} days', 'T_ERROR_TYPE' FROM DUAL
    UNION ALL SELECT 'ERR_10500120015', 'You have no mail address to send the password from', 'T_ERROR_TYPE' FROM DUAL
    UNION ALL SELECT 'ERR_10500120016', 'The user has no mail address to send the password to', 'T_ERROR_TYPE' FROM DUAL
    UNION ALL SELECT 'ERR_10500210001', 'No handler is defined for this role type', 'T_ERROR_TYPE' FROM DUAL
    UNION ALL SELECT 'ERR_10500210002', 'The role could not be updated', 'T_ERROR_TYPE' FROM DUAL
    UNION ALL SELECT 'ERR_10500210003', 'The role could not be created', 'T_ERROR_TYPE' FROM DUAL
    UNION ALL SELECT 'ERR_10500210004', 'The role could not be deleted', 'T_ERROR_TYPE' FROM DUAL
    UNION ALL SELECT 'ERR_10500210005', 'The user could not be removed from the role', 'T_ERROR_TYPE' FROM DUAL
    UNION ALL SELECT 'ERR_10500210006', 'The user could not be added to the role', 'T_ERROR_TYPE' FROM DUAL
    UNION ALL SELECT 'ERR_10500210007', 'The roles of the access right could not be updated', 'T_ERROR_TYPE' FROM DUAL
    UNION ALL SELECT 'ERR_10500210008', 'The access rights of the role could not be updated', 'T_ERROR_TYPE' FROM DUAL
    UNION ALL SELECT 'ERR_10500210009', 'The input is not complete or not valid', 'T_ERROR_TYPE' FROM DUAL
    UNION ALL SELECT 'ERR_10500210011', 'The role was not found', 'T_ERROR_TYPE' FROM DUAL
    UNION ALL SELECT 'ERR_10500210012', 'The profile wizard is for profiles only', 'T_ERROR_TYPE' FROM DUAL) M,
  (SELECT '011' AS LANG_ID FROM DUAL UNION ALL SELECT '211' FROM DUAL) L;
