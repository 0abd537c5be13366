-- Part db: what the database layer itself reads.

-- Oracle's ALL_SEQUENCES over H2's sequences: OracleSequence reads the step of a sequence here
-- (SEQUENCE_OWNER is the schema, PUBLIC on H2; env DB_OWNER names it).
CREATE VIEW ALL_SEQUENCES AS
SELECT SEQUENCE_SCHEMA AS SEQUENCE_OWNER,
       SEQUENCE_NAME,
       MINIMUM_VALUE AS MIN_VALUE,
       MAXIMUM_VALUE AS MAX_VALUE,
       INCREMENT AS INCREMENT_BY,
       CASE WHEN CYCLE_OPTION = 'YES' THEN 'Y' ELSE 'N' END AS CYCLE_FLAG,
       CACHE AS CACHE_SIZE,
       BASE_VALUE AS LAST_NUMBER
  FROM INFORMATION_SCHEMA.SEQUENCES;

-- Sequences kept in a table (SequenceDefDaoImpl; MysqlTableSequenceInstanceImpl under the MySQL
-- dialect); last_number is the first value not yet handed out.
CREATE TABLE T_ALL_SEQUENCES (
  NAME VARCHAR2(30) NOT NULL PRIMARY KEY,
  MIN_VALUE VARCHAR2(40),
  MAX_VALUE VARCHAR2(40),
  INCREMENT_BY VARCHAR2(40),
  CACHE_SIZE VARCHAR2(40),
  LAST_NUMBER VARCHAR2(40),
  CYCLE_FLAG VARCHAR2(1)
);
