-- Test stand-in for the app server's upload service (urn:xmpp:http:upload:0): the slot for a file
-- that a user sends names a new link on the app's file service, where the file is put and fetched.
-- The file service is the backend stand-in, whose address the test writes into cas_url_file.
local st = require "util.stanza";
local uuid = require "util.uuid";
local urlencode = require "util.http".urlencode;
local xmlns = "urn:xmpp:http:upload:0";

module:add_feature(xmlns);

module:hook("iq-get/host/" .. xmlns .. ":request", function(event)
	local stanza = event.stanza;
	local filename = stanza.tags[1].attr.filename;
	local file = io.open(module:get_option_string("cas_url_file"));
	local base = file and file:read("*l");
	if file then file:close(); end
	if not base or not filename then
		event.origin.send(st.error_reply(stanza, "cancel", base and "bad-request" or "service-unavailable"));
		return true;
	end
	local url = base .. "cas/files/" .. uuid.generate() .. "/" .. urlencode(filename);
	event.origin.send(st.reply(stanza):tag("slot", { xmlns = xmlns }):tag("put", { url = url }):up():tag("get", { url = url }));
	return true;
end);
