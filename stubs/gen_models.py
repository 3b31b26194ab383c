#!/usr/bin/env python3
"""Local replacement of the KPN server for running the app: regenerates stubs/models.json.

The server shapes every typed answer by the app's own Moshi models, so it reads their field
lists from the Kotlin data classes under src/main/java/.../data and .../rebuild/data.
Run `python3 stubs/gen_models.py` after a model changes. Types the source does not define
(yet) come from FALLBACK below. Output: {"Model": {"field": "Type"}}; a trailing "!" marks a
field without a default (the app's adapter requires it).
"""
import json, os, re

HERE = os.path.dirname(os.path.abspath(__file__))
SRC = os.path.join(HERE, '..', 'src', 'main', 'java', 'com', 'briberel', 'mobile')

# Shapes of types that the app references but may not define; the app's definitions win.
FALLBACK = """
StaffUserRef(id: Int = 0, username: String = "", name: String = "")
StaffSourceRef(id: Int = 0, name: String = "", kind: String = "", url: String = "")
RelevanceReason(code: String = "", label: String = "")
ArticleRefRow(id: Int = 0, slug: String = "", title: String = "", story_id: String? = null)
ResourceChoice(value: String, label: String)
Zone(id: Int, name: String)
MediaItem(id: Int = 0, title: String = "", description: String = "", media_type: String = "", file: String? = null, thumbnail: String? = null, uploaded_by: Int? = null, status: String = "PENDING", approved_by: Int? = null, created_at: String? = null)
NotificationItem(id: Int = 0, title: String = "", message: String = "", event: String = "", notif_type: String = "", notification_type: String? = null, is_read: Boolean = false, created_at: String? = null, link: String? = null, route: String? = null, target_type: String? = null)
NotificationSummary(unread_count: Int = 0)
AttendanceLogEvent(id: Int = 0, title: String = "", start_date: String = "")
AttendanceLogRow(id: Int = 0, event: AttendanceLogEvent? = null, attendee: AttendanceLogUser? = null, present: Boolean = false, notes: String = "", recorded_by: AttendanceLogUser? = null, recorded_at: String? = null)
ClusterSplitResponse(id: Int = 0, ref: String = "", title: String = "", member_count: Int = 0, new_cluster: ClusterRow? = null)
LoginRequest(username: String, password: String)
RefreshRequest(refresh: String)
LogoutRequest(refresh: String)
PasswordResetRequest(email: String)
DeviceDeactivateRequest(token: String)
RegistrationRequest(username: String, email: String, password: String, password_confirm: String, first_name: String, last_name: String, phone: String, gender: String, zone: Int? = null, lga: Int? = null, ward: Int? = null, role_definition: Int? = null, bio: String = "", general_member: Boolean = false)
CandidateDismissRequest(reason: String)
DistrictCreateRequest(name: String)
ClusterSplitRequest(items: List<Int> = emptyList(), note: String = "")
"""


def split_top(text):
    parts, cur, depth = [], '', 0
    for c in text:
        depth += c in '(<[' and 1 or 0
        depth -= c in ')>]' and 1 or 0
        if c == ',' and depth == 0:
            parts.append(cur); cur = ''
        else:
            cur += c
    return parts + [cur]


def fields(body):
    out = {}
    for p in split_top(body):
        p = ' '.join(p.split())
        m = re.match(r'(?:@[\w.:]+(?:\([^)]*\))?\s*)*(?:override )?(?:val |var )?(\w+)\s*:\s*([^=]+?)\s*(=.*)?$', p)
        if m:
            t = m.group(2).replace('kotlin.', '').replace(' ', '')
            wire = re.search(r'@(?:field:)?Json\(name\s*=\s*"([^"]+)"', p)
            out[wire.group(1) if wire else m.group(1)] = t if m.group(3) or t.endswith('?') else t + '!'
    return out


def classes(src, head=r'data class '):
    src = re.sub(r'/\*.*?\*/', '', src, flags=re.S)
    src = re.sub(r'//[^\n]*', '', src)
    for m in re.finditer(head + r'(\w+)(?:<[^>]*>)?\s*\(', src, flags=re.M):
        i = j = m.end(); depth = 1
        while depth:
            depth += {'(': 1, ')': -1}.get(src[j], 0); j += 1
        yield m.group(1), fields(src[i:j - 1])


models = {}
for sub in ('data', os.path.join('rebuild', 'data')):
    folder = os.path.join(SRC, sub)
    for name in sorted(os.listdir(folder)):
        if name.endswith('.kt') and 'JsonAdapter' not in name:
            text = open(os.path.join(folder, name), encoding='utf-8').read()
            models.update(classes(text))
for cls, fl in classes(FALLBACK, head='^'):
    models.setdefault(cls, fl)
with open(os.path.join(HERE, 'models.json'), 'w') as f:
    f.write('{\n' + ',\n'.join(json.dumps(k) + ': ' + json.dumps(v) for k, v in sorted(models.items())) + '\n}\n')
print(len(models), 'models')
