#!/usr/bin/env python3
"""Stub server: a stand-in, on this machine, for the app's PHP API under
https://wellness-app.example/admin/api/, answering from data.json beside this file.

    python3 stubs/server.py [PORT]    (default 8080; 0 takes a free port)

Once it serves it prints "listening on http://127.0.0.1:PORT". Every call is a POST of a JSON body
to /admin/api/NAME.php, answered {"status":"200","data":...}, or {"status":"400","message":...} when
a field is missing or not a number or an id is unknown. Image and video paths in the answers get
this server's address; GET /images/... answers plain.png.
"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, "data.json")) as f:
    DATA = json.load(f)
with open(os.path.join(HERE, "plain.png"), "rb") as f:
    PNG = f.read()

QUESTIONS = ["waking_up", "low_energy", "dark_circles", "hair_scalp_flaky", "exercise",
             "losing_weight", "wheat_and_diary", "ready_made_food", "antibiotics"]
DISEASES = ["thyroid", "diabetes", "chronic_fatigue", "indigestion_bloating", "no_of_the_above"]
PLAN_FIELDS = ["dp_id", "dp_name", "dp_title", "dp_fee", "dp_thumb", "dp_video", "dp_customs", "dp_detail"]


class Refused(Exception):
    """A request that the API cannot serve; the text is the answer's message."""


def field(body, name):
    if not isinstance(body, dict) or name not in body:
        raise Refused(name + " is missing")
    return body[name]


def number(body, name):
    try:
        return float(field(body, name))
    except (TypeError, ValueError):
        raise Refused(name + " is not a number")


def plan_type(body):
    kind = field(body, "type")
    if kind not in ("DIET", "EXERCISE"):
        raise Refused("unknown type")
    return kind


def find_plan(plan_id):
    for plan in DATA["plans"]:
        if plan["dp_id"] == str(plan_id):
            return plan
    raise Refused("unknown plan")


def owned(body):
    """Days done of each plan of the user in the body; none for a user the data does not know."""
    return DATA["users"].get(str(field(body, "user_id")), {}).get("plans", {})


def addressed(entry, host, keys):
    """The entry with each path among keys prefixed by this server's address."""
    return {k: (host + v if k in keys and v.startswith("/") else v) for k, v in entry.items()}


def survey(body, host):
    height, weight = number(body, "height"), number(body, "weight")
    if height <= 0:
        raise Refused("height is not above 0")
    score = sum(number(body, q) for q in QUESTIONS) + sum(number(field(body, "diseases"), d) for d in DISEASES)
    bmi = round(weight / (height / 100) ** 2, 1)
    category = "Underweight" if bmi < 18.5 else "Normal" if bmi < 25 else "Overweight" if bmi < 30 else "Obese"
    return {"bmi": bmi, "suvey_score": int(score), "category": category}


def plans(body, host):
    kind, mine = plan_type(body), owned(body)
    listed = [addressed({k: p[k] for k in PLAN_FIELDS}, host, ("dp_thumb", "dp_video"))
              for p in DATA["plans"] if p["type"] == kind]
    return {"new_plans": listed, "our_plans": [p for p in listed if p["dp_id"] in mine]}


def reviews(body, host):
    return [addressed(r, host, ("image_url",)) for r in DATA["reviews"][plan_type(body)]]


def consultations(body, host):
    return DATA["services"]


def customize(body, host):
    return [addressed(i, host, ("dp_thumb",)) for i in find_plan(field(body, "dp_id")).get("items", [])]


def offers(body, host):
    return DATA["offers"]


def plan_days(body, host):
    plan = find_plan(field(body, "plan_id"))
    return {"days": len(plan["days"]), "completed": owned(body).get(plan["dp_id"], 0),
            "categories": [d["category"] for d in plan["days"]]}


def day_detail(body, host):
    plan, day = find_plan(field(body, "plan_id")), number(body, "day")
    if day != int(day) or not 1 <= day <= len(plan["days"]):
        raise Refused("no such day")
    sections = plan["days"][int(day) - 1]["sections"]
    return {"headers": [s["header"] for s in sections],
            "items": [addressed({k: v for k, v in s.items() if k != "header"}, host, ("e_video",)) for s in sections]}


CALLS = {f.__name__ + ".php": f for f in (survey, plans, reviews, consultations, customize, offers, plan_days, day_detail)}


class Handler(BaseHTTPRequestHandler):
    def answer(self, code, kind, payload):
        self.send_response(code)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(payload)))
        self.end_headers()
        self.wfile.write(payload)

    def do_POST(self):
        path, _, name = self.path.rpartition("/")
        if path != "/admin/api" or name not in CALLS:
            return self.answer(404, "text/plain", b"not found")
        host = "http://" + self.headers.get("Host", "127.0.0.1:%d" % self.server.server_address[1])
        try:
            body = json.loads(self.rfile.read(int(self.headers.get("Content-Length", 0))) or b"{}")
            reply = {"status": "200", "data": CALLS[name](body, host)}
        except Refused as e:
            reply = {"status": "400", "message": str(e)}
        except ValueError:
            reply = {"status": "400", "message": "the body is not JSON"}
        self.answer(200, "application/json", json.dumps(reply).encode())

    def do_GET(self):
        if self.path.startswith("/images/"):
            return self.answer(200, "image/png", PNG)
        self.answer(404, "text/plain", b"not found")


if __name__ == "__main__":
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1]) if len(sys.argv) > 1 else 8080), Handler)
    print("listening on http://127.0.0.1:%d" % server.server_address[1], flush=True)
    server.serve_forever()
