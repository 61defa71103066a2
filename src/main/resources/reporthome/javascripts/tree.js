// The table of contents tree: opening and closing nodes, and running a node's scripts.

// Shows or hides the children of the node and swaps its icon.
function jrToggle(id, collapsedImg, expandedImg) {
  var children = jrGet(id + "_children");
  var open = children.style.display == "none";
  children.style.display = open ? "block" : "none";
  jrGet(id + "_img").src = open ? expandedImg : collapsedImg;
}

// Runs a script in a frame. A script that sets document.URL loads that page in the frame.
function jrExec(frame, levels, script) {
  var target = jrFrame(frame, levels);
  var m = /^document\.URL="(.*)"$/.exec(script);
  if (m)
    target.location.href = m[1];
  else
    target.eval(script);
}
