-- Test stand-in for the app server's archive (ips:xmpp:xmam). A chat or channel message with a body that a
-- user sends is archived under a new id: the message carries it to its receiver (urn:xmpp:mam:tmp)
-- and the sender is told that its message was archived under it. A lookup of a message by its
-- stanza id, from its sender or its receiver, answers from what was archived. An edit or a removal of
-- a message by its sender (ips:xmpp:editing:0), which is not archived itself, changes the archived
-- text or takes the message out of what the archive finds; the sender is told that it was applied,
-- and the receiver gets it as the archive's change (msg_history: the message's id, state, time and
-- version, an edit with its new text). An archive query (ips:xmpp:mam:bunch:0) of the user's chat
-- with a contact ('with') or of a channel (sent to the channel) gives a page: the latest messages,
-- those before or after a message (oldest first), or, with a text, the latest whose body holds it
-- (newest first). It keeps what it archived for as long as it runs, across the users' sessions, as the server does.
local st = require "util.stanza";
local jid_bare = require "util.jid".bare;
local new_id = require "util.id".medium;
local now = require "util.time".now;
local datetime = require "util.datetime";

-- stanza id -> { uid, timestamp, from, to } (bare jids)
local archive_by_id = {};
-- the same entries in the order archived, each with a copy of its message (stanza)
local archived = {};
local editing, last_time = "ips:xmpp:editing:0", 0;

-- The archive's time now in milliseconds, later than any it gave before.
local function timestamp()
	last_time = math.max(math.floor(now() * 1000), last_time + 1);
	return string.format("%d", last_time);
end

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
	if origin.type ~= "c2s" or not stanza:get_child("body") or stanza:get_child("edit", editing) then return; end
	local uid, time = new_id(), timestamp();
	if stanza.attr.id then
		local copy = st.clone(stanza);
		copy.attr.xmlns, copy.attr.from = "jabber:client", origin.full_jid;
		-- a channel's message, as its members get it: from the channel, under the sender's name
		if stanza.attr.type == "groupchat" then copy.attr.from = jid_bare(stanza.attr.to) .. "/" .. origin.username; end
		archive_by_id[stanza.attr.id] = { uid = uid, timestamp = time, from = jid_bare(origin.full_jid), to = jid_bare(stanza.attr.to), stanza = copy,
			room = stanza.attr.type == "groupchat" };
		table.insert(archived, archive_by_id[stanza.attr.id]);
	end
	stanza:tag("archived", { xmlns = "urn:xmpp:mam:tmp", by = jid_bare(stanza.attr.to), id = uid }):up();
	origin.send(st.message({ to = origin.full_jid, from = origin.host }):tag("archived", { xmlns = "ips:xmpp:xmam",
		id = stanza.attr.id, uid = uid, timestamp = time }));
end

module:hook("pre-message/bare", archive);
module:hook("pre-message/full", archive);

-- A sender's edit or removal of an archived message: applied to the archive, confirmed to the sender, and
-- passed on as the archive's change of the message in place of the request.
local function change(event)
	local origin, stanza = event.origin, event.stanza;
	local request = origin.type == "c2s" and stanza.attr.type ~= "groupchat" and (stanza:get_child("edit", editing) or stanza:get_child("remove", editing));
	local entry = request and archive_by_id[request.attr.id];
	if not entry or entry.removed or entry.from ~= jid_bare(origin.full_jid) then return; end
	local time = timestamp();
	entry.version, entry.removed = (entry.version or 0) + 1, request.name == "remove";
	if request.name == "edit" then
		entry.stanza:maptags(function(tag) if tag.name ~= "body" then return tag; end end);
		entry.stanza:text_tag("body", stanza:get_child_text("body"));
	end
	origin.send(st.message({ to = origin.full_jid, from = origin.host }):tag("archived", { xmlns = "ips:xmpp:xmam",
		id = stanza.attr.id, timestamp = time }));
	stanza:maptags(function(tag) if tag ~= request then return tag; end end);
	stanza:tag("msg_history", { xmlns = editing, id = request.attr.id, state = request.name == "edit" and "edited" or "removed",
		change_timestamp = time, version = string.format("%d", entry.version) }):up();
end

module:hook("pre-message/bare", change);
module:hook("pre-message/full", change);

local bunch, rsm = "ips:xmpp:mam:bunch:0", "http://jabber.org/protocol/rsm";

-- A page of the user's chat with 'with', or of the channel [room].
local function page(origin, stanza, room)
	local query = stanza:get_child("query", bunch);
	local set = query:get_child("set", rsm);
	local text, with, asker = query.attr.text, query.attr.with, jid_bare(origin.full_jid);
	local max, before, after = tonumber(set:get_child_text("max")) or 20, set:get_child_text("before"), set:get_child_text("after");
	local list = {};
	for _, e in ipairs(archived) do
		if not e.removed and (room and e.to == room or not room and ((e.from == asker and e.to == with) or (e.from == with and e.to == asker))) then
			table.insert(list, e);
		end
	end
	-- the messages before 'before' (all of them when it is empty) and after 'after'
	local from, to = after and #list + 1 or 1, before and before ~= "" and 0 or #list;
	for i, e in ipairs(list) do
		if e.uid == before then to = i - 1; elseif e.uid == after then from = i + 1; end
	end
	local hits = {};
	if text and text ~= "" then
		for i = to, from, -1 do
			local body = list[i].stanza:get_child_text("body") or "";
			if #hits < max and body:lower():find(text:lower(), 1, true) then table.insert(hits, list[i]); end
		end
	else
		if after then to = math.min(to, from + max - 1); else from = math.max(from, to - max + 1); end
		for i = from, to do table.insert(hits, list[i]); end
	end
	for _, e in ipairs(hits) do
		local ms = tonumber(e.timestamp);
		origin.send(st.message({ to = origin.full_jid, from = room }):tag("result", { xmlns = bunch, queryid = query.attr.queryid, id = e.uid })
			:tag("forwarded", { xmlns = "urn:xmpp:forward:0" })
			:tag("delay", { xmlns = "urn:xmpp:delay", stamp = datetime.datetime(ms // 1000):gsub("Z$", string.format(".%03dZ", ms % 1000)) }):up()
			:add_child(e.stanza));
	end
	local reply = st.reply(stanza):tag("fin", { xmlns = bunch }):tag("set", { xmlns = rsm });
	if #hits > 0 then reply:text_tag("first", hits[1].uid):text_tag("last", hits[#hits].uid); end
	origin.send(reply:text_tag("reactions_max_id", "0"));
	return true;
end

module:hook("iq-set/self/"..bunch..":query", function(event) return page(event.origin, event.stanza); end);

-- A query sent to a channel is answered here, from its members' messages to it.
module:hook("pre-iq/bare", function(event)
	local stanza = event.stanza;
	if stanza.attr.type == "set" and stanza:get_child("query", bunch) then return page(event.origin, stanza, jid_bare(stanza.attr.to)); end
end);
