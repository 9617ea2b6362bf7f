#!/usr/bin/env python3
# Stands in for the app's outside servers, which can't be had here (written from the app's callers):
# the content API (com.music.player.data.remote.JsonApiService and ProtoBufApiService), the feedback
# servers (com.brarofen.feedback.api: feedback config and the help centre with requests/uploads),
# the Google Drive v3 subset that DriveApiServer and the upload/download tasks call, the house-ad
# server (AdManager.getStaticAdUrl/getPingUrl) and Firebase Remote Config's published values.
# Python 3 standard library only.
#
#   python3 stubs/server/server.py DATA_FOLDER [PORT]     (PORT 0 or absent: any free port)
#
# Prints its address; the start command takes it as -Dserver.url=ADDRESS. Stops on Ctrl-C.
# The data folder holds catalogue.json (songs, playlists, hot words, change logs, ops dialog, track
# backgrounds, page components, ads), active-config.json (the active config), remote-config.json
# ("{server}" in a value reads as this server's address), feedback/config.json and
# feedback/help-centre.json, the media files, and what the server stores: store/ (song feedback,
# favourites, tickets, attachments, votes, comments) and drive/<account>/ (Drive files, kept apart
# per account by the bearer token).
import gzip
import hashlib
import json
import os
import re
import signal
import struct
import sys
import threading
import time
import uuid
from http.server import ThreadingHTTPServer, BaseHTTPRequestHandler
from urllib.parse import urlparse, parse_qs, quote

DATA = None
LOCK = threading.Lock()


def load(name, default=None):
    path = os.path.join(DATA, name)
    if not os.path.exists(path):
        return default
    with open(path, encoding="utf-8") as f:
        return json.load(f)


def save(name, value):
    path = os.path.join(DATA, name)
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path + ".tmp", "w", encoding="utf-8") as f:
        json.dump(value, f, indent=1, ensure_ascii=False)
    os.replace(path + ".tmp", path)


def append(name, item):
    with LOCK:
        items = load(name, [])
        items.append(item)
        save(name, items)
        return len(items)


# ---- content API ----

def catalogue():
    return load("catalogue.json", {})


def song_json(base, s):
    """A catalogue song in the shape of com.music.player.data.Song / MediaInfo."""
    out = {
        "id": s["id"],
        "songName": s.get("songName"),
        "playUrl": base + "/" + quote(s["file"]) if s.get("file") else s.get("playUrl", ""),
        "duration": s.get("duration", 0),
        "coverUrl": s.get("coverUrl"),
        "artists": [{"id": "a-" + s.get("artist", ""), "artistName": s.get("artist", "")}],
        "album": {"id": "al-" + s.get("album", ""), "albumName": s.get("album")},
        "lyrics": [],
        "status": "ONLINE",
        "reportMeta": s["id"],
    }
    if "copyright" in s:
        out["copyrightSign"] = {
            "crSongId": s["id"], "compressedEncryptedUrl96k": out["playUrl"] + ("?lmf=" + quote(s["id"]) if s.get("file") else ""), "isrc": s.get("isrc"),
            "sender": s.get("sender"), "composerLyricist": s.get("composerLyricist", []),
            "producer": s.get("producer", []), "copyright": bool(s["copyright"]),
            "startTime": s.get("startTime", 0), "endTime": s.get("endTime", 0),
        }
    return out


def media_info(base, s):
    j = song_json(base, s)
    return {"songId": j["id"], "songName": j["songName"], "album": j["album"], "artists": j["artists"],
            "backgrounds": [b for b in catalogue().get("backgrounds", []) if b.get("id") in s.get("backgrounds", [])],
            "lyrics": [], "copyrightSign": j.get("copyrightSign")}


def songs_by_id(ids):
    by_id = {s["id"]: s for s in catalogue().get("songs", [])}
    return [by_id[i] for i in ids if i in by_id]


def playlist_json(base, p):
    return {"id": p["id"], "title": p.get("title"), "coverUrl": p.get("coverUrl"), "status": "ONLINE",
            "externalId": p.get("externalId"), "reportMeta": p["id"],
            "songs": [song_json(base, s) for s in songs_by_id(p.get("songs", []))]}


def page(items, q, default_limit=20):
    offset = int(q.get("offset", ["0"])[0] or 0)
    limit = int(q.get("limit", [str(default_limit)])[0] or default_limit)
    chunk = items[offset:offset + limit]
    next_offset = offset + len(chunk) if offset + len(chunk) < len(items) else -1
    return chunk, {"offset": offset, "limit": limit, "nextOffset": next_offset}


def match_song(name, artist=None):
    """Song info by title (and artist): 'title', 'artist - title' or a file name holding both."""
    name = (name or "").lower()
    name = re.sub(r"\.[a-z0-9]{2,4}$", "", name).strip()
    for s in catalogue().get("songs", []):
        title = s.get("songName", "").lower()
        art = s.get("artist", "").lower()
        if name == title or name == art + " - " + title or name == title + " - " + art \
                or (title and title in name and (not art or art in name or artist and artist.lower() == art)):
            return s
    return None


def content(h, method, path, q, body):
    base = h.base()
    cat = catalogue()
    songs = cat.get("songs", [])
    p = path.rstrip("/")
    if p.endswith("/recommend/songs") or p.endswith("/recommend/song-detail/songs"):
        return [song_json(base, s) for s in songs]
    if p.endswith("/recommend/copyright/autoDownload"):
        chunk, _ = page([s for s in songs if s.get("copyright")], q)
        return [song_json(base, s) for s in chunk]
    if p.endswith("/v2/recommend/playlists/daily"):
        return daily(base, cat)
    if p.endswith("/recommend/home-page/playlists"):
        return {"dailyPlayList": daily(base, cat),
                "playLists": [{"title": pl.get("title"), "coverUrl": pl.get("coverUrl"), "reportMeta": pl["id"],
                               "songs": playlist_json(base, pl)["songs"]} for pl in cat.get("playlists", [])]}
    m = re.search(r"/playlists?/([^/]+)$", p)
    if (m or q.get("id") and "playlist" in p) and not p.endswith("/playlist/check"):
        pid = m.group(1) if m else q["id"][0]
        for pl in cat.get("playlists", []):
            if pl["id"] == pid:
                return playlist_json(base, pl)
        return None
    m = re.search(r"/songs?/([^/]+)$", p)
    if m and m.group(1) not in ("info", "batch-info", "batch-info-all", "valid", "songs"):
        found = songs_by_id([m.group(1)])
        return song_json(base, found[0]) if found else None
    if p.endswith("/track-backgrounds"):
        t = q.get("type", [None])[0]
        limit = int(q.get("limit", ["20"])[0])
        return [b for b in cat.get("backgrounds", []) if not t or b.get("type") == t][:limit]
    for name in ("download-page", "trend-page", "search-page"):
        if p.endswith("/" + name):
            comps = cat.get("components", {}).get(name, [])
            genre = q.get("genre", [None])[0]
            if genre:
                comps = [c for c in comps if c.get("genre") in (None, genre)]
            chunk, paging = page(comps, q)
            return dict(paging, components=[component(base, c) for c in chunk])
    if p.endswith("/v2/hot-words"):
        return {"hotWords": [{"id": i + 1, "name": w, "action": None, "displayStyle": "NORMAL", "type": "KEYWORD",
                              "reportMeta": w} for i, w in enumerate(cat.get("hotWords", []))],
                "reportMeta": "hot-words"}
    if p.endswith("/sensors/info"):
        return {"isNDAU": bool(cat.get("ndau", False))}
    if p.endswith("/playlist/check"):
        ids = [i for i in q.get("ids", [""])[0].split(",") if i]
        return {"nextUpdateTime": int(time.time() * 1000) + 86400000,
                "playListSongs": {pl["id"]: pl.get("songs", []) for pl in cat.get("playlists", []) if pl["id"] in ids}}
    if p.endswith("/change-log"):
        chunk, paging = page(cat.get("changeLogs", []), q)
        return dict(paging, items=chunk)
    if p.endswith("/ops/dialog"):
        return cat.get("dialog")
    if p.endswith("/ug-share/config"):  # the active config; without its file an empty answer: no config
        return load("active-config.json", "")
    if p.endswith("/ms-feedback-server/songs") and method == "POST":
        append("store/song-feedback.json", json.loads(body or b"{}"))
        return ""
    if p.endswith("/songs/batch-info") or p.endswith("/songs/batch-info-all"):
        out = []
        for req in json.loads(body or b"[]"):
            s = songs_by_id([req.get("songId")]) or [match_song(req.get("musicName"))]
            out.append({"searchId": req.get("searchId"), "data": media_info(base, s[0]) if s[0] else None})
        return out
    if p.endswith("/songs/info"):
        s = songs_by_id(q.get("songId", [])) or [match_song(q.get("musicName", [""])[0])]
        return media_info(base, s[0]) if s[0] else None
    if p.endswith("/songs/copyright/valid"):
        by_id = {s["id"]: s for s in songs}
        out = []
        for req in json.loads(body or b"{}").get("copyrightData") or []:
            s = by_id.get(req.get("id"), {})
            out.append({"id": req.get("id"), "copyright": bool(s.get("copyright")), "endTime": s.get("endTime", 0)})
        return {"copyrightData": out, "nextUpdateTime": int(time.time() * 1000) + 86400000}
    if p.startswith("/em-spaolo-favorite/favorite"):
        with LOCK:
            os.makedirs(os.path.join(DATA, "store", "favourites"), exist_ok=True)
            name = "%d-%s-%s.pb" % (time.time() * 1000, "delete" if p.endswith("/delete") else "add",
                                    q.get("type", ["?"])[0])
            with open(os.path.join(DATA, "store", "favourites", name), "wb") as f:
                f.write(body or b"")
        return ""
    return NotImplemented


# where a playlist's details are asked for (relative to the JSON API's base address)
PLAYLIST_PATH = "ms-recommend-app-server/v1/playlists/"


def daily(base, cat):
    ids = cat.get("daily") or [s["id"] for s in cat.get("songs", [])]
    return {"songs": [song_json(base, s) for s in songs_by_id(ids)], "reportMeta": "daily",
            "hash": hashlib.md5(",".join(ids).encode()).hexdigest()}


def component(base, c):
    contents = []
    for item in c.get("contents", []):
        if isinstance(item, str):  # a song id
            found = songs_by_id([item])
            contents.append(song_json(base, found[0]) if found else None)
        elif "playlist" in item:  # a catalogue playlist, as a RemoteContent that opens it
            pl = next((x for x in catalogue().get("playlists", []) if x["id"] == item["playlist"]), None)
            if pl is None:
                continue
            contents.append({
                "id": pl["id"], "title": pl.get("title"), "artistName": None, "coverUrl": pl.get("coverUrl") or "",
                "contentType": item.get("contentType", "PLAYLIST"), "creation": "", "modification": "",
                "status": "ONLINE", "reportMeta": pl["id"],
                "action": "musicplayermp3app://playlist/online_playlist?url="
                          + quote(PLAYLIST_PATH + pl["id"], safe=""),
                "songs": playlist_json(base, pl)["songs"]})
        else:
            contents.append(item)
    return {"type": c.get("type", "SONGS"), "title": c.get("title"), "status": c.get("status", "ONLINE"),
            "reportMeta": c.get("title"), "contents": [x for x in contents if x is not None]}


# ---- card pages (ApiService.getPage) ----
# The page API answers GET <api_base_url>/_url_place_holder?url=PAGE&offset=N&count=M with a
# com.music.player.proto.PageResponse in the protobuf wire format (the app decodes it with Wire).
# The pages the app asks for are online playlists (PlaylistFragment's api path: a catalogue playlist's
# id, or a path or app link ending in it): a header card (1006) and one song card (1007) per song.

def pb_varint(n):
    n &= (1 << 64) - 1
    out = b""
    while True:
        b, n = n & 0x7F, n >> 7
        out += bytes([b | (0x80 if n else 0)])
        if not n:
            return out


def pb_int(tag, n):
    return pb_varint(tag << 3) + pb_varint(n)


def pb_bytes(tag, data):
    data = data.encode() if isinstance(data, str) else data
    return pb_varint(tag << 3 | 2) + pb_varint(len(data)) + data


def pb_annotation(aid, value):
    """Annotation: 1 annotationId, 2 stringValue, 4 longValue."""
    body = pb_int(1, aid)
    body += pb_int(4, value) if isinstance(value, int) else pb_bytes(2, value)
    return body


def pb_card(card_id, annotations, action=None):
    """Card: 1 cardId, 2 annotation (repeated), 4 action."""
    body = pb_int(1, card_id)
    for aid, value in annotations:
        if value is not None:
            body += pb_bytes(2, pb_annotation(aid, value))
    if action:
        body += pb_bytes(4, action)
    return body


def page_playlist(url):
    """The catalogue playlist a page address names: its "url"/"id" parameter or its last path segment."""
    from urllib.parse import unquote
    u = urlparse(url or "")
    q = parse_qs(u.query)
    for name in (q.get("url", [None])[0], q.get("id", [None])[0], (u.path or u.netloc).rstrip("/").split("/")[-1]):
        if name:
            name = unquote(name).rstrip("/").split("/")[-1]
            pl = next((x for x in catalogue().get("playlists", []) if x["id"] == name), None)
            if pl:
                return pl
    return None


def pages(h, method, path, q, body):
    if path.rstrip("/") != "/_url_place_holder":
        return NotImplemented
    pl = page_playlist(q.get("url", [""])[0])
    if pl is None:
        return None
    base = h.base()
    offset = int(q.get("offset", ["0"])[0] or 0)
    count = int(q.get("count", ["20"])[0] or 20)
    songs = playlist_json(base, pl)["songs"]
    chunk = songs[offset:offset + count]
    out = b""
    if offset == 0:  # header: 20002 title, 20012 id, 20004 cover, 20009 add count, 20010 update time
        out += pb_bytes(1, pb_card(1006, [(20002, pl.get("title")), (20012, pl["id"]),
                                          (20004, absolute(base, pl.get("coverUrl"))),
                                          (20009, pl.get("addCount", 0)), (20010, pl.get("updateTime", 0))]))
    for s in chunk:  # a song: 20001 title, 20002 cover, 20004 artist, 20005 duration, 20012 its address
        out += pb_bytes(1, pb_card(1007, [(20001, s["songName"]), (20002, absolute(base, s.get("coverUrl"))),
                                          (20004, s["artists"][0]["artistName"]), (20005, s["duration"]),
                                          (20012, s["playUrl"])], s["playUrl"]))
    more = offset + len(chunk) < len(songs)
    out += pb_bytes(3, str(offset + len(chunk)) if more else "-1")
    out += pb_bytes(101, pb_int(1, 0))  # ResultStatus: statusCode 0
    h.send(200, out, {"Content-Type": "application/x-protobuf"})
    return None


# ---- feedback: config and help centre ----

def feedback(h, method, path, q, body):
    if path.rstrip("/") == "/feedback/config":
        return load("feedback/config.json", {"config": []})
    m = re.match(r"^/feedback/config/([^/]+)$", path)
    if m:
        def find(items):
            for it in items or []:
                if it.get("id") == m.group(1):
                    return it
                sub = find(it.get("subItems"))
                if sub:
                    return sub
        return find(load("feedback/config.json", {}).get("config"))
    if not path.startswith("/api/v2/"):
        return NotImplemented
    centre = load("feedback/help-centre.json", {"categories": []})
    cats = centre.get("categories", [])

    def articles(section):
        return [dict(a, section_id=section["id"]) for a in section.get("articles", [])]

    def full_section(cat, s):
        arts = articles(s)
        return {"id": s["id"], "name": s.get("name"), "category_id": cat["id"], "article_count": len(arts),
                "articles": arts}

    all_articles = [a for c in cats for s in c.get("sections", []) for a in articles(s)]

    def listing(key, arts):
        return {key: arts, "count": len(arts), "page": 1, "page_count": 1, "per_page": max(len(arts), 1),
                "next_page": None, "previous_page": None}

    m = re.match(r"^/api/v2/help_center/[^/]+/sections/([^/]*)/articles\.json$", path)
    if m:
        for c in cats:
            for s in c.get("sections", []):
                if str(s["id"]) == m.group(1) or not m.group(1):  # no id given: the first section
                    return listing("articles", articles(s))
        return None
    m = re.match(r"^/api/v2/help_center/[^/]+/categories/([^/]*)/articles\.json$", path)
    if m:
        chosen = [c for c in cats if str(c["id"]) == m.group(1)] or cats
        return {"category_count": len(chosen),
                "categories": [{"id": c["id"], "name": c.get("name"), "section_count": len(c.get("sections", [])),
                                "sections": [full_section(c, s) for s in c.get("sections", [])]} for c in chosen]}
    if path == "/api/v2/help_center/articles/search.json":
        words = q.get("query", [""])[0].lower().split()
        hits = [a for a in all_articles
                if words and all(w in (a.get("name", "") + " " + a.get("body", "")).lower() for w in words)]
        return listing("results", hits)
    m = re.match(r"^/api/v2/help_center/[^/]+/articles/(\d+)\.json$", path)
    if m:
        for a in all_articles:
            if str(a["id"]) == m.group(1):
                return {"article": a}
        return None
    m = re.match(r"^/api/v2/help_center/articles/(\d+)/(up|down|comments)\.json$", path)
    if m and method == "POST":
        if m.group(2) == "comments":
            c = json.loads(body or b"{}")
            c = c.get("comment", c)
            append("store/comments.json", {"article": int(m.group(1)), "comment": c})
            return {"comment": {"body": c.get("body", ""), "locale": c.get("locale", "")}}
        n = append("store/votes.json", {"article": int(m.group(1)), "value": 1 if m.group(2) == "up" else -1})
        return {"vote": {"id": n, "value": 1 if m.group(2) == "up" else -1}}
    if path == "/api/v2/requests.json" and method == "POST":
        ticket = json.loads(body or b"{}")
        n = append("store/requests.json", ticket)
        req = ticket.get("request") or ticket.get("ticket") or ticket
        return {"ticket": {"id": n, "subject": req.get("subject")}}
    if path == "/api/v2/uploads.json" and method == "POST":
        token = q.get("token", [None])[0] or uuid.uuid4().hex
        name = os.path.basename(q.get("filename", ["file"])[0]) or "file"
        folder = os.path.join(DATA, "store", "uploads", re.sub(r"[^A-Za-z0-9]", "", token))
        os.makedirs(folder, exist_ok=True)
        with open(os.path.join(folder, name), "wb") as f:
            f.write(body or b"")
        att = {"id": append("store/uploads.json", {"token": token, "filename": name, "size": len(body or b"")}),
               "name": name, "content_url": h.base() + "/store/uploads/%s/%s" % (quote(token), quote(name)),
               "content_type": h.headers.get("Content-Type", "application/binary"), "size": len(body or b"")}
        return {"upload": {"token": token, "attachment": att, "attachments": [att]}}
    return NotImplemented


# ---- Google Drive v3 subset ----

def drive_account(h):
    auth = h.headers.get("Authorization", "")
    if not auth.startswith("Bearer ") or not auth[7:].strip():
        return None
    return hashlib.sha256(auth[7:].strip().encode()).hexdigest()[:16]


def drive_index(account):
    return load("drive/%s/files.json" % account, {})


def drive_match(f, query):
    if not query:
        return True
    for field, value in re.findall(r"(\w+)\s*=\s*'((?:[^'\\]|\\.)*)'", query):
        if f.get(field) != value.replace("\\'", "'"):
            return False
    if re.search(r"trashed\s*=\s*false", query) and f.get("trashed"):
        return False
    for value, field in re.findall(r"'((?:[^'\\]|\\.)*)'\s+in\s+(\w+)", query):
        if field == "parents" and value not in f.get("parents", []):
            return False
    return True


def drive(h, method, path, q, body):
    if not (path.startswith("/drive/v3/") or path.startswith("/upload/drive/v3/")):
        return NotImplemented
    account = drive_account(h)
    if account is None:
        h.send(401, {"error": {"code": 401, "message": "no token"}})
        return None
    index = drive_index(account)
    folder = os.path.join(DATA, "drive", account)

    def store(meta, data=None):
        meta.setdefault("id", uuid.uuid4().hex[:20])
        meta.setdefault("mimeType", "application/octet-stream")
        meta.setdefault("parents", [])
        meta["trashed"] = False
        meta["modifiedTime"] = time.strftime("%Y-%m-%dT%H:%M:%S.000Z", time.gmtime())
        meta["originalFilename"] = meta.get("name")
        if data is not None:
            os.makedirs(folder, exist_ok=True)
            with open(os.path.join(folder, meta["id"]), "wb") as f:
                f.write(data)
            meta["size"] = str(len(data))
        with LOCK:
            idx = drive_index(account)
            idx[meta["id"]] = meta
            save("drive/%s/files.json" % account, idx)
        return meta

    if path == "/drive/v3/about":
        used = sum(int(f.get("size", 0)) for f in index.values())
        return {"kind": "drive#about", "storageQuota": {"limit": str(15 * 1024 ** 3), "usage": str(used),
                                                          "usageInDrive": str(used), "usageInDriveTrash": "0"}}
    if path == "/drive/v3/files" and method == "GET":
        files = sorted((f for f in index.values() if drive_match(f, q.get("q", [""])[0])), key=lambda f: f["name"])
        start = int(q.get("pageToken", ["0"])[0] or 0)
        size = int(q.get("pageSize", ["100"])[0])
        out = {"kind": "drive#fileList", "files": files[start:start + size]}
        if start + size < len(files):
            out["nextPageToken"] = str(start + size)
        return out
    if path == "/drive/v3/files" and method == "POST":
        return store(json.loads(body or b"{}"))
    if path == "/upload/drive/v3/files":
        kind = q.get("uploadType", [""])[0]
        if kind == "resumable" and method == "POST":
            sid = uuid.uuid4().hex
            meta = json.loads(body or b"{}")
            if h.headers.get("X-Upload-Content-Type"):  # the media's type, as Drive takes it
                meta.setdefault("mimeType", h.headers["X-Upload-Content-Type"])
            with LOCK:
                PENDING[sid] = (account, meta, b"")
            h.send(200, b"", {"Location": h.base() + "/upload/drive/v3/files?uploadType=resumable&upload_id=" + sid})
            return None
        if kind == "resumable":
            sid = q.get("upload_id", [""])[0]
            with LOCK:
                pending = PENDING.get(sid)
            if pending is None or pending[0] != account:
                h.send(404, {"error": {"code": 404, "message": "no such upload"}})
                return None
            # sent in chunks (Content-Range: bytes FIRST-LAST/TOTAL): 308 with the bytes held until the last one
            data = pending[2] + (body or b"")
            rng = re.match(r"bytes (\d+)-(\d+)/(\d+|\*)", h.headers.get("Content-Range", ""))
            if rng and (rng.group(3) == "*" or int(rng.group(2)) + 1 < int(rng.group(3))):
                with LOCK:
                    PENDING[sid] = (account, pending[1], data)
                h.send(308, b"", {"Range": "bytes=0-%d" % (len(data) - 1)})
                return None
            with LOCK:
                PENDING.pop(sid, None)
            return store(pending[1], data)
        if kind == "multipart":
            ctype = h.headers.get("Content-Type", "")
            boundary = ctype.split("boundary=")[-1].strip('"').encode()
            parts = [p for p in (body or b"").split(b"--" + boundary) if p.strip() not in (b"", b"--")]
            meta = json.loads(parts[0].split(b"\r\n\r\n", 1)[1]) if parts else {}
            data = parts[1].split(b"\r\n\r\n", 1)[1][:-2] if len(parts) > 1 else b""
            media_type = re.search(rb"(?i)content-type:\s*([^\r\n]+)", parts[1]) if len(parts) > 1 else None
            if media_type:
                meta.setdefault("mimeType", media_type.group(1).decode().strip())
            return store(meta, data)
        return store({"mimeType": h.headers.get("Content-Type")}, body or b"")
    m = re.match(r"^/drive/v3/files/([^/]+)$", path)
    if m:
        f = index.get(m.group(1))
        if f is None:
            h.send(404, {"error": {"code": 404, "message": "File not found: " + m.group(1)}})
            return None
        if method == "DELETE":
            with LOCK:
                idx = drive_index(account)
                idx.pop(m.group(1), None)
                save("drive/%s/files.json" % account, idx)
            if os.path.exists(os.path.join(folder, m.group(1))):
                os.remove(os.path.join(folder, m.group(1)))
            h.send(204, b"")
            return None
        if q.get("alt", [""])[0] == "media":
            h.send_file(os.path.join(folder, m.group(1)), f.get("mimeType"))
            return None
        return f
    return NotImplemented


PENDING = {}


# ---- house ads ----

def ads(h, method, path, q, body):
    if path == "/ping":
        return {"status": "ok"}
    if path != "/v1/deliver/staticAd":
        return NotImplemented
    placement = q.get("placement", [""])[0]
    chosen = [a for a in catalogue().get("ads", []) if a.get("placement") in (None, placement)]
    count = int(q.get("count", ["1"])[0])
    out = []
    for a in chosen[:count]:
        banner = h.base() + "/" + quote(a["banner"]) if a.get("banner") else None
        assets = [{"type": "title", "data": {"text": a.get("title", "")}}]
        if a.get("description"):
            assets.append({"type": "description", "data": {"text": a["description"]}})
        if banner:
            assets.append({"type": "banner", "data": {"url": banner}})
            assets.append({"type": "icon", "data": {"url": banner}})
        if a.get("cta"):
            assets.append({"type": "cta", "data": {"text": a["cta"]}})
        out.append({"assets": assets, "meta": [], "beacons": [], "link": a.get("link"), "ttl": 3600000})
    return {"status": "ok", "ads": out}


# ---- Remote Config ----

def remote_config(h, method, path, q, body):
    if not path.endswith("/namespaces/firebase:fetch"):
        return NotImplemented
    values = load("remote-config.json", {})
    entries = {k: (v if isinstance(v, str) else json.dumps(v)).replace("{server}", h.base())
               for k, v in values.items()}
    return {"entries": entries, "state": "UPDATE"}


HANDLERS = [remote_config, ads, drive, feedback, pages, content]


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def base(self):
        return "http://" + self.headers.get("Host", "%s:%d" % self.server.server_address[:2])

    def send(self, code, payload, headers=None):
        data = payload if isinstance(payload, bytes) else json.dumps(payload).encode()
        self.send_response(code)
        if not isinstance(payload, bytes):
            self.send_header("Content-Type", "application/json; charset=utf-8")
        for k, v in (headers or {}).items():
            self.send_header(k, v)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        if self.command != "HEAD":
            self.wfile.write(data)

    def send_file(self, path, ctype=None, lmf=None):
        if not os.path.isfile(path):
            self.send(404, {"error": "not found"})
            return
        with open(path, "rb") as f:
            body = f.read()
        if lmf:  # a song's download (compressedEncryptedUrl96k) is the app's .lmf: header (magic, version, length, song_id) and the bytes xor 0x67 (HeaderParser, OffsetFileReader)
            meta = b"".join(struct.pack(">H", len(x) + 2) + x for x in (b"song_id", lmf.encode()))
            body = struct.pack(">iiii", 0x01234567, 1 << 16, 16 + len(meta), 4 + len(meta)) + meta + body.translate(bytes(b ^ 0x67 for b in range(256)))
            ctype = "application/octet-stream"
        size = len(body)
        start, end = 0, size - 1
        m = re.match(r"bytes=(\d*)-(\d*)", self.headers.get("Range", ""))
        if m and (m.group(1) or m.group(2)):
            if m.group(1):
                start = int(m.group(1))
                end = min(int(m.group(2)), size - 1) if m.group(2) else size - 1
            else:
                start = max(0, size - int(m.group(2)))
        data = body[start:max(start, end + 1)]
        headers = {"Content-Type": ctype or guess_type(path), "Accept-Ranges": "bytes"}
        if m:
            headers["Content-Range"] = "bytes %d-%d/%d" % (start, start + len(data) - 1, size)
        self.send(206 if m else 200, data, headers)

    def read_body(self):
        """The request body, de-chunked and un-gzipped (the Drive client sends both)."""
        if "chunked" in self.headers.get("Transfer-Encoding", "").lower():
            body = b""
            while True:
                size = int(self.rfile.readline().split(b";")[0].strip() or b"0", 16)
                if size == 0:
                    while self.rfile.readline() not in (b"\r\n", b"\n", b""):
                        pass
                    break
                body += self.rfile.read(size)
                self.rfile.readline()
        else:
            length = int(self.headers.get("Content-Length", 0) or 0)
            body = self.rfile.read(length) if length else b""
        if self.headers.get("Content-Encoding", "").lower() == "gzip" and body:
            body = gzip.decompress(body)
        return body

    def handle_any(self):
        self._sent = False  # one handler serves every request of a kept-alive connection
        url = urlparse(self.path)
        q = parse_qs(url.query)
        body = self.read_body()
        path = url.path
        if path.startswith("/media/") or path.startswith("/store/uploads/"):
            rel = os.path.normpath(path.lstrip("/").replace("/", os.sep))
            if rel.startswith(".."):
                return self.send(404, {"error": "not found"})
            from urllib.parse import unquote
            return self.send_file(os.path.join(DATA, unquote(rel)), lmf=q.get("lmf", [None])[0])
        try:
            for handler in HANDLERS:
                result = handler(self, self.command, path, q, body)
                if result is NotImplemented:
                    continue
                if result is None:
                    if not self.wfile.closed and not getattr(self, "_sent", False):
                        self.send(404, {"error": "not found"})
                    return
                return self.send(200, result.encode() if isinstance(result, str) else absolute(self.base(), result))
            self.send(404, {"error": "no such endpoint: " + path})
        except Exception as e:  # a bad request body: tell the app, keep serving
            self.send(400, {"error": str(e)})

    def send_response(self, code, message=None):
        self._sent = True
        super().send_response(code, message)

    do_GET = do_POST = do_PUT = do_DELETE = do_PATCH = do_HEAD = handle_any

    def log_message(self, fmt, *args):
        sys.stderr.write("%s %s\n" % (self.log_date_time_string(), fmt % args))


def absolute(base, value):
    """Data-folder paths ("media/...") in an answer become addresses of this server."""
    if isinstance(value, str) and value.startswith("media/"):
        return base + "/" + quote(value)
    if isinstance(value, list):
        return [absolute(base, v) for v in value]
    if isinstance(value, dict):
        return {k: absolute(base, v) for k, v in value.items()}
    return value


def guess_type(path):
    import mimetypes
    return mimetypes.guess_type(path)[0] or "application/octet-stream"


def main():
    global DATA
    if len(sys.argv) < 2:
        sys.exit("usage: server.py DATA_FOLDER [PORT]")
    DATA = os.path.abspath(sys.argv[1])
    port = int(sys.argv[2]) if len(sys.argv) > 2 else 0
    # Ctrl-C stops it, also when a shell started it in the background (which ignores SIGINT there)
    signal.signal(signal.SIGINT, signal.default_int_handler)
    httpd = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print("http://127.0.0.1:%d" % httpd.server_address[1], flush=True)
    try:
        httpd.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        httpd.server_close()


if __name__ == "__main__":
    main()
