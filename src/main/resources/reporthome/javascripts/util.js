// Helpers for the table of contents of a DHTML report.

// The element of that id.
function jrGet(id) {
  return document.getElementById(id);
}

// The window levels[0] steps up from this one, then its frame of that index.
function jrFrame(frame, levels) {
  var w = window;
  for (var i = 0; i < (levels.length > 0 ? levels[0] : 0); i++)
    w = w.parent;
  return w.frames[frame];
}
