-- Test stand-in for the app server's presence status and note commands (ips:xmpp:pss, ips:xmpp:psn):
-- the state a user sets (set_busy ...) and the note are kept and carried in the user's presence
-- (xstat state, status text), which goes to the user's contacts and colleagues again as a presence
-- of now (the stored presence's delay stamp dropped); a colleague's
-- presence probe, and a roster window (ips:xmpp:rw) for the users it names, is answered with the
-- user's presence as colleagues get it (unavailable when offline).
local st = require "util.stanza";
local jid_bare = require "util.jid".bare;
local states, notes = {}, {};

module:hook("pre-presence/bare", function(event)
	local origin, stanza = event.origin, event.stanza;
	if stanza.attr.to or stanza.attr.type or not origin.username then return; end
	stanza:maptags(function(tag) if tag.name ~= "status" and tag.name ~= "xstat" and tag.name ~= "delay" then return tag; end end);
	if notes[origin.username] then stanza:text_tag("status", notes[origin.username]); end
	if states[origin.username] then
		stanza:tag("xstat", { xmlns = "ips:xmpp:xstat" }):text_tag("state", states[origin.username]):up();
	end
end, 10);

-- A user's presence that names no receiver goes to every other signed-in user (colleagues), an
-- unavailable one when no other session of the user is available.
module:hook("pre-presence/bare", function(event)
	local origin, stanza = event.origin, event.stanza;
	if stanza.attr.to or (stanza.attr.type and stanza.attr.type ~= "unavailable") or not origin.username then return; end
	local own = origin.username .. "@" .. module.host;
	for _, session in pairs(stanza.attr.type and prosody.bare_sessions[own] and prosody.bare_sessions[own].sessions or {}) do
		if session ~= origin and session.presence then return; end
	end
	for jid, user in pairs(prosody.bare_sessions) do
		for _, session in pairs(jid ~= own and user.sessions or {}) do
			if session.presence then
				local copy = st.clone(stanza);
				copy.attr.from, copy.attr.to = origin.full_jid, session.full_jid;
				session.send(copy);
			end
		end
	end
end, 5);

-- Each available session's presence of the user to, or unavailable, for origin.
local function answer(origin, to)
	local answered = false;
	local user = prosody.bare_sessions[to];
	for _, session in pairs(user and user.sessions or {}) do
		if session.presence then
			local copy = st.clone(session.presence);
			copy.attr.from, copy.attr.to, answered = session.full_jid, origin.full_jid, true;
			origin.send(copy);
		end
	end
	if not answered then origin.send(st.presence({ from = to, to = origin.full_jid, type = "unavailable" })); end
end

-- A probe from another user of this server.
local function probe(event)
	local origin, stanza = event.origin, event.stanza;
	if stanza.attr.type ~= "probe" or origin.type ~= "c2s" or origin.host ~= module.host then return; end
	answer(origin, jid_bare(stanza.attr.to));
	return true;
end

module:hook("presence/bare", probe, 10);
module:hook("presence/full", probe, 10);

local function command(event, apply)
	local origin = event.origin;
	for c in event.stanza.tags[1]:childtags("command") do apply(origin.username, c:get_text() or "", event.stanza.tags[1]); end
	origin.send(st.reply(event.stanza));
	if origin.presence then
		local presence = st.clone(origin.presence);
		presence.attr.to = nil;
		prosody.core_post_stanza(origin, presence, true); -- colleagues see it (above)
	end
	return true;
end

module:hook("iq-set/self/ips:xmpp:pss:pss", function(event)
	return command(event, function(user, c)
		local set, clear = c:match("^set_(.+)$"), c:match("^clear_(.+)$");
		if set then states[user] = set; elseif clear and states[user] == clear then states[user] = nil; end
	end);
end);

module:hook("iq-set/self/ips:xmpp:psn:psn", function(event)
	return command(event, function(user, c, psn)
		notes[user] = c == "set_psn" and psn:get_child_text("note") or nil;
	end);
end);

-- The roster window (ips:xmpp:rw): the users it names other than the sender, whose presences it
-- gets as a probe of each answers.
module:hook("iq-set/self/ips:xmpp:rw:rw", function(event)
	local origin = event.origin;
	origin.send(st.reply(event.stanza));
	for item in event.stanza.tags[1]:childtags("item") do
		local jid = jid_bare(item:get_text() or "");
		if jid ~= jid_bare(origin.full_jid) then answer(origin, jid); end
	end
	return true;
end);

-- A user's last session closing forgets the state and note (tests start from none).
module:hook("resource-unbind", function(event)
	local user = event.session.username;
	if not next(prosody.bare_sessions[user .. "@" .. module.host] and prosody.bare_sessions[user .. "@" .. module.host].sessions or {}) then
		states[user], notes[user] = nil, nil;
	end
end);
