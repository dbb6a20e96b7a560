/*
 * Stand-in for the app's servers (not the real service): the version check and the APK download.
 * /v1/app/ver offers the stand-in's version to older apps with the status that is set; the APK is
 * the file the build makes for that version (the app's manifest and resources packed by aapt with
 * version code 2, signed by apksigner with the stand-in's key; its path is -Dstub.apk), served
 * with HTTP Range support, so a download can resume.
 */
package stub.server;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The latest version the stand-in offers and its APK bytes. */
public final class Updates {

    /** The version of the APK that the build makes (pom.xml: aapt --version-code, --version-name). */
    public static final int VERSION_CODE = 2;
    private static final String VERSION_NAME = "2.0";

    private final StubServer server;
    private int status;
    private String info;
    private long pubDate;
    private byte[] apk;
    private long size;

    Updates(StubServer server) {
        this.server = server;
    }

    void routes() {
        server.api(StubServer.API, "/v1/app/ver", this::version);
        server.raw(StubServer.API, "/download/", this::download);
    }

    void reset() {
        setAppVersion(0, "");
    }

    /** appid, pagename, version → the offer: status 0 none, else the set status for an older app. */
    private Object version(StubServer.Req r) {
        boolean newer = status != 0 && r.i("version") < VERSION_CODE;
        return StubServer.obj("pagename", r.p("pagename"), "version", VERSION_CODE, "title", "New version " + VERSION_NAME,
                "pubdate", pubDate, "downurl", downUrl(), "size", size,
                "litpic", "http://" + StubServer.PORTAL + "/update/" + VERSION_CODE + ".png", "info", info,
                "status", newer ? status : 0, "versionname", VERSION_NAME);
    }

    private String downUrl() {
        return "http://" + StubServer.API + "/download/app-" + VERSION_CODE + ".apk";
    }

    /** The APK, whole (200) or from "Range: bytes=a-[b]" (206 with Content-Range). */
    private StubServer.Reply download(StubServer.Req r) {
        if (!r.path.equals("/download/app-" + VERSION_CODE + ".apk")) {
            return StubServer.Reply.json(404, StubServer.obj("ret", 404, "msg", "no such file"));
        }
        String range = r.headers.get("range");
        Matcher m = range == null ? null : Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range);
        if (m == null || !m.matches()) {
            return new StubServer.Reply(200, "application/vnd.android.package-archive", apk)
                    .header("Accept-Ranges", "bytes");
        }
        long from = Long.parseLong(m.group(1));
        long to = m.group(2).isEmpty() ? apk.length - 1 : Math.min(apk.length - 1, Long.parseLong(m.group(2)));
        if (from >= apk.length || from > to) {
            return new StubServer.Reply(416, "text/plain", new byte[0]).header("Content-Range", "bytes */" + apk.length);
        }
        return new StubServer.Reply(206, "application/vnd.android.package-archive",
                Arrays.copyOfRange(apk, (int) from, (int) to + 1))
                .header("Content-Range", "bytes " + from + "-" + to + "/" + apk.length)
                .header("Accept-Ranges", "bytes");
    }

    // ---- for tests and the start command ----

    /**
     * Offers version 2.0 with this status to older apps: 0 no update, 1 optional, 2 forced; the
     * download serves the built APK.
     */
    public void setAppVersion(int status, String info) {
        try {
            byte[] file = Files.readAllBytes(Paths.get(System.getProperty("stub.apk", "target/stub-update.apk")));
            synchronized (server) {
                this.status = status;
                this.info = info;
                this.pubDate = StubServer.now();
                this.apk = file;
                this.size = file.length;
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Serves these bytes as the APK instead (a broken or foreign download). */
    public void setApk(byte[] bytes) {
        synchronized (server) {
            apk = bytes.clone();
            size = bytes.length;
        }
    }

    /** Reports this size for the APK in /v1/app/ver (more than the device has: no space). */
    public void announceSize(long size) {
        synchronized (server) {
            this.size = size;
        }
    }

    /** The bytes the download serves. */
    public byte[] apkBytes() {
        synchronized (server) {
            return apk.clone();
        }
    }
}
