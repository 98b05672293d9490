-- Test stand-in for the app server's archive lookup (ips:xmpp:xmam): this server keeps no archive,
-- so it answers that the asked-for message is not archived.
local st = require "util.stanza";

module:hook("iq-get/self/ips:xmpp:xmam:query", function(event)
	event.origin.send(st.reply(event.stanza):tag("result", { xmlns = "ips:xmpp:xmam", archived = "false", timestamp = "0" }));
	return true;
end);
