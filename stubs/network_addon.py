# Stand-in for the servers the app calls (a mitmproxy addon; start-network.sh runs it): the
# connectivity check and the password-reset mailer. Every request is answered here; nothing leaves
# this machine.
# - A request with an "appname" query parameter is the mailer: the parameter before it names the
#   recipient. It makes a random four-digit code, "sends" it by appending "to: <recipient> code:
#   <code>" to the mailbox file ($MAILBOX) and answers {"otp": "<code>"}.
# - Any other request is the connectivity check and gets 200.
import json
import os
import random

from mitmproxy import http

MAILBOX = os.environ["MAILBOX"]


def request(flow: http.HTTPFlow) -> None:
    fields = list(flow.request.query.items(multi=True))
    names = [name for name, _ in fields]
    if "appname" not in names or names.index("appname") == 0:
        flow.response = http.Response.make(200, b"OK", {"Content-Type": "text/plain"})
        return
    recipient = fields[names.index("appname") - 1][1]
    code = "%04d" % random.randint(0, 9999)
    with open(MAILBOX, "a") as mailbox:
        mailbox.write("to: %s code: %s\n" % (recipient, code))
    flow.response = http.Response.make(200, json.dumps({"otp": code}), {"Content-Type": "application/json"})
