-- Test stand-in for the app server's archive (ips:xmpp:xmam): this server keeps no archive, so it
-- answers that the asked-for message is not archived. A chat message with a body that a user sends
-- is given an archive id: the message carries it to its receiver (urn:xmpp:mam:tmp) and the
-- sender is told that its message was archived under it.
local st = require "util.stanza";
local jid_bare = require "util.jid".bare;
local new_id = require "util.id".medium;
local now = require "util.time".now;

module:hook("iq-get/self/ips:xmpp:xmam:query", function(event)
	event.origin.send(st.reply(event.stanza):tag("result", { xmlns = "ips:xmpp:xmam", archived = "false", timestamp = "0" }));
	return true;
end);

local function archive(event)
	local origin, stanza = event.origin, event.stanza;
	if origin.type ~= "c2s" or stanza.attr.type == "groupchat" or not stanza:get_child("body") then return; end
	local uid = new_id();
	stanza:tag("archived", { xmlns = "urn:xmpp:mam:tmp", by = jid_bare(stanza.attr.to), id = uid }):up();
	origin.send(st.message({ to = origin.full_jid, from = origin.host }):tag("archived", { xmlns = "ips:xmpp:xmam",
		id = stanza.attr.id, uid = uid, timestamp = string.format("%d", math.floor(now() * 1000)) }));
end

module:hook("pre-message/bare", archive);
module:hook("pre-message/full", archive);
