-- Test stand-in for the app server's recent chats (ips:xmpp:recent:3): from the chat messages that
-- users send each other, and from what the members of a channel (a members-only room of the MUC
-- component) write in it, it keeps, per user and chat, the last message and the count of messages
-- received since the user's last displayed marker in that chat, and answers a recent request (all
-- chats, or the users' chats and rooms its jid children name) with them as activities, each channel
-- the user is a member of with its name, description, privacy and members as the MUC room has them
-- (local_channel_descriptions). It keeps them across the users' sessions, as the server does.
local st = require "util.stanza";
local jid_bare, jid_host = require "util.jid".bare, require "util.jid".host;
local get_module = require "core.modulemanager".get_module;
local now = require "util.time".now;
local xmlns = "ips:xmpp:recent:3";
local recent = {};
-- room jid -> the last message its members wrote in it
local last_in = {};

local function chat(user, peer)
	recent[user] = recent[user] or {};
	recent[user][peer] = recent[user][peer] or { unread = 0 };
	return recent[user][peer];
end

-- The channel [room_jid] of a MUC component, if there is such a room.
local function room_of(room_jid)
	local muc = get_module(jid_host(room_jid), "muc");
	return muc and muc.get_room_from_jid(room_jid);
end

-- Whether [user] is a member of the channel [room], as its affiliations say.
local function member(room, user)
	local affiliation = room:get_members_only() and room:get_affiliation(user);
	return affiliation and affiliation ~= "outcast";
end

local function on_message(event)
	local origin, stanza = event.origin, event.stanza;
	local from, to = jid_bare(stanza.attr.from or origin.full_jid or ""), jid_bare(stanza.attr.to or "");
	if origin.type ~= "c2s" then return; end
	local room = stanza.attr.type == "groupchat" and room_of(to);
	if room and not member(room, from) or not room and (stanza.attr.type ~= "chat" or jid_host(to) ~= module.host) then return; end
	local displayed = stanza:child_with_name("displayed");
	if displayed then chat(from, to).unread = 0; return; end
	local body = stanza:get_child_text("body");
	-- a message to a user with no session counts too: the archive (mod_xmam) keeps it for them
	if not body or not stanza.attr.id then return; end
	local last = { sender = from, id = stanza.attr.id, text = body, ts = string.format("%d", math.floor(now() * 1000)) };
	if not room then
		chat(from, to).last = last;
		local received = chat(to, from);
		received.last, received.unread = last, received.unread + 1;
		return;
	end
	-- the room's other members receive it, as the channel sends it to them
	last_in[to] = last;
	for user, affiliation in room:each_affiliation() do
		if user ~= from and affiliation ~= "outcast" then
			local received = chat(user, to);
			received.unread = received.unread + 1;
		end
	end
end

module:hook("pre-message/bare", on_message);
module:hook("pre-message/full", on_message);

-- The channels [user] is a member of, by their jids: those named in [asked], or all of the MUC components' rooms.
local function channels(user, asked)
	local rooms = {};
	if asked then
		for j in pairs(asked) do rooms[j] = room_of(j); end
	else
		for host in pairs(prosody.hosts) do
			local muc = get_module(host, "muc");
			if muc then for room in muc.each_room() do rooms[room.jid] = room; end end
		end
	end
	for j, room in pairs(rooms) do if not member(room, user) then rooms[j] = nil; end end
	return rooms;
end

module:hook("iq-get/self/"..xmlns..":recent_request", function(event)
	local user = jid_bare(event.origin.full_jid);
	local asked;
	for j in event.stanza.tags[1]:childtags("jid") do asked = asked or {}; asked[j:get_text()] = true; end
	local rooms = channels(user, asked);
	local reply = st.reply(event.stanza):tag("recent_response", { xmlns = xmlns }):tag("activities");
	local function activity(peer, type, c)
		reply:tag("activity", { chat_jid = peer, type = type, subtype = "regular" }):text_tag("unread", tostring(c.unread));
		-- a channel's last message is its room's, whoever of its members wrote it
		local last = type == "groupchat" and last_in[peer] or c.last;
		if last then
			reply:text_tag("last_message_ts", last.ts):text_tag("sender_id", last.sender):text_tag("xmpp_stanza_id", last.id):text_tag("txt", last.text);
		end
		reply:up();
	end
	for peer, c in pairs(recent[user] or {}) do
		if c.last and jid_host(peer) == module.host and (not asked or asked[peer]) then activity(peer, "chat", c); end
	end
	for room_jid in pairs(rooms) do activity(room_jid, "groupchat", chat(user, room_jid)); end
	reply:up():tag("local_channel_descriptions");
	for room_jid, room in pairs(rooms) do
		reply:tag("channel_description"):text_tag("description", room:get_description() or ""):text_tag("room", room_jid)
			:text_tag("privacy", room:get_public() and "public" or "private"):text_tag("hidden", "false")
			:text_tag("name", room:get_name() or ""):tag("members");
		for m, affiliation in room:each_affiliation() do
			if affiliation ~= "outcast" then reply:text_tag("member", m); end
		end
		reply:up():up();
	end
	event.origin.send(reply);
	return true;
end);
