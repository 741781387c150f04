// Placeholder for the OM SDK's service script, which is outside code: it only marks the page as ready.
window.omidSessionReady = true;
