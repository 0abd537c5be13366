<#-- The statements that undo the incremental script. The caller compares in reverse (the deployed
     entity as the new side), so the pools already hold the undoing changes: an added column comes
     as a dropped one, a created table as a dropped table; they are written as the incremental
     script writes its pools. -->
<#include "incremental-sql.script.ftl">
