// Files of the app-server stand-in: files uploaded through the API (head picture, report and
// feedback pictures), OSS PutObject / GetObject as the OSS SDK sends them (PUT /<key>: the app's
// OSS endpoint, ziliao.oss.url, names this server by a host name, which the SDK takes for a
// bucket's own domain), the VOD upload stand-in's POST vod/upload (checked against the upload
// auths handed out by getUploadAuthAndAddress), the stored files served back (GET files/<key>,
// GET /<key> of OSS, GET cdn/<key> of the uploaded logs), the app's assets and the h5 pages.
package appserver;

import appserver.AppServer.Fail;
import appserver.AppServer.Raw;
import appserver.Store.StoredFile;
import appserver.Store.User;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Stores uploaded bytes on disk under Store.filesDir, with slashes in the key turned into
 * underscores, and records each one as a StoredFile in Store.db.files, so serving a file needs
 * both the record and the disk file. API routes cover the head picture, VOD upload auths, play
 * addresses and service links. rawRoute picks handlers by path prefix for VOD uploads, stored
 * files, assets and h5 pages, and treats any other slashed path outside api/ as an OSS object
 * keyed under oss/. A VOD upload succeeds only with an auth handed out by uploadAuth, and its
 * video id links the stored file to play and share pages.
 */
final class Files {

    private Files() {
    }

    static void register() {
        AppServer.add("api/customer/updatePhoto", Files::headPicture);
        AppServer.add("api/auth/getUploadAuthAndAddress", Files::uploadAuth);
        AppServer.add("api/auth/getVideoPlayAuth", r -> playAuth(r.s("videoId")));
        AppServer.add("h5/echat", Files::serviceLink);
        AppServer.add("h5/rabliveHelp", Files::serviceLink);
        AppServer.add("h5/shareVideo", Files::shareVideo);
    }

    /** Routes outside the API: vod/upload, files/<key>, h5 pages and OSS objects. */
    static AppServer.Route rawRoute(Req r) {
        if ("vod/upload".equals(r.path)) {
            return Files::vodUpload;
        }
        if (r.path.startsWith("files/")) {
            return x -> serve(x.path.substring(6));
        }
        if (r.path.startsWith("cdn/")) {
            return x -> serve("oss/" + x.path.substring(4)); // the CDN in front of the log bucket
        }
        if (r.path.startsWith("assets/")) {
            return Files::asset;
        }
        if (r.path.startsWith("h5/")) {
            return Files::page;
        }
        if (!r.path.startsWith("api/") && r.path.indexOf('/') > 0) {
            return Files::oss;
        }
        return null;
    }

    static String base() {
        String b = AppServer.baseUrl();
        return b == null ? "/" : b;
    }

    /** Stores bytes under a key; returns the address they are served at. */
    static String put(String key, String name, String type, byte[] bytes, String owner) {
        try {
            File f = new File(Store.filesDir(), key.replace('/', '_'));
            java.nio.file.Files.write(f.toPath(), bytes);
        } catch (IOException e) {
            throw new Fail(-1, "The file could not be stored: " + e.getMessage());
        }
        StoredFile sf = new StoredFile();
        sf.key = key;
        sf.name = name == null ? "" : name;
        sf.type = type == null || type.isEmpty() ? guess(name) : type;
        sf.size = bytes.length;
        sf.owner = owner == null ? "" : owner;
        sf.time = J.now();
        Store.db.files.put(key, sf);
        return base() + "files/" + key;
    }

    static String store(Req.Upload u, String owner) {
        String ext = u.fileName.contains(".") ? u.fileName.substring(u.fileName.lastIndexOf('.')) : "";
        return put(UUID.randomUUID().toString().replace("-", "") + ext, u.fileName, u.type, u.bytes, owner);
    }

    private static String guess(String name) {
        String t = name == null ? null : URLConnection.guessContentTypeFromName(name);
        return t == null ? "application/octet-stream" : t;
    }

    private static Raw serve(String key) throws IOException {
        StoredFile sf = Store.db.files.get(key);
        File f = new File(Store.filesDir(), key.replace('/', '_'));
        if (sf == null || !f.isFile()) {
            return new Raw(404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
        }
        return new Raw(200, sf.type, java.nio.file.Files.readAllBytes(f.toPath()));
    }

    /** The head picture sent as a file: stored and set on the account. */
    private static Object headPicture(Req r) {
        User u = r.user();
        Req.Upload file = r.files.get("file");
        if (file == null) {
            throw new Fail(-1, "No picture was sent");
        }
        String url = store(file, u.id);
        u.p.put("photo", url);
        return J.o("photo", url, "url", url);
    }

    // ---- OSS ----

    /** PutObject (PUT), GetObject (GET/HEAD), DeleteObject (DELETE) of /<key>. */
    private static Object oss(Req r) throws Exception {
        String key = "oss/" + r.path;
        if ("PUT".equals(r.method) || "POST".equals(r.method)) {
            put(key, r.path.substring(r.path.lastIndexOf('/') + 1), r.header("Content-Type"), r.body, "");
            byte[] md5 = MessageDigest.getInstance("MD5").digest(r.body);
            StringBuilder etag = new StringBuilder();
            for (byte b : md5) {
                etag.append(String.format("%02X", b & 0xff));
            }
            return new Raw(200, "application/xml", new byte[0]).header("ETag", "\"" + etag + "\"")
                    .header("x-oss-request-id", UUID.randomUUID().toString());
        }
        if ("DELETE".equals(r.method)) {
            Store.db.files.remove(key);
            return new Raw(204, "application/xml", new byte[0]);
        }
        // A missing object gives a plain-text 404 here, while OSS answers GetObject on a missing
        // key with a 404 carrying an XML NoSuchKey error.
        return serve(key);
    }

    /** The app's own assets (ziliao.assets.url): each one a small picture, as the share logo. */
    private static Raw asset(Req r) throws IOException {
        BufferedImage logo = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = logo.createGraphics();
        g.setColor(new Color(0xFF5A8C));
        g.fillRect(0, 0, 120, 120);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(logo, "jpg", out);
        return new Raw(200, "image/jpeg", out.toByteArray());
    }

    // ---- VOD ----

    /** An upload auth for a new video id (VideoUploadAuthBean); the upload must name it. */
    private static Object uploadAuth(Req r) {
        User u = r.user();
        String videoId = UUID.randomUUID().toString().replace("-", "");
        String auth = UUID.randomUUID().toString().replace("-", "");
        Store.db.videoAuths.put(auth, videoId);
        Store.kv("videoOwner").put(videoId, u.id);
        // the address as the VOD SDK reads it: base64 JSON of Endpoint, Bucket and FileName
        String address = java.util.Base64.getEncoder().encodeToString(J.o("Endpoint", base() + "vod/", "Bucket", "vod",
                "FileName", "vod_" + videoId + ".mp4").toString().getBytes(StandardCharsets.UTF_8));
        return J.o("videoId", videoId, "uploadAuth", auth, "uploadAddress", address);
    }

    /** The VOD upload stand-in's POST: 403 for an auth this server did not hand out. */
    private static Object vodUpload(Req r) {
        String videoId = Store.db.videoAuths.get(r.s("uploadAuth"));
        Req.Upload file = r.files.get("file");
        if (videoId == null) {
            return new Raw(403, "text/plain", "unknown upload auth".getBytes(StandardCharsets.UTF_8));
        }
        if (file == null) {
            return new Raw(400, "text/plain", "no file".getBytes(StandardCharsets.UTF_8));
        }
        String ext = file.fileName.contains(".") ? file.fileName.substring(file.fileName.lastIndexOf('.')) : ".mp4";
        String key = "vod_" + videoId + ext;
        put(key, file.fileName, file.type, file.bytes, Store.kv("videoOwner").getOrDefault(videoId, ""));
        Store.db.videos.put(videoId, key);
        if (r.has("coverUrl")) {
            Store.kv("videoCover").put(videoId, r.s("coverUrl"));
        }
        return new Raw(200, "text/plain", videoId.getBytes(StandardCharsets.UTF_8));
    }

    /** Address of a video: the uploaded file of the VOD id, else the address given. */
    static String videoUrl(String videoId, String given) {
        String key = videoId == null ? null : Store.db.videos.get(videoId);
        if (key != null) {
            return base() + "files/" + key;
        }
        return given == null || given.equals(videoId) ? "" : given;
    }

    /** Play auth of a VOD video: the address it plays from (empty while nothing was uploaded). */
    static String playAuth(String videoId) {
        return videoUrl(videoId, "");
    }

    // ---- web pages ----

    /** Customer service link (BaseUrlBean<String>): no service is behind it here. */
    private static Object serviceLink(Req r) {
        if (r.has("customerId") || r.has("token")) {
            return base() + "h5/service";
        }
        return page(r);
    }

    /** The share page of a video: videoId is the VOD id, Triple DES encoded by the app. */
    private static Object shareVideo(Req r) {
        String videoId = "";
        try {
            videoId = Crypto.decrypt(r.s("videoId"));
        } catch (Fail f) {
            videoId = r.s("videoId");
        }
        String url = videoUrl(videoId, "");
        String body = url.isEmpty() ? "<p>This video is not available.</p>"
                : "<video controls src=\"" + url + "\"></video>";
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Video</title></head><body>" + body + "</body></html>";
        return new Raw(200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static Object page(Req r) {
        String name = r.path.substring(r.path.indexOf('/') + 1);
        String body = "service".equals(name)
                ? "Customer service is not available here."
                : "This page (" + name + ") has no content on this server.";
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><p>"
                + body + "</p></body></html>";
        return new Raw(200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
