-- Test stand-in for the app server's recent chats (ips:xmpp:recent:3): from the chat messages that
-- users send each other it keeps, per user and chat, the last message and the count of messages
-- received since the user's last displayed marker in that chat, and answers a recent request
-- (all chats, or the users' chats its jid children name) with them as activities. A user's last session
-- closing forgets the user's chats (tests start from none).
local st = require "util.stanza";
local jid_bare, jid_host = require "util.jid".bare, require "util.jid".host;
local now = require "util.time".now;
local xmlns = "ips:xmpp:recent:3";
local recent = {};

local function chat(user, peer)
	recent[user] = recent[user] or {};
	recent[user][peer] = recent[user][peer] or { unread = 0 };
	return recent[user][peer];
end

local function on_message(event)
	local origin, stanza = event.origin, event.stanza;
	local from, to = jid_bare(stanza.attr.from or origin.full_jid or ""), jid_bare(stanza.attr.to or "");
	if origin.type ~= "c2s" or stanza.attr.type ~= "chat" or jid_host(to) ~= module.host then return; end
	local displayed = stanza:child_with_name("displayed");
	if displayed then chat(from, to).unread = 0; return; end
	local body = stanza:get_child_text("body");
	-- a message to a user with no session bounces: it is not received
	if not body or not stanza.attr.id or not prosody.bare_sessions[to] then return; end
	local last = { sender = from, id = stanza.attr.id, text = body, ts = string.format("%d", math.floor(now() * 1000)) };
	chat(from, to).last = last;
	local received = chat(to, from);
	received.last, received.unread = last, received.unread + 1;
end

module:hook("pre-message/bare", on_message);
module:hook("pre-message/full", on_message);

module:hook("iq-get/self/"..xmlns..":recent_request", function(event)
	local user = jid_bare(event.origin.full_jid);
	local asked;
	for j in event.stanza.tags[1]:childtags("jid") do asked = asked or {}; asked[j:get_text()] = true; end
	-- only users' chats are kept here: a request for a group's or a room's is not answered
	for j in pairs(asked or {}) do if jid_host(j) ~= module.host then return; end end
	local reply = st.reply(event.stanza):tag("recent_response", { xmlns = xmlns }):tag("activities");
	for peer, c in pairs(recent[user] or {}) do
		if c.last and (not asked or asked[peer]) then
			reply:tag("activity", { chat_jid = peer, type = "chat", subtype = "regular" })
				:text_tag("unread", tostring(c.unread)):text_tag("last_message_ts", c.last.ts)
				:text_tag("sender_id", c.last.sender):text_tag("xmpp_stanza_id", c.last.id):text_tag("txt", c.last.text):up();
		end
	end
	event.origin.send(reply);
	return true;
end);

module:hook("resource-unbind", function(event)
	local user = event.session.username .. "@" .. module.host;
	if not next(prosody.bare_sessions[user] and prosody.bare_sessions[user].sessions or {}) then recent[user] = nil; end
end);
