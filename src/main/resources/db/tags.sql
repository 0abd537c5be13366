-- tables and seed rows of part tags
-- a small code table for the tag examples and the code-table search (T_CODE says how to read it)
CREATE TABLE IF NOT EXISTS T_GENDER (
  GENDER_CODE VARCHAR2(2) PRIMARY KEY, GENDER_DESC VARCHAR2(50), LIST_ORDER NUMBER(5));
INSERT INTO T_GENDER (GENDER_CODE, GENDER_DESC, LIST_ORDER) VALUES ('M', 'Male', 1);
INSERT INTO T_GENDER (GENDER_CODE, GENDER_DESC, LIST_ORDER) VALUES ('F', 'Female', 2);
INSERT INTO T_GENDER (GENDER_CODE, GENDER_DESC, LIST_ORDER) VALUES ('U', 'Unknown', 3);
INSERT INTO T_CODE (TABLE_NAME, TABLE_DESC, ID_COLUMN, ID_COLUMN_TYPE, CODE_COLUMN, DESC_COLUMN, ORDER_COLUMN,
  NEED_CACHE, MULTI_LANG, NEED_CONV)
  VALUES ('T_GENDER', 'Gender', 'GENDER_CODE', 'C', 'GENDER_CODE', 'GENDER_DESC', 'LIST_ORDER', '0', 'N', 'N');

-- the menu: the tag example page (with the code-table search it links to), granted to the administrator's profile (role 1);
-- the module link of the example page comes back to it by its MODULE_CODE
INSERT INTO T_MODULE (MODULE_ID, PARENT_ID, MODULE_NAME, MODULE_CODE, MODULE_TYPE, URL, LEAF, LIST_ORDER) VALUES
  ('1500', '0', 'Tag libraries', NULL, 1, NULL, 'N', 1500),
  ('1501', '1500', 'Tag examples', 'TAG_EXAMPLES', 1, '/tag/example.do', 'Y', 1);
INSERT INTO T_MODULE_URL (MODULE_ID, URL) VALUES
  ('1501', '/tag/example.do'),
  ('1501', '/tag/searchCode.do'),
  ('1501', '/tag/getData.do'),
  ('1501', '/tag/unitedTable.do'),
  ('1501', '/tag/checkDstGap.do'),
  ('1501', '/tag/layoutExample.do'),
  ('1501', '/tag/newfaceExample.do'),
  ('1501', '/tag/libraryExample.do');
INSERT INTO T_ROLE (ROLE_ID, ROLE_NAME, ROLE_TYPE, DISABLED, MODULE_ID) VALUES
  (1500, 'Tag libraries', 3, 'N', 1500),
  (1501, 'Tag examples', 3, 'N', 1501);
INSERT INTO T_GROUPROLE_ROLE (GROUPROLE_ID, ROLE_ID) VALUES (1, 1500), (1, 1501);

-- the messages of the layout example's application-exception and warning panels, and the empty choice of the
-- CodeTable and UnitedTable lists (language 011 of the seeded users)
INSERT INTO T_STRING_RESOURCE (STR_ID, LANG_ID, STR_DATA) VALUES
  ('ERR_1500000001', '011', 'The example action failed'),
  ('MSG_1500000001', '011', 'Please check the example entries'),
  ('MSG_1500000002', '011', 'The name is already in use'),
  ('MSG_990006866', '011', 'Please select');

-- the time zones (T_TIME_ZONE and T_ORG_LANG_PARAM are created in db/sys.sql) and the organisation time zone read by the daylight-saving gap check
-- (param item 10 of T_ORG_LANG_PARAM holds a T_TIME_ZONE id: organisation 1 keeps Europe/London)
INSERT INTO T_TIME_ZONE (TIME_ZONE_ID, TIME_ZONE_CODE) VALUES
  (1, 'Asia/Shanghai'), (2, 'Europe/London'), (3, 'America/New_York');
INSERT INTO T_ORG_LANG_PARAM (PARAM_ID, ORG_ID, ORG_LANG_ID, PARAM_ITEM_ID, PARAM_VALUE) VALUES (1500, 1, NULL, 10, '2');

-- messages the screens of this part show: the empty-field, invalid-value, maximum-length and date-range
-- messages of the input tags (HtmlUtils NULL_MSG_*, ERROR_*_MSG, MAXLENGTH_MSG, ERROR_CHECK_DATE_FROM_TO),
-- the word between the two fields of a date range (MSG_DATE_TO) and the labels of the page navigator (Pages)
INSERT INTO T_STRING_RESOURCE (STR_ID, LANG_ID, STR_DATA, ORG_TABLE)
  SELECT M.STR_ID, L.LANG_ID, M.STR_DATA, 'T_MESSAGE' FROM (
    SELECT 'MSG_990061636' STR_ID, 'This field is required.' STR_DATA FROM DUAL
    UNION ALL SELECT 'MSG_990061671', 'Please enter a date.' FROM DUAL
    UNION ALL SELECT 'MSG_990061676', 'Please enter a number.' FROM DUAL
    UNION ALL SELECT 'MSG_990061631', 'The date is not valid.' FROM DUAL
    UNION ALL SELECT 'MSG_990061627', 'The number is not valid.' FROM DUAL
    UNION ALL SELECT 'MSG_990106220', 'The text is longer than the maximum length.' FROM DUAL
    UNION ALL SELECT 'MSG_901118380', 'The start date may not be after the end date.' FROM DUAL
    UNION ALL SELECT 'MSG_901118381', 'to' FROM DUAL
    UNION ALL SELECT 'MSG_990003033', 'Total' FROM DUAL
    UNION ALL SELECT 'MSG_990006110', 'page(s)' FROM DUAL
    UNION ALL SELECT 'MSG_990010120', 'records' FROM DUAL
    UNION ALL SELECT 'MSG_990010293', 'First page' FROM DUAL
    UNION ALL SELECT 'MSG_990004912', 'Previous page' FROM DUAL
    UNION ALL SELECT 'MSG_990007703', 'Next page' FROM DUAL
    UNION ALL SELECT 'MSG_990004362', 'Last page' FROM DUAL
    UNION ALL SELECT 'MSG_990007521', 'Jump to' FROM DUAL) M,
  (SELECT '011' AS LANG_ID FROM DUAL UNION ALL SELECT '211' FROM DUAL) L;
