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
