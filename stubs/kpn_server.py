#!/usr/bin/env python3
"""Local replacement of the KPN server for running the app (stdlib only, state in memory).

    python3 stubs/kpn_server.py --port 8765        # or KPN_PORT=8765; binds 127.0.0.1 only

Serves every path the app declares under /api/v1/ (Retrofit interfaces in src/main/java), seeded
from stubs/seed.json. Answers are shaped by the app's Moshi models (stubs/models.json, made by
stubs/gen_models.py), so required keys are always present and no non-null key is ever null.
The ROUTES table at the bottom maps each METHOD + path template to a handler kind.
"""
import argparse, base64, csv, io, json, os, re, secrets, struct, sys, tempfile, threading, zlib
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
def now():
    return datetime.now(timezone.utc).replace(microsecond=0).isoformat().replace('+00:00', 'Z')


def today():
    return now()[:10]


def slugify(s):
    return re.sub(r'[^a-z0-9]+', '-', str(s).lower()).strip('-') or 'item'


def norm(v):
    return ('true' if v else 'false') if isinstance(v, bool) else str(v).strip().lower()


def label(v):
    v = str(v or '')
    return DB.get('labels', {}).get(v) or ' '.join(w.capitalize() for w in v.replace('-', '_').split('_') if w)


PAST = {'approve': 'APPROVED', 'flag': 'FLAGGED', 'submit': 'SUBMITTED', 'publish': 'PUBLISHED',
        'reinstate': 'VERIFIED', 'restore': 'DRAFT', 'return': 'RETURNED', 'verify': 'VERIFIED',
        'accept': 'APPROVED', 'decline': 'REJECTED', 'pend': 'PENDING', 'hold': 'ON_HOLD'}


def past(v):
    """Decision verb to stored state: approve -> APPROVED, flag -> FLAGGED, REJECTED stays."""
    v = str(v or '').strip().lower()
    if v in PAST:
        return PAST[v]
    return (v if v.endswith('ed') else v + ('d' if v.endswith('e') else 'ed')).upper()


def name_of(u):
    return ('%s %s' % (u.get('first_name', ''), u.get('last_name', ''))).strip() or u.get('username', '')


class ApiError(Exception):
    def __init__(self, status, code, message, details=None):
        super().__init__(message)
        self.status, self.code, self.message, self.details = status, code, message, details


def bad(fields, message=None):
    fields = {k: v if isinstance(v, list) else [v] for k, v in fields.items()}
    return ApiError(400, 'validation_error', message or next(iter(fields.values()))[0], {'fields': fields})


def nf(what='item'):
    return ApiError(404, 'not_found', 'This %s could not be found.' % what)


def forbid():
    return ApiError(403, 'permission_denied', 'You do not have permission to perform this action.')


# ---------------------------------------------------------------- store
def coll(name):
    return DB.setdefault(name, [])


def next_id(name):
    return max([d.get('id') or 0 for d in coll(name) if isinstance(d.get('id'), int)] + [0]) + 1


def by_id(name, value, field='id'):
    if value is None or value == '':
        return None
    for d in coll(name):
        if norm(d.get(field)) == norm(value):
            return d
    return None


def add(name, doc, user=None):
    doc = dict(doc)
    doc['id'] = next_id(name)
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


def touch(doc):
    doc['updated_at'] = now()
    if doc.get('status') in ('PUBLISHED', 'APPROVED') and not doc.get('published_at'):
        doc['published_at'] = now()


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
NAMES = {'lga': 'lgas', 'zone': 'zones', 'ward': 'wards', 'institution': 'institutions', 'district': 'districts',
         'community': 'communities', 'home_lga': 'lgas', 'submitted_by': 'users', 'submitted_to': 'users',
         'event': 'events', 'publication': 'items', 'category': 'categories'}


def enrich(d, m):
    """Fill <x>_name and <x>_label from stored references, and name from first/last name."""
    fields, d = MODELS[m], dict(d)
    for f in fields:
        if f in d:
            continue
        if f == 'name' and ('first_name' in d or 'username' in d):
            d['name'] = name_of(d)
        elif f.endswith('_name') and f[:-5] in NAMES and d.get(f[:-5]) not in (None, ''):
            ref = by_id(NAMES[f[:-5]], d[f[:-5]])
            if ref:
                d[f] = ref.get('name') or ref.get('title') or ref.get('label') or name_of(ref)
        elif f.endswith('_label') and d.get(f[:-6]) not in (None, ''):
            v = d[f[:-6]]
            ref = by_id('categories', v) if f == 'category_label' and isinstance(v, int) else None
            d[f] = ref['label'] if ref else label(v)
    return d


def zero(t):
    t = t.rstrip('!?')
    return {'String': '', 'Int': 0, 'Long': 0, 'Double': 0.0, 'Float': 0.0, 'Boolean': False}.get(t) if t in (
        'String', 'Int', 'Long', 'Double', 'Float', 'Boolean') else [] if t.startswith('List<') else \
        {} if t.startswith('Map<') else obj({}, t) if t in MODELS else None


def shape(v, t):
    t = t.rstrip('!?')
    if v is None:
        return None
    if t.startswith('List<'):
        return [shape(x, t[5:-1]) for x in v if x is not None] if isinstance(v, list) else []
    if t.startswith('Map<'):
        return v if isinstance(v, dict) else {}
    if t == 'String':
        if isinstance(v, bool):
            return 'true' if v else 'false'
        if isinstance(v, float):
            return '%.2f' % v
        if isinstance(v, (dict, list)):
            return ''
        v = str(v)
        return CFG['origin'] + v if v.startswith('/media/') else v
    if t in ('Int', 'Long'):
        try:
            return int(float(v))
        except (TypeError, ValueError):
            return 0
    if t in ('Double', 'Float'):
        try:
            return float(v)
        except (TypeError, ValueError):
            return 0.0
    if t == 'Boolean':
        return v if isinstance(v, bool) else norm(v) in ('true', '1', 'yes', 'on')
    if t in MODELS:
        return obj(v, t)
    return v


def obj(d, m):
    if not isinstance(d, dict) and m in REFS:
        d = by_id(REFS[m], d) or {}
    if not isinstance(d, dict):
        d = {}
    d, out = enrich(d, m), {}
    for k, t in MODELS[m].items():
        v = d.get(k)
        if v is None:
            if t.endswith('!'):
                out[k] = zero(t)
            elif t.endswith('?') and k in d:
                out[k] = None
            continue
        out[k] = shape(v, t)
    return out


HIDDEN = {'password', 'read_by'}


def clean(v):
    """Untyped answers (Map<String, Any>): stored doc minus private keys, file paths made absolute."""
    if isinstance(v, dict):
        return {k: clean(x) for k, x in v.items() if k not in HIDDEN}
    if isinstance(v, list):
        return [clean(x) for x in v]
    return CFG['origin'] + v if isinstance(v, str) and v.startswith('/media/') else v


def coerce(body, m):
    """Text from forms and query strings to the model's JSON types before storing."""
    fields = MODELS.get(m, {})
    for k, v in list(body.items()):
        t = fields.get(k, '').rstrip('!')
        if not isinstance(v, str) or not t:
            continue
        base = t.rstrip('?')
        if v.strip() in ('', 'null') and t.endswith('?') and base != 'String':
            body[k] = None
        elif base in ('Int', 'Long'):
            try:
                body[k] = int(v)
            except ValueError:
                raise bad({k: 'A valid integer is required.'})
        elif base == 'Boolean':
            body[k] = norm(v) in ('true', '1', 'yes', 'on')
        elif base.startswith('List<') and v.strip().startswith('['):
            body[k] = json.loads(v)
    return body


def validate(body, model=None, need=()):
    errs = {}
    for k, t in (MODELS.get(model, {}) if model else {}).items():
        if t.endswith('!') and (body.get(k) is None or body.get(k) == ''):
            errs[k] = 'This field is required.'
    for k in need:
        if k and str(body.get(k) if body.get(k) is not None else '').strip() == '':
            errs[k] = 'This field is required.'
    if errs:
        raise bad(errs)
    return body


# ---------------------------------------------------------------- requests
class Req:
    def __init__(self, method, path, q, body, files, user, opts, params):
        self.method, self.path, self.q, self.body, self.files = method, path, q, body, files
        self.user, self.o, self.p = user, opts, params

    @property
    def me(self):
        if not self.user:
            raise ApiError(401, 'not_authenticated', 'Authentication credentials were not provided.')
        return self.user

    def caps(self):
        return set(self.user.get('capabilities', [])) if self.user else set()

    def can(self, *caps):
        return bool(self.caps() & set(caps))

    def c(self):
        name = self.o.get('c', '')
        if name == '%kind':
            spec = next((s for s in DB['docs']['catalog']['resources'] if s['kind'] == self.p.get('kind')), None)
            if not spec:
                raise nf('resource type')
            return spec['collection']
        return name


def multipart(ctype, raw):
    m = re.search(r'boundary="?([^";]+)"?', ctype)
    if not m:
        raise bad({'body': 'Multipart boundary missing.'})
    fields, files = {}, {}
    for part in raw.split(b'--' + m.group(1).encode())[1:]:
        if part.startswith(b'--'):
            break
        head, _, data = part.partition(b'\r\n\r\n')
        head = head.decode('utf-8', 'replace')
        name = re.search(r'name="([^"]*)"', head)
        fname = re.search(r'filename="([^"]*)"', head)
        data = data[:-2] if data.endswith(b'\r\n') else data
        if not name:
            continue
        if fname:
            files.setdefault(name.group(1), []).append(store_file(fname.group(1), data))
        else:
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
def val(r, expr, doc=None):
    """Value language of the route table: @now @today @me @me.<field> %param $body ^body(past tense)
    $a==B (body a equals B), true/false, anything else literal. None means "leave as is"."""
    if expr == '@now':
        return now()
    if expr == '@today':
        return today()
    if expr == '@me':
        return r.me['id']
    if expr.startswith('@me.'):
        return r.me.get(expr[4:])
    if expr.startswith('%'):
        return r.p.get(expr[1:])
    if expr.startswith('$'):
        if '==' in expr:
            k, want = expr[1:].split('==')
            return past(r.body.get(k, '')) == past(want)
        return r.body.get(expr[1:])
    if expr.startswith('^'):
        v = r.body.get(expr[1:])
        return past(v) if v not in (None, '') else None
    return {'true': True, 'false': False, 'null': None}.get(expr, expr)


def apply_sets(r, doc, spec=None):
    for item in filter(None, (spec if spec is not None else r.o.get('set', '')).split(',')):
        k, expr = item.split(':', 1)
        if expr.startswith('+'):
            v = val(r, expr[1:], doc)
            lst = doc.setdefault(k, [])
            if v not in lst:
                lst.append(v)
            continue
        v = val(r, expr, doc)
        if v is not None or expr == 'null':
            doc[k] = v


def match(r, actual, spec):
    neg = spec.startswith('!')
    spec = spec.lstrip('!')
    if spec == '@set':
        ok = actual not in (None, '', [])
    else:
        wants = {norm(val(r, s)) for s in spec.split('|')}
        ok = (any(norm(a) in wants for a in actual) if isinstance(actual, list) else norm(actual) in wants)
    return ok != neg


def text_of(d):
    return ' '.join(str(v) for v in d.values() if isinstance(v, (str, int))).lower()


SPECIAL = {
    'q': lambda r, d, v: v.lower() in text_of(d),
    'search': lambda r, d, v: v.lower() in text_of(d),
    'month': lambda r, d, v: str(d.get('start_date', '')).startswith(v[:7]),
    'mine': lambda r, d, v: norm(v) != 'true' or d.get('created_by') == r.me['id'],
    'wing': lambda r, d, v: norm(d.get('gender', '')) in (('f', 'female') if v.lower().startswith('wom') else (norm(v),)),
    'date_from': lambda r, d, v: str(d.get('published_at') or d.get('created_at') or '')[:10] >= v,
    'date_to': lambda r, d, v: str(d.get('published_at') or d.get('created_at') or '')[:10] <= v,
}


def rows(r, name=None, extra_w=''):
    name = name or r.c()
    out = [d for n in name.split('+') for d in coll(n)]
    for cond in filter(None, (r.o.get('w', '') + ',' + extra_w).split(',')):
        k, spec = cond.split(':', 1)
        out = [d for d in out if match(r, d.get(k), spec)]
    scope = SCOPES.get(r.o.get('scope'))
    return [d for d in out if scope(r, d)] if scope else out


def filtered(r, name=None):
    out = rows(r, name)
    for f in filter(None, r.o.get('f', '').split(',')):
        param, _, field = f.partition(':')
        v = r.q.get(param)
        if v in (None, ''):
            continue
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
        size = min(200, max(1, int(r.q.get('page_size') or size)))
    except ValueError:
        raise bad({'page': 'A valid integer is required.'})
    link = lambda n: '%s/api/v1/%s?%s' % (CFG['origin'], r.path, urlencode({**r.q, 'page': n}))
    res = {'count': len(items), 'next': link(p + 1) if p * size < len(items) else None,
           'previous': link(p - 1) if p > 1 else None,
           'results': [out(r, d, m) for d in items[(p - 1) * size:p * size]]}
    if r.o.get('extra'):
        res.update(EXTRAS[r.o['extra']](r, items))
    return res


def find(r, name=None):
    tpl = r.o['_tpl']
    params = re.findall(r'\{(\w+)\}', tpl)
    param = params[-1]
    field = r.o.get('key', 'id' if param in ('id', 'pk') else param)
    value = r.p[param]
    if field == 'id' and not value.isdigit():
        raise nf()
    for d in rows(r, name):
        if norm(d.get(field)) == norm(value):
            return d
    raise nf(r.o.get('what', 'item'))


def incoming(r, model=None):
    body = dict(r.body)
    for k, urls in r.files.items():
        body[k] = urls[0]
    for pair in filter(None, r.o.get('map', '').split(',')):
        a, b = pair.split(':')
        if a in body:
            body[b] = body.pop(a)
    for k in ('id', 'created_at', 'updated_at', 'password'):
        body.pop(k, None)
    validate(dict(r.body, **{k: v[0] for k, v in r.files.items()}), r.o.get('req'),
             r.o.get('need', '').split(','))
    return coerce(body, model or r.o.get('m') or '')


def h_list(r):
    return page(r, filtered(r))


def h_rows(r):
    items = filtered(r)
    res = {'count': len(items), 'results': [out(r, d) for d in items]}
    if r.o.get('extra'):
        res.update(EXTRAS[r.o['extra']](r, items))
    return res


def h_get(r):
    return out(r, find(r))


def h_create(r):
    doc = incoming(r)
    apply_sets(r, doc)
    if 'slug' in MODELS.get(r.o.get('m', ''), {}) and not doc.get('slug'):
        doc['slug'] = '%s-%d' % (slugify(doc.get('title', 'item'))[:60], next_id(r.c()))
    doc = add(r.c(), doc, r.user)
    touch(doc)
    return 201, out(r, doc)


def h_update(r):
    doc = find(r)
    doc.update(incoming(r))
    apply_sets(r, doc)
    touch(doc)
    audit(r.user, 'update', r.c(), doc)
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
    apply_sets(r, doc)
    touch(doc)
    audit(r.user, r.path.rstrip('/').rsplit('/', 1)[-1], r.c(), doc)
    if r.o.get('note'):
        notify(doc.get(r.o['note']), '%s updated' % label(r.o.get('what', 'item')),
               '"%s" is now %s.' % (doc.get('title') or doc.get('name', ''), label(doc.get('status', 'updated')).lower()),
               r.o.get('what', 'item') + '_' + norm(doc.get('status', 'updated')), r.o.get('what'), doc.get('id'))
    return (204, None) if r.o.get('m') == '-' else out(r, doc)


def h_sub(r):
    """A part kept inside one item (attendance, minutes, participants, legal draft): GET reads, PUT/POST writes."""
    doc, field, m = find(r), r.o['field'], r.o['m']
    if r.method != 'GET':
        validate(r.body, r.o.get('req'), r.o.get('need', '').split(','))
        new = r.body.get(r.o['in']) if r.o.get('in') else dict(r.body, updated_at=now())
        if isinstance(new, list):
            if not all(isinstance(x, dict) and 'attendee' in x for x in new):
                raise bad({r.o['in']: 'Each record needs an attendee.'})
            new = [dict(x, recorded_by=r.me['id'], recorded_at=now()) for x in new]
        doc[field] = new
        touch(doc)
        audit(r.user, 'save_' + field, r.c(), doc)
    v = doc.get(field)
    if m.startswith('List<'):
        return shape(v or [], m)
    return obj(dict(v or {}, id=(v or {}).get('id', doc['id']), event=doc['id']), m)


def h_doc(r):
    d = DB['docs'][r.o['name']]
    return out(r, d)


def h_export(r):
    return export(filtered(r), r.o['m'], r.p['format'].lower(), r.o.get('title', 'Export'))


# ---------------------------------------------------------------- auth and accounts
def issue(user):
    access, refresh = 'acc_' + secrets.token_hex(20), 'ref_' + secrets.token_hex(24)
    AUTH['access'][access] = (user['id'], datetime.now(timezone.utc) + timedelta(seconds=CFG['access_ttl']))
    AUTH['refresh'][refresh] = user['id']
    return access, refresh


def bearer_user(header):
    """None for no header; ApiError 401 for an unknown or expired token."""
    if not header:
        return None
    token = header[7:].strip() if header.lower().startswith('bearer ') else ''
    uid, exp = AUTH['access'].get(token, (None, None))
    if uid is None:
        raise ApiError(401, 'token_not_valid', 'Given token not valid for any token type.')
    if exp < datetime.now(timezone.utc):
        AUTH['access'].pop(token, None)
        raise ApiError(401, 'token_expired', 'Your session has expired. Sign in again.')
    user = by_id('users', uid)
    if not user:
        raise ApiError(401, 'user_not_found', 'User not found.')
    return user


def h_login(r):
    validate(r.body, 'LoginRequest')
    name = str(r.body['username']).strip().lower()
    u = next((u for u in coll('users') if name in (u.get('username', '').lower(), u.get('email', '').lower())), None)
    if not u or u.get('password') != r.body['password']:
        raise ApiError(401, 'invalid_credentials', 'No active account found with the given credentials.')
    u['last_login'] = now()
    access, refresh = issue(u)
    return {'access': access, 'refresh': refresh}


def h_refresh(r):
    validate(r.body, 'RefreshRequest')
    uid = AUTH['refresh'].get(r.body['refresh'])
    if uid is None or not by_id('users', uid):
        raise ApiError(401, 'token_not_valid', 'Token is invalid or expired.')
    access = 'acc_' + secrets.token_hex(20)
    AUTH['access'][access] = (uid, datetime.now(timezone.utc) + timedelta(seconds=CFG['access_ttl']))
    return {'access': access, 'refresh': r.body['refresh']}


def h_logout(r):
    AUTH['refresh'].pop(r.body.get('refresh'), None)
    for t, (uid, _) in list(AUTH['access'].items()):
        if uid == r.me['id']:
            AUTH['access'].pop(t)
    return 204, None


def h_me(r):
    return obj(r.me, 'UserDto')


def h_register(r):
    body = dict(r.body, **{k: v[0] for k, v in r.files.items()})
    validate(body, 'RegistrationRequest')
    body = coerce(body, 'RegistrationRequest')
    errs = {}
    if any(u['username'].lower() == body['username'].strip().lower() for u in coll('users')):
        errs['username'] = 'A user with that username already exists.'
    if any(u.get('email', '').lower() == body['email'].strip().lower() for u in coll('users')):
        errs['email'] = 'A user with that email already exists.'
    if '@' not in body['email']:
        errs['email'] = 'Enter a valid email address.'
    if len(body['password']) < 8:
        errs['password'] = 'This password is too short. It must contain at least 8 characters.'
    if body['password'] != body['password_confirm']:
        errs['password_confirm'] = 'The two passwords do not match.'
    role = by_id('roles', body.get('role_definition')) if body.get('role_definition') else None
    if body.get('role_definition') and not role:
        errs['role_definition'] = 'Unknown role.'
    if errs:
        raise bad(errs)
    keep = ('username', 'email', 'password', 'first_name', 'last_name', 'phone', 'gender', 'zone', 'lga', 'ward', 'bio', 'photo')
    u = {k: body.get(k) for k in keep if body.get(k) is not None}
    u['username'] = u['username'].strip()
    u.update(status='PENDING', role='GENERAL', tier=role['tier'] if role else 'GENERAL', reporter_level='MEMBER',
             role_definition=role['id'] if role else None, role_title=role['title'] if role else None,
             general_member=bool(body.get('general_member')) or not role, dashboard='member', capabilities=[],
             mobile_tools=[], access={'state': 'PENDING_APPROVAL', 'telegram_required': False, 'telegram_verified': False})
    u = add('users', u)
    for admin in coll('users'):
        if 'REVIEW_APPLICANTS' in admin.get('capabilities', []):
            notify(admin['id'], 'New membership application', '%s applied to join.' % name_of(u), 'member_applied',
                   'member', u['id'])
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
    if not row:
        raise bad({'token': 'The reset link is invalid or has expired.'})
    if len(r.body['new_password']) < 8:
        raise bad({'new_password': 'This password is too short. It must contain at least 8 characters.'})
    by_id('users', row['uid'])['password'] = r.body['new_password']
    coll('password_resets').remove(row)
    return 204, None


def h_change_password(r):
    validate(r.body, 'PasswordChange')
    if r.body['old_password'] != r.me.get('password'):
        raise bad({'old_password': 'Your current password is incorrect.'})
    if len(r.body['new_password']) < 8:
        raise bad({'new_password': 'This password is too short. It must contain at least 8 characters.'})
    r.me['password'] = r.body['new_password']
    return 204, None


PROFILE_KEYS = ('email', 'first_name', 'last_name', 'phone', 'bio', 'gender', 'zone', 'lga', 'ward', 'photo',
                'facebook_url', 'twitter_url', 'instagram_url', 'tiktok_url')


def h_profile(r):
    if r.method == 'PATCH':
        body = coerce(dict(r.body, **{k: v[0] for k, v in r.files.items()}), 'ProfileDto')
        if 'email' in body and '@' not in str(body['email']):
            raise bad({'email': 'Enter a valid email address.'})
        r.me.update({k: v for k, v in body.items() if k in PROFILE_KEYS})
        touch(r.me)
    return obj(r.me, 'ProfileDto')


def h_id_tag(r):
    u = enrich(r.me, 'UserDto')
    if u.get('status') != 'VERIFIED':
        raise ApiError(403, 'not_verified', 'The ID tag is available to verified members only.')
    lines = ['Name: ' + name_of(u), 'Membership no.: KPN-%05d' % u['id'], 'Role: ' + (u.get('role_title') or 'Member'),
             'Zone: ' + str(u.get('zone_name') or '-'), 'LGA: ' + str(u.get('lga_name') or '-'),
             'Ward: ' + str(u.get('ward_name') or '-'), 'Status: ' + u['status'], 'Issued: ' + today()]
    return Raw(pdf('KPN membership ID tag', lines), 'application/pdf', 'kpn-id-tag.pdf')


# ---------------------------------------------------------------- members
def h_member_decision(r):
    m = find(r)
    validate(r.body, 'MemberDecision')
    state = past(r.body['decision'])
    if state not in ('APPROVED', 'VERIFIED', 'REJECTED'):
        raise bad({'decision': 'Use approve or reject.'})
    if m.get('status') != 'PENDING':
        raise ApiError(409, 'already_decided', 'This application was already decided.')
    ok = state != 'REJECTED'
    m['status'] = 'VERIFIED' if ok else 'REJECTED'
    m['access'] = dict(m.get('access') or {}, state='ACTIVE' if ok else 'REJECTED')
    m.update(decision_note=r.body.get('note') or '', decided_by=r.me['id'], verified_at=now() if ok else None)
    touch(m)
    audit(r.user, 'member_' + m['status'].lower(), 'users', m)
    notify(m['id'], 'Membership %s' % ('approved' if ok else 'not approved'),
           'Your KPN membership application was %s.' % ('approved' if ok else 'not approved'),
           'member_approved' if ok else 'member_rejected', 'member', m['id'])
    return obj(m, 'Member')


ADMIN_ACTIONS = {  # action: (title, [field names], required)
    'promote': ('Assign a leadership role', ['new_role', 'zone', 'lga', 'note'], ['new_role']),
    'demote': ('Remove from leadership role', ['reason'], ['reason']),
    'transfer': ('Transfer to another ward', ['zone', 'lga', 'ward'], ['zone', 'lga', 'ward']),
    'suspend': ('Suspend membership', ['reason', 'until'], ['reason']),
    'reinstate': ('Reinstate membership', ['note'], []),
    'dismiss': ('Dismiss member', ['reason'], ['reason']),
    'archive': ('Archive member record', ['reason'], []),
    'restore': ('Restore archived member', ['note'], []),
}


def admin_field(name, values, required):
    z, l = values.get('zone'), values.get('lga')
    choices = {'zone': [(x['id'], x['name']) for x in coll('zones')],
               'lga': [(x['id'], x['name']) for x in coll('lgas') if not z or str(x['zone']) == str(z)],
               'ward': [(x['id'], x['name']) for x in coll('wards') if not l or str(x['lga']) == str(l)],
               'new_role': [(x['id'], '%s (%s)' % (x['title'], label(x['tier']))) for x in coll('roles')]}.get(name)
    return {'name': name, 'label': label(name.replace('new_role', 'role')), 'required': name in required,
            'default_value': values.get(name), 'type': 'select' if choices else 'date' if name == 'until' else 'textarea',
            'choices': [{'value': str(v), 'label': t} for v, t in choices or []]}


def h_member_admin_form(r):
    m, action = find(r), r.q.get('action', '')
    if action not in ADMIN_ACTIONS:
        raise bad({'action': 'Unknown action. Use one of: ' + ', '.join(ADMIN_ACTIONS)})
    title, names, req = ADMIN_ACTIONS[action]
    return obj({'member': m, 'action': action, 'title': title,
                'actions': [{'value': k, 'label': v[0]} for k, v in ADMIN_ACTIONS.items()],
                'fields': [admin_field(n, r.q, req) for n in names]}, 'MemberAdministrationForm')


def h_member_admin(r):
    m, action = find(r), r.body.get('action', '')
    if action not in ADMIN_ACTIONS:
        raise bad({'action': 'Unknown action. Use one of: ' + ', '.join(ADMIN_ACTIONS)})
    v = validate(dict(r.body), None, ADMIN_ACTIONS[action][2])
    if action == 'promote':
        role = by_id('roles', v['new_role'])
        if not role:
            raise bad({'new_role': 'Unknown role.'})
        m.update(role_definition=role['id'], role_title=role['title'], tier=role['tier'], role=role['tier'])
        m.update({k: int(v[k]) for k in ('zone', 'lga') if str(v.get(k, '')).isdigit()})
    elif action == 'demote':
        m.update(role_definition=None, role_title=None, tier='GENERAL', role='GENERAL')
    elif action == 'transfer':
        for k in ('zone', 'lga', 'ward'):
            if not by_id(k + 's', v[k]):
                raise bad({k: 'Unknown %s.' % k})
            m[k] = int(v[k])
    elif action in ('suspend', 'dismiss'):
        m['status'] = 'SUSPENDED' if action == 'suspend' else 'DISMISSED'
        m['access'] = dict(m.get('access') or {}, state=m['status'])
    elif action == 'reinstate':
        m['status'] = 'VERIFIED'
        m['access'] = dict(m.get('access') or {}, state='ACTIVE')
    elif action == 'archive':
        m['archived_at'] = now()
    elif action == 'restore':
        m['archived_at'] = None
    m.setdefault('admin_log', []).append({'action': action, 'values': v, 'by': r.me['id'], 'at': now()})
    touch(m)
    audit(r.user, 'member_' + action, 'users', m)
    notify(m['id'], 'Membership update', 'An administrator applied "%s" to your membership.' % ADMIN_ACTIONS[action][0],
           'member_' + action, 'member', m['id'])
    return obj(m, 'Member')


MOBIL_FIELDS = ('zone', 'lga', 'ward', 'gender', 'status', 'tier')


def mobil_rows(r):
    out = [u for u in coll('users') if u.get('status') == 'VERIFIED' and not u.get('archived_at')]
    for k in MOBIL_FIELDS:
        if r.q.get(k):
            out = [u for u in out if norm(u.get(k)) == norm(r.q[k])]
    return out


def h_mobilization(r):
    return page(r, mobil_rows(r), 'Member')


def h_mobil_export(r):
    return export(mobil_rows(r), 'Member', r.p['format'].lower(), 'Mobilization contacts')


def h_mobil_filters(r):
    fields = [admin_field(n, r.q, []) for n in ('zone', 'lga', 'ward')]
    fields += [{'name': 'gender', 'label': 'Gender', 'type': 'select', 'default_value': r.q.get('gender'),
                'choices': [{'value': 'M', 'label': 'Male'}, {'value': 'F', 'label': 'Female'}]},
               {'name': 'tier', 'label': 'Tier', 'type': 'select', 'default_value': r.q.get('tier'),
                'choices': [{'value': t, 'label': label(t)} for t in ('GENERAL', 'WARD', 'LGA', 'ZONAL', 'STATE')]}]
    return obj({'fields': fields}, 'MobilizationFilters')


def h_reporter_action(r):
    u, action = find(r), r.p['action'].lower()
    moves = {'trust': (True, 'TRUSTED'), 'verify': (True, 'TRUSTED'), 'approve': (True, 'TRUSTED'),
             'untrust': (False, 'REPORTER'), 'revoke': (False, 'REPORTER'), 'suspend': (False, 'SUSPENDED'),
             'reinstate': (False, 'REPORTER'), 'remove': (False, 'MEMBER')}
    if action not in moves:
        raise bad({'action': 'Unknown action. Use one of: ' + ', '.join(moves)})
    u['is_trusted_reporter'], u['reporter_level'] = moves[action]
    touch(u)
    audit(r.user, 'reporter_' + action, 'users', u)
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


def h_seats(r):
    items = seats()
    for k in ('tier', 'status', 'zone', 'lga', 'ward'):
        if r.q.get(k):
            items = [s for s in items if norm(s.get(k) if k != 'tier' else s['tier']) == norm(r.q[k])]
    return page(r, items, 'LeadershipSeat')


def h_vacancies(r):
    tiers = {'WARD': r.q.get('ward'), 'LGA': r.q.get('lga'), 'ZONAL': r.q.get('zone'), 'STATE': True}
    vac = [s for s in seats() if s['status'] == 'VACANT' and tiers.get(s['tier']) and
           all(not r.q.get(k) or s.get(k) is None or str(s.get(k)) == r.q[k] for k in ('zone', 'lga', 'ward'))]
    roles, seen = [], set()
    for s in vac:
        if s['role_definition'] not in seen:
            seen.add(s['role_definition'])
            roles.append(by_id('roles', s['role_definition']))
    return obj({'vacant_roles': roles}, 'VacancyResponse')


def h_person(r):
    u = find(r)
    if not u.get('role_definition') or u.get('status') != 'VERIFIED':
        raise nf('person')
    tier = u.get('tier', '')
    return obj(dict(u, jurisdiction=loc_of(tier, u.get('zone'), u.get('lga'), u.get('ward'))['label']), 'PublicPerson')


def h_contact(r):
    validate(r.body, 'ContactRequest')
    if '@' not in r.body['email']:
        raise bad({'email': 'Enter a valid email address.'})
    d = add('contact_messages', {k: r.body[k] for k in ('name', 'email', 'message')})
    return 201, {'detail': 'Thank you. Your message was received.', 'message': 'Message received.', 'id': str(d['id'])}


def h_opp_report(r):
    o = find(r)
    validate(r.body, 'OpportunityReportRequest')
    add('opportunity_reports', {'opportunity': o['id'], 'reason': r.body['reason'], 'details': r.body.get('details') or '',
                                'contact': r.body.get('contact') or '', 'status': 'RECEIVED'}, r.user)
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
    validate(r.body, 'DeviceRegistration')
    d = next((d for d in coll('devices') if d.get('token') == r.body['token']), None)
    if d:
        d.update(coerce(incoming(r), 'DeviceRow'), user=r.me['id'], is_active=True)
        touch(d)
        return obj(d, 'DeviceRow')
    return 201, obj(add('devices', dict(incoming(r), user=r.me['id'], is_active=True), r.user), 'DeviceRow')


def h_device_deactivate(r):
    validate(r.body, 'DeviceDeactivateRequest')
    for d in coll('devices'):
        if d.get('token') == r.body['token'] and d.get('user') == r.me['id']:
            d['is_active'] = False
            touch(d)
    return 204, None


def h_notif_summary(r):
    return {'unread_count': sum(1 for n in coll('notifications') if n.get('user') == r.me['id'] and not n.get('is_read'))}


def h_notif_read_all(r):
    for n in coll('notifications'):
        if n.get('user') == r.me['id']:
            n['is_read'] = True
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
    return sum(1 for d in coll(name) if all((norm(d.get(k)) in v.split('|')) if isinstance(v, str) and '|' in v
                                            else norm(d.get(k)) == norm(v) for k, v in eq.items()))


def money(name, statuses=None):
    return sum(float(d.get('amount') or 0) for d in coll(name) if not statuses or d.get('status') in statuses)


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
    if kind not in blocks:
        raise nf('dashboard')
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
                'promise_counts': {x.get('status', ''): sum(1 for y in proms if y.get('status') == x.get('status')) for x in proms},
                'project_counts': {x.get('status', ''): sum(1 for y in projs if y.get('status') == x.get('status')) for x in projs},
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
