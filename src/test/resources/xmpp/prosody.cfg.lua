-- Test XMPP server on this machine: SCRAM logins over required TLS, two accounts registered by the test.
-- It keeps no message for a user who is offline, so no test receives what an earlier one sent.
run_as_root = true
pidfile = "@DIR@/prosody.pid"
data_path = "@DIR@"
interfaces = { "127.0.0.1" }
c2s_ports = { @PORT@ }
plugin_paths = { "@RES@" }
modules_enabled = { "roster"; "saslauth"; "tls"; "disco"; "ping"; "time"; "xmam"; "pss"; "companysms"; "casslots"; "recent"; "reactions"; "mute" }
modules_disabled = { "s2s"; "offline" }
authentication = "internal_hashed"
c2s_require_encryption = true
ssl = { certificate = "@RES@/localhost.crt"; key = "@RES@/localhost.key" }
log = { info = "@DIR@/prosody.log" }
cas_url_file = "@DIR@/cas_url"
company_sms_groups = { { id = "sales@groups.localhost"; name = "Sales"; number = "+16505550199"; members = { "alice@localhost"; "bob@localhost" } } }
VirtualHost "localhost"
Component "conference.localhost" "muc"
	modules_enabled = { "channels"; "companysms" }
