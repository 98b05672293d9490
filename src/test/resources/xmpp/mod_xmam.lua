-- Test stand-in for the app server's archive (ips:xmpp:xmam). A chat message with a body that a
-- user sends is archived under a new id: the message carries it to its receiver (urn:xmpp:mam:tmp)
-- and the sender is told that its message was archived under it. A lookup of a message by its
-- stanza id, from its sender or its receiver, answers from what was archived.
local st = require "util.stanza";
local jid_bare = require "util.jid".bare;
local new_id = require "util.id".medium;
local now = require "util.time".now;

-- stanza id -> { uid, timestamp, from, to } (bare jids)
local archive_by_id = {};

module:hook("iq-get/self/ips:xmpp:xmam:query", function(event)
	local id = event.stanza:get_child("query", "ips:xmpp:xmam").attr.id;
	local entry, asker = archive_by_id[id], jid_bare(event.origin.full_jid);
	local result = { xmlns = "ips:xmpp:xmam", archived = "false", timestamp = "0" };
	if entry and (entry.from == asker or entry.to == asker) then
		result = { xmlns = "ips:xmpp:xmam", archived = "true", uid = entry.uid, timestamp = entry.timestamp };
	end
	event.origin.send(st.reply(event.stanza):tag("result", result));
	return true;
end);

local function archive(event)
	local origin, stanza = event.origin, event.stanza;
	if origin.type ~= "c2s" or stanza.attr.type == "groupchat" or not stanza:get_child("body") then return; end
	local uid, timestamp = new_id(), string.format("%d", math.floor(now() * 1000));
	if stanza.attr.id then
		archive_by_id[stanza.attr.id] = { uid = uid, timestamp = timestamp, from = jid_bare(origin.full_jid), to = jid_bare(stanza.attr.to) };
	end
	stanza:tag("archived", { xmlns = "urn:xmpp:mam:tmp", by = jid_bare(stanza.attr.to), id = uid }):up();
	origin.send(st.message({ to = origin.full_jid, from = origin.host }):tag("archived", { xmlns = "ips:xmpp:xmam",
		id = stanza.attr.id, uid = uid, timestamp = timestamp }));
end

module:hook("pre-message/bare", archive);
module:hook("pre-message/full", archive);
