/*
 * Page functions the tags' generated markup calls (TagEnv names this file "Public.js").
 * Code table style TEXTBOX_AND_DROPDOWN (5): a code text box and a list beside it share one name;
 * each follows the other. The handlers are called without arguments for the field, so the field
 * is the one the current event fired on.
 */
function _eventField() {
  var e = window.event;
  return e ? (e.target || e.srcElement) : null;
}

function _namedPeer(field, tagName) {
  var peers = document.getElementsByName(field.name);
  for (var i = 0; i < peers.length; i++) {
    if (peers[i] != field && peers[i].tagName == tagName) {
      return peers[i];
    }
  }
  return null;
}

/* onblur of the code text box: codes holds [key, code, desc] rows; the list selects the typed code's row (none when unknown) */
function accordToCode(codes) {
  var text = _eventField();
  var list = text ? _namedPeer(text, 'SELECT') : null;
  if (!list) {
    return;
  }
  var key = '';
  for (var i = 0; i < codes.length; i++) {
    if (codes[i][0] == text.value) {
      key = codes[i][0];
      break;
    }
  }
  list.value = key;
}

/* onchange of the list: the code text box takes the chosen value */
function accordToSelect() {
  var list = _eventField();
  var text = list ? _namedPeer(list, 'INPUT') : null;
  if (text) {
    text.value = list.value;
  }
}

/*
 * UnitedTable (linked lists): the tag writes, for a field NAME, NAMEList (a DataList of its rows),
 * parentofNAME / childofPARENT (the names of the linked fields), NAMEnulloption (the empty
 * choice's text) and, where the rows come by AJAX, NAMEAjaxPara (the query the server decodes).
 */
function DataList() {
  this.items = [];
}

/* one row: id, text, united (self-join) value, field name, parent id, code */
DataList.prototype.addData = function(id, desc, united, fieldName, parentId, code) {
  this.items.push({id: id, desc: desc, united: united, fieldName: fieldName, parent: parentId, code: code});
};

/* the tree popup's model; the example pages show the lists without it (showTree NOSHOW) */
function dTree(objName) {
  this.obj = objName;
  this.config = {enableAjax: false};
}

function _unitedField(name) {
  var fields = document.getElementsByName(name);
  return fields.length > 0 ? fields[0] : null;
}

function _fillOptions(select, nullText, rows, selectedValue) {
  select.options.length = 0;
  select.options[0] = new Option(nullText, '');
  for (var i = 0; i < rows.length; i++) {
    select.options[select.options.length] = new Option(rows[i].desc, rows[i].id);
  }
  select.value = selectedValue;
}

/* the rows of NAME under the parent field's current value (all rows for a field without parent) */
function _rowsOf(name) {
  var list = window[name + 'List'], parentName = window['parentof' + name], rows = [];
  var parent = parentName ? _unitedField(parentName) : null;
  for (var i = 0; list && i < list.items.length; i++) {
    if (!parent || list.items[i].parent == parent.value) {
      rows.push(list.items[i]);
    }
  }
  return rows;
}

function isListHas(name) {
  return typeof window[name + 'List'] != 'undefined';
}

/* fills the list of NAME (its select, by id) and selects the given value */
function createSelect(name, selectedValue, fireOnChange, id) {
  var select = document.getElementById(id);
  if (!select) {
    return;
  }
  _fillOptions(select, window[name + 'nulloption'], _rowsOf(name), selectedValue);
  if (typeof window[name + 'AjaxPara'] != 'undefined' && window['parentof' + name]) {
    insertOffSpringText(window['parentof' + name], selectedValue);
  }
  if (fireOnChange && select.onchange) {
    select.onchange();
  }
}

/* a chosen row sets its parent field (and so on up) to the row's parent */
function insertAncestorText(name) {
  var parentName = window['parentof' + name], field = _unitedField(name);
  if (!parentName || !field || !isListHas(name)) {
    return;
  }
  var items = window[name + 'List'].items;
  for (var i = 0; i < items.length; i++) {
    if (items[i].id == field.value && items[i].parent != '') {
      var parent = _unitedField(parentName);
      if (parent && parent.value != items[i].parent) {
        parent.value = items[i].parent;
        insertAncestorText(parentName);
      }
    }
  }
}

/* the child list of NAME shows the rows under NAME's value (selecting childValue, if given): from its
   DataList, or asked of the server */
function insertOffSpringText(name, childValue) {
  var childName = window['childof' + name], field = _unitedField(name);
  var child = childName ? _unitedField(childName) : null;
  if (!child || !field || child.tagName != 'SELECT') {
    return;
  }
  var para = window[childName + 'AjaxPara'];
  if (typeof para == 'undefined') {
    _fillOptions(child, window[childName + 'nulloption'], _rowsOf(childName), childValue || '');
    insertOffSpringText(childName);
    return;
  }
  var request = new XMLHttpRequest();
  request.open('GET', '/tag/unitedTable.do?unitedTableAjaxPara=' + encodeURIComponent(para)
      + '&parentSelectValue=' + encodeURIComponent(field.value), true);
  request.onreadystatechange = function() {
    if (request.readyState == 4 && request.status == 200) {
      var rows = JSON.parse(request.responseText);
      for (var i = 0; i < rows.length; i++) {
        rows[i].desc = rows[i].display;
      }
      _fillOptions(child, window[childName + 'nulloption'], rows, childValue || '');
      insertOffSpringText(childName);
    }
  };
  request.send(null);
}
