-- Test stand-in for the app server's reactions (ips:xmpp:reactions:1) on one-to-one chat messages:
-- it holds who reacted with what to each message, from the reactions (set, unset) users send each
-- other, and tells the reacting session of each change it applied, as the server's update of the
-- user's own reaction: the reaction from that user to the chat. The reaction itself goes on to its
-- receiver as sent.
local st = require "util.stanza";
local jid_bare = require "util.jid".bare;
local xmlns = "ips:xmpp:reactions:1";

-- message id -> reaction id -> bare jid -> true
local held = {};

local function react(event)
	local origin, stanza = event.origin, event.stanza;
	local reactions = stanza:get_child("reactions", xmlns);
	if origin.type ~= "c2s" or stanza.attr.type == "groupchat" or not reactions then return; end
	local user, set = jid_bare(origin.full_jid), reactions.attr.operation == "set";
	if not set and reactions.attr.operation ~= "unset" then return; end
	local update = st.message({ from = origin.full_jid, to = stanza.attr.to, type = stanza.attr.type, id = stanza.attr.id })
		:tag("reactions", { xmlns = xmlns, operation = reactions.attr.operation });
	local applied = false;
	for r in reactions:childtags("message_reaction", xmlns) do
		held[r.attr.message_id] = held[r.attr.message_id] or {};
		local authors = held[r.attr.message_id][r.attr.reaction_id] or {};
		held[r.attr.message_id][r.attr.reaction_id] = authors;
		if (authors[user] == true) ~= set then
			authors[user] = set or nil;
			update:tag("message_reaction", { reaction_id = r.attr.reaction_id, message_id = r.attr.message_id }):up();
			applied = true;
		end
	end
	if applied then origin.send(update); end
end

module:hook("pre-message/bare", react);
module:hook("pre-message/full", react);
