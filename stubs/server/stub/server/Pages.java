/*
 * Stand-in for the app's servers (not the real service): images and web pages. portal.example
 * serves avatars, covers and pictures (small PNGs made in code) and a tiny HTML page for any other
 * path; api.game-host.example serves a placeholder game page (its page bridge is not part of it).
 */
package stub.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/** Images and pages: plain routes, no state. */
final class Pages {

    private Pages() {
    }

    static void routes(StubServer s) {
        s.raw(StubServer.PORTAL, "/", Pages::portal);
        s.raw(StubServer.GAME_HOST, "/", r -> page("Square game", "The game page of " + r.path + " (server stand-in)."));
    }

    private static StubServer.Reply portal(StubServer.Req r) {
        String p = r.path.toLowerCase();
        if (p.endsWith(".png") || p.endsWith(".jpg") || p.endsWith(".jpeg") || p.endsWith(".gif")) {
            int side = p.startsWith("/avatar/") ? 96 : 160;
            return image(side, side, r.path);
        }
        return page("portal.example", "Page " + r.path + " of the server stand-in.");
    }

    static StubServer.Reply page(String title, String text) {
        return StubServer.Reply.text(200, "text/html", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                + title + "</title></head><body><h1>" + title + "</h1><p>" + text + "</p></body></html>");
    }

    /** A solid PNG whose colour comes from the name, so different images look different. */
    static StubServer.Reply image(int width, int height, String name) {
        int rgb = 0x404040 | (name.hashCode() & 0xbfbfbf);
        return new StubServer.Reply(200, "image/png", png(width, height, rgb));
    }

    /** Encodes a width x height PNG of one RGB colour (8-bit truecolour, filter 0 on each row). */
    static byte[] png(int width, int height, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                byte[] row = new byte[1 + width * 3];
                for (int x = 0; x < width; x++) {
                    row[1 + x * 3] = (byte) (rgb >> 16);
                    row[2 + x * 3] = (byte) (rgb >> 8);
                    row[3 + x * 3] = (byte) rgb;
                }
                for (int y = 0; y < height; y++) {
                    z.write(row);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', 0x0d, 0x0a, 0x1a, 0x0a});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height)
                    .put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes("US-ASCII");
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
