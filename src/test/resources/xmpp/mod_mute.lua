-- Test stand-in for the app server's mute commands (ips:xmpp:mute): a user's mute or unmute of chats
-- (a mute element with its command, mute_chat or unmute_chat, and the chats' jids) is confirmed, as the
-- server confirms it; it keeps nothing (no client here asks for the muted chats).
local st = require "util.stanza";

module:hook("iq-set/self/ips:xmpp:mute:mute", function(event)
	event.origin.send(st.reply(event.stanza));
	return true;
end);
