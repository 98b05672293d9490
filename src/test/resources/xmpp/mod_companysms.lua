-- Test stand-in for the app server's company SMS (ips:xmpp:groups:1): the groups named in the
-- config's company_sms_groups, each with its company number and members, are listed to their
-- members. On the conference component, a channel created under a group's id for a number is that
-- group's company SMS chat (privacy company_number, named and described by the number); what is written in it goes to the group's
-- other members, as the group's SMS to the number. Other channel requests are left to others.
local st = require "util.stanza";
local jid_bare, jid_node = require "util.jid".bare, require "util.jid".node;
local new_id = require "util.id".short;
local groups, chats = module:get_option("company_sms_groups", {}), {};

local function group(id)
	for _, g in ipairs(groups) do if g.id == id then return g; end end
end

module:hook("iq-get/self/ips:xmpp:groups:1:info", function(event)
	local origin, stanza = event.origin, event.stanza;
	local reply = st.reply(stanza):tag("company_groups", { xmlns = "ips:xmpp:groups:1" });
	local me = origin.username .. "@" .. module.host;
	for _, g in ipairs(groups) do
		for _, m in ipairs(g.members) do
			if m == me then
				reply:tag("company_group", { id = g.id, name = g.name, company_number = g.number });
				for _, member in ipairs(g.members) do reply:text_tag("member", member); end
				reply:up();
			end
		end
	end
	origin.send(reply);
	return true;
end);

local function info(stanza, guid)
	local chat = chats[guid];
	local reply = st.reply(stanza):tag("info", { xmlns = "ips:xmpp:channel:1", guid = guid, name = chat.number,
		description = chat.number, privacy = "company_number" });
	for _, m in ipairs(chat.group.members) do reply:text_tag("member", m); end
	return reply;
end

module:hook("iq-set/host/ips:xmpp:channel:1:create", function(event)
	local stanza = event.stanza;
	local g = group(stanza.tags[1].attr.name);
	if not g then return; end
	local guid = new_id():lower();
	chats[guid] = { group = g, number = stanza.tags[1]:get_child_text("member") };
	event.origin.send(info(stanza, guid));
	return true;
end, 10);

module:hook("iq-get/host/ips:xmpp:channel:1:info", function(event)
	local guid = event.stanza.tags[1].attr.guid;
	if not chats[guid] then return; end
	event.origin.send(info(event.stanza, guid));
	return true;
end, 10);

module:hook("message/bare", function(event)
	local stanza = event.stanza;
	local chat = chats[jid_node(stanza.attr.to)];
	if not chat then return; end
	local from = jid_bare(stanza.attr.from);
	for _, m in ipairs(stanza:get_child("body") and chat.group.members or {}) do
		local user = m ~= from and prosody.bare_sessions[m];
		for _, session in pairs(user and user.sessions or {}) do
			local copy = st.clone(stanza);
			copy.attr.from, copy.attr.to = stanza.attr.to .. "/" .. jid_node(from), session.full_jid;
			module:send(copy);
		end
	end
	return true;
end, 10);
