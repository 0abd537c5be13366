-- tables and seed rows of part faces
-- the menu "Faces examples": one example page a component family (src/main/webapp/faces-examples/),
-- granted to the administrator's group role like the other parts' modules
INSERT INTO T_MODULE (MODULE_ID, PARENT_ID, MODULE_NAME, MODULE_TYPE, URL, LEAF, LIST_ORDER) VALUES
  ('9100', '0', 'Faces examples', 1, NULL, 'N', 9100),
  ('9101', '9100', 'Layout and panel grid', 1, '/faces-examples/layout.xhtml', 'Y', 1),
  ('9102', '9100', 'Page and section', 1, '/faces-examples/page.xhtml', 'Y', 2),
  ('9103', '9100', 'Input fields', 1, '/faces-examples/inputs.xhtml', 'Y', 3),
  ('9104', '9100', 'Local fields (TW, BH)', 1, '/faces-examples/localFields.xhtml', 'Y', 4),
  ('9105', '9100', 'Tabs', 1, '/faces-examples/tabs.xhtml', 'Y', 5),
  ('9106', '9100', 'Tables and paging', 1, '/faces-examples/tables.xhtml', 'Y', 6),
  ('9107', '9100', 'Menus', 1, '/faces-examples/menus.xhtml', 'Y', 7),
  ('9108', '9100', 'Box, tooltip, float bar, slider', 1, '/faces-examples/widgets.xhtml', 'Y', 8),
  ('9109', '9100', 'Dynamic sections', 1, '/faces-examples/dynamic.xhtml', 'Y', 9),
  ('9110', '9100', 'Carousel and breadcrumbs', 1, '/faces-examples/carousel.xhtml', 'Y', 10);
INSERT INTO T_MODULE_URL (MODULE_ID, URL) VALUES
  ('9101', '/faces-examples/layout.xhtml'), ('9102', '/faces-examples/page.xhtml'),
  ('9103', '/faces-examples/inputs.xhtml'), ('9104', '/faces-examples/localFields.xhtml'),
  ('9105', '/faces-examples/tabs.xhtml'), ('9106', '/faces-examples/tables.xhtml'),
  ('9107', '/faces-examples/menus.xhtml'), ('9108', '/faces-examples/widgets.xhtml'),
  ('9109', '/faces-examples/dynamic.xhtml'), ('9110', '/faces-examples/carousel.xhtml'),
  -- the menu example's Help item opens the layout example
  ('9107', '/faces-examples/layout.xhtml');
INSERT INTO T_ROLE (ROLE_ID, ROLE_NAME, ROLE_TYPE, DISABLED, MODULE_ID) VALUES
  (9100, 'Faces examples', 3, 'N', 9100), (9101, 'Layout and panel grid', 3, 'N', 9101),
  (9102, 'Page and section', 3, 'N', 9102), (9103, 'Input fields', 3, 'N', 9103),
  (9104, 'Local fields (TW, BH)', 3, 'N', 9104), (9105, 'Tabs', 3, 'N', 9105),
  (9106, 'Tables and paging', 3, 'N', 9106), (9107, 'Menus', 3, 'N', 9107),
  (9108, 'Box, tooltip, float bar, slider', 3, 'N', 9108), (9109, 'Dynamic sections', 3, 'N', 9109),
  (9110, 'Carousel and breadcrumbs', 3, 'N', 9110);
INSERT INTO T_GROUPROLE_ROLE (GROUPROLE_ID, ROLE_ID) VALUES (1, 9100), (1, 9101), (1, 9102), (1, 9103), (1, 9104),
  (1, 9105), (1, 9106), (1, 9107), (1, 9108), (1, 9109), (1, 9110);

-- the example pages of the wizard, tree table, chart, galleria and autocomplete
INSERT INTO T_MODULE (MODULE_ID, PARENT_ID, MODULE_NAME, MODULE_TYPE, URL, LEAF, LIST_ORDER) VALUES
  ('9111', '9100', 'Wizard', 1, '/faces-examples/wizard.xhtml', 'Y', 11),
  ('9112', '9100', 'Tree table', 1, '/faces-examples/treeTable.xhtml', 'Y', 12),
  ('9113', '9100', 'Chart', 1, '/faces-examples/chart.xhtml', 'Y', 13),
  ('9114', '9100', 'Galleria', 1, '/faces-examples/galleria.xhtml', 'Y', 14),
  ('9115', '9100', 'Autocomplete', 1, '/faces-examples/autoComplete.xhtml', 'Y', 15);
INSERT INTO T_MODULE_URL (MODULE_ID, URL) VALUES
  ('9111', '/faces-examples/wizard.xhtml'), ('9112', '/faces-examples/treeTable.xhtml'),
  ('9113', '/faces-examples/chart.xhtml'), ('9114', '/faces-examples/galleria.xhtml'),
  ('9115', '/faces-examples/autoComplete.xhtml');
INSERT INTO T_ROLE (ROLE_ID, ROLE_NAME, ROLE_TYPE, DISABLED, MODULE_ID) VALUES
  (9111, 'Wizard', 3, 'N', 9111), (9112, 'Tree table', 3, 'N', 9112), (9113, 'Chart', 3, 'N', 9113),
  (9114, 'Galleria', 3, 'N', 9114), (9115, 'Autocomplete', 3, 'N', 9115);
INSERT INTO T_GROUPROLE_ROLE (GROUPROLE_ID, ROLE_ID) VALUES (1, 9111), (1, 9112), (1, 9113), (1, 9114), (1, 9115);

-- the certificate types of the certificate code field (HtmlCertiCodeRender reads code table T_CERTICODE_TYPE:
-- column 1 the option value, column 2 its label; a value "PP-X123" shows as "Passport-X123")
CREATE TABLE IF NOT EXISTS T_CERTICODE_TYPE (
  CERTICODE_TYPE_ID VARCHAR2(10) PRIMARY KEY, TYPE_NAME VARCHAR2(100), LIST_ORDER NUMBER(5));
INSERT INTO T_CERTICODE_TYPE (CERTICODE_TYPE_ID, TYPE_NAME, LIST_ORDER) VALUES
  ('ID', 'Identity card', 1), ('PP', 'Passport', 2), ('DL', 'Driving licence', 3);
INSERT INTO T_CODE (TABLE_NAME, TABLE_DESC, ID_COLUMN, ID_COLUMN_TYPE, CODE_COLUMN, DESC_COLUMN, ORDER_COLUMN,
  NEED_CACHE, MULTI_LANG, NEED_CONV)
  VALUES ('T_CERTICODE_TYPE', 'Certificate types', 'CERTICODE_TYPE_ID', 'C', 'CERTICODE_TYPE_ID', 'TYPE_NAME', 'LIST_ORDER', '0', 'N', 'N');

-- the example page of the captchas and the search family
INSERT INTO T_MODULE (MODULE_ID, PARENT_ID, MODULE_NAME, MODULE_TYPE, URL, LEAF, LIST_ORDER) VALUES
  ('9116', '9100', 'Captcha and search', 1, '/faces-examples/captcha.xhtml', 'Y', 16);
INSERT INTO T_MODULE_URL (MODULE_ID, URL) VALUES ('9116', '/faces-examples/captcha.xhtml');
INSERT INTO T_ROLE (ROLE_ID, ROLE_NAME, ROLE_TYPE, DISABLED, MODULE_ID) VALUES (9116, 'Captcha and search', 3, 'N', 9116);
INSERT INTO T_GROUPROLE_ROLE (GROUPROLE_ID, ROLE_ID) VALUES (1, 9116);
