#!/usr/bin/env python3
"""Stand-in for the platform's server, its upload host and its weather host, which can't be had here.

Run as `python3 stubs/server/server.py PORT`; the app reaches it as its HTTP proxy (the JVM's
http.proxyHost=127.0.0.1, http.proxyPort=PORT), so each request line holds the absolute URL and the
stand-in routes by that URL's path. Every answer is computed from the records in data.json and from
what was posted since (users, bindings, reports, uploaded files): no fixed answers.
"""
import email.parser
import email.policy
import json
import os
import sys
import threading
from datetime import datetime
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'data.json'), encoding='utf-8') as f:
    DATA = json.load(f)
FILES = {}
LOCK = threading.Lock()
RESOURCE_LISTS = {'appScency/scencyList': 'scenic', 'appHotel/hotelList': 'hotel',
                  'appTravel/travelList': 'travel', 'appGuide/guideList': 'guide',
                  'appBus/busList': 'bus', 'appTours/toursList': 'tours'}
GROUPS = {'appHotel/hotelGroup': ('hotel', 'hotelStarLevel_0'), 'appTravel/travelGroup': ('travel', 'travelLevel_0'),
          'appScency/scencyGroup': ('scenic', 'viewType_0'), 'appGuide/guideGroup': ('guide', 'guideLevel_0')}


def page(records, p):
    no, size = int(p.get('pageNo') or 1), int(p.get('pageSize') or 20)
    return {'data': records[(no - 1) * size:no * size], 'total': len(records)}


def search(records, p):
    """Substring match on the record fields named by the posted name / busnum / tname (any of them)."""
    terms = [(k, p[k]) for k in ('name', 'busnum', 'tname') if p.get(k)]
    if not terms:
        return records
    return [r for r in records if any(k in r and v in str(r[k]) for k, v in terms)]


def rows(records):
    return {'total': len(records), 'rows': records}


def sums(records, key):
    totals = {}
    for r in records:
        totals[r[key]] = totals.get(r[key], 0) + r['num']
    return [{key: k, 'num': n} for k, n in totals.items()]


def find_user(key, value):
    return next((u for u in DATA['users'] if value and u.get(key) == value), None)


def public(user):
    return {k: v for k, v in user.items() if k != 'password'}


def bind(p):
    user = find_user('phone', p.get('phone'))
    if user is None and p.get('name') and p.get('phone'):
        user = {'username': p['phone'], 'password': '', 'name': p['name'], 'phone': p['phone'],
                'region': p.get('region', ''), 'mac': ''}
        DATA['users'].append(user)
    if user is None or not p.get('mac'):
        return {'state': 'fail'}
    for other in DATA['users']:
        if other.get('mac') == p['mac']:
            other['mac'] = ''
    user['mac'] = p['mac']
    return {'state': 'success', 'data': public(user)}


def save_emergency(p):
    if not p.get('name') or not p.get('content'):
        return {'state': 'fail'}
    DATA['emergency'].append({'title': p['name'], 'content': p['content'], 'contact': p.get('reportyeo', ''),
                              'phone': p.get('phone', ''), 'photo': p.get('image', ''), 'video': p.get('video', ''),
                              'audio': p.get('audio', ''), 'unit': p.get('unit', ''),
                              'latitude': p.get('latitude', ''), 'longitude': p.get('longitude', ''),
                              'time': datetime.now().strftime('%Y-%m-%d %H:%M:%S')})
    return {'state': 'success'}


def weather(p):
    region = p.get('code')
    if p.get('resourcecode'):
        region = next((s['region'] for s in DATA['scenic'] if s['resourcecode'] == p['resourcecode']), None)
    if region in DATA['weather']:
        return {'data': {'weather': DATA['weather'][region]}}
    return {'data': '暂无天气信息'}


def people(p):
    """Visitor counts of one scenic spot, or of all when resourcecode is empty."""
    return [r for r in DATA['people'] if not p.get('resourcecode') or r['resourcecode'] == p['resourcecode']]


def today(records):
    last = max((r['date'] for r in DATA['people']), default='')
    return [r for r in records if r['date'] == last]


def group(kind, dict_key):
    labels = {d['type']: d['slevel'] for d in DATA['dicts'][dict_key]}
    counts = {}
    for r in DATA[kind]:
        counts[r['levels']] = counts.get(r['levels'], 0) + 1
    return rows([{'levels': k, 'slevel': labels.get(k, '其他'), 'total': n} for k, n in counts.items()])


def extremes():
    ordered = sorted(DATA['counting'], key=lambda r: r['num'])
    return rows([dict(ordered[-1], type='max'), dict(ordered[0], type='min')] if ordered else [])


def seven_days(p):
    month = [r for r in DATA['counting'] if r['year'] == p.get('year') and r['month'] == p.get('month')]
    return rows(sorted(month, key=lambda r: int(r['day']))[-7:])


def upload(files):
    if not files:
        return None
    name, content = files[0]
    path = 'upload/' + os.path.basename(name)
    FILES[path] = content
    return path


def answer(path, p, files):
    route = path[len('/APP/'):].rstrip('?') if path.startswith('/APP/') else path
    if route == 'appUser/webuxLogin':
        user = find_user('username', p.get('username'))
        return {'state': 1 if user and user['password'] == p.get('password') else 0}
    if route == 'appUser/registerToPhone':
        return bind(p)
    if route == 'appUser/loginToMAC':
        user = find_user('mac', p.get('mac'))
        return {'state': 'success', 'data': public(user)} if user else {'state': 'fail'}
    if route == 'appUser/macUnbind':
        user = find_user('mac', p.get('mac'))
        if user:
            user['mac'] = ''
        return {'state': 'success' if user else 'fail'}
    if route == 'platform/getInfoByRegion':
        return {'data': DATA['info']}
    if route == 'platform/getAppConfig':
        return {'data': DATA['appConfig']}
    if route == 'appRegion/regionList':
        cities = [c for c in DATA['cities'] if p.get('name', '') in c['cityname']]
        return {'data': cities, 'total': len(cities)}
    if route == 'appDict/dictType':
        items = DATA['dicts'].get(p.get('pkey'), [])
        return {'data': items, 'total': len(items)}
    if route == 'appVideo/videoCountByCity':
        counts = [{'name': c['cityname'], 'region': c['region'],
                   'total': sum(1 for v in DATA['videos'] if v['region'] == c['region'])} for c in DATA['cities']]
        return {'data': counts, 'total': len(counts)}
    if route == 'appVideo/videoList':
        levels = [lv for lv in p.get('levels', '').split(',') if lv]
        videos = [v for v in DATA['videos']
                  if (not p.get('region') or v['region'] == p['region']) and (not levels or v['levels'] in levels)
                  and p.get('name', '') in v['name']
                  and (not p.get('resourcecode') or v['resourcecode'] == p['resourcecode'])]
        return page(videos, p)
    if route in RESOURCE_LISTS:
        return page(search(DATA[RESOURCE_LISTS[route]], p), p)
    if route == 'appScency/hotScencyList':
        return page(search([s for s in DATA['scenic'] if s.get('hot')], p), p)
    if route == 'appScency/scencyDetails':
        found = [s for s in DATA['scenic'] if s['resourcecode'] == p.get('resourcecode')]
        return {'data': found or ''}
    if route == 'appBus/busNum':
        return {'data': {'runbuscount': sum(1 for b in DATA['bus'] if b['state'] == 'running')}}
    if route == 'appEmergency/saveEmergency':
        return save_emergency(p)
    if route == 'appEmergency/emergencyList':
        newest = sorted(enumerate(DATA['emergency']), key=lambda e: (e[1]['time'], e[0]), reverse=True)
        return page([r for _, r in newest], p)
    if route == 'appWeather/weatherSeven':
        return weather(p)
    if route == 'appRealtimePeople/realSumTime':
        return rows(sums(today(people(p)), 'name'))
    if route == 'appRealtimePeople/sevenRealTime':
        return rows(sums(people(p), 'date'))
    if route == 'appRealtimePeople/todayRealTime':
        return rows(sums(today(people(p)), 'hour'))
    if route == 'appRealtimePeople/realTime':
        latest = today(DATA['people'])
        last_hour = max((r['hour'] for r in latest), default=0)
        return rows([r for r in latest if r['hour'] == last_hour])
    if route == 'appPeopleCounting/minAndMax':
        return extremes()
    if route == 'appPeopleCounting/realByMonth':
        return rows(sums(DATA['counting'], 'year'))
    if route == 'appPeopleCounting/queryCountByYearMonth':
        return seven_days(p)
    if route in GROUPS:
        return group(*GROUPS[route])
    if route == '/directlyInfo':
        return rows([r for r in DATA['protect'] if r['region'] == p.get('code')])
    if route == '/upload':
        return upload(files)
    return None


class Handler(BaseHTTPRequestHandler):

    def handle_request(self):
        url = urlsplit(self.path)
        params = {k: v[0] for k, v in parse_qs(url.query, keep_blank_values=True).items()}
        files = []
        body = self.rfile.read(int(self.headers.get('Content-Length') or 0))
        ctype = self.headers.get('Content-Type', '')
        if ctype.startswith('multipart/form-data'):
            message = email.parser.BytesParser(policy=email.policy.HTTP).parsebytes(
                b'Content-Type: ' + ctype.encode() + b'\r\n\r\n' + body)
            for part in message.iter_parts():
                if part.get_filename():
                    files.append((part.get_filename(), part.get_payload(decode=True)))
                else:
                    params[part.get_param('name', header='content-disposition')] = part.get_content()
        elif body:
            params.update({k: v[0] for k, v in parse_qs(body.decode('utf-8'), keep_blank_values=True).items()})
        with LOCK:
            if self.command == 'GET' and url.path.startswith('/APP/upload/'):
                content = FILES.get(url.path[len('/APP/'):])
                return self.send(content, 'application/octet-stream') if content else self.send_error(404)
            result = answer(url.path, params, files)
        if result is None:
            return self.send_error(404)
        text = result if isinstance(result, str) else json.dumps(result, ensure_ascii=False)
        self.send(text.encode('utf-8'), 'application/json; charset=utf-8')

    def send(self, content, ctype):
        self.send_response(200)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(content)))
        self.end_headers()
        self.wfile.write(content)

    do_GET = do_POST = handle_request

    def log_message(self, fmt, *args):
        pass


if __name__ == '__main__':
    server = ThreadingHTTPServer(('127.0.0.1', int(sys.argv[1])), Handler)
    print('stand-in server on 127.0.0.1:%d' % server.server_address[1], flush=True)
    server.serve_forever()
