/*
 * The module link objects the tags of modulelink.tld write (EntryLinkTag: new EntryLink(), BackLinkTag:
 * new BackLink()) and the forward view of ModuleForward. An entry posts the entry parameters and the
 * com.ralvafen.pub.moduleLink.* fields (ModuleLink.doContinue reads them on the target) to the entry
 * link, with current_module_id the entry module; a back goes to the back link (the tag gives it with the
 * context path) with the back parameters, with current_module_id the back module.
 */
var MODULE_LINK_PREFIX = 'com.ralvafen.pub.moduleLink.';

/* posts the fields to the url: in the named form when one is given, else in a new one */
function moduleLinkSubmit(url, fields, formName) {
  var form = formName ? document.forms[formName] : document.createElement('form');
  if (!formName) {
    form.method = 'post';
    document.body.appendChild(form);
  }
  form.action = url;
  for (var name in fields) {
    var field = document.createElement('input');
    field.type = 'hidden';
    field.name = name;
    field.value = fields[name];
    form.appendChild(field);
  }
  form.submit();
}

function EntryLink() {
  this.entryParameters = {};
  this.backParameters = {};
}
EntryLink.prototype.setId = function (id) { this.id = id; };
EntryLink.prototype.setEntryLinkName = function (name) { this.entryLinkName = name; };
EntryLink.prototype.setEntryParameters = function (parameters) { this.entryParameters = parameters; };
EntryLink.prototype.setBackLinkName = function (name) { this.backLinkName = name; };
EntryLink.prototype.setBackParameters = function (parameters) { this.backParameters = parameters; };
EntryLink.prototype.setEntryModuleId = function (id) { this.entryModuleId = id; };
EntryLink.prototype.setBackModuleId = function (id) { this.backModuleId = id; };
EntryLink.prototype.entry = function (formName) {
  var fields = {};
  for (var name in this.entryParameters) {
    fields[name] = this.entryParameters[name];
  }
  fields[MODULE_LINK_PREFIX + 'TO_LINK_ID'] = this.id;
  if (this.backLinkName) {
    fields[MODULE_LINK_PREFIX + 'BACK_LINK_NAME'] = this.backLinkName;
    fields[MODULE_LINK_PREFIX + 'BACK_LINK_PARAMETERS'] = JSON.stringify(this.backParameters);
    fields[MODULE_LINK_PREFIX + 'BACK_MODULE_ID'] = this.backModuleId;
  }
  if (this.entryModuleId) {
    fields.current_module_id = this.entryModuleId;
  }
  moduleLinkSubmit(this.entryLinkName, fields, formName);
};

function BackLink() {
  this.backParameters = {};
}
BackLink.prototype.setBackLinkName = function (name) { this.backLinkName = name; };
BackLink.prototype.setBackParameters = function (json) { this.backParameters = JSON.parse(json); };
BackLink.prototype.setBackModuleId = function (id) { this.backModuleId = id; };
BackLink.prototype.back = function () {
  var fields = {};
  for (var name in this.backParameters) {
    fields[name] = this.backParameters[name];
  }
  if (this.backModuleId) {
    fields.current_module_id = this.backModuleId;
  }
  moduleLinkSubmit(this.backLinkName, fields);
};
