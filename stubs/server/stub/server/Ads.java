/*
 * Stand-in for the app's servers (not the real service): the start-up ads on api.recommend.example.
 * /v1/app/index lists the ads that have not ended, with image and tracking URLs on this host; the
 * images are small PNGs made in code and every tracking hit is recorded.
 */
package stub.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Ads with time windows, their images and the tracking hits. */
public final class Ads {

    private final StubServer server;
    private final List<Map<String, Object>> ads = new ArrayList<>();
    private final List<Map<String, Object>> suspend = new ArrayList<>();
    private final List<String> hits = new ArrayList<>();

    Ads(StubServer server) {
        this.server = server;
    }

    void routes() {
        server.api(StubServer.RECOMMEND, "/v1/app/index", this::index);
        server.raw(StubServer.RECOMMEND, "/ad/", r -> Pages.image(360, 640, r.path));
        server.raw(StubServer.RECOMMEND, "/track/", this::track);
    }

    void reset() {
        ads.clear();
        suspend.clear();
        hits.clear();
        long now = StubServer.now();
        addAd(1, "Play the square game", "http://" + StubServer.PORTAL + "/ad/1.html", now - 3600, now + 30 * 86400);
        suspend.add(StubServer.obj("img", "http://" + StubServer.RECOMMEND + "/ad/suspend.png",
                "url", "http://" + StubServer.PORTAL + "/ad/suspend.html"));
    }

    /** type (density bucket 1-4) → {stars: the ads not ended yet, suspend: [{img, url}]}. */
    private Object index(StubServer.Req r) {
        long now = StubServer.now();
        List<Map<String, Object>> stars = new ArrayList<>();
        for (Map<String, Object> ad : ads) {
            if ((Long) ad.get("endtime") > now) {
                Map<String, Object> star = StubServer.obj();
                star.putAll(ad);
                star.put("img", "http://" + StubServer.RECOMMEND + "/ad/" + ad.get("ggid") + "_" + r.i("type") + ".png");
                star.put("isnow", (Long) ad.get("startime") <= now);
                stars.add(star);
            }
        }
        return StubServer.obj("stars", stars, "suspend", suspend);
    }

    private StubServer.Reply track(StubServer.Req r) {
        String query = r.params.isEmpty() ? "" : "?ggid=" + r.p("ggid");
        hits.add(r.path + query);
        return StubServer.Reply.text(200, "text/plain", "ok");
    }

    // ---- for tests and the start command ----

    /** Adds an ad shown from startSec to endSec (epoch seconds); url is where a click leads. */
    public void addAd(int ggid, String subject, String url, long startSec, long endSec) {
        synchronized (server) {
            String track = "http://" + StubServer.RECOMMEND + "/track/";
            ads.add(StubServer.obj("ggid", ggid, "subject", subject, "static", 3, "url", url,
                    "startime", startSec, "endtime", endSec,
                    "pinurl", track + "show?ggid=" + ggid, "clickpingurl", track + "click?ggid=" + ggid));
        }
    }

    /** Removes every ad and the suspend entry. */
    public void clearAds() {
        synchronized (server) {
            ads.clear();
            suspend.clear();
        }
    }

    /** The tracking URLs hit so far, e.g. "/track/show?ggid=1", "/track/click?ggid=1". */
    public List<String> hits() {
        synchronized (server) {
            return new ArrayList<>(hits);
        }
    }
}
