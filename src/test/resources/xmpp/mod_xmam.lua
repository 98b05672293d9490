-- Test stand-in for the app server's archive (ips:xmpp:xmam). A chat or channel message with a body that a
-- user sends is archived under a new id: the message carries it to its receiver (urn:xmpp:mam:tmp)
-- and the sender is told that its message was archived under it. A lookup of a message by its
-- stanza id, from its sender or its receiver, answers from what was archived. A removal of a message
-- (ips:xmpp:editing:0), which is not archived itself, takes the archived message out of what the
-- archive finds, and its sender is told that it was applied. A text search
-- (ips:xmpp:mam:bunch:0, with a text) gives the latest page of the user's messages with the
-- contact ('with') whose body holds the text, newest first; other archive queries stay unanswered.
local st = require "util.stanza";
local jid_bare = require "util.jid".bare;
local new_id = require "util.id".medium;
local now = require "util.time".now;
local datetime = require "util.datetime";

-- stanza id -> { uid, timestamp, from, to } (bare jids)
local archive_by_id = {};
-- the same entries in the order archived, each with a copy of its message (stanza)
local archived = {};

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
	if origin.type ~= "c2s" or not stanza:get_child("body") then return; end
	local uid, timestamp = new_id(), string.format("%d", math.floor(now() * 1000));
	if stanza.attr.id then
		local copy = st.clone(stanza);
		copy.attr.xmlns, copy.attr.from = "jabber:client", origin.full_jid;
		archive_by_id[stanza.attr.id] = { uid = uid, timestamp = timestamp, from = jid_bare(origin.full_jid), to = jid_bare(stanza.attr.to), stanza = copy };
		table.insert(archived, archive_by_id[stanza.attr.id]);
	end
	stanza:tag("archived", { xmlns = "urn:xmpp:mam:tmp", by = jid_bare(stanza.attr.to), id = uid }):up();
	origin.send(st.message({ to = origin.full_jid, from = origin.host }):tag("archived", { xmlns = "ips:xmpp:xmam",
		id = stanza.attr.id, uid = uid, timestamp = timestamp }));
end

module:hook("pre-message/bare", archive);
module:hook("pre-message/full", archive);

local function remove(event)
	local origin, stanza = event.origin, event.stanza;
	local removal = origin.type == "c2s" and stanza.attr.type ~= "groupchat" and stanza:get_child("remove", "ips:xmpp:editing:0");
	local entry = removal and archive_by_id[removal.attr.id];
	if not entry or entry.removed or entry.from ~= jid_bare(origin.full_jid) then return; end
	entry.removed = true;
	origin.send(st.message({ to = origin.full_jid, from = origin.host }):tag("archived", { xmlns = "ips:xmpp:xmam",
		id = stanza.attr.id, timestamp = string.format("%d", math.floor(now() * 1000)) }));
end

module:hook("pre-message/bare", remove);
module:hook("pre-message/full", remove);

local bunch, rsm = "ips:xmpp:mam:bunch:0", "http://jabber.org/protocol/rsm";
module:hook("iq-set/self/"..bunch..":query", function(event)
	local origin, stanza = event.origin, event.stanza;
	local query = stanza:get_child("query", bunch);
	local text, with, asker = query.attr.text, query.attr.with, jid_bare(origin.full_jid);
	if not text or text == "" then return; end
	local max = tonumber(query:get_child("set", rsm):get_child_text("max")) or 20;
	local hits = {};
	for i = #archived, 1, -1 do
		local e = archived[i];
		local body = e.stanza:get_child_text("body") or "";
		if #hits < max and not e.removed and ((e.from == asker and e.to == with) or (e.from == with and e.to == asker))
			and body:lower():find(text:lower(), 1, true) then
			table.insert(hits, e);
		end
	end
	for _, e in ipairs(hits) do
		origin.send(st.message({ to = origin.full_jid }):tag("result", { xmlns = bunch, queryid = query.attr.queryid, id = e.uid })
			:tag("forwarded", { xmlns = "urn:xmpp:forward:0" })
			:tag("delay", { xmlns = "urn:xmpp:delay", stamp = datetime.datetime(math.floor(tonumber(e.timestamp) / 1000)) }):up()
			:add_child(e.stanza));
	end
	local set = st.reply(stanza):tag("fin", { xmlns = bunch }):tag("set", { xmlns = rsm });
	if #hits > 0 then set:text_tag("first", hits[1].uid):text_tag("last", hits[#hits].uid); end
	origin.send(set:text_tag("reactions_max_id", "0"));
	return true;
end);
