-- Test stand-in for the app server's channels (ips:xmpp:channel:1), a module of the MUC component:
-- a channel is a persistent members-only room named by a guid. Create makes it with the sender as
-- owner and the members affiliated and invited; info and search answer from the rooms; join, add,
-- remove and leave change the affiliations and tell the members (the one changed too) whose
-- affiliation changed, modify the name and description and tells the members what changed; what a
-- member writes in the channel (a text or a subject) goes to its other members.
local st = require "util.stanza";
local jid = require "util.jid";
local new_id = require "util.id".short;
local muc = module:depends("muc");
local xmlns = "ips:xmpp:channel:1";

local function info(room, name)
	local el = st.stanza(name or "info", { xmlns = xmlns, guid = jid.node(room.jid), name = room:get_name() or "",
		description = room:get_description() or "", privacy = room:get_public() and "public" or "private" });
	for member, affiliation in room:each_affiliation() do
		if affiliation ~= "outcast" then el:text_tag("member", member); end
	end
	return el;
end

local function room_of(event)
	return muc.get_room_from_jid(jid.join(event.stanza.tags[1].attr.guid, module.host));
end

-- A copy of the stanza to each session of the channel's members but [except].
local function to_members(room, except, stanza)
	for member, a in room:each_affiliation() do
		local user = member ~= except and a ~= "outcast" and prosody.bare_sessions[member];
		for _, session in pairs(user and user.sessions or {}) do
			local copy = st.clone(stanza);
			copy.attr.to = session.full_jid;
			module:send(copy);
		end
	end
end

-- The channel's members hear that [member]'s affiliation changed (ips:xmpp:events), as made by [by].
local function tell(room, member, by, affiliation)
	to_members(room, nil, st.message({ from = room.jid, id = new_id() }):tag("affiliation-update", { xmlns = "ips:xmpp:events",
		id = new_id(), room = room.jid, jid = member, changed_by = by, affiliation = affiliation }));
end

local function invite(room, member, from)
	room:set_affiliation(true, member, "member");
	module:send(st.message({ from = room.jid, to = member })
		:tag("x", { xmlns = "http://jabber.org/protocol/muc#user" }):tag("invite", { from = from }));
end

module:hook("iq-set/host/"..xmlns..":create", function(event)
	local stanza, request = event.stanza, event.stanza.tags[1];
	local owner = jid.bare(stanza.attr.from);
	local room = muc.create_room(jid.join(new_id():lower(), module.host));
	room:set_name(request.attr.name);
	room:set_description(request.attr.description);
	room:set_public(request.attr.privacy == "public");
	room:set_members_only(true);
	room:set_persistent(true);
	room:set_affiliation(true, owner, "owner");
	for member in request:childtags("member") do invite(room, member:get_text(), owner); end
	room:save(true);
	event.origin.send(st.reply(stanza):add_child(info(room)));
	return true;
end);

module:hook("iq-get/host/"..xmlns..":info", function(event)
	local room = room_of(event);
	event.origin.send(st.reply(event.stanza):add_child(room and info(room) or st.stanza("info", { xmlns = xmlns })));
	return true;
end);

module:hook("iq-set/host/"..xmlns..":leave", function(event)
	local room = room_of(event);
	if not room then return; end
	tell(room, jid.bare(event.stanza.attr.from), jid.bare(event.stanza.attr.from), "none");
	room:set_affiliation(true, jid.bare(event.stanza.attr.from), "none");
	event.origin.send(st.reply(event.stanza):tag("leave", { xmlns = xmlns, guid = jid.node(room.jid) }));
	return true;
end);

-- The public channels whose name holds the query (any case).
module:hook("iq-get/host/"..xmlns..":search", function(event)
	local query = event.stanza.tags[1].attr.query:lower();
	local reply = st.reply(event.stanza):tag("search", { xmlns = xmlns });
	for room in muc.each_room() do
		if room:get_public() and (room:get_name() or ""):lower():find(query, 1, true) then reply:add_child(info(room)); end
	end
	event.origin.send(reply);
	return true;
end);

module:hook("iq-set/host/"..xmlns..":join", function(event)
	local room = room_of(event);
	if not room then return; end
	room:set_affiliation(true, jid.bare(event.stanza.attr.from), "member");
	tell(room, jid.bare(event.stanza.attr.from), jid.bare(event.stanza.attr.from), "member");
	event.origin.send(st.reply(event.stanza):add_child(info(room)));
	return true;
end);

-- Add and remove name the channel by its guid in "channel" and answer with the members changed.
local function members(event, change)
	local request = event.stanza.tags[1];
	local room = muc.get_room_from_jid(jid.join(request.attr.channel, module.host));
	if not room then return; end
	local reply = st.reply(event.stanza):tag(request.name, { xmlns = xmlns });
	for member in request:childtags("member") do change(room, member:get_text()); reply:text_tag("member", member:get_text()); end
	event.origin.send(reply);
	return true;
end

module:hook("iq-set/host/"..xmlns..":add", function(event)
	return members(event, function(room, member)
		invite(room, member, jid.bare(event.stanza.attr.from));
		tell(room, member, jid.bare(event.stanza.attr.from), "member");
	end);
end);

module:hook("iq-set/host/"..xmlns..":remove", function(event)
	return members(event, function(room, member)
		tell(room, member, jid.bare(event.stanza.attr.from), "none");
		room:set_affiliation(true, member, "none");
	end);
end);

module:hook("iq-set/host/"..xmlns..":modify", function(event)
	local room, request = room_of(event), event.stanza.tags[1];
	if not room then return; end
	-- Only what differs from the channel's name and description is a change.
	local name = request.attr.name ~= (room:get_name() or "") and request.attr.name or nil;
	local description = request.attr.description ~= (room:get_description() or "") and request.attr.description or nil;
	if name then room:set_name(name); end
	if description then room:set_description(description); end
	room:save(true);
	event.origin.send(st.reply(event.stanza):tag("modify", { xmlns = xmlns, guid = request.attr.guid,
		name = room:get_name() or "", description = room:get_description() or "" }));
	-- The members hear what changed from the channel, as said by who changed it.
	local from = jid.bare(event.stanza.attr.from);
	to_members(room, nil, st.message({ from = room.jid .. "/" .. jid.node(from), id = new_id() }):tag("info", { xmlns = xmlns,
		guid = request.attr.guid, name = name, description = description }));
	return true;
end);

-- A member's message in a channel (a members-only room) reaches the other members' sessions, from
-- the channel; other rooms' messages go to their occupants as MUC has it.
module:hook("message/bare", function(event)
	local stanza = event.stanza;
	local room, from = muc.get_room_from_jid(jid.bare(stanza.attr.to)), jid.bare(stanza.attr.from);
	local affiliation = room and room:get_affiliation(from);
	if stanza.attr.type ~= "groupchat" or not room or not room:get_members_only() or not affiliation or affiliation == "outcast" then return; end
	stanza = st.clone(stanza);
	stanza.attr.from = room.jid .. "/" .. jid.node(from);
	to_members(room, from, stanza);
	return true;
end, 5);
