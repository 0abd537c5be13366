/*
 * The client objects the faces components' start-up script makes (e:form writes it, HtmlFormRenderer:
 * FacesOne.ready('<form>_div', ...) with the objects of its buttons, fields and tables). A CommandButton
 * with ajaxEnabled posts its form with AJAX_REQUEST and its own name (the button the server decodes as
 * pressed) to the form's action, and puts each component of the <partialResponse> (FacesOneViewHandler)
 * in place of the element of its id; any other button submits as rendered. The form keeps the view state
 * it was rendered with: the answer's <state> holds no view sequence under server-side state saving, and
 * a post with it fails (view expired). Fields and tables keep their id and settings.
 */
var FacesOne = {
  ready: function (id, fn) { fn(); },
  post: function (form, button, update) {
    var body = new URLSearchParams(new FormData(form));
    body.append(button.name, button.value);
    body.append('AJAX_REQUEST', 'true');
    if (update) body.append('update', update);
    var xhr = new XMLHttpRequest();
    xhr.open('POST', form.action, true);
    xhr.onload = function () { FacesOne.update(xhr.responseXML); };
    xhr.send(body);
  },
  update: function (answer) {
    var components = answer ? answer.getElementsByTagName('component') : [];
    for (var i = 0; i < components.length; i++) {
      var id = components[i].getElementsByTagName('id')[0].textContent;
      var target = document.getElementById(id);
      if (target) target.outerHTML = components[i].getElementsByTagName('output')[0].textContent;
    }
  }
};

/* the page's load event, fired at the end of the start-up script: nothing listens to it here */
window.pageLoad = { fire: function () {} };

/* the form's onsubmit: the form submits */
function doActionOnSubmitForm() {
  return true;
}

function CommandButton(id, config) {
  this.config = config;
  var self = this;
  if (config.ajaxEnabled) {
    document.getElementById(config.clientId).addEventListener('click', function () { self.click(); });
  }
}

/* the wrapper of an image or styled button calls it; an ajax button posts, any other clicks its input */
CommandButton.prototype.click = function () {
  var button = document.getElementById(this.config.clientId);
  if (this.config.ajaxEnabled) {
    FacesOne.post(button.form, button, this.config.update);
  } else {
    button.click();
  }
};

/* the fields and tables (TextField, SearchInput, DataGrid) keep their id and settings */
function TextField(id, config) {
  this.id = id;
  this.config = config;
}
var SearchInput = TextField, DataGrid = TextField;
