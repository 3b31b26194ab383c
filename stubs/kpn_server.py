#!/usr/bin/env python3
"""Local replacement of the KPN server for running the app (stdlib only, state in memory).

    python3 stubs/kpn_server.py --port 8765        # or KPN_PORT=8765; binds 127.0.0.1 only

Serves every path the app declares under /api/v1/ (Retrofit interfaces in src/main/java), seeded
from stubs/seed.json. Answers are shaped by the app's Moshi models (stubs/models.json, made by
stubs/gen_models.py), so required keys are always present and no non-null key is ever null.
The ROUTES table at the bottom maps each METHOD + path template to a handler kind.
"""
import argparse, csv, io, json, os, re, secrets, struct, tempfile, threading, traceback, zlib
from datetime import datetime, timedelta, timezone
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote, urlencode, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
MODELS = json.load(open(os.path.join(HERE, 'models.json')))
DB, AUTH, LOCK = {}, {'access': {}, 'refresh': {}}, threading.RLock()
CFG = {'access_ttl': 900, 'data': None, 'uploads': None, 'origin': ''}
PUBLIC = ('/auth/login/', '/auth/refresh/', '/auth/register/', '/auth/password-reset/',
          '/registration/vacant-roles/', '/newsroom/', '/opportunities/', '/community/', '/civic/',
          '/advocacy/', '/patrons/', '/leadership/', '/leadership-directory/', '/impact/',
          '/locations/', '/roles/', '/content/', '/gallery/')

# ---------------------------------------------------------------- small helpers
now = lambda: datetime.now(timezone.utc).replace(microsecond=0).isoformat().replace('+00:00', 'Z')
today = lambda: now()[:10]
slugify = lambda s: re.sub(r'[^a-z0-9]+', '-', str(s).lower()).strip('-') or 'item'
norm = lambda v: ('true' if v else 'false') if isinstance(v, bool) else str(v).strip().lower()
label = lambda v: DB.get('labels', {}).get(str(v or '')) or ' '.join(w.capitalize() for w in str(v or '').replace('-', '_').split('_') if w)
name_of = lambda u: ('%s %s' % (u.get('first_name', ''), u.get('last_name', ''))).strip() or u.get('username', '')

PAST = {'approve': 'APPROVED', 'flag': 'FLAGGED', 'submit': 'SUBMITTED', 'publish': 'PUBLISHED',
        'reinstate': 'VERIFIED', 'restore': 'DRAFT', 'return': 'RETURNED', 'verify': 'VERIFIED',
        'accept': 'APPROVED', 'decline': 'REJECTED', 'pend': 'PENDING', 'hold': 'ON_HOLD'}

def past(v):
    """Decision verb to stored state: approve -> APPROVED, flag -> FLAGGED, REJECTED stays."""
    v = str(v or '').strip().lower()
    if v in PAST: return PAST[v]
    return (v if v.endswith('ed') else v + ('d' if v.endswith('e') else 'ed')).upper()

class ApiError(Exception):
    def __init__(self, status, code, message, details=None):
        super().__init__(message)
        self.status, self.code, self.message, self.details = status, code, message, details

def bad(fields, message=None):
    fields = {k: v if isinstance(v, list) else [v] for k, v in fields.items()}
    return ApiError(400, 'validation_error', message or next(iter(fields.values()))[0], {'fields': fields})

nf = lambda what='item': ApiError(404, 'not_found', 'This %s could not be found.' % what)
forbid = lambda: ApiError(403, 'permission_denied', 'You do not have permission to perform this action.')

# ---------------------------------------------------------------- store
coll = lambda name: DB.setdefault(name, [])
next_id = lambda name: max([d['id'] for d in coll(name) if isinstance(d.get('id'), int)] + [0]) + 1
seq = lambda items: max([x.get('id', 0) for x in items] + [0]) + 1

def by_id(name, value, field='id'):
    return None if value in (None, '') else next((d for d in coll(name) if norm(d.get(field)) == norm(value)), None)

def add(name, doc, user=None):
    doc = dict(doc, id=next_id(name))
    doc.setdefault('created_at', now())
    doc.setdefault('updated_at', doc['created_at'])
    coll(name).append(doc)
    audit(user, 'create', name, doc)
    return doc

def audit(user, action, target, doc):
    a = coll('audit')
    a.append({'id': len(a) + 1, 'action': action, 'target_type': target, 'target_id': doc.get('id'),
              'actor': user['id'] if user else None, 'created_at': now(), 'detail': {'title': doc.get('title', '')}})

def notify(uid, title, message, event, target_type=None, target_id=None, route=None):
    if by_id('users', uid):
        add('notifications', {'user': uid, 'title': title, 'message': message, 'event': event,
                              'notif_type': event.upper(), 'notification_type': event.upper(), 'is_read': False,
                              'target_type': target_type, 'target_id': target_id, 'route': route,
                              'link': route})

def touch(doc, r=None, action=None, name=None):
    doc['updated_at'] = now()
    if doc.get('status') in ('PUBLISHED', 'APPROVED') and not doc.get('published_at'):
        doc['published_at'] = now()
    if action:
        audit(r and r.user, action, name, doc)

def save():
    if CFG['data']:
        tmp = CFG['data'] + '.tmp'
        with open(tmp, 'w') as f:
            json.dump(DB, f)
        os.replace(tmp, CFG['data'])

# ---------------------------------------------------------------- shaping by the app's models
REFS = {'StaffUserRef': 'users', 'AttendanceLogUser': 'users', 'StaffLgaRef': 'lgas', 'StoryLgaRef': 'lgas',
        'StaffSourceRef': 'intel_sources', 'StaffCategoryRef': 'categories', 'InstitutionRef': 'institutions',
        'AttendanceLogEvent': 'events', 'ArticleRefRow': 'articles', 'ArchiveArticleRef': 'articles',
        'RadarArticleRef': 'articles', 'AdvocacyEvidenceArticle': 'articles', 'LinkedStory': 'articles',
        'CommunityRef': 'communities', 'NamedRef': 'districts', 'GeoEntityRef': 'geo_entities',
        'EditorialSourceMini': 'editorial_sources', 'ClusterRow': 'units'}
NAMES = {'author': 'users', 'lga': 'lgas', 'zone': 'zones', 'ward': 'wards', 'institution': 'institutions', 'district': 'districts',
         'community': 'communities', 'home_lga': 'lgas', 'submitted_by': 'users', 'submitted_to': 'users',
         'event': 'events', 'publication': 'items', 'category': 'categories'}

def enrich(d, m):
    """Fill <x>_name and <x>_label from stored references, and name from first/last name."""
    fields, d = MODELS[m], dict(d)
    for f in fields:
        if f in d: continue
        if f == 'name' and ('first_name' in d or 'username' in d):
            d['name'] = name_of(d)
        elif f.endswith('_name') and f[:-5] in NAMES and d.get(f[:-5]) not in (None, ''):
            ref = by_id(NAMES[f[:-5]], d[f[:-5]])
            if ref:
                d[f] = ref.get('name') or ref.get('title') or ref.get('label') or name_of(ref)
        elif f == 'target' and d.get('target_kind'):
            k = d['target_kind'].lower()
            ref = by_id(NAMES.get(k, 'geo_entities'), d.get(k))
            if ref:
                d[f] = {'id': ref['id'], 'name': ref.get('name')}
        elif f.endswith('_label') and d.get(f[:-6]) not in (None, ''):
            v = d[f[:-6]]
            ref = by_id('categories', v) if f == 'category_label' and isinstance(v, int) else None
            d[f] = ref['label'] if ref else label(v)
    return d

ZERO = {'String': '', 'Int': 0, 'Long': 0, 'Double': 0.0, 'Float': 0.0, 'Boolean': False}

def num(v, kind):
    try:
        return kind(float(v))
    except (TypeError, ValueError):
        return kind(0)

def text(v):
    v = ('true' if v else 'false') if isinstance(v, bool) else '%.2f' % v if isinstance(v, float) else '' if isinstance(v, (dict, list)) else str(v)
    return CFG['origin'] + v if v.startswith('/media/') else v

def shape(v, t):
    """One JSON value as the app's Moshi type t reads it (Kotlin type text from models.json)."""
    t = t.rstrip('!?')
    if v is None: return ZERO.get(t) if t in ZERO else None
    if t.startswith('List<'): return [shape(x, t[5:-1]) for x in v if x is not None] if isinstance(v, list) else []
    if t.startswith('Map<'): return v if isinstance(v, dict) else {}
    if t in MODELS: return obj(v, t)
    return {'String': text, 'Int': lambda x: num(x, int), 'Long': lambda x: num(x, int), 'Double': lambda x: num(x, float),
            'Boolean': lambda x: x if isinstance(x, bool) else norm(x) in ('true', '1', 'yes', 'on')}.get(t, lambda x: x)(v)

def obj(d, m):
    """Project a stored doc onto model m: required keys always present, no null for a non-null key."""
    d = d if isinstance(d, dict) else (by_id(REFS[m], d) if m in REFS else None) or {}
    d, out = enrich(d, m), {}
    for k, t in MODELS[m].items():
        if d.get(k) is not None:
            out[k] = shape(d[k], t)
        elif t.endswith('!'):
            out[k] = shape(None, t) if t.rstrip('!') in ZERO else [] if t.startswith('List') else {} if t.startswith('Map') else obj({}, t.rstrip('!'))
        elif t.endswith('?') and k in d:
            out[k] = None
    return out

HIDDEN = {'password', 'read_by'}

def clean(v):
    """Untyped answers (Map<String, Any>): stored doc minus private keys, file paths made absolute."""
    if isinstance(v, dict): return {k: clean(x) for k, x in v.items() if k not in HIDDEN}
    if isinstance(v, list): return [clean(x) for x in v]
    return CFG['origin'] + v if isinstance(v, str) and v.startswith('/media/') else v

def coerce(body, m):
    """Form and multipart text to the model's JSON types before storing."""
    for k, v in list(body.items()):
        t = MODELS.get(m, {}).get(k, '').rstrip('!')
        base = t.rstrip('?')
        if not isinstance(v, str) or not t or base == 'String': continue
        if v.strip() in ('', 'null') and t.endswith('?'):
            body[k] = None
        elif base in ('Int', 'Long'):
            if not re.fullmatch(r'\s*-?\d+\s*', v): raise bad({k: 'A valid integer is required.'})
            body[k] = int(v)
        elif base in ('Boolean', 'Double') or v.strip().startswith('['):
            body[k] = shape(json.loads(v) if v.strip().startswith('[') else v, base)
    return body

def validate(body, model=None, need=()):
    keys = [k for k, t in MODELS.get(model, {}).items() if t.endswith('!')] + [k for k in need if k]
    errs = {k: 'This field is required.' for k in keys if str('' if body.get(k) is None else body[k]).strip() == ''}
    if errs: raise bad(errs)
    return body

# ---------------------------------------------------------------- requests
class Req:
    def __init__(self, method, path, q, body, files, user, opts, params):
        self.method, self.path, self.q, self.body, self.files = method, path, q, body, files
        self.user, self.o, self.p = user, opts, params

    @property
    def me(self):
        if not self.user: raise ApiError(401, 'not_authenticated', 'Authentication credentials were not provided.')
        return self.user

    def can(self, *caps):
        return bool(set(self.user.get('capabilities', []) if self.user else []) & set(caps))

    def c(self):
        name = self.o.get('c', '')
        if name == '%kind':
            spec = next((s for s in DB['docs']['catalog']['resources'] if s['kind'] == self.p.get('kind')), None)
            if not spec: raise nf('resource type')
            return spec['collection']
        return name

def multipart(ctype, raw):
    m = re.search(r'boundary="?([^";]+)"?', ctype)
    if not m: raise bad({'body': 'Multipart boundary missing.'})
    fields, files = {}, {}
    for part in raw.split(b'--' + m.group(1).encode())[1:]:
        if part.startswith(b'--'): break
        head, _, data = part.partition(b'\r\n\r\n')
        name, fname = (re.search(r'%s="([^"]*)"' % k, head.decode('utf-8', 'replace')) for k in (' name', 'filename'))
        data = data[:-2] if data.endswith(b'\r\n') else data
        if fname and name:
            files.setdefault(name.group(1), []).append(store_file(fname.group(1), data))
        elif name:
            fields[name.group(1)] = data.decode('utf-8', 'replace')
    return fields, files

def store_file(filename, data):
    ext = os.path.splitext(filename)[1].lower()[:6] or '.bin'
    name = '%s%s' % (secrets.token_hex(8), re.sub(r'[^.a-z0-9]', '', ext))
    with open(os.path.join(CFG['uploads'], name), 'wb') as f:
        f.write(data)
    return '/media/' + name

def png(name):
    """Placeholder image for seeded /media/seed/*.png paths: a flat colour picked from the name."""
    r, g, b = (zlib.crc32(name.encode()) >> s & 0x7F | 0x40 for s in (0, 8, 16))
    w, h = 64, 48
    raw = b''.join(b'\x00' + bytes((r, g, b)) * w for _ in range(h))

    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data))
    return b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0)) + \
        chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b'')

def pdf(title, lines):
    """A small valid PDF (one page per 45 lines, Helvetica) written by hand."""
    esc = lambda s: str(s).encode('latin-1', 'replace').decode('latin-1').replace('\\', '\\\\').replace('(', '\\(').replace(')', '\\)')
    pages = [lines[i:i + 45] for i in range(0, max(len(lines), 1), 45)] or [[]]
    objs = ['<< /Type /Catalog /Pages 2 0 R >>', None, '<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>']
    kids = []
    for pg in pages:
        text = 'BT /F1 16 Tf 50 800 Td (%s) Tj /F1 10 Tf 0 -26 Td 14 TL ' % esc(title) + \
            ' '.join('(%s) Tj T*' % esc(l) for l in pg) + ' ET'
        objs.append('<< /Length %d >>\nstream\n%s\nendstream' % (len(text), text))
        objs.append('<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> '
                    '/Contents %d 0 R >>' % (len(objs)))
        kids.append('%d 0 R' % len(objs))
    objs[1] = '<< /Type /Pages /Kids [%s] /Count %d >>' % (' '.join(kids), len(kids))
    out, offs = b'%PDF-1.4\n', []
    for i, o in enumerate(objs, 1):
        offs.append(len(out))
        out += ('%d 0 obj\n%s\nendobj\n' % (i, o)).encode('latin-1')
    xref = len(out)
    out += ('xref\n0 %d\n0000000000 65535 f \n' % (len(objs) + 1)).encode()
    out += b''.join(b'%010d 00000 n \n' % o for o in offs)
    out += ('trailer\n<< /Size %d /Root 1 0 R >>\nstartxref\n%d\n%%%%EOF\n' % (len(objs) + 1, xref)).encode()
    return out

class Raw:
    def __init__(self, data, ctype, filename=None):
        self.data, self.ctype, self.filename = data, ctype, filename

def export(rows, model, fmt, title):
    cols = [k for k, t in MODELS[model].items() if not t.rstrip('!?').startswith(('List', 'Map'))]
    data = [obj(d, model) for d in rows]
    if fmt == 'csv':
        buf = io.StringIO()
        w = csv.writer(buf)
        w.writerow(cols)
        w.writerows([[d.get(c, '') if d.get(c) is not None else '' for c in cols] for d in data])
        return Raw(buf.getvalue().encode(), 'text/csv; charset=utf-8', slugify(title) + '.csv')
    if fmt == 'pdf':
        lines = ['%d. %s %s  |  %s  |  %s  |  %s' % (i + 1, d.get('first_name', d.get('title', '')), d.get('last_name', ''),
                 d.get('phone', ''), d.get('lga_name') or '', d.get('status', '')) for i, d in enumerate(data)]
        return Raw(pdf('%s (%d)' % (title, len(data)), lines), 'application/pdf', slugify(title) + '.pdf')
    raise bad({'format': 'Use csv or pdf.'})

# ---------------------------------------------------------------- generic handlers
def val(r, expr):
    """Value language of the route table: @now @today @me @me.<field> %param $body ^body(past tense)
    $a==B (body a equals B), true/false, anything else literal. None means "leave as is"."""
    if expr == '@now': return now()
    if expr == '@today': return today()
    if expr == '@me': return r.me['id']
    if expr.startswith('@me.'): return name_of(r.me) if expr == '@me.name' else r.me.get(expr[4:])
    if expr.startswith('%'): return r.p.get(expr[1:])
    if expr.startswith('$'):
        if '==' in expr:
            k, want = expr[1:].split('==')
            return past(r.body.get(k, '')) == past(want)
        return r.body.get(expr[1:])
    if expr.startswith('^'):
        v = r.body.get(expr[1:])
        return past(v) if v not in (None, '') else None
    return {'true': True, 'false': False, 'null': None}.get(expr, expr)

def apply_sets(r, doc):
    for k, expr in (x.split(':', 1) for x in r.o.get('set', '').split(',') if x):
        v = val(r, expr.lstrip('+'))
        if expr.startswith('+'):
            doc[k] = doc.get(k) or []
            if v not in doc[k]: doc[k].append(v)
        elif k.endswith('?'):  # field?:value fills only a missing or blank field
            doc[k[:-1]] = doc.get(k[:-1]) or v
        elif v is not None or expr == 'null':
            doc[k] = v

def match(r, actual, spec):
    neg = spec.startswith('!')
    spec = spec.lstrip('!')
    if spec == '@set':
        ok = actual not in (None, '', [])
    else:
        wants = {norm(val(r, s)) for s in spec.split('|')}
        actual = False if actual is None and 'false' in wants else actual
        ok = (any(norm(a) in wants for a in actual) if isinstance(actual, list) else norm(actual) in wants)
    return ok != neg

def text_of(d):
    return ' '.join(str(v) for v in d.values() if isinstance(v, (str, int))).lower()

SPECIAL = {
    'q': lambda r, d, v: v.lower() in text_of(d),
    'search': lambda r, d, v: v.lower() in text_of(enrich(d, r.o['m']) if r.o.get('m') in MODELS else d),
    'month': lambda r, d, v: str(d.get('start_date', '')).startswith(v[:7]),
    'mine': lambda r, d, v: norm(v) != 'true' or d.get('created_by') == r.me['id'],
    'wing': lambda r, d, v: norm(d.get('gender', '')) in (('f', 'female') if v.lower().startswith('wom') else (norm(v),)),
    'date_from': lambda r, d, v: str(d.get('published_at') or d.get('created_at') or '')[:10] >= v,
    'date_to': lambda r, d, v: str(d.get('published_at') or d.get('created_at') or '')[:10] <= v,
}

def rows(r, name=None):
    name = name or r.c()
    out = name if isinstance(name, list) else [d for n in name.split('+') for d in coll(n)]
    for cond in filter(None, r.o.get('w', '').split(',')):
        k, spec = cond.split(':', 1)
        out = [d for d in out if match(r, d.get(k), spec)]
    scope = SCOPES.get(r.o.get('scope'))
    return [d for d in out if scope(r, d)] if scope else out

def filtered(r, name=None):
    out = rows(r, name)
    for f in filter(None, r.o.get('f', '').split(',')):
        param, _, field = f.partition(':')
        v = r.q.get(param)
        if v in (None, ''): continue
        if param in SPECIAL and not field:
            out = [d for d in out if SPECIAL[param](r, d, v)]
        else:
            out = [d for d in out if match(r, d.get(field or param), v)]
    key = r.o.get('o', '-id')
    rev = key.startswith('-')
    return sorted(out, key=lambda d: (d.get(key.lstrip('-')) is None, str(d.get(key.lstrip('-'))).zfill(12)
                                      if isinstance(d.get(key.lstrip('-')), int) else str(d.get(key.lstrip('-')))), reverse=rev)

def out(r, d, m=None):
    m = m or r.o.get('m')
    if r.o.get('view'):
        d = VIEWS[r.o['view']](r, dict(d))
    return clean(d) if not m or m == '-' else obj(d, m)

def page(r, items, m=None, size=20):
    try:
        p = max(1, int(r.q.get('page') or 1))
        size = min(200, max(1, int(r.q.get('page_size') or r.q.get('size') or size)))
    except ValueError:
        raise bad({'page': 'A valid integer is required.'})
    link = lambda n: '%s/api/v1/%s?%s' % (CFG['origin'], r.path, urlencode({**r.q, 'page': n}))
    res = {'count': len(items), 'next': link(p + 1) if p * size < len(items) else None,
           'previous': link(p - 1) if p > 1 else None,
           'results': [out(r, d, m) for d in items[(p - 1) * size:p * size]]}
    return dict(res, **EXTRAS[r.o['extra']](r, items)) if r.o.get('extra') else res

def find(r, name=None):
    """The item the path names: {id}/{pk} by id, {ref}/{slug} by that field (or key=), within w= and scope=."""
    param = next(x for x in ('id', 'pk', 'ref', 'slug') if x in r.p)
    field = r.o.get('key', 'id' if param in ('id', 'pk') else param)
    if field == 'id' and not r.p[param].isdigit(): raise nf()
    d = next((d for d in rows(r, name) if norm(d.get(field)) == norm(r.p[param])), None)
    if d is None: raise nf(r.o.get('what', 'item'))
    return d

def incoming(r, model=None):
    """The request body as a doc to store: uploaded files as /media/ paths, renames (map=), checks, types."""
    body = dict(r.body, **{k: urls[0] for k, urls in r.files.items()})
    validate(body, r.o.get('req'), r.o.get('need', '').split(','))
    for a, b in (x.split(':') for x in r.o.get('map', '').split(',') if x):
        if a in body: body[b] = body.pop(a)
    for k in ('id', 'created_at', 'updated_at', 'password', 'created_by', 'author', 'submitted_by', 'uploaded_by'):
        body.pop(k, None)
    body = coerce(body, model or r.o.get('m') or '')
    for pair in filter(None, r.o.get('refs', '').split(',')):
        k, name = pair.split(':')
        if body.get(k) not in (None, '') and not by_id(name, body[k]): raise bad({k: 'Unknown %s id %s.' % (k, body[k])})
    return body

def h_rows(r):
    items = filtered(r)
    return dict({'count': len(items), 'results': [out(r, d) for d in items]}, **(EXTRAS[r.o['extra']](r, items) if r.o.get('extra') else {}))

def h_create(r):
    doc = incoming(r)
    apply_sets(r, doc)
    if 'slug' in MODELS.get(r.o.get('model') or r.o.get('m', ''), {}) and not doc.get('slug'):
        doc['slug'] = '%s-%d' % (slugify(doc.get('title', 'item'))[:60], next_id(r.c()))
    doc = add(r.c(), doc, r.user)
    touch(doc)
    return 201, out(r, doc)

def h_update(r):
    doc = find(r)
    doc.update(incoming(r))
    apply_sets(r, doc)
    touch(doc, r, 'update', r.c())
    return out(r, doc)

def h_delete(r):
    doc = find(r)
    coll(r.c()).remove(doc)
    audit(r.user, 'delete', r.c(), doc)
    return 204, None

def h_act(r):
    """An action on one stored item: validate the body, then set fields as the route says."""
    doc = find(r)
    validate(r.body, r.o.get('req'), r.o.get('need', '').split(','))
    if r.o.get('one'):
        k, allowed = r.o['one'].split(':')
        if norm(r.body.get(k)) not in allowed.split('|'): raise bad({k: 'Use one of: %s.' % allowed.replace('|', ', ')})
    apply_sets(r, doc)
    touch(doc, r, r.path.rstrip('/').rsplit('/', 1)[-1], r.c())
    if r.o.get('note'):
        notify(doc.get(r.o['note']), '%s updated' % label(r.o.get('what', 'item')),
               '"%s" is now %s.' % (doc.get('title') or doc.get('name', ''), label(doc.get('status', 'updated')).lower()),
               r.o.get('what', 'item') + '_' + norm(doc.get('status', 'updated')), r.o.get('what'), doc.get('id'),
               '/campaigns/article/%s/' % doc.get('slug') if r.o.get('what') == 'article' and doc.get('status') == 'PUBLISHED' else None)
    return (204, None) if r.o.get('m') == '-' else out(r, doc)

def h_sub(r):
    """A part kept inside one item (attendance, minutes, participants, legal draft): GET reads, PUT/POST writes."""
    doc, field, m = find(r), r.o['field'], r.o['m']
    if r.method != 'GET':
        validate(r.body, r.o.get('req'), r.o.get('need', '').split(','))
        new = r.body.get(r.o['in']) if r.o.get('in') else dict(r.body, updated_at=now())
        if isinstance(new, list):
            if not all(isinstance(x, dict) and 'attendee' in x for x in new): raise bad({r.o['in']: 'Each record needs an attendee.'})
            new = [dict(x, recorded_by=r.me['id'], recorded_at=now()) for x in new]
        doc[field] = new
        touch(doc, r, 'save_' + field, r.c())
    v = doc.get(field)
    if m.startswith('List<'): return shape(v or [], m)
    return obj(dict(v or {}, id=(v or {}).get('id', doc['id']), event=doc['id']), m)

def h_upload(r):
    urls = [u for v in r.files.values() for u in v]
    if not urls: raise bad({'image': 'No file was submitted.'})
    url = CFG['origin'] + urls[0]
    add('uploads', {'file': urls[0], 'uploaded_by': r.me['id']})
    return 201, {'url': url, 'image': url, 'file': url}

h_doc = lambda r: out(r, DB['docs'][r.o['name']])
h_export = lambda r: export(filtered(r), r.o['m'], r.p['format'].lower(), r.o.get('title', 'Export'))
h_list = lambda r: page(r, filtered(r))
h_get = lambda r: out(r, find(r))

# ---------------------------------------------------------------- auth and accounts
def access_token(uid):
    token = 'acc_' + secrets.token_hex(20)
    AUTH['access'][token] = (uid, datetime.now(timezone.utc) + timedelta(seconds=CFG['access_ttl']))
    return token

def bearer_user(header):
    """None for no header; ApiError 401 for an unknown or expired token."""
    if not header: return None
    token = header[7:].strip() if header.lower().startswith('bearer ') else ''
    uid, exp = AUTH['access'].get(token, (None, None))
    if uid is None: raise ApiError(401, 'token_not_valid', 'Given token not valid for any token type.')
    if exp < datetime.now(timezone.utc):
        AUTH['access'].pop(token, None)
        raise ApiError(401, 'token_expired', 'Your session has expired. Sign in again.')
    user = by_id('users', uid)
    if not user: raise ApiError(401, 'user_not_found', 'User not found.')
    return user

def h_login(r):
    validate(r.body, 'LoginRequest')
    name = str(r.body['username']).strip().lower()
    u = next((u for u in coll('users') if name in (u.get('username', '').lower(), u.get('email', '').lower())), None)
    if not u or u.get('password') != r.body['password']:
        raise ApiError(401, 'invalid_credentials', 'No active account found with the given credentials.')
    u['last_login'], refresh = now(), 'ref_' + secrets.token_hex(24)
    AUTH['refresh'][refresh] = u['id']
    return {'access': access_token(u['id']), 'refresh': refresh}

def h_refresh(r):
    validate(r.body, 'RefreshRequest')
    uid = AUTH['refresh'].get(r.body['refresh'])
    if uid is None or not by_id('users', uid): raise ApiError(401, 'token_not_valid', 'Token is invalid or expired.')
    return {'access': access_token(uid), 'refresh': r.body['refresh']}

def h_logout(r):
    AUTH['refresh'].pop(r.body.get('refresh'), None)
    for t, (uid, _) in list(AUTH['access'].items()):
        if uid == r.me['id']:
            AUTH['access'].pop(t)
    return 204, None

h_me = lambda r: obj(r.me, 'UserDto')

def h_register(r):
    b = coerce(validate(dict(r.body, **{k: v[0] for k, v in r.files.items()}), 'RegistrationRequest'), 'RegistrationRequest')
    taken = lambda k: any(norm(u.get(k)) == norm(b[k]) for u in coll('users'))
    role = by_id('roles', b.get('role_definition'))
    errs = {k: m for k, m, bad_ in (
        ('username', 'A user with that username already exists.', taken('username')), ('email', 'A user with that email already exists.', taken('email')),
        ('email', 'Enter a valid email address.', '@' not in b['email']), ('password', 'This password is too short. It must contain at least 8 characters.', len(b['password']) < 8),
        ('password_confirm', 'The two passwords do not match.', b['password'] != b['password_confirm']),
        ('role_definition', 'Unknown role.', b.get('role_definition') and not role)) if bad_}
    if errs: raise bad(errs)
    u = {k: b[k].strip() if isinstance(b[k], str) else b[k] for k in ('username', 'email', 'password', 'first_name', 'last_name', 'phone', 'gender', 'zone', 'lga', 'ward', 'bio', 'photo')
         if b.get(k) is not None}
    u = add('users', dict(u, status='PENDING', role='GENERAL', tier='GENERAL', reporter_level='MEMBER', requested_role=role and role['id'],
                          requested_tier=role and role['tier'], role_title=role and role['title'], general_member=bool(b.get('general_member')) or not role,
                          dashboard='member', capabilities=[], mobile_tools=[], access={'state': 'PENDING_APPROVAL', 'telegram_required': False, 'telegram_verified': False}))
    for admin in coll('users'):
        if 'REVIEW_APPLICANTS' in admin.get('capabilities', []):
            notify(admin['id'], 'New membership application', '%s applied to join.' % name_of(u), 'member_applied', 'member', u['id'],
                   '/account/pending-members/')
    return 201, obj(u, 'UserDto')

def h_pw_reset(r):
    validate(r.body, 'PasswordResetRequest')
    u = next((u for u in coll('users') if u.get('email', '').lower() == str(r.body['email']).strip().lower()), None)
    if u:
        token = secrets.token_hex(4)
        coll('password_resets').append({'uid': str(u['id']), 'token': token, 'created_at': now()})
        print('password reset for %s: uid=%s token=%s' % (u['username'], u['id'], token), flush=True)
    return {'message': 'If an account uses that email, reset instructions have been sent.'}

def h_pw_confirm(r):
    validate(r.body, None, ('uid', 'token', 'new_password'))
    row = next((x for x in coll('password_resets') if x['uid'] == str(r.body['uid']).strip() and x['token'] == r.body['token']), None)
    if not row: raise bad({'token': 'The reset link is invalid or has expired.'})
    if len(r.body['new_password']) < 8: raise bad({'new_password': 'This password is too short. It must contain at least 8 characters.'})
    by_id('users', row['uid'])['password'] = r.body['new_password']
    coll('password_resets').remove(row)
    return 204, None

def h_change_password(r):
    validate(r.body, 'PasswordChange')
    if r.body['old_password'] != r.me.get('password'): raise bad({'old_password': 'Your current password is incorrect.'})
    if len(r.body['new_password']) < 8: raise bad({'new_password': 'This password is too short. It must contain at least 8 characters.'})
    r.me['password'] = r.body['new_password']
    return 204, None

PROFILE_KEYS = ('email', 'first_name', 'last_name', 'phone', 'bio', 'gender', 'zone', 'lga', 'ward', 'photo',
                'facebook_url', 'twitter_url', 'instagram_url', 'tiktok_url')

def h_profile(r):
    if r.method == 'PATCH':
        body = coerce(dict(r.body, **{k: v[0] for k, v in r.files.items()}), 'ProfileDto')
        if 'email' in body and '@' not in str(body['email']): raise bad({'email': 'Enter a valid email address.'})
        r.me.update({k: v for k, v in body.items() if k in PROFILE_KEYS})
        touch(r.me)
    return obj(r.me, 'ProfileDto')

def h_id_tag(r):
    u = enrich(r.me, 'UserDto')
    if u.get('status') != 'VERIFIED': raise ApiError(403, 'not_verified', 'The ID tag is available to verified members only.')
    lines = ['Name: ' + name_of(u), 'Membership no.: KPN-%05d' % u['id'], 'Role: ' + (u.get('role_title') or 'Member'),
             'Zone: ' + str(u.get('zone_name') or '-'), 'LGA: ' + str(u.get('lga_name') or '-'),
             'Ward: ' + str(u.get('ward_name') or '-'), 'Status: ' + u['status'], 'Issued: ' + today()]
    return Raw(pdf('KPN membership ID tag', lines), 'application/pdf', 'kpn-id-tag.pdf')

# ---------------------------------------------------------------- members
def h_member_decision(r):
    m, state = find(r), past(validate(r.body, 'MemberDecision')['decision'])
    if state not in ('APPROVED', 'VERIFIED', 'REJECTED'): raise bad({'decision': 'Use approve or reject.'})
    if m.get('status') != 'PENDING': raise ApiError(409, 'already_decided', 'This application was already decided.')
    ok, role = state != 'REJECTED', by_id('roles', m.get('requested_role'))
    m.update(status='VERIFIED' if ok else 'REJECTED', access=dict(m.get('access') or {}, state='ACTIVE' if ok else 'REJECTED'),
             decision_note=r.body.get('note') or '', decided_by=r.me['id'], verified_at=now() if ok else None)
    if ok:  # an approved applicant gets the seat asked for, or plain membership
        m.update(capabilities=['SUBMIT_REPORTS', 'VIEW_MEMBERS', 'VIEW_EVENTS'] if role else ['SUBMIT_COMMUNITY_REPORT', 'VIEW_EVENTS'],
                 **({'role_definition': role['id'], 'role_title': role['title'], 'tier': role['tier'], 'role': role['tier'], 'dashboard': role['key']} if role else {}))
    touch(m, r, 'member_' + m['status'].lower(), 'users')
    word = 'approved' if ok else 'not approved'
    notify(m['id'], 'Membership ' + word, 'Your KPN membership application was %s.' % word, 'member_approved' if ok else 'member_rejected', 'member', m['id'])
    return obj(m, 'Member')

def h_member_invite(r):
    m = find(r)
    notify(m['id'], 'Invitation to KPN', '%s invited you to the KPN app. Sign in as %s to continue.' % (name_of(r.me), m['username']),
           'member_invite', 'member', m['id'])
    touch(m, r, 'member_invite', 'users')
    return obj(m, 'Member')

ADMIN_ACTIONS = {  # action: (title, [field names], required)
    'promote': ('Assign a leadership role', ['new_role', 'zone', 'lga', 'note'], ['new_role']),
    'demote': ('Remove from leadership role', ['reason'], ['reason']),
    'transfer': ('Transfer to another ward', ['zone', 'lga', 'ward'], ['zone', 'lga', 'ward']),
    'suspend': ('Suspend membership', ['reason', 'until'], ['reason']),
    'reinstate': ('Reinstate membership', ['note'], []),
    'dismiss': ('Dismiss member', ['reason'], ['reason']),
    'swap': ('Swap positions', ['with_member', 'note'], ['with_member']),
    'archive': ('Archive member record', ['reason'], []),
    'restore': ('Restore archived member', ['note'], []),
}

def admin_field(name, values, required):
    z, l = values.get('zone'), values.get('lga')
    choices = {'zone': [(x['id'], x['name']) for x in coll('zones')],
               'lga': [(x['id'], x['name']) for x in coll('lgas') if not z or str(x['zone']) == str(z)],
               'ward': [(x['id'], x['name']) for x in coll('wards') if not l or str(x['lga']) == str(l)],
               'new_role': [(x['id'], '%s (%s)' % (x['title'], label(x['tier']))) for x in coll('roles')],
               'with_member': [(u['id'], '%s %s (%s)' % (u['first_name'], u['last_name'], u['role_title'])) for u in coll('users') if u.get('role_definition')]}.get(name)
    return {'name': name, 'label': label(name.replace('new_role', 'role')), 'required': name in required,
            'default_value': values.get(name), 'type': 'select' if choices else 'date' if name == 'until' else 'textarea',
            'choices': [{'value': str(v), 'label': t} for v, t in choices or []]}

def h_member_admin_form(r):
    m, action = find(r), r.q.get('action', '')
    if action not in ADMIN_ACTIONS: raise bad({'action': 'Unknown action. Use one of: ' + ', '.join(ADMIN_ACTIONS)})
    title, names, req = ADMIN_ACTIONS[action]
    return obj({'member': m, 'action': action, 'title': title,
                'actions': [{'value': k, 'label': v[0]} for k, v in ADMIN_ACTIONS.items()],
                'fields': [admin_field(n, r.q, req) for n in names]}, 'MemberAdministrationForm')

def h_member_admin(r):
    m, action = find(r), r.body.get('action', '')
    if action not in ADMIN_ACTIONS: raise bad({'action': 'Unknown action. Use one of: ' + ', '.join(ADMIN_ACTIONS)})
    v = validate(dict(r.body), None, ADMIN_ACTIONS[action][2])
    if action == 'promote':
        role = by_id('roles', v['new_role'])
        if not role: raise bad({'new_role': 'Unknown role.'})
        m.update(role_definition=role['id'], role_title=role['title'], tier=role['tier'], role=role['tier'])
        m.update({k: int(v[k]) for k in ('zone', 'lga') if str(v.get(k, '')).isdigit()})
    elif action == 'demote':
        m.update(role_definition=None, role_title=None, tier='GENERAL', role='GENERAL')
    elif action == 'transfer':
        for k in ('zone', 'lga', 'ward'):
            if not by_id(k + 's', v[k]): raise bad({k: 'Unknown %s.' % k})
            m[k] = int(v[k])
    elif action in ('suspend', 'dismiss'):
        m['status'] = 'SUSPENDED' if action == 'suspend' else 'DISMISSED'
        m['access'] = dict(m.get('access') or {}, state=m['status'])
    elif action == 'reinstate':
        m['status'] = 'VERIFIED'
        m['access'] = dict(m.get('access') or {}, state='ACTIVE')
    elif action == 'swap':  # the two leaders exchange their roles; each keeps their own place
        o = by_id('users', v['with_member'])
        if not o or o['id'] == m['id'] or not o.get('role_definition'): raise bad({'with_member': 'Choose another leader.'})
        keys = ('role_definition', 'role_title', 'tier', 'role', 'dashboard', 'capabilities', 'mobile_tools')
        mine = {k: m.get(k) for k in keys}
        m.update({k: o.get(k) for k in keys}); o.update(mine)
    elif action == 'archive':
        m['archived_at'] = now()
    elif action == 'restore':
        m['archived_at'] = None
    m.setdefault('admin_log', []).append({'action': action, 'values': v, 'by': r.me['id'], 'at': now()})
    touch(m, r, 'member_' + action, 'users')
    notify(m['id'], 'Membership update', 'An administrator applied "%s" to your membership.' % ADMIN_ACTIONS[action][0],
           'member_' + action, 'member', m['id'])
    return obj(m, 'Member')

def h_mobil_filters(r):
    fields = [admin_field(n, r.q, []) for n in ('zone', 'lga', 'ward')]
    fields += [{'name': 'gender', 'label': 'Gender', 'type': 'select', 'default_value': r.q.get('gender'),
                'choices': [{'value': 'M', 'label': 'Male'}, {'value': 'F', 'label': 'Female'}]},
               {'name': 'tier', 'label': 'Tier', 'type': 'select', 'default_value': r.q.get('tier'),
                'choices': [{'value': t, 'label': label(t)} for t in ('GENERAL', 'WARD', 'LGA', 'ZONAL', 'STATE')]}]
    return obj({'fields': fields}, 'MobilizationFilters')

def h_reporter_action(r):
    u, action = find(r), r.p['action'].lower()
    moves = {'trust': (True, 'TRUSTED'), 'promote': (True, 'TRUSTED'), 'verify': (True, 'TRUSTED'), 'approve': (True, 'TRUSTED'),
             'untrust': (False, 'REPORTER'), 'revoke': (False, 'REPORTER'), 'suspend': (False, 'SUSPENDED'),
             'reinstate': (False, 'REPORTER'), 'remove': (False, 'MEMBER')}
    if action not in moves: raise bad({'action': 'Unknown action. Use one of: ' + ', '.join(moves)})
    u['is_trusted_reporter'], u['reporter_level'] = moves[action]
    touch(u, r, 'reporter_' + action, 'users')
    return obj(u, 'UserDto')

# ---------------------------------------------------------------- leadership, content, public hubs
def loc_of(tier, zone=None, lga=None, ward=None):
    z, l, w = by_id('zones', zone), by_id('lgas', lga), by_id('wards', ward)
    text = {'STATE': 'Kebbi State', 'ZONAL': z and z['name'], 'LGA': l and l['name'], 'WARD': w and w['name']}.get(tier)
    return {'label': text or '', 'zone': zone, 'lga': lga, 'ward': ward}

def seats():
    """Every seat the structure has: STATE roles once, ZONAL per zone, LGA per LGA, WARD per ward."""
    places = {'STATE': [{}], 'ZONAL': [{'zone': z['id']} for z in coll('zones')],
              'LGA': [{'zone': l['zone'], 'lga': l['id']} for l in coll('lgas')],
              'WARD': [{'zone': by_id('lgas', w['lga'])['zone'], 'lga': w['lga'], 'ward': w['id']} for w in coll('wards')]}
    out = []
    for role in sorted(coll('roles'), key=lambda x: x['id']):
        for place in places.get(role['tier'], []):
            holder = next((u for u in coll('users') if u.get('role_definition') == role['id'] and u.get('status') == 'VERIFIED'
                           and all(str(u.get(k)) == str(v) for k, v in place.items() if k != 'zone' or role['tier'] == 'ZONAL')), None)
            key = '%s-%s' % (role['id'], '-'.join('%s%s' % (k[0], v) for k, v in place.items()) or 'state')
            out.append({'seat_key': key, 'role_definition': role['id'], 'role_title': role['title'], 'tier': role['tier'],
                        'seat_number': role.get('seat_number'), 'location': loc_of(role['tier'], **place), **place,
                        'status': 'FILLED' if holder else 'VACANT',
                        'holder': holder and {'id': holder['id'], 'name': name_of(holder), 'photo': holder.get('photo')}})
    return out

h_seats = lambda r: page(r, filtered(r, seats()), 'LeadershipSeat')

def h_vacancies(r):
    """Roles with a vacant seat at the places the applicant picked (the state, their zone, LGA, ward)."""
    tiers = {'WARD': r.q.get('ward'), 'LGA': r.q.get('lga'), 'ZONAL': r.q.get('zone'), 'STATE': True}
    ids = {s['role_definition'] for s in seats() if s['status'] == 'VACANT' and tiers.get(s['tier'])
           and all(not r.q.get(k) or s.get(k) is None or str(s.get(k)) == r.q[k] for k in ('zone', 'lga', 'ward'))}
    return obj({'vacant_roles': [x for x in coll('roles') if x['id'] in ids]}, 'VacancyResponse')

def h_person(r):
    u = find(r)
    if not u.get('role_definition') or u.get('status') != 'VERIFIED': raise nf('person')
    return obj(dict(u, jurisdiction=loc_of(u.get('tier'), u.get('zone'), u.get('lga'), u.get('ward'))['label']), 'PublicPerson')

def h_contact(r):
    if '@' not in validate(r.body, 'ContactRequest')['email']: raise bad({'email': 'Enter a valid email address.'})
    d = add('contact_messages', {k: r.body[k] for k in ('name', 'email', 'message')})
    return 201, {'detail': 'Thank you. Your message was received.', 'message': 'Message received.', 'id': str(d['id'])}

def h_opp_report(r):
    o, b = find(r), validate(r.body, 'OpportunityReportRequest')
    add('opportunity_reports', {'opportunity': o['id'], 'reason': b['reason'], 'details': b.get('details') or '', 'contact': b.get('contact') or '', 'status': 'RECEIVED'}, r.user)
    o['report_count'] = o.get('report_count', 0) + 1
    return 201, {'detail': 'Thank you. The listing will be checked.', 'message': 'Report received.', 'status': 'RECEIVED'}

def h_recipient(r):
    """Who a report from this user goes to: the next seat up the hierarchy that has a holder."""
    tier = r.me.get('tier', 'GENERAL')
    up = {'GENERAL': 'WARD', 'WARD': 'LGA', 'LGA': 'ZONAL', 'ZONAL': 'STATE', 'STATE': 'STATE'}.get(tier, 'WARD')
    for t in (up, 'LGA', 'ZONAL', 'STATE'):
        for s in seats():
            if s['tier'] == t and s['holder'] and s['holder']['id'] != r.me['id'] and \
                    all(s.get(k) is None or s.get(k) == r.me.get(k) for k in ('zone', 'lga', 'ward')):
                return {'id': s['holder']['id'], 'name': s['holder']['name'], 'recipient_name': s['holder']['name'],
                        'role_title': s['role_title'], 'tier': t}
    return {'id': None, 'name': None, 'recipient_name': None, 'role_title': None, 'tier': None}

def h_telegram(r):
    u = r.me
    tm = u.get('telegram_membership') or {}
    if r.path.endswith('link/'):
        code = secrets.token_hex(6)
        u['telegram_link_code'] = code
        u['telegram_membership'] = dict(tm, telegram_status='LINK_PENDING')
        url = 'https://telegram.example/kpn_local_bot?start=' + code
        return {'url': url, 'web_url': url, 'expires_at': (datetime.now(timezone.utc) + timedelta(hours=1)).isoformat()}
    if r.path.endswith('disconnect/'):
        u['telegram_membership'] = None
        u['access'] = dict(u.get('access') or {}, telegram_verified=False)
        return 204, None
    acc = u.get('access') or {}
    return {'linked': bool(tm.get('telegram_user_id')), 'is_verified': bool(tm.get('is_verified')),
            'telegram_username': tm.get('telegram_username'), 'telegram_status': tm.get('telegram_status') or 'NOT_LINKED',
            'telegram_required': bool(acc.get('telegram_required')), 'telegram_verified': bool(acc.get('telegram_verified')),
            'pending_code': u.get('telegram_link_code')}

def h_device_register(r):
    """One row per push token: registering a known token again re-activates it for this user."""
    d = next((d for d in coll('devices') if d.get('token') == validate(r.body, 'DeviceRegistration')['token']), None)
    if not d: return 201, obj(add('devices', dict(incoming(r), user=r.me['id'], is_active=True), r.user), 'DeviceRow')
    d.update(incoming(r), user=r.me['id'], is_active=True)
    touch(d)
    return obj(d, 'DeviceRow')

def h_device_deactivate(r):
    for d in coll('devices'):
        if d.get('token') == validate(r.body, 'DeviceDeactivateRequest')['token'] and d.get('user') == r.me['id']: d.update(is_active=False, updated_at=now())
    return 204, None

h_notif_summary = lambda r: {'unread_count': sum(1 for n in coll('notifications') if n.get('user') == r.me['id'] and not n.get('is_read'))}

def h_notif_read_all(r):
    for n in coll('notifications'):
        if n.get('user') == r.me['id']: n['is_read'] = True
    return 204, None

def h_minutes_list(r):
    items = [dict(e['minutes'], id=e['minutes'].get('id', e['id']), event=e['id']) for e in coll('events') if e.get('minutes')]
    return page(r, sorted(items, key=lambda x: -x['event']), 'MeetingMinutes')

def h_attendance_logs(r):
    logs = []
    for e in coll('events'):
        for i, a in enumerate(e.get('attendance') or []):
            logs.append({'id': e['id'] * 1000 + i + 1, 'event': e['id'], 'attendee': a['attendee'], 'present': a.get('present', True),
                         'notes': a.get('notes', ''), 'recorded_by': a.get('recorded_by'), 'recorded_at': a.get('recorded_at')})
    return page(r, sorted(logs, key=lambda x: str(x.get('recorded_at')), reverse=True), 'AttendanceLogRow')

# ---------------------------------------------------------------- summaries computed from stored items
def count(name, **eq):
    return sum(1 for d in coll(name) if all(norm(d.get(k)) in {norm(x) for x in str(v).split('|')} for k, v in eq.items()))

def money(name, statuses=None):
    return sum(float(d.get('amount') or 0) for d in coll(name) if not statuses or d.get('status') in statuses)

def tally(items, field):
    out = {}
    for d in items:
        out[d.get(field) or ''] = out.get(d.get(field) or '', 0) + 1
    return out

def by(name, field, rows=None, names=None):
    out = {}
    for d in rows if rows is not None else coll(name):
        k = d.get(field)
        k = (by_id(names, k) or {}).get('name', k) if names else label(k)
        out[k or 'Unassigned'] = out.get(k or 'Unassigned', 0) + 1
    return [{'label': str(k), 'value': v} for k, v in sorted(out.items(), key=lambda kv: -kv[1])]

def finance_summary(user=None):
    income = money('donations', ('VERIFIED', 'RECORDED'))
    spent = money('expenses')
    return {'scope': (user or {}).get('tier', 'STATE'), 'total_income': '%.2f' % income, 'total_expenses': '%.2f' % spent,
            'balance': '%.2f' % (income - spent), 'pending_donations': count('donations', status='UNVERIFIED')}

def h_finance_summary(r):
    return obj(finance_summary(r.me), 'FinanceSummary')

def work(key, title, route, items, empty='Nothing waiting.'):
    return {'key': key, 'title': title, 'route': route, 'empty_message': empty, 'items': items[:5]}

def metric(key, lbl, value, currency=None):
    return {'key': key, 'label': lbl, 'value': value, 'currency': currency}

def h_dashboard(r):
    u, kind = r.me, r.p['kind']
    members = [m for m in coll('users') if not m.get('archived_at')]
    scope = {'zone': [m for m in members if m.get('zone') == u.get('zone')], 'lga': [m for m in members if m.get('lga') == u.get('lga')],
             'ward': [m for m in members if m.get('ward') == u.get('ward')]}
    mine_reports = [x for x in coll('reports') if x.get('submitted_by') == u['id']]
    pending = [m for m in members if m.get('status') == 'PENDING']
    fin = finance_summary(u)
    item = lambda d, route, sub='': {'id': d['id'], 'title': d.get('title') or name_of(d), 'subtitle': sub,
                                     'status': d.get('status', ''), 'route': route % d['id']}
    blocks = {
        'me': [metric('reports', 'My reports', len(mine_reports)),
               metric('articles', 'My articles', count('articles', author=u['id'])),
               metric('unread', 'Unread notifications', h_notif_summary(r)['unread_count']),
               metric('events', 'Upcoming events', sum(1 for e in coll('events') if e.get('start_date', '') >= today()))],
        'president': [metric('members', 'Verified members', sum(1 for m in members if m.get('status') == 'VERIFIED')),
                      metric('applicants', 'Pending applicants', len(pending)),
                      metric('reports', 'Reports awaiting review', count('reports', status='SUBMITTED|ESCALATED')),
                      metric('discipline', 'Open discipline cases', sum(1 for d in coll('discipline') if not d.get('is_approved'))),
                      metric('balance', 'Balance', fin['balance'], 'NGN')],
        'secretariat': [metric('events', 'Events', len(coll('events'))),
                        metric('minutes', 'Minutes recorded', sum(1 for e in coll('events') if e.get('minutes'))),
                        metric('announcements', 'Active announcements', count('announcements', is_active=True)),
                        metric('reports', 'Reports submitted', len(coll('reports')))],
        'community': [metric('initiatives', 'Initiatives', len(coll('initiatives'))),
                      metric('outreach', 'Outreach engagements', len(coll('outreach'))),
                      metric('programs', 'Programmes', len(coll('programs'))),
                      metric('reached', 'People reached', sum(int(i.get('people_reached') or 0) for i in coll('initiatives')))],
        'zone': [metric('members', 'Members in zone', len(scope['zone'])),
                 metric('pending', 'Pending in zone', sum(1 for m in scope['zone'] if m.get('status') == 'PENDING')),
                 metric('lgas', 'LGAs', count('lgas', zone=u.get('zone')))],
        'finance': [metric('income', 'Total income', fin['total_income'], 'NGN'), metric('expenses', 'Total expenses', fin['total_expenses'], 'NGN'),
                    metric('balance', 'Balance', fin['balance'], 'NGN'), metric('pending', 'Donations to verify', fin['pending_donations'])],
        'ward': [metric('members', 'Ward members', len(scope['ward'])), metric('meetings', 'Ward meetings', count('ward_meetings', ward=u.get('ward')))],
        'lga': [metric('members', 'Members in LGA', len(scope['lga'])), metric('wards', 'Wards', count('wards', lga=u.get('lga'))),
                metric('pending', 'Pending in LGA', sum(1 for m in scope['lga'] if m.get('status') == 'PENDING'))],
    }
    if kind not in blocks: raise nf('dashboard')
    if kind != 'me' and not (u.get('role_definition') or r.can('VIEW_MEMBERS', 'VIEW_FINANCE')): raise forbid()
    sections = {
        'me': [work('my_reports', 'My reports', 'reports', [item(d, 'report/%d') for d in mine_reports])],
        'president': [work('applicants', 'Applicants to review', 'members', [item(d, 'member/%d', d.get('lga_name') or '') for d in pending]),
                      work('escalated', 'Escalated reports', 'reports', [item(d, 'report/%d') for d in coll('reports') if d.get('is_escalated')])],
        'secretariat': [work('no_minutes', 'Events without minutes', 'events', [item(d, 'event/%d') for d in coll('events') if not d.get('minutes')])],
        'finance': [work('donations', 'Donations to verify', 'finance', [dict(item(d, 'donation/%d'), title=d.get('donor_name', '')) for d in coll('donations') if d.get('status') == 'UNVERIFIED'])],
        'ward': [work('meetings', 'Ward meetings', 'ward_meetings', [item(d, 'ward_meeting/%d') for d in coll('ward_meetings') if d.get('ward') == u.get('ward')])],
    }.get(kind, [])
    charts = {'president': [{'key': 'zones', 'title': 'Members by zone', 'rows': by('users', 'zone', members, 'zones')},
                            {'key': 'reports', 'title': 'Reports by status', 'rows': by('reports', 'status')}],
              'finance': [{'key': 'expenses', 'title': 'Expenses by category', 'rows': by('expenses', 'category')}],
              'zone': [{'key': 'lgas', 'title': 'Members by LGA', 'rows': by('users', 'lga', scope['zone'], 'lgas')}],
              'lga': [{'key': 'wards', 'title': 'Members by ward', 'rows': by('users', 'ward', scope['lga'], 'wards')}],
              'community': [{'key': 'programs', 'title': 'Programmes by kind', 'rows': by('programs', 'kind')}],
              'me': [{'key': 'reports', 'title': 'My reports by status', 'rows': by('reports', 'status', mine_reports)}]}.get(kind, [])
    place = loc_of(u.get('tier'), u.get('zone'), u.get('lga'), u.get('ward'))['label']
    title = {'me': 'My KPN', 'ward': 'Ward dashboard', 'lga': 'LGA dashboard', 'zone': 'Zone dashboard'}.get(kind, label(kind) + ' dashboard')
    env = {'title': title, 'role_title': u.get('role_title'), 'dashboard_key': u.get('dashboard') if kind == 'me' else kind,
           'jurisdiction': place, 'blocks': [{'key': kind, 'title': title if kind != 'ward' else 'Ward overview', 'items': blocks[kind]}],
           'work_sections': sections, 'charts': charts}
    return obj(env, 'DashboardEnvelope')

def h_oversight(r):
    return {'zones': by('users', 'zone', None, 'zones'), 'reports_by_status': by('reports', 'status'),
            'members_total': len(coll('users')), 'pending_applicants': count('users', status='PENDING'),
            'escalated_reports': sum(1 for x in coll('reports') if x.get('is_escalated')),
            'open_discipline': sum(1 for d in coll('discipline') if not d.get('is_approved')),
            'events': len(coll('events')), 'programs': len(coll('programs'))}

def coverage():
    rows = []
    for l in coll('lgas'):
        mem = sum(1 for u in coll('users') if u.get('lga') == l['id'] and u.get('status') == 'VERIFIED')
        wards = [w for w in coll('wards') if w['lga'] == l['id']]
        active = {u.get('ward') for u in coll('users') if u.get('lga') == l['id'] and u.get('status') == 'VERIFIED' and u.get('ward')}
        c = {'stories': sum(1 for a in coll('articles') if a.get('lga') == l['id'] and a.get('status') == 'PUBLISHED'),
             'initiatives': count('initiatives', lga=l['id']), 'promises': count('promises', lga=l['id']), 'projects': count('projects', lga=l['id'])}
        strength = min(100, mem * 10 + len(active) * 10 + sum(c.values()) * 5)
        rows.append(dict(c, lga=l['id'], lga_name=l['name'], name=l['name'], slug=l['slug'], zone=l['zone'], members=mem,
                         wards_active=len(active), wards_total=len(wards), strength=strength, score=strength, covered=mem > 0,
                         fill='#1f7a4d' if strength >= 50 else '#8fc9a8' if strength > 0 else '#e3e6e4'))
    return rows

def h_impact(r):
    cov = coverage()
    verified = [u for u in coll('users') if u.get('status') == 'VERIFIED']
    groups = [dict(g, metrics=[dict(m, value=COUNTERS[m['key']]() if m['key'] in COUNTERS else m.get('value'),
                                    recorded=True if m['key'] in COUNTERS else m.get('recorded', False)) for m in g['metrics']])
              for g in DB['docs']['impact_groups']]
    return obj({'verified_members': len(verified), 'trusted_reporters': sum(1 for u in verified if u.get('is_trusted_reporter')),
                'community_reports': len(coll('community_reports')), 'opportunities': count('opportunities', status='OPEN'),
                'impact_communities_reached': len({i.get('location_text') for i in coll('initiatives')}),
                'active_lgas': len({u.get('lga') for u in verified if u.get('lga')}),
                'active_wards': len({u.get('ward') for u in verified if u.get('ward')}),
                'zones_total': len(coll('zones')), 'lgas_total': len(coll('lgas')), 'wards_total': len(coll('wards')),
                'groups': groups,
                'coverage': {'lgas': cov, 'totals': {'lgas_total': len(cov), 'lgas_covered': sum(1 for c in cov if c['covered']),
                                                     **{k: sum(c[k] for c in cov) for k in ('members', 'stories', 'initiatives', 'promises', 'projects')}}}},
               'ImpactV2')

COUNTERS = {'members_verified': lambda: count('users', status='VERIFIED'), 'reports_received': lambda: len(coll('community_reports')),
            'stories_published': lambda: count('articles', status='PUBLISHED'), 'promises_tracked': lambda: len(coll('promises')),
            'projects_tracked': lambda: len(coll('projects')), 'initiatives': lambda: len(coll('initiatives')),
            'people_reached': lambda: sum(int(i.get('people_reached') or 0) for i in coll('initiatives')),
            'opportunities_listed': lambda: len(coll('opportunities'))}

def h_rankings(r):
    rows = sorted(coverage(), key=lambda c: -c['score'])
    return obj({'results': rows, 'rankings': rows}, 'RankingsResponse')

def lga_counts(l):
    return {'stories': sum(1 for a in coll('articles') if a.get('lga') == l['id'] and a.get('status') == 'PUBLISHED'),
            'promises': count('promises', lga=l['id']), 'projects': count('projects', lga=l['id'])}

def h_lga_news_index(r):
    rows = [dict(lga_counts(l), lga=l['id'], name=l['name'], zone=l['zone'], slug=l['slug']) for l in coll('lgas')]
    tot = {k: sum(x[k] for x in rows) for k in ('stories', 'promises', 'projects')}
    return obj({'results': rows, 'totals': dict(tot, lgas=len(rows))}, 'LgaNewsIndex')

def geo_counts(l):
    return {'ward_count': count('wards', lga=l['id']), 'district_count': count('districts', lga=l['id']),
            'community_count': sum(1 for c in coll('communities') if c.get('lga') == l['id'])}

def h_lga_news(r):
    l = find(r, 'lgas')
    stories = [a for a in coll('articles') if a.get('lga') == l['id'] and a.get('status') == 'PUBLISHED']
    p = int(r.q['page']) if str(r.q.get('page', '')).isdigit() and int(r.q['page']) > 0 else 1
    proms = [x for x in coll('promises') if x.get('lga') == l['id']]
    projs = [x for x in coll('projects') if x.get('lga') == l['id']]
    return obj({'lga': dict(l, **geo_counts(l)), 'story_total': len(stories), 'stories': sorted(stories, key=lambda a: -a['id'])[(p - 1) * 10:p * 10],
                'promise_counts': tally(proms, 'status'), 'project_counts': tally(projs, 'status'),
                'recent_promises': proms[-5:][::-1], 'recent_projects': projs[-5:][::-1]}, 'LgaNewsDetail')

def archive_row(a):
    sf = a.get('story_file') or {}
    return dict(a, section={'kind': a.get('story_kind') or 'NEWS', 'label': label(a.get('story_kind') or 'NEWS')},
                record_status='CORRECTED' if sf.get('corrections') else 'CURRENT', update_count=len(sf.get('updates') or []),
                correction_count=len(sf.get('corrections') or []), related_stories=sf.get('related_stories') or [],
                linked_promises=[p for p in coll('promises') if a['id'] in (p.get('stories') or [])])

def h_archive(r):
    q = (r.q.get('q') or '').strip()
    exact = next((a for a in coll('articles') if q and a.get('status') == 'PUBLISHED' and norm(a.get('story_id')) == norm(q)), None)
    arts = [a for a in coll('articles') if a.get('status') == 'PUBLISHED']
    proms = list(coll('promises'))
    for k, f in (('category', 'category'), ('lga', 'lga'), ('zone', 'zone'), ('ward', 'ward'), ('topic', 'category')):
        if r.q.get(k):
            arts = [a for a in arts if norm(a.get(f)) == norm(r.q[k])]
            proms = [p for p in proms if k not in ('category', 'topic') and norm(p.get(f)) == norm(r.q[k])] if k != 'topic' else proms
    if r.q.get('institution'):
        proms = [p for p in proms if norm(p.get('institution')) == norm(r.q['institution'])]
    for k in ('q', 'date_from', 'date_to'):
        if r.q.get(k):
            arts = [a for a in arts if SPECIAL[k](r, a, r.q[k])]
            proms = [p for p in proms if SPECIAL[k](r, p, r.q[k])]
    ups = [dict(u, article=a['id'], section={'kind': 'UPDATE', 'label': 'Update'}, record_status='CURRENT')
           for a in arts for u in (a.get('story_file') or {}).get('updates') or []]
    if r.q.get('q'):
        ups += [dict(u, article=a['id']) for a in coll('articles') if a.get('status') == 'PUBLISHED' and a not in arts
                for u in (a.get('story_file') or {}).get('updates') or [] if SPECIAL['q'](r, u, r.q['q'])]
    kind = (r.q.get('type') or 'all').lower()
    p = int(r.q['page']) if str(r.q.get('page', '')).isdigit() else 1
    cut = lambda xs, on: xs[(p - 1) * 10:p * 10] if on else []
    return obj({'match_type': 'story' if exact else 'search', 'story': exact and archive_row(exact),
                'params': {k: r.q.get(k) for k in ('q', 'type', 'topic', 'category', 'date_from', 'date_to', 'zone', 'lga', 'ward', 'institution') if r.q.get(k)},
                'counts': {'stories': len(arts), 'updates': len(ups), 'promises': len(proms)},
                'stories': [archive_row(a) for a in cut(sorted(arts, key=lambda a: str(a.get('published_at')), reverse=True), kind in ('all', 'stories', 'story'))],
                'stories_total': len(arts), 'updates': cut(ups, kind in ('all', 'updates', 'update')), 'updates_total': len(ups),
                'promises': cut(proms, kind in ('all', 'promises', 'promise')), 'promises_total': len(proms)}, 'ArchiveResponse')

# ---------------------------------------------------------------- staff: ICT, editorial, intelligence
def member_row(u):
    return dict(u, zone=(by_id('zones', u.get('zone')) or {}).get('name'), lga=(by_id('lgas', u.get('lga')) or {}).get('name'))

def bars(rows):
    total = sum(x['value'] for x in rows) or 1
    return [dict(x, pct=round(100 * x['value'] / total)) for x in rows]

def h_ict(r):
    part, users = r.path.split('/')[1], coll('users')
    if part == 'leadership':
        return {'count': count('roles'), 'results': [obj({'definition': role, 'holders': [member_row(u) for u in users if u.get('role_definition') == role['id']]},
                                                         'IctLeadershipRow') for role in sorted(coll('roles'), key=lambda x: x['id'])]}
    if part == 'members':
        return obj({'member_status_bars': bars(by('users', 'status')), 'member_zone_bars': bars(by('users', 'zone', None, 'zones')),
                    'recent_members': [member_row(u) for u in users[-10:][::-1]], 'total_members': len(users)}, 'IctMembers')
    if part == 'telegram':
        tg = [u.get('telegram_membership') or {} for u in users]
        leaders = [u for u in users if u.get('role_definition')]
        linked = sum(1 for u in leaders if (u.get('telegram_membership') or {}).get('telegram_user_id'))
        return obj(dict(DB['docs']['telegram_outbox'], telegram_connected=sum(1 for t in tg if t.get('telegram_user_id')),
                        telegram_verified=sum(1 for t in tg if t.get('is_verified')), leaders_total=len(leaders), leaders_linked=linked,
                        leaders_not_linked=len(leaders) - linked), 'IctTelegram')
    srcs = coll('intel_sources')
    if part == 'intelligence':
        return obj({'editorial_item_states': by('editorial_items', 'state'), 'sources_total': len(srcs),
                    'sources_enabled': sum(1 for s in srcs if s.get('enabled')), 'sources_failing': sum(1 for s in srcs if s.get('consecutive_failures')),
                    'source_health_summary': [{'state': x['label'].upper(), 'count': x['value']} for x in by(None, 'health_state', [health(s) for s in srcs])],
                    'collection_runs': coll('runs')[-5:][::-1], 'alerts_total': len(coll('alerts')),
                    'alert_failures': sum(1 for a in coll('alerts') if a.get('status') == 'FAILED')}, 'IctIntelligence')
    ict = next((u for u in users if 'ICT_ADMIN' in u.get('capabilities', [])), None)
    return obj({'stats': {'total_members': len(users), 'verified_members': count('users', status='VERIFIED'),
                          'pending_verification': count('users', status='PENDING'), 'position_holders': sum(1 for u in users if u.get('role_definition')),
                          'published_articles': count('articles', status='PUBLISHED'), 'open_opportunities': count('opportunities', status='OPEN'),
                          'pending_community_reports': count('community_reports', status='PENDING'), 'new_listing_reports': count('opportunity_reports', status='RECEIVED')},
                'campaign_status_counts': by('advocacy', 'status'), 'opportunity_status_counts': by('opportunities', 'status'),
                'promises_total': len(coll('promises')), 'projects_total': len(coll('projects')),
                'assignment': ict and {'holder': member_row(ict), 'holder_title': ict.get('role_title'), 'managed_by': 'President'},
                'change_history': DB['docs']['ict_changes']}, 'IctOverview')

def health(s):
    n = int(s.get('consecutive_failures') or 0)
    return dict(s, health_state='FAILING' if n >= 3 else 'DEGRADED' if n else 'HEALTHY' if s.get('enabled') else 'DISABLED',
                health={'last_success_at': s.get('last_success_at'), 'last_error': s.get('last_error', ''), 'consecutive_failures': n,
                        'last_cycle_at': (coll('runs')[-1:] or [{}])[0].get('started_at')})

def h_editorial(r):
    items = coll('editorial_items')
    return obj({'items_by_state': tally(items, 'state'), 'items_by_kind': tally(items, 'kind'),
                'total_items': len(items), 'brain_waiting': count('editorial_items', state='WAITING'), 'brain_queued': count('editorial_items', state='QUEUED'),
                'control': DB['docs']['editorial_control'], 'feature_enabled': DB['docs']['editorial_control'].get('enabled', False),
                'can_manage': r.can('EDITORIAL_MANAGE'), 'can_edit': r.can('EDITORIAL_MANAGE', 'REVIEW_ARTICLES'),
                'recent_items': sorted(items, key=lambda i: -i['id'])[:10], 'sources': coll('editorial_sources'), 'links': coll('link_checks')},
               'EditorialOverview')

def v_editorial_item(r, d):
    d['audit'] = (d.get('audit') or []) + [a for a in coll('audit') if a['target_type'] == 'editorial_items' and a['target_id'] == d['id']]
    return d

def h_intel_overview(r):
    items, runs, units = coll('items'), coll('runs'), coll('units')
    last = runs[-1] if runs else None
    gap = int((datetime.now(timezone.utc) - datetime.fromisoformat(last['started_at'].replace('Z', '+00:00'))).total_seconds() // 60) if last else None
    caps = {k: r.can(*v) for k, v in INTEL_CAPS.items()}
    return obj({'cycle_health': {'state': 'OK' if gap is not None and gap <= 90 else 'LATE', 'last_run': last and obj(last, 'CollectionRun'),
                                 'expected_minutes': 60, 'gap_minutes': gap, 'missed': gap is None or gap > 90},
                'collection_enabled': DB['docs']['editorial_control'].get('enabled', False), 'runs_total': len(runs),
                'sources_total': len(coll('intel_sources')), 'sources_enabled': count('intel_sources', enabled=True),
                'sources_failing': sum(1 for s in coll('intel_sources') if s.get('consecutive_failures')),
                'lga_count': len(coll('lgas')), 'district_count': len(coll('districts')), 'community_count': len(coll('communities')),
                'pending_aliases': count('aliases', status='PENDING'), 'category_count': len(coll('categories')), 'raw_items_total': len(items),
                'relevant_items': sum(1 for i in items if i.get('relevance') in ('HIGH', 'MEDIUM')), 'unprocessed_items': sum(1 for i in items if not i.get('processed_at')),
                'cluster_total': len(units), 'my_unread_alerts': sum(1 for a in coll('alerts') if a.get('user') == r.me['id'] and not a.get('is_read')),
                'latest_briefing': (coll('briefings')[-1:] or [{}])[0].get('id'), 'project_total': len(coll('projects')),
                'project_reported_abandoned': count('projects', status='REPORTED_ABANDONED'), 'project_verified_abandoned': count('projects', status='VERIFIED_ABANDONED'),
                'pending_candidates': count('candidates', status='PENDING'), 'my_field_reports': count('field_reports', submitted_by=r.me['id']),
                'field_reports_total': len(coll('field_reports')), 'article_location_total': len(coll('article_locations')),
                'map_totals': map_totals(coll('promises')), 'capabilities': caps,
                'restricted_units': sum(1 for u in units if u.get('is_sensitive')) if caps['can_security'] else None,
                'open_incidents': sum(1 for i in coll('incidents') if i.get('status') not in ('CLOSED', 'RESOLVED')) if caps['can_security'] else None,
                'desk_counts': tally(units, 'desk_state'),
                'desk_waiting': sum(1 for u in units if u.get('desk_state') in ('NEW', 'TRIAGED'))}, 'IntelOverview')

INTEL_CAPS = {'can_manage_sources': ('INTEL_MANAGE_SOURCES',), 'can_review_desk': ('INTEL_REVIEW_DESK',), 'can_security': ('INTEL_SECURITY',),
              'can_view_reports': ('INTEL_VIEW_REPORTS',), 'can_manage_projects': ('INTEL_MANAGE_PROJECTS',),
              'can_manage_promises': ('INTEL_MANAGE_PROMISES',), 'can_submit_field_reports': ('SUBMIT_FIELD_REPORTS',)}

def map_totals(proms):
    return {'tracked': len(proms), 'in_progress': sum(1 for p in proms if p.get('status') == 'IN_PROGRESS'),
            'delayed': sum(1 for p in proms if p.get('status') in ('DELAYED', 'DISPUTED')), 'verified': sum(1 for p in proms if p.get('status') == 'COMPLETED_VERIFIED')}

def pj_totals(projs):
    st = [p.get('status') for p in projs]
    return {'pj_tracked': len(st), 'pj_delayed_stalled': sum(s in ('DELAYED', 'STALLED') for s in st), 'pj_reported_abandoned': st.count('REPORTED_ABANDONED'),
            'pj_verified_abandoned': st.count('VERIFIED_ABANDONED'), 'pj_completed': sum(s in ('COMPLETED', 'COMPLETED_VERIFIED') for s in st)}

def h_map(r):
    rows = []
    for i, l in enumerate(sorted(coll('lgas'), key=lambda x: x['id'])):
        x, y = 40 + (i % 5) * 60, 40 + (i // 5) * 60
        t = map_totals([p for p in coll('promises') if p.get('lga') == l['id']])
        rows.append(dict(t, **pj_totals([p for p in coll('projects') if p.get('lga') == l['id']]), **geo_counts(l), lga=l['id'], name=l['name'],
                         slug=l['slug'], zone=l['zone'], geometry={'d': 'M%d %d h56 v56 h-56 Z' % (x - 28, y - 28), 'x': x, 'y': y},
                         fill='#c0392b' if t['delayed'] else '#1f7a4d' if t['tracked'] else '#e3e6e4'))
    return obj({'results': rows, 'totals': map_totals(coll('promises')), 'project_totals': pj_totals(coll('projects'))}, 'TrackingMapResponse')

DESK = {'NEW': ['triage', 'reject'], 'TRIAGED': ['start_review', 'hold', 'reject'], 'IN_REVIEW': ['verify', 'escalate', 'hold', 'reject'],
        'ON_HOLD': ['reopen'], 'ESCALATED': ['verify', 'reopen', 'reject'], 'VERIFIED': ['reopen'], 'REJECTED': ['reopen'], 'CONVERTED': []}
MOVES = {'triage': 'TRIAGED', 'start_review': 'IN_REVIEW', 'hold': 'ON_HOLD', 'reject': 'REJECTED', 'verify': 'VERIFIED',
         'escalate': 'ESCALATED', 'reopen': 'TRIAGED'}

def v_unit(r, d):
    items = [i for i in coll('items') if i.get('cluster') == d['id']]
    stamps = sorted(str(i.get('published_at') or i.get('discovered_at') or '') for i in items)
    srcs = {i.get('source') for i in items if i.get('source')}
    sibling = [u for u in coll('units') if u['id'] != d['id'] and u.get('state') != 'MERGED' and (u.get('lga') == d.get('lga') or u.get('category') == d.get('category'))]
    d.update(kind='cluster', ref='cluster-%d' % d['id'], member_count=len(items), member_ids=[i['id'] for i in items], members=items,
             earliest=stamps[0] if stamps else None, latest=stamps[-1] if stamps else None, first_seen=stamps[0] if stamps else d.get('created_at'),
             primary_lga=d.get('lga'), available_actions=[{'action': a, 'label': label(a)} for a in DESK.get(d.get('desk_state'), [])] +
             ([{'action': 'assign', 'label': 'Assign to me'}] if r.can('INTEL_REVIEW_DESK') else []),
             credibility=[{'source': s, 'health_state': health(by_id('intel_sources', s) or {})['health_state'], 'items_collected': count('items', source=s),
                           'units_verified': sum(1 for u in coll('units') if u.get('desk_state') == 'VERIFIED' and any(i.get('cluster') == u['id'] and i.get('source') == s for i in coll('items'))),
                           'units_rejected': sum(1 for u in coll('units') if u.get('desk_state') == 'REJECTED' and any(i.get('cluster') == u['id'] and i.get('source') == s for i in coll('items')))} for s in srcs],
             can_assign=r.can('INTEL_REVIEW_DESK'), can_merge_split=r.can('INTEL_REVIEW_DESK'), can_convert=r.can('INTEL_REVIEW_DESK') and not d.get('article'),
             can_create_project=r.can('INTEL_MANAGE_PROJECTS'), unit_projects=[p['id'] for p in coll('projects') if p.get('from_unit') == 'cluster-%d' % d['id']],
             other_clusters=[{'ref': 'cluster-%d' % u['id'], 'id': u['id'], 'title': u['title']} for u in sibling[:5]],
             decision=(d.get('decisions') or [None])[-1], incidents=[i for i in coll('incidents') if i.get('unit_ref') == 'cluster-%d' % d['id']])
    return d

def h_unit_transition(r):
    u = find(r)
    validate(r.body, 'DeskTransitionRequest')
    a, old = r.body['action'], u.get('desk_state', 'NEW')
    if a == 'assign':
        u['assigned_to'] = r.me['id']
    elif a not in DESK.get(old, []): raise bad({'action': 'Action "%s" is not available in state %s.' % (a, label(old))})
    new = u['desk_state'] = MOVES.get(a, old)
    if a == 'escalate':
        u['is_sensitive'] = True
    u.setdefault('decisions', []).append({'id': sum(len(x.get('decisions') or []) for x in coll('units')) + 1, 'action': a, 'from_state': old,
                                          'from_label': label(old), 'to_state': new, 'to_label': label(new), 'note': r.body.get('note', ''),
                                          'actor': r.me['id'], 'created_at': now()})
    touch(u, r, 'desk_' + a, 'units')
    return out(r, u)

def h_unit_convert(r):
    u = v_unit(r, find(r))
    if u.get('article'): raise ApiError(409, 'already_converted', 'This unit already has an article.')
    text = u.get('working_text') or '\n\n'.join(i.get('summary') or i.get('text', '') for i in u['members'])
    a = add('articles', {'title': u['title'], 'slug': '%s-%d' % (slugify(u['title'])[:60], next_id('articles')), 'content': text, 'status': 'DRAFT',
                         'author': r.me['id'], 'lga': u.get('lga'), 'category': 'NEWS', 'story_id': 'KPN-%04d' % next_id('articles'),
                         'verification_status': 'DEVELOPING'}, r.user)
    unit = find(r)
    unit.update(article=a['id'], desk_state='CONVERTED')
    touch(unit)
    return obj({'article': a, 'unit': v_unit(r, dict(unit)), 'message': 'Draft article created.'}, 'DeskConvertResponse')

def h_cluster_merge(r):
    c = find(r)
    validate(r.body, 'ClusterMergeRequest')
    o = by_id('units', r.body['other_cluster'])
    if not o or o['id'] == c['id']: raise bad({'other_cluster': 'Choose another cluster.'})
    for i in coll('items'):
        if i.get('cluster') == o['id']:
            i['cluster'] = c['id']
    o.update(state='MERGED', merged_into=c['id'])
    dec = {'id': len(coll('audit')) + 1, 'action': 'merge', 'note': r.body.get('note', ''), 'actor': r.me['id'], 'created_at': now(),
           'from_state': c.get('desk_state'), 'to_state': c.get('desk_state')}
    c.setdefault('decisions', []).append(dec)
    touch(c)
    return obj(dict(v_unit(r, dict(c)), decision=dec), 'ClusterMergeResponse')

def h_cluster_split(r):
    c = find(r)
    ids = [int(x) for x in r.body.get('items') or r.body.get('item_ids') or r.body.get('members') or []]
    mine = [i for i in coll('items') if i.get('cluster') == c['id'] and i['id'] in ids]
    if not mine or len(mine) != len(ids): raise bad({'items': 'Pick items that belong to this cluster.'})
    new = add('units', {'ref': 'cluster-%d' % next_id('units'), 'title': mine[0].get('title') or c['title'], 'state': 'ACTIVE', 'created_from': 'SPLIT', 'desk_state': 'NEW',
                        'category': c.get('category'), 'lga': c.get('lga'), 'decisions': []}, r.user)
    for i in mine:
        i['cluster'] = new['id']
    return obj(dict(v_unit(r, dict(c)), new_cluster=v_unit(r, dict(new))), 'ClusterSplitResponse')

def h_run_trigger(r):
    src = [s for s in coll('intel_sources') if s.get('enabled')]
    ok = [s for s in src if not s.get('consecutive_failures')]
    for s in ok:
        s['last_success_at'] = now()
    return 201, obj(add('runs', {'trigger': 'MANUAL', 'status': 'COMPLETED', 'started_at': now(), 'finished_at': now(), 'sources_due': len(src),
                                 'sources_ok': len(ok), 'sources_failed': len(src) - len(ok), 'items_new': 0, 'error': ''}, r.user), 'CollectionRun')

def h_source_save(r):
    body = coerce(validate(dict(r.body), 'IntelSourceSaveRequest'), 'IntelSource')
    s = by_id('intel_sources', body.pop('id', None))
    if s:
        s.update(body)
        touch(s)
        return obj(health(s), 'IntelSource')
    return 201, obj(health(add('intel_sources', dict(body, consecutive_failures=0), r.user)), 'IntelSource')

def h_security_desk(r):
    units = [v_unit(r, dict(u)) for u in coll('units') if u.get('is_sensitive')]
    inc = sorted(coll('incidents'), key=lambda i: -i['id'])
    return {'count': len(units), 'total_units': len(units), 'units': [obj(u, 'DeskUnitRow') for u in units],
            'results': [obj(u, 'DeskUnitRow') for u in units], 'incidents': [obj(i, 'SecurityIncidentRow') for i in inc],
            'open_incidents': sum(1 for i in inc if i.get('status') not in ('CLOSED', 'RESOLVED'))}

def working_copy(r, u, action=''):
    text = u.get('working_text', '')
    return obj(dict(u, ref='cluster-%d' % u['id'], kind='cluster', working_text=text, has_working_copy=bool(text), passages=u.get('passages', []),
                    working_copy_characters=len(text), action=action), 'WorkingCopyDto')

def h_working_copy(r):
    u = by_id('units', r.p['pk']) if r.p['kind'] == 'cluster' and r.p['pk'].isdigit() else None
    if not u or not u.get('is_sensitive'): raise nf('security unit')
    if r.method == 'GET': return working_copy(r, u)
    a = validate(r.body, 'WorkingCopyUpdateRequest')['action']
    if a == 'prepare':
        u['working_text'] = u.get('working_text') or '\n\n'.join(i.get('text') or i.get('summary', '') for i in coll('items') if i.get('cluster') == u['id'])
    elif a == 'redact':
        passage = validate(r.body, None, ('passage',))['passage']
        n = u.get('working_text', '').count(passage)
        if not n: raise bad({'passage': 'That passage is not in the working copy.'})
        u['working_text'] = u['working_text'].replace(passage, '[redacted]')
        u.setdefault('passages', []).append(passage)
        u['redacted_occurrences'] = n
    elif a in ('clear', 'discard'):
        u.update(working_text='', passages=[])
    else:
        raise bad({'action': 'Use prepare, redact or clear.'})
    touch(u, r, 'working_copy_' + a, 'units')
    return working_copy(r, u, a)

def h_incident_claim(r):
    i = find(r)
    b = validate(r.body, 'IncidentClaimRequest')
    claim = dict({k: b.get(k, '') for k in ('label', 'count', 'source_name', 'source_url')}, id=sum(len(x.get('claims') or []) for x in coll('incidents')) + 1,
                 attribution='According to %s' % b['source_name'], created_by=r.me['id'], created_at=now())
    i.setdefault('claims', []).append(claim)
    i['claims_lines'] = ['%s: %s (%s)' % (c['label'], c['count'], c['source_name']) for c in i['claims']]
    touch(i)
    return 201, obj(claim, 'IncidentClaimRow')

def h_incident_redact(r):
    i, passage = find(r), validate(r.body, 'IncidentRedactRequest')['passage']
    n = i.get('working_notes', '').count(passage)
    if not n: raise bad({'passage': 'That passage is not in the working notes.'})
    i.update(working_notes=i['working_notes'].replace(passage, '[redacted]'), redacted_occurrences=n)
    touch(i, r, 'redact', 'incidents')
    return obj(i, 'SecurityIncidentRow')

def h_intel_lgas(r):
    return {'count': len(coll('lgas')), 'results': [obj(dict(l, **geo_counts(l)), 'IntelLgaRow') for l in coll('lgas')]}

def h_intel_lga(r):
    l = find(r, 'lgas')
    return obj(dict(l, districts=[d for d in coll('districts') if d.get('lga') == l['id']], wards=[w for w in coll('wards') if w['lga'] == l['id']],
                    communities=[c for c in coll('communities') if c.get('lga') == l['id']], entities=[e for e in coll('geo_entities') if e.get('lga') == l['id']],
                    aliases=[a for a in coll('aliases') if a.get('lga') == l['id']], can_manage_sources=r.can('INTEL_MANAGE_SOURCES'),
                    counts={'districts': count('districts', lga=l['id']), 'communities': count('communities', lga=l['id']), 'wards': count('wards', lga=l['id'])}),
               'IntelLgaDetail')

def h_geo_add(r):
    l, kind = find(r, 'lgas'), r.path.rstrip('/').rsplit('/', 1)[-1]
    b = validate(dict(r.body), None, ('name',))
    if any(norm(x['name']) == norm(b['name']) for x in coll(kind) if x.get('lga') == l['id']):
        raise bad({'name': 'That name already exists in %s.' % l['name']})
    d = add(kind, {'name': b['name'].strip(), 'lga': l['id'], 'ward': b.get('ward'), 'district': b.get('district')}, r.user)
    return 201, obj(d, 'CommunityRef' if kind == 'communities' else 'NamedRef')

def h_article_locations(r):
    if r.method == 'POST':
        b = coerce(validate(dict(r.body), 'ArticleLocationCreateRequest'), 'ArticleLocationCreateRequest')
        if not by_id('articles', b['article_id']) or not by_id('lgas', b['lga']):
            raise bad({'article_id' if not by_id('articles', b['article_id']) else 'lga': 'Unknown id.'})
        old = next((x for x in coll('article_locations') if x['article'] == b['article_id'] and x['lga'] == b['lga']), None)
        d = old or add('article_locations', {'article': b['article_id'], 'lga': b['lga'], 'kind': 'MANUAL'}, r.user)
        return (200 if old else 201), obj(dict(d, created=not old), 'ArticleLocationCreateResponse')
    links = coll('article_locations')
    arts = [a for a in coll('articles') if any(x['article'] == a['id'] for x in links) and (not r.q.get('q') or SPECIAL['q'](r, a, r.q['q']))]
    return obj({'results': [{'article': a['id'], 'links': [x for x in links if x['article'] == a['id']]} for a in arts], 'total_links': len(links)},
               'ArticleLocationListResponse')

# ---------------------------------------------------------------- projects, promises, stories
def v_project(r, d):
    d['qualifying_evidence_ids'] = [e['id'] for e in d.get('evidence') or [] if e.get('verification_state') == 'VERIFIED']
    d['can_verify_projects'] = r.can('VERIFY_PROJECTS')
    if not r.o.get('_tpl', '').startswith('intelligence/'):
        d['evidence'] = [e for e in d.get('evidence') or [] if e.get('is_public')]
    return d

def milestone(r, p, title, body, status_after='', date=None):
    m = {'id': seq(p.get('milestones') or []), 'date': date or today(), 'title': title, 'body': body, 'status_after': status_after,
         'recorded_by': r.me['id'], 'created_at': now()}
    p.setdefault('milestones', []).append(m)
    touch(p)
    return m

def h_project_status(r):
    p = find(r)
    b = validate(r.body, 'ProjectStatusRequest')
    st = b['status'].upper()
    if st in ('COMPLETED_VERIFIED', 'VERIFIED_ABANDONED') and not r.can('VERIFY_PROJECTS'): raise forbid()
    if st.endswith('VERIFIED') or st == 'VERIFIED_ABANDONED':
        if not any(e.get('verification_state') == 'VERIFIED' for e in p.get('evidence') or []):
            raise bad({'status': 'Verified statuses need verified evidence first.'})
    p['status'] = st
    milestone(r, p, 'Status changed to %s' % label(st), b.get('note', ''), st)
    return out(r, p)

def h_project_milestone(r):
    p = find(r)
    b = validate(r.body, 'ProjectMilestoneRequest')
    return 201, obj(milestone(r, p, b['title'], b.get('body', ''), p.get('status', ''), b['date']), 'ProjectMilestoneResponse')

def h_project_evidence(r):
    p = find(r)
    if r.method == 'GET': return {'count': len(p.get('evidence') or []), 'results': shape(p.get('evidence') or [], 'List<StaffProjectEvidence>')}
    b = coerce(incoming(r, 'StaffProjectEvidence'), 'StaffProjectEvidence')
    validate(b, None, ('kind', 'title'))
    e = dict(b, id=seq(p.get('evidence') or []), verification_state=b.get('verification_state') or 'UNVERIFIED', created_at=now(), added_by=r.me['id'])
    p.setdefault('evidence', []).append(e)
    touch(p, r, 'evidence_add', 'projects')
    return 201, obj(e, 'ProjectEvidenceResponse')

def h_project_from_desk(r):
    u = by_id('units', r.p['pk']) if r.p['kind'] == 'cluster' and r.p['pk'].isdigit() else None
    if not u: raise nf('desk unit')
    ref = 'cluster-%d' % u['id']
    if any(p.get('from_unit') == ref for p in coll('projects')):
        raise ApiError(409, 'already_exists', 'A project was already created from this unit.')
    p = add('projects', {'title': u['title'], 'lga': u.get('lga'), 'status': 'PLANNED', 'from_unit': ref, 'sector': 'OTHER',
                         'project_code': 'PJ-%04d' % next_id('projects'), 'description': u.get('working_text', ''), 'milestones': [], 'evidence': []}, r.user)
    return 201, obj(dict(p, message='Project created from %s.' % ref), 'ProjectFromDeskResponse')

def h_promise_create(r):
    b = incoming(r, 'PromiseDetail')
    if b.get('institution') is not None and not by_id('institutions', b['institution']): raise bad({'institution': 'Unknown institution.'})
    p = add('promises', dict(b, status='ANNOUNCED', public_code='PR-%04d' % next_id('promises'), updates=[]), r.user)
    return 201, obj(p, 'PromiseDetail')

def promise_update(r, p, b, new_status=''):
    up = {'id': seq(p.get('updates') or []), 'update_date': b.get('update_date') or today(), 'title': b.get('title', ''), 'body': b.get('body', ''),
          'evidence_title': b.get('evidence_title', ''), 'evidence_url': b.get('evidence_url', ''), 'status_after': new_status or p.get('status', ''),
          'created_at': now(), 'created_by': r.me['id']}
    if new_status:
        p['status'] = new_status
    p.setdefault('updates', []).append(up)
    touch(p, r, 'promise_update', 'promises')
    return up

def h_promise_status(r):
    p, b = find(r), validate(r.body, 'PromiseStatusRequest')
    if b['status'] == 'COMPLETED_VERIFIED' and not any(u.get('evidence_url') for u in p.get('updates') or []):
        raise bad({'status': 'Add an update with evidence before marking this verified.'})
    promise_update(r, p, {'title': 'Status changed to %s' % label(b['status']), 'body': b.get('note', '')}, b['status'])
    return out(r, p)

def h_promise_update(r):
    p, b = find(r), validate(r.body, 'PromiseUpdateRequest')
    up = promise_update(r, p, b, b.get('new_status') or '')
    return 201, obj(dict(up, promise_status=p['status']), 'PromiseUpdateResponse')

def v_promise_desk(r, d):
    d['can_verify'] = r.can('INTEL_MANAGE_PROMISES')
    d['has_verification_evidence'] = any(u.get('evidence_url') for u in d.get('updates') or [])
    d['audit_entries'] = [a for a in coll('audit') if a['target_type'] == 'promises' and a['target_id'] == d['id']][::-1]
    return d

def h_candidate_confirm(r):
    c = find(r)
    if c.get('status') != 'PENDING': raise ApiError(409, 'already_decided', 'This candidate was already decided.')
    b = coerce(dict(r.body), 'CandidateConfirmRequest')
    inst = b.get('institution')
    if not inst and b.get('institution_name'):
        inst = add('institutions', {'name': b['institution_name'], 'kind': 'AGENCY'}, r.user)['id']
    title = b.get('title') or c.get('quote', '')[:80]
    p = add('promises', {'title': title, 'description': b.get('description') or c.get('quote', ''), 'institution': inst or None,
                         'announced_by': b.get('announced_by') or '', 'announced_on': b.get('announced_on'), 'deadline': b.get('deadline'),
                         'sector': b.get('sector') or 'OTHER', 'lga': c.get('lga'), 'status': 'ANNOUNCED', 'public_code': 'PR-%04d' % next_id('promises'),
                         'source_name': 'Collected publication', 'updates': []}, r.user)
    c.update(status='CONFIRMED', promise=p['id'], decided_by=r.me['id'], decided_at=now())
    touch(c)
    return obj({'promise': p, 'candidate': c}, 'CandidateConfirmResponse')

def story(a):
    return a.setdefault('story_file', {'story_id': a.get('story_id'), 'claims': [], 'evidence': [], 'updates': [], 'corrections': []})

def h_story_desk(r):
    a = find(r, 'articles')
    sf = story(a)
    if r.method == 'GET':
        return obj(dict(sf, article=a, profile=sf.get('profile'), verification_events=a.get('verification_events', []),
                        audit_entries=[x for x in coll('audit') if x['target_type'] == 'articles' and x['target_id'] == a['id']][::-1],
                        signal_missing_evidence=a.get('story_kind') == 'SIGNAL' and not sf.get('evidence'),
                        can_publish_updates=r.can('REVIEW_ARTICLES', 'INTEL_REVIEW_DESK'), can_redact=r.can('REVIEW_ARTICLES', 'INTEL_SECURITY')),
                   'StoryDeskDetail')
    b, act, res = validate(dict(r.body), 'StoryDeskActionRequest'), r.body['action'], {}
    lst = lambda k: sf.setdefault(k, [])
    if act == 'add_claim':
        c = dict(id=seq(lst('claims')), text=validate(b, None, ('text',))['text'], status=b.get('status') or 'DEVELOPING', source_name=b.get('source_name') or '',
                 source_url=b.get('source_url') or '', created_at=now(), updated_at=now())
        lst('claims').append(c)
        res['claim'] = c
    elif act in ('claim_status', 'set_claim_status'):
        c = next((c for c in lst('claims') if c['id'] == (b.get('claim_id') or b.get('claim'))), None)
        if not c: raise bad({'claim_id': 'Unknown claim.'})
        c.update(status=validate(b, None, ('status',))['status'], updated_at=now())
        res['claim'] = c
    elif act in ('set_verification', 'verification'):
        new = validate(b, None, ('verification_status',))['verification_status']
        a.setdefault('verification_events', []).append({'id': len(a.get('verification_events', [])) + 1, 'field': 'verification_status',
                                                        'old_value': a.get('verification_status', ''), 'new_value': new, 'reason': b.get('reason') or '',
                                                        'actor': r.me['id'], 'created_at': now()})
        a['verification_status'] = new
        res['article'] = a
    elif act in ('add_evidence', 'add_correction', 'add_update'):
        key = {'add_evidence': 'evidence', 'add_correction': 'corrections', 'add_update': 'updates'}[act]
        e = dict({k: v for k, v in b.items() if v is not None and k != 'action'}, id=seq(lst(key)), created_at=now())
        e.setdefault('kind', key.rstrip('s').upper())
        if key == 'updates' and b.get('publish_now'):
            e['published_at'] = now()
        lst(key).append(e)
        res[key.rstrip('s') if key != 'evidence' else 'evidence'] = dict(e, status='PUBLISHED' if e.get('published_at') else 'DRAFT')
    elif act == 'publish_update':
        e = next((u for u in lst('updates') if u['id'] == b.get('update')), None)
        if not e: raise bad({'update': 'Unknown update.'})
        e['published_at'] = now() if b.get('published', True) else None
        res['update'] = dict(e, status='PUBLISHED' if e['published_at'] else 'DRAFT')
    else:
        raise bad({'action': 'Unknown action. Use add_claim, claim_status, set_verification, add_evidence, add_correction, add_update or publish_update.'})
    touch(a, r, 'story_' + act, 'articles')
    return obj(res, 'StoryDeskActionResponse')

def h_redact(r):
    b = validate(dict(r.body), 'RedactRequest')
    a = by_id('articles', b.get('target_id')) if b.get('target_type', 'article') == 'article' else None
    a = a or by_id('articles', b.get('story_id'), 'story_id')
    if not a: raise nf('story')
    removed = a.get('image') or a.get('featured_image')
    a.update(image=None, featured_image=None)
    c = {'id': seq(story(a).setdefault('corrections', [])), 'kind': 'REDACTION', 'text': 'Material was removed: %s.' % label(b['reason_category']).lower(),
         'created_at': now()}
    story(a)['corrections'].append(c)
    touch(a, r, 'redact', 'articles')
    return obj({'article_id': a['id'], 'target_type': b.get('target_type', 'article'), 'target_id': b.get('target_id') or a['id'],
                'file_removal': 'ok' if removed else 'not found', 'correction_id': c['id']}, 'RedactResponse')

def h_radar(r):
    reports = [dict(c, report_count=1, title=c.get('what_happened', '')[:80], reporter=c.get('reporter_name', ''),
                    linked_article_ids=c.get('linked_article_ids', []), link_count=len(c.get('linked_article_ids', [])))
               for c in coll('community_reports') if c.get('status') in ('APPROVED', 'PENDING', 'UNDER_REVIEW')]
    arts = [a for a in coll('articles') if a.get('status') == 'PUBLISHED']
    return {'reports': [dict(obj(x, 'RadarReportRow'), title=x['title'], reporter=x['reporter'], report_count=1, cluster=x.get('cluster')) for x in reports],
            'articles': [obj(a, 'RadarArticleRef') for a in arts],
            'unlinked_approved': [{'event_id': c['id'], 'severity': int(c.get('severity') or 0), 'chunks': 1, 'cluster': c.get('cluster')}
                                  for c in reports if c.get('status') == 'APPROVED' and not c['linked_article_ids']],
            'published_articles': [{'id': a['id'], 'title': a['title'], 'event_id': a.get('story_id'), 'category': a.get('category'),
                                    'location': a.get('location', '')} for a in arts]}

def h_briefing_generate(r):
    b = validate(dict(r.body), 'BriefingGenerateRequest')
    days = {'daily': 1, 'weekly': 7, 'monthly': 30}.get(b['period'].lower())
    if not days: raise bad({'period': 'Use daily, weekly or monthly.'})
    end = datetime.now(timezone.utc).date()
    start = end - timedelta(days=days - 1)
    old = next((x for x in coll('briefings') if x['period_kind'] == b['period'].upper() and x['period_start'] == start.isoformat()), None)
    if old and not b.get('force'): return obj(old, 'BriefingRow')
    since = lambda d: str(d.get('created_at') or '')[:10] >= start.isoformat()
    stats = [{'key': k, 'icon': i, 'label': l, 'value': sum(1 for d in coll(c) if since(d))} for k, i, l, c in
             (('items', 'inbox', 'Items collected', 'items'), ('reports', 'flag', 'Community reports', 'community_reports'),
              ('incidents', 'shield', 'Security incidents', 'incidents'), ('articles', 'news', 'Articles', 'articles'))]
    secs = [{'key': 'desk', 'title': 'Desk', 'short_title': 'Desk', 'blocks': [{'type': 'bars', 'title': 'Units by state',
             'rows': [{'label': x['label'], 'count': x['value'], 'pct': x['pct']} for x in bars(by('units', 'desk_state'))]}]},
            {'key': 'security', 'title': 'Security', 'short_title': 'Security', 'restricted': True, 'empty': not coll('incidents'),
             'empty_text': 'No incidents recorded.', 'blocks': [{'type': 'lines', 'lines': [i['title'] for i in coll('incidents')[-5:]]}]}]
    body = '\n'.join('%s: %d' % (s['label'], s['value']) for s in stats)
    title = '%s briefing %s to %s' % (label(b['period']), start, end)
    doc = dict(old or {}, period_kind=b['period'].upper(), period_start=start.isoformat(), period_end=end.isoformat(), title=title, body=body,
               email_status='NOT_SENT', generated_by=r.me['id'], telegram_text=title + '\n' + body, show_security=r.can('INTEL_SECURITY'),
               data={'kind': b['period'].upper(), 'title': title, 'period_label': '%s to %s' % (start, end), 'period_start': start.isoformat(),
                     'period_end': end.isoformat(), 'stats': stats, 'sections': secs})
    if old:
        old.update(doc)
        touch(old)
        return obj(old, 'BriefingRow')
    return 201, obj(add('briefings', doc, r.user), 'BriefingRow')

def h_briefing_telegram(r):
    b = find(r)
    chats = sorted({c.strip() for rule in coll('alert_rules') if rule.get('enabled') for c in rule.get('telegram_chat_ids', '').split(',') if c.strip()})
    dl = [{'id': seq(b.get('telegram_deliveries') or []) + i, 'recipient': c, 'status': 'SENT', 'error': '', 'sent_at': now()} for i, c in enumerate(chats)]
    b.setdefault('telegram_deliveries', []).extend(dl)
    touch(b)
    return obj({'briefing': b['id'], 'deliveries': dl, 'sent': len(dl), 'failed': 0, 'skipped': 0 if dl else 1}, 'BriefingTelegramResponse')

def v_alert_rule(r, d):
    kinds = {k['key']: k['label'] for k in DB['docs']['alert_kinds']}
    split = lambda s: [x.strip() for x in str(s or '').split(',') if x.strip()]
    return dict(d, label=kinds.get(d.get('key'), label(d.get('key'))), email_list=split(d.get('recipient_emails')), chat_id_list=split(d.get('telegram_chat_ids')))

# ---------------------------------------------------------------- management (kinds come from the seeded catalog)
def spec_of(r):
    r.c()
    return next(s for s in DB['docs']['catalog']['resources'] if s['kind'] == r.p['kind'])

def h_manage(r):
    s = spec_of(r)
    if not r.can(*s.get('caps', [])): raise forbid()
    r.o.update(m='-', w=s.get('where', ''), model=s.get('model', ''))
    if r.method == 'POST':
        r.o['need'] = ','.join(f['name'] for f in s['fields'] if f.get('required'))
        r.o['set'] = s.get('set', '')
        r.body = coerce(dict(r.body), s.get('model', ''))
        return h_create(r)
    if r.method == 'PATCH':
        r.body = coerce(dict(r.body), s.get('model', ''))
    return {'GET': h_list if 'id' not in r.p else h_get, 'PATCH': h_update, 'DELETE': h_delete}[r.method](r)

def h_catalog(r):
    res = [dict(s, can_edit=r.can(*s.get('caps', [])), can_delete=r.can(*s.get('caps', []))) for s in DB['docs']['catalog']['resources']]
    return obj({'resources': [s for s in res if s['can_edit']] or res}, 'ResourceCatalog')

SCOPES = {
    'jurisdiction': lambda r, d: (lambda k: not k or d.get(k) == r.me.get(k))({'ZONAL': 'zone', 'LGA': 'lga', 'WARD': 'ward'}.get(r.me.get('tier'))),
    'reports': lambda r, d: r.can('REVIEW_REPORTS', 'OVERSIGHT_REPORTS') or r.me['id'] in (d.get('submitted_by'), d.get('submitted_to')),
    'community_reports': lambda r, d: r.can('REVIEW_COMMUNITY_REPORTS') or d.get('submitted_by') == r.me['id'],
    'field_reports': lambda r, d: r.can('INTEL_VIEW_REPORTS') or d.get('submitted_by') == r.me['id'],
    'received': lambda r, d: d.get('is_active', True) and d.get('created_by') != r.me['id'] and
    all(d.get('target_' + k) in (None, r.me.get(k)) for k in ('zone', 'lga', 'ward')),
}
VIEWS = {
    'unit': v_unit, 'editorial_item': v_editorial_item, 'project': v_project, 'promise_desk': v_promise_desk, 'alert_rule': v_alert_rule,
    'ann': lambda r, d: dict(d, is_read=bool(r.user) and r.user['id'] in (d.get('read_by') or [])),
    'health': lambda r, d: health(d),
    'leader': lambda r, d: dict(d, role=d.get('role_title') or d.get('role', '')),
    'media': lambda r, d: dict(d, thumbnail=d.get('thumbnail') or (d.get('file') if str(d.get('media_type', '')).upper().startswith(('IMAGE', 'PHOTO')) else None)),
}
EXTRAS = {
    'unread': lambda r, rows: {'unread': sum(1 for a in rows if not a.get('is_read'))},
    'kinds': lambda r, rows: {'kinds': DB['docs']['alert_kinds']},
    'can_manage': lambda r, rows: {'can_manage_sources': r.can('INTEL_MANAGE_SOURCES')},
    'total_units': lambda r, rows: {'total_units': len(coll('units'))},
    'pending_total': lambda r, rows: {'pending_total': count('candidates', status='PENDING')},
    'institutions': lambda r, rows: {'institutions': shape(coll('institutions'), 'List<InstitutionRef>'), 'can_verify': r.can('INTEL_MANAGE_PROMISES')},
}

# ---------------------------------------------------------------- route table: METHOD path handler options
# c= collection  m= answer model  f= query filters (param[:field])  w= fixed filters (field:a|b, !neg, @me, @set)
# set= field:value on create/action ($body ^past-tense-of-body @now @me %param; field?: only if blank)  req= request model whose required
# keys are checked  need= more required keys  cap= capability tokens (any)  key= lookup field  view= extra fields
ROUTES = """
GET account/id-tag/ id_tag
GET advocacy/ list c=advocacy m=Advocacy
GET advocacy/{id}/ get c=advocacy m=Advocacy what=campaign
POST advocacy/ create c=advocacy m=Advocacy need=title,objective set=status:PENDING,is_active:false
POST advocacy/{id}/decision/ act c=advocacy m=Advocacy req=AdvocacyDecisionRequest one=action:approve|reject|close|pause set=status:^action,decision_note:$note,is_active:$action==approve
GET announcements/ list c=announcements m=AnnouncementDto f=mine view=ann
GET announcements/received/ list c=announcements m=AnnouncementDto scope=received view=ann
GET announcements/{id}/ get c=announcements m=AnnouncementDto view=ann what=announcement
POST announcements/ create c=announcements m=AnnouncementDto need=title,content set=created_by:@me,is_active:true cap=CREATE_ANNOUNCEMENT
PUT announcements/{id}/ update c=announcements m=AnnouncementDto w=created_by:@me need=title,content view=ann cap=CREATE_ANNOUNCEMENT
DELETE announcements/{id}/ delete c=announcements w=created_by:@me cap=CREATE_ANNOUNCEMENT
POST announcements/{id}/read/ act c=announcements m=AnnouncementDto set=read_by:+@me view=ann
GET archive/ archive
GET articles/mine/ list c=articles m=Article w=author:@me cap=WRITE_ARTICLES
GET articles/review/ list c=articles m=Article w=status:PENDING cap=REVIEW_ARTICLES
POST articles/images/ upload cap=WRITE_ARTICLES
GET articles/mine/{id}/ get c=articles m=Article w=author:@me what=article
POST articles/mine/ create c=articles m=Article need=title set=author:@me,status:DRAFT,verification_status:DEVELOPING cap=WRITE_ARTICLES
PATCH articles/mine/{id}/ update c=articles m=Article w=author:@me,status:!PUBLISHED
DELETE articles/mine/{id}/ delete c=articles w=author:@me,status:!PUBLISHED
POST articles/mine/{id}/archive/ act c=articles m=Article w=author:@me set=status:ARCHIVED,archived_at:@now
POST articles/mine/{id}/restore/ act c=articles m=Article w=author:@me,status:ARCHIVED set=status:DRAFT,archived_at:null
POST articles/{id}/submit/ act c=articles m=Article w=author:@me,status:DRAFT|RETURNED set=status:PENDING,submitted_at:@now
POST articles/{id}/decision/ act c=articles m=Article w=status:PENDING one=action:publish|approve|return|reject set=status:^action,rejection_note:$note,reviewed_by:@me note=author what=article cap=REVIEW_ARTICLES
GET audit-reports/ list c=audit_reports m=AuditReportDto cap=MANAGE_AUDIT_REPORTS|VIEW_AUDIT_REPORTS
POST audit-reports/ create c=audit_reports m=AuditReportDto need=title,audit_period set=submitted_by:@me,status:DRAFT cap=MANAGE_AUDIT_REPORTS
POST audit-reports/{id}/submit/ act c=audit_reports m=AuditReportDto w=status:DRAFT set=status:SUBMITTED,submitted_at:@now cap=MANAGE_AUDIT_REPORTS
POST auth/login/ login
POST auth/refresh/ refresh
GET auth/me/ me
POST auth/logout/ logout
POST auth/password-reset/ pw_reset
POST auth/password-reset/confirm/ pw_confirm
POST auth/register/ register
GET civic/ list c=articles m=Article w=status:PUBLISHED,category:CIVIC
GET civic/community-voice/ list c=community_voice+community_reports m=CommunityVoiceItem w=status:APPROVED|PUBLISHED o=-created_at
GET community/ list c=initiatives m=Initiative
GET community/{id}/ get c=initiatives m=Initiative what=initiative
GET community-reports/ list c=community_reports m=CommunityReport scope=community_reports
POST community-reports/ create c=community_reports m=CommunityReport need=what_happened,location_details set=submitted_by:@me,status:PENDING,reporter_name?:@me.name,reporter_phone?:@me.phone
POST community-reports/{id}/review/ act c=community_reports m=CommunityReport req=CommunityReportDecision one=action:approve|reject|review|escalate|flag set=status:^action,info_status:$info_status,internal_notes:$internal_notes,reviewed_by:@me note=submitted_by what=community_report cap=REVIEW_COMMUNITY_REPORTS
GET content/home/ doc name=home m=HomeContent
GET content/about/ doc name=about m=ContentPage
GET content/faq/ list c=faq m=FaqItem o=id
GET content/support/ doc name=support m=ContentPage
GET content/code-of-conduct/ doc name=code_of_conduct m=ContentPage
GET content/contact/ doc name=contact m=ContentPage
POST content/contact/ contact
GET dashboards/{kind}/ dashboard
POST devices/ device_register
GET devices/ list c=devices m=DeviceRow w=user:@me
DELETE devices/{id}/ delete c=devices w=user:@me
POST devices/deactivate/ device_deactivate
GET discipline/ list c=discipline m=Discipline cap=VIEW_DISCIPLINE|LEGAL_REVIEW|CREATE_DISCIPLINE
POST discipline/ create c=discipline m=Discipline req=Discipline refs=user:users set=created_by:@me,status:PENDING cap=CREATE_DISCIPLINE|VIEW_DISCIPLINE
POST discipline/{id}/decision/ act c=discipline m=Discipline req=DisciplineDecision one=decision:approve|reject set=is_approved:$decision==approve,status:^decision,decided_by:@me cap=VIEW_DISCIPLINE
GET discipline/{id}/legal-opinion/draft/ sub c=discipline field=legal_draft m=LegalOpinionDraft cap=LEGAL_REVIEW
PUT discipline/{id}/legal-opinion/draft/ sub c=discipline field=legal_draft m=LegalOpinionDraft req=LegalOpinionRequest cap=LEGAL_REVIEW
POST discipline/{id}/legal-opinion/ act c=discipline m=Discipline req=LegalOpinionRequest set=legal_opinion:$legal_opinion,legal_approved:$legal_approved,legal_reviewed_by:@me cap=LEGAL_REVIEW
GET editorial/ editorial cap=EDITORIAL_MANAGE|REVIEW_ARTICLES
GET editorial/sources/ rows c=editorial_sources m=EditorialSourceRow o=id cap=EDITORIAL_MANAGE|REVIEW_ARTICLES
POST editorial/sources/ create c=editorial_sources m=EditorialSourceRow req=EditorialSourceSaveRequest set=created_by:@me cap=EDITORIAL_MANAGE
PUT editorial/sources/{id}/ update c=editorial_sources m=EditorialSourceRow req=EditorialSourceSaveRequest cap=EDITORIAL_MANAGE
POST editorial/sources/{id}/approve/ act c=editorial_sources m=EditorialSourceRow set=enabled:true,approved_by:@me,consecutive_failures:0 cap=EDITORIAL_MANAGE
GET editorial/{id}/ get c=editorial_items m=EditorialItemDetail view=editorial_item cap=EDITORIAL_MANAGE|REVIEW_ARTICLES
GET events/ list c=events m=EventItem o=-start_date cap=VIEW_EVENTS|MANAGE_EVENTS
GET events/calendar/ list c=events m=EventItem f=month o=start_date
GET events/minutes/ minutes_list cap=VIEW_EVENTS|EDIT_MINUTES
GET events/attendance/logs/ attendance_logs cap=RECORD_ATTENDANCE|MANAGE_EVENTS
GET events/{id}/ get c=events m=EventItem what=event cap=VIEW_EVENTS|MANAGE_EVENTS
POST events/ create c=events m=EventItem need=title,start_date set=created_by:@me cap=MANAGE_EVENTS
PATCH events/{id}/ update c=events m=EventItem cap=MANAGE_EVENTS
GET events/{id}/attendance/ sub c=events field=attendance m=List<AttendanceRecord> cap=RECORD_ATTENDANCE|MANAGE_EVENTS
PUT events/{id}/attendance/ sub c=events field=attendance in=records m=List<AttendanceRecord> req=AttendanceRequest cap=RECORD_ATTENDANCE|MANAGE_EVENTS
GET events/{id}/minutes/ sub c=events field=minutes m=MeetingMinutes cap=VIEW_EVENTS|EDIT_MINUTES
PUT events/{id}/minutes/ sub c=events field=minutes m=MeetingMinutes need=content cap=EDIT_MINUTES
GET field-reports/ list c=field_reports m=FieldReport scope=field_reports
POST field-reports/ create c=field_reports m=FieldReport req=FieldReportCreate map=headline:title,report_text:content refs=lga:lgas,category:categories set=submitted_by:@me,status:SUBMITTED,report_type:FIELD cap=SUBMIT_FIELD_REPORTS
GET finance/summary/ finance_summary cap=VIEW_FINANCE
GET finance/expenses/ list c=expenses m=Expense o=-date cap=VIEW_FINANCE|RECORD_EXPENSE
POST finance/expenses/ create c=expenses m=Expense need=description,amount,date set=recorded_by:@me cap=RECORD_EXPENSE
GET finance/donations/ list c=donations m=Donation cap=VIEW_FINANCE|RECORD_DONATION
POST finance/donations/ create c=donations m=Donation need=donor_name,amount set=status:UNVERIFIED,recorded_by:@me cap=RECORD_DONATION|VIEW_FINANCE
POST finance/donations/{id}/verify/ act c=donations m=Donation w=status:UNVERIFIED set=status:VERIFIED,verified_by:@me,verified_at:@now cap=VERIFY_DONATION
POST finance/donations/{id}/reject/ act c=donations m=Donation w=status:UNVERIFIED need=reason set=status:REJECTED,notes:$reason,verified_by:@me cap=VERIFY_DONATION
POST finance/donations/{id}/record/ act c=donations m=Donation w=status:VERIFIED set=status:RECORDED,recorded_at:@now cap=RECORD_DONATION
GET finance/reports/ list c=financial_reports m=FinancialReportDto cap=VIEW_FINANCE|MANAGE_FINANCIAL_REPORTS
POST finance/reports/ create c=financial_reports m=FinancialReportDto need=title,report_period set=prepared_by:@me cap=MANAGE_FINANCIAL_REPORTS
GET gallery/ list c=media m=MediaItem w=status:APPROVED view=media
GET ict/leadership/ ict cap=ICT_ADMIN
GET ict/intelligence/ ict cap=ICT_ADMIN
GET ict/overview/ ict cap=ICT_ADMIN
GET ict/telegram/ ict cap=ICT_ADMIN
GET ict/members/ ict cap=ICT_ADMIN
GET impact/ impact
GET impact/rankings/ rankings
GET impact-files/ list c=impact_files m=ImpactFileItem f=category
GET impact-files/{slug}/ get c=impact_files m=ImpactFileDetail what=impact_file
GET intelligence/overview/ intel_overview cap=INTEL_VIEW
GET intelligence/alerts/ list c=alerts m=MyAlertRow w=user:@me extra=unread
POST intelligence/alerts/{id}/read/ act c=alerts m=AlertReadResponse w=user:@me set=is_read:true,read_at:@now
GET intelligence/alert-rules/ rows c=alert_rules m=AlertRuleRow o=id view=alert_rule extra=kinds cap=INTEL_MANAGE_SOURCES
GET intelligence/alert-rules/{id}/ get c=alert_rules m=AlertRuleRow view=alert_rule cap=INTEL_MANAGE_SOURCES
POST intelligence/alert-rules/ create c=alert_rules m=AlertRuleRow req=AlertRuleCreateRequest set=updated_by:@me view=alert_rule cap=INTEL_MANAGE_SOURCES
PUT intelligence/alert-rules/{id}/ update c=alert_rules m=AlertRuleRow req=AlertRuleUpdateRequest set=updated_by:@me view=alert_rule cap=INTEL_MANAGE_SOURCES
GET intelligence/briefings/ list c=briefings m=BriefingRow cap=INTEL_VIEW
GET intelligence/briefings/{id}/ get c=briefings m=BriefingDetail what=briefing cap=INTEL_VIEW
POST intelligence/briefings/generate/ briefing_generate cap=INTEL_REVIEW_DESK
POST intelligence/briefings/{id}/telegram/ briefing_telegram c=briefings cap=INTEL_REVIEW_DESK
GET intelligence/map/ map cap=INTEL_VIEW
GET intelligence/desk/ list c=units m=DeskUnitRow w=state:!MERGED f=state:desk_state,relevance,category,lga view=unit extra=total_units cap=INTEL_VIEW
GET intelligence/desk/{ref}/ get c=units key=ref m=DeskUnitDetail view=unit what=desk_unit cap=INTEL_VIEW
POST intelligence/desk/{ref}/transition/ unit_transition c=units key=ref m=DeskUnitDetail view=unit cap=INTEL_REVIEW_DESK
POST intelligence/desk/{ref}/convert/ unit_convert c=units key=ref cap=INTEL_REVIEW_DESK
GET intelligence/clusters/ list c=units m=ClusterRow f=category,lga view=unit cap=INTEL_VIEW
GET intelligence/clusters/{id}/ get c=units m=ClusterDetail view=unit what=cluster cap=INTEL_VIEW
POST intelligence/clusters/{id}/merge/ cluster_merge c=units cap=INTEL_REVIEW_DESK
POST intelligence/clusters/{id}/split/ cluster_split c=units cap=INTEL_REVIEW_DESK
GET intelligence/items/ list c=items m=CollectedItem f=source,status:fetch_status,relevance,state:desk_state,category:categories,lga:lgas cap=INTEL_VIEW
GET intelligence/runs/ list c=runs m=CollectionRun cap=INTEL_VIEW
POST intelligence/runs/trigger/ run_trigger cap=INTEL_MANAGE_SOURCES
GET intelligence/sources/ rows c=intel_sources m=IntelSource o=id view=health extra=can_manage cap=INTEL_VIEW
POST intelligence/sources/ source_save cap=INTEL_MANAGE_SOURCES
GET intelligence/aliases/ list c=aliases m=GeoAliasRow f=status cap=INTEL_VIEW
POST intelligence/aliases/ create c=aliases m=GeoAliasRow req=AliasCreateRequest refs=lga:lgas,district:districts,ward:wards,community:communities set=status:PENDING,created_by:@me cap=INTEL_MANAGE_SOURCES
DELETE intelligence/aliases/{id}/ delete c=aliases cap=INTEL_MANAGE_SOURCES
POST intelligence/aliases/{id}/review/ act c=aliases m=AliasReviewResponse req=AliasReviewRequest one=decision:approved|rejected|approve|reject set=status:^decision,reviewed_by:@me,reviewed_at:@now cap=INTEL_MANAGE_SOURCES
GET intelligence/security/ security_desk cap=INTEL_SECURITY
GET intelligence/security/incidents/ list c=incidents m=SecurityIncidentRow cap=INTEL_SECURITY
POST intelligence/security/incidents/ create c=incidents m=SecurityIncidentRow req=IncidentCreateRequest refs=lga:lgas set=status:OPEN,sensitivity:RESTRICTED,created_by:@me,reported_at:@now cap=INTEL_SECURITY
GET intelligence/security/incidents/{id}/ get c=incidents m=SecurityIncidentRow what=incident cap=INTEL_SECURITY
POST intelligence/security/incidents/{id}/claim/ incident_claim c=incidents cap=INTEL_SECURITY
POST intelligence/security/incidents/{id}/status/ act c=incidents m=SecurityIncidentRow req=IncidentStatusRequest one=status:open|investigating|monitoring|resolved|closed set=status:$status cap=INTEL_SECURITY
POST intelligence/security/incidents/{id}/redact/ incident_redact c=incidents cap=INTEL_SECURITY
GET intelligence/security/{ref}/ get c=units key=ref w=is_sensitive:true m=SecurityUnitDetail view=unit what=security_unit cap=INTEL_SECURITY
POST intelligence/security/{ref}/transition/ unit_transition c=units key=ref w=is_sensitive:true m=SecurityUnitDetail view=unit cap=INTEL_SECURITY
GET intelligence/security/{kind}/{pk}/working-copy/ working_copy cap=INTEL_SECURITY
POST intelligence/security/{kind}/{pk}/working-copy/ working_copy cap=INTEL_SECURITY
GET intelligence/lgas/ intel_lgas cap=INTEL_VIEW
GET intelligence/lgas/{slug}/ intel_lga c=lgas cap=INTEL_VIEW
POST intelligence/lgas/{slug}/communities/ geo_add c=lgas key=slug cap=INTEL_MANAGE_SOURCES
POST intelligence/lgas/{slug}/districts/ geo_add c=lgas key=slug cap=INTEL_MANAGE_SOURCES
GET intelligence/article-locations/ article_locations cap=INTEL_VIEW
POST intelligence/article-locations/ article_locations cap=INTEL_MANAGE_SOURCES
GET intelligence/projects/{id}/ get c=projects m=ProjectManageDetail view=project what=project cap=INTEL_VIEW
GET intelligence/projects/{id}/evidence/ project_evidence c=projects cap=INTEL_VIEW
POST intelligence/projects/{id}/evidence/ project_evidence c=projects cap=INTEL_MANAGE_PROJECTS
POST intelligence/projects/{id}/status/ project_status c=projects m=ProjectManageDetail view=project cap=INTEL_MANAGE_PROJECTS
POST intelligence/projects/{id}/milestone/ project_milestone c=projects cap=INTEL_MANAGE_PROJECTS
POST intelligence/projects/from-{kind}/{pk}/ project_from_desk cap=INTEL_MANAGE_PROJECTS
GET intelligence/promise-candidates/ list c=candidates m=PromiseCandidateRow f=status extra=pending_total cap=INTEL_VIEW
GET intelligence/promise-candidates/{id}/ get c=candidates m=PromiseCandidateDetail what=candidate cap=INTEL_VIEW
POST intelligence/promise-candidates/{id}/confirm/ candidate_confirm c=candidates cap=INTEL_MANAGE_PROMISES
POST intelligence/promise-candidates/{id}/dismiss/ act c=candidates m=PromiseCandidateRow w=status:PENDING req=CandidateDismissRequest set=status:DISMISSED,decision_note:$reason,decided_by:@me,decided_at:@now cap=INTEL_MANAGE_PROMISES
GET leadership/ seats f=tier,status,zone,lga,ward o=seat_number
GET leadership/people/{id}/ person c=users
GET leadership-directory/ list c=users m=Leader w=role_definition:@set,status:VERIFIED o=role_definition view=leader
GET lgas/news/ lga_news_index
GET lgas/news/{slug}/ lga_news c=lgas
GET locations/zones/ list c=zones m=Zone o=id
GET locations/lgas/ list c=lgas m=Lga f=zone o=name
GET locations/wards/ list c=wards m=Ward f=lga o=name
GET management/catalog/ catalog
GET management/{kind}/ manage c=%kind
POST management/{kind}/ manage c=%kind
GET management/{kind}/{id}/ manage c=%kind
PATCH management/{kind}/{id}/ manage c=%kind
DELETE management/{kind}/{id}/ manage c=%kind
GET media/review/ list c=media m=MediaItem w=status:PENDING view=media cap=REVIEW_MEDIA
GET media/mine/ list c=media m=MediaItem w=uploaded_by:@me view=media
POST media/mine/ create c=media m=MediaItem need=file,title,media_type set=uploaded_by:@me,status:PENDING view=media cap=UPLOAD_MEDIA
POST media/{id}/decision/ act c=media m=MediaItem w=status:PENDING one=action:approve|reject set=status:^action,approved_by:@me view=media note=uploaded_by what=media cap=REVIEW_MEDIA
GET members/ list c=users m=Member f=status,search,wing o=-created_at scope=jurisdiction cap=VIEW_MEMBERS|REVIEW_APPLICANTS
GET members/pending/ list c=users m=Member w=status:PENDING f=tier:requested_tier o=created_at scope=jurisdiction cap=REVIEW_APPLICANTS
GET members/mobilization/ list c=users m=Member w=status:VERIFIED,archived_at:!@set f=zone,lga,ward,gender,tier o=first_name scope=jurisdiction cap=VIEW_MEMBERS|REVIEW_APPLICANTS
GET members/mobilization/filters/ mobil_filters
GET members/mobilization/export/{format}/ export c=users m=Member w=status:VERIFIED,archived_at:!@set f=zone,lga,ward,gender,tier o=first_name scope=jurisdiction title=Mobilization-contacts cap=VIEW_MEMBERS|REVIEW_APPLICANTS
GET members/export/{format}/ export c=users m=Member scope=jurisdiction title=KPN-members cap=VIEW_MEMBERS
GET members/{id}/ get c=users m=Member what=member cap=VIEW_MEMBERS|REVIEW_APPLICANTS
POST members/{id}/decision/ member_decision c=users cap=REVIEW_APPLICANTS
POST members/{id}/resend-invite/ member_invite c=users scope=jurisdiction cap=REVIEW_APPLICANTS|STAFF_ADMIN
GET members/{id}/administration/ member_admin_form c=users cap=STAFF_ADMIN
POST members/{id}/administration/ member_admin c=users cap=STAFF_ADMIN
GET newsroom/ list c=articles m=Article w=status:PUBLISHED|APPROVED f=category,q o=-published_at
GET newsroom/{slug}/ get c=articles m=Article key=slug w=status:PUBLISHED|APPROVED what=article
GET notifications/ list c=notifications m=NotificationItem w=user:@me
GET notifications/summary/ notif_summary
POST notifications/read-all/ notif_read_all
POST notifications/{id}/read/ act c=notifications m=- w=user:@me set=is_read:true
PATCH notifications/{id}/read/ act c=notifications m=- w=user:@me set=is_read:true
GET notifications/{id}/ get c=notifications m=NotificationItem w=user:@me what=notification
DELETE notifications/{id}/delete/ delete c=notifications w=user:@me
POST notifications/{id}/state/ act c=notifications m=NotificationItem w=user:@me need=is_read set=is_read:$is_read
GET operations/oversight/ oversight cap=VIEW_MEMBERS
GET opportunities/ list c=opportunities m=Opportunity w=status:!ARCHIVED f=category,status
GET opportunities/archive/ list c=opportunities m=OpportunityArchiveItem w=status:CLOSED|EXPIRED|ARCHIVED f=category
GET opportunities/{slug}/ get c=opportunities m=Opportunity key=slug what=opportunity
POST opportunities/{slug}/report/ opp_report c=opportunities key=slug
GET outreach/ list c=outreach m=CommunityOutreach o=-date cap=MANAGE_OUTREACH
POST outreach/ create c=outreach m=CommunityOutreach need=organization,date set=created_by:@me cap=MANAGE_OUTREACH
GET outreach/{id}/ get c=outreach m=CommunityOutreach what=engagement cap=MANAGE_OUTREACH
GET patrons/ list c=patrons m=Patron w=is_published:true o=order
GET patrons/{id}/ get c=patrons m=Patron w=is_published:true what=patron
POST profile/password/ change_password
GET profile/ profile
PATCH profile/ profile
GET programs/{kind}/ list c=programs m=ProgramItem w=kind:%kind
POST programs/{kind}/ create c=programs m=ProgramItem need=title set=kind:%kind,created_by:@me
PATCH programs/{kind}/{id}/ update c=programs m=ProgramItem w=kind:%kind
GET programs/{kind}/{id}/participants/ sub c=programs w=kind:%kind field=participants m=ParticipantSet
PUT programs/{kind}/{id}/participants/ sub c=programs w=kind:%kind field=participants m=ParticipantSet need=members
GET projects/ list c=projects m=ProjectItem f=q,status,sector,lga,institution
GET projects/{id}/ get c=projects m=ProjectDetail view=project what=project
GET promises/ list c=promises m=PromiseItem f=q,sector,status,lga,institution
GET promises/{id}/ get c=promises m=PromiseDetail what=promise
GET registration/vacant-roles/ vacancies
POST registration/role-application/ create c=role_applications m=- refs=role_definition:roles set=user:@me,status:PENDING
GET reporters/ list c=users m=UserDto w=reporter_level:!MEMBER cap=MANAGE_REPORTERS
POST reporters/{id}/{action}/ reporter_action c=users w=reporter_level:!MEMBER cap=MANAGE_REPORTERS
GET reports/ list c=reports m=ReportItem scope=reports
GET reports/recipient/ recipient
GET reports/{id}/ get c=reports m=ReportItem scope=reports what=report
POST reports/ create c=reports m=ReportItem req=ReportCreate refs=submitted_to:users set=submitted_by:@me,status:SUBMITTED,submitted_at:@now cap=SUBMIT_REPORTS
POST reports/{id}/review/ act c=reports m=ReportItem req=ReportReview one=action:approve|reject|flag|return|review set=status:^action,is_reviewed:true,review_notes:$notes,reviewed_by:@me note=submitted_by what=report cap=REVIEW_REPORTS|OVERSIGHT_REPORTS
POST reports/{id}/escalate/ act c=reports m=ReportItem w=is_escalated:false set=is_escalated:true,status:ESCALATED note=submitted_by what=report cap=REVIEW_REPORTS|OVERSIGHT_REPORTS
GET roles/ list c=roles m=RoleDefinition f=tier o=id
GET signals/ list c=signals m=SignalItem f=theme:signal_category,confidence:signal_confidence
GET signals/{slug}/ get c=signals m=SignalDetail key=slug what=signal
GET story-intelligence/radar/ radar cap=INTEL_VIEW
POST story-intelligence/promises/institutions/ create c=institutions m=InstitutionRef req=InstitutionCreateRequest cap=INTEL_MANAGE_PROMISES
GET story-intelligence/promises/desk/ list c=promises m=PromiseDetail extra=institutions cap=INTEL_VIEW
POST story-intelligence/promises/ promise_create m=PromiseDetail req=PromiseSaveRequest set=created_by:@me cap=INTEL_MANAGE_PROMISES
GET story-intelligence/promises/{id}/desk/ get c=promises m=PromiseDeskDetail view=promise_desk what=promise cap=INTEL_VIEW
PATCH story-intelligence/promises/{id}/desk/ update c=promises m=PromiseDetail req=PromiseSaveRequest cap=INTEL_MANAGE_PROMISES
POST story-intelligence/promises/{id}/status/ promise_status c=promises m=PromiseDetail cap=INTEL_MANAGE_PROMISES
POST story-intelligence/promises/{id}/updates/ promise_update c=promises cap=INTEL_MANAGE_PROMISES
GET story-intelligence/stories/{id}/desk/ story_desk c=articles cap=REVIEW_ARTICLES|INTEL_REVIEW_DESK
POST story-intelligence/stories/{id}/desk/ story_desk c=articles cap=REVIEW_ARTICLES|INTEL_REVIEW_DESK
POST story-intelligence/redact/ redact cap=REVIEW_ARTICLES|INTEL_SECURITY
POST telegram/link/ telegram
GET telegram/status/ telegram
POST telegram/disconnect/ telegram
GET ward-meetings/ list c=ward_meetings m=WardMeeting o=-date cap=VIEW_WARD_MEETINGS
POST ward-meetings/ create c=ward_meetings m=WardMeeting need=title,date set=ward?:@me.ward,created_by:@me cap=MANAGE_WARD_MEETINGS
PATCH ward-meetings/{id}/ update c=ward_meetings m=WardMeeting cap=MANAGE_WARD_MEETINGS
GET ward-meetings/{id}/attendance/ sub c=ward_meetings field=attendance m=List<AttendanceRecord> cap=VIEW_WARD_MEETINGS
PUT ward-meetings/{id}/attendance/ sub c=ward_meetings field=attendance in=records m=List<AttendanceRecord> req=AttendanceRequest cap=MANAGE_WARD_MEETINGS|RECORD_ATTENDANCE
"""

def compile_routes(text):
    out = []
    for line in text.strip().splitlines():
        method, tpl, handler, *opts = line.split()
        segs = tpl.strip('/').split('/')
        rank = tuple(0 if '{' not in s else 1 if not s.startswith('{') else 2 for s in segs)
        rx = re.compile('/'.join(re.sub(r'\{(\w+)\}', r'(?P<\1>[^/]+)', s) for s in segs) + '/')
        out.append({'method': method, 'tpl': tpl, 'rx': rx, 'rank': rank, 'h': globals()['h_' + handler],
                    'o': dict(o.split('=', 1) for o in opts)})
    return sorted(out, key=lambda rt: rt['rank'])

HTML404 = '<!doctype html><html><body><h1>Not Found</h1><p>No such endpoint on this KPN server.</p></body></html>'

def dispatch(method, path, query, raw, headers):
    if path.startswith('/media/'):
        name = os.path.basename(path)
        if path.startswith('/media/seed/'): return 200, Raw(png(name), 'image/png')
        f = os.path.join(CFG['uploads'], name)
        if not os.path.isfile(f): return 404, HTML404
        ext = os.path.splitext(name)[1].lower()
        ctype = {'.jpg': 'image/jpeg', '.jpeg': 'image/jpeg', '.png': 'image/png', '.mp4': 'video/mp4', '.pdf': 'application/pdf'}.get(ext, 'application/octet-stream')
        return 200, Raw(open(f, 'rb').read(), ctype)
    rel = path[len('/api/v1/'):] if path.startswith('/api/v1/') else None
    if rel and not rel.endswith('/'): rel += '/'  # the notification screens (s16, s62) name paths without it
    hits = [(rt, mt) for rt in ROUTE_LIST if rel is not None for mt in [rt['rx'].fullmatch(rel)] if mt]
    if not hits: return 404, HTML404
    hits_m = [h for h in hits if h[0]['method'] == method]
    if not hits_m: raise ApiError(405, 'method_not_allowed', 'Method "%s" not allowed.' % method)
    rt, mt = hits_m[0]
    public = ('/' + rel).startswith(PUBLIC)
    try:
        user = bearer_user(headers.get('Authorization'))
    except ApiError:
        if not public: raise
        user = None
    if not public and not user: raise ApiError(401, 'not_authenticated', 'Authentication credentials were not provided.')
    if rt['o'].get('cap') and not (set(user.get('capabilities', [])) & set(rt['o']['cap'].split('|'))): raise forbid()
    ctype = headers.get('Content-Type') or ''
    body, files = {}, {}
    if raw and 'multipart/form-data' in ctype:
        body, files = multipart(ctype, raw)
    elif raw and 'application/x-www-form-urlencoded' in ctype:
        body = {k: v[-1] for k, v in parse_qs(raw.decode()).items()}
    elif raw:
        try:
            body = json.loads(raw.decode('utf-8'))
        except ValueError:
            raise ApiError(400, 'parse_error', 'The request body is not valid JSON.')
        if not isinstance(body, dict): raise ApiError(400, 'parse_error', 'Expected a JSON object.')
    q = {k: v[-1] for k, v in parse_qs(query, keep_blank_values=True).items()}
    params = {k: unquote(v) for k, v in mt.groupdict().items()}
    res = rt['h'](Req(method, rel, q, body, files, user, dict(rt['o'], _tpl=rt['tpl']), params))
    status, payload = res if isinstance(res, tuple) else (200, res)
    if method != 'GET':
        save()
    return status, payload

class Handler(BaseHTTPRequestHandler):
    protocol_version = 'HTTP/1.1'

    def answer(self):
        url = urlsplit(self.path)
        raw = self.rfile.read(int(self.headers.get('Content-Length') or 0))
        with LOCK:
            CFG['origin'] = 'http://' + (self.headers.get('Host') or '%s:%s' % self.server.server_address[:2])
            try:
                status, payload = dispatch(self.command, url.path, url.query, raw, self.headers)
            except ApiError as e:
                status, payload = e.status, {'error': {'code': e.code, 'message': e.message, 'details': e.details or {}}}
            except Exception as e:  # a bug here must still answer in the app's envelope
                import traceback
                traceback.print_exc()
                status, payload = 500, {'error': {'code': 'server_error', 'message': 'Server error: %s' % e, 'details': {}}}
        if isinstance(payload, Raw):
            data, ctype = payload.data, payload.ctype
        elif isinstance(payload, str):
            data, ctype = payload.encode(), 'text/html; charset=utf-8'
        else:
            data, ctype = (b'' if payload is None else json.dumps(payload).encode()), 'application/json'
        self.send_response(status)
        if status != 204:
            self.send_header('Content-Type', ctype)
        if isinstance(payload, Raw) and payload.filename:
            self.send_header('Content-Disposition', 'attachment; filename="%s"' % payload.filename)
        if status == 401:
            self.send_header('WWW-Authenticate', 'Bearer realm="api"')
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    do_GET = do_POST = do_PUT = do_PATCH = do_DELETE = answer

ROUTE_LIST = compile_routes(ROUTES)

def main():
    ap = argparse.ArgumentParser(description='Local replacement of the KPN server for running the app.')
    ap.add_argument('--port', type=int, default=int(os.environ.get('KPN_PORT', '8765')))
    ap.add_argument('--seed', default=os.path.join(HERE, 'seed.json'))
    ap.add_argument('--data', help='keep state in this JSON file (loaded if present, written after each change)')
    ap.add_argument('--uploads', help='folder for uploaded files (default: a temporary folder)')
    ap.add_argument('--access-ttl', type=int, default=900, help='access token lifetime in seconds')
    a = ap.parse_args()
    CFG.update(access_ttl=a.access_ttl, data=a.data)
    DB.update(json.load(open(a.data if a.data and os.path.exists(a.data) else a.seed)))
    CFG['uploads'] = a.uploads or (a.data + '.uploads' if a.data else tempfile.mkdtemp(prefix='kpn-uploads-'))
    os.makedirs(CFG['uploads'], exist_ok=True)
    srv = ThreadingHTTPServer(('127.0.0.1', a.port), Handler)
    print('KPN local server on http://127.0.0.1:%d/api/v1/ (%d routes, %d users)' % (a.port, len(ROUTE_LIST), len(coll('users'))), flush=True)
    try:
        srv.serve_forever()
    except KeyboardInterrupt:
        pass

if __name__ == '__main__':
    main()
