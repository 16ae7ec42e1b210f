// Backend stand-in: static files. Icons/banners/screenshots are tiny solid PNGs made on request
// (colour from the name), game APKs are small generated zip files, theme pages under
// /themes/simplebootx/Public/appi/ are a minimal HTML page with their title (settings *.json come
// from site.json "themeJson", {base} and {today} filled in), and uploads are served back from memory.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Static {
    static final String THEME = "/themes/simplebootx/Public/appi/";

    static final class Res {
        final String type;
        final byte[] bytes;

        Res(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    static Res get(Store st, String path) throws IOException {
        String p = path.replaceFirst("(?i)^/cdcloud/themes/", "/themes/");
        String low = p.toLowerCase();
        if (p.startsWith("/upload/")) {
            byte[] b = st.uploads.get(p.substring(8));
            return b == null ? null : new Res(low.endsWith(".png") ? "image/png" : "image/jpeg", b);
        }
        if (low.matches(".*\\.(png|jpg|jpeg|gif|webp)$")) {
            String name = p.substring(p.lastIndexOf('/') + 1);
            int w = 96, h = 96;
            if (name.startsWith("banner") || name.startsWith("wide") || p.contains("/hd648/")) { w = 360; h = 160; }
            else if (name.startsWith("shot")) { w = 180; h = 320; }
            // Every image path, whatever its name, gets a freshly drawn single-colour PNG whose
            // hue comes from the path's hash, so no stored picture is read and an unknown image
            // name never gives 404 here.
            return new Res("image/png", png(w, h, p.hashCode()));
        }
        if (p.startsWith("/apk/") && low.endsWith(".apk")) {
            String id = p.substring(5, p.length() - 4);
            JSONObject g = "gamebox".equals(id) ? Api.obj("gamename", "游戏盒子", "packagename", "com.bt17.gamebox.zero.game12",
                    "version", st.site.getJSONObject("update").getString("version")) : st.game(id);
            if (g != null && g.getString("packagename") == null) g = Api.obj("gamename", g.getString("gamename"), "packagename", g.getString("apkname"), "version", g.getString("version"));
            return g == null ? null : new Res("application/vnd.android.package-archive", apk(g));
        }
        if (p.startsWith("/themes/")) {
            String sub = p.startsWith(THEME) ? p.substring(THEME.length()) : p.substring(p.lastIndexOf("/themes/") + 8);
            JSONObject js = st.site.getJSONObject("themeJson");
            if (low.endsWith(".json")) {
                String key = sub.contains("/") ? sub : p.substring(p.lastIndexOf('/', p.lastIndexOf('/') - 1) + 1);
                Object o = js.get(key);
                if (o == null) o = js.get(p.substring(p.lastIndexOf('/') + 1));
                if (o == null) return null;
                String text = JSON.toJSONString(o).replace("{base}", st.base).replace("{today}", GameApi.day(0, "yyyy-MM-dd"));
                return new Res("application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
            }
            JSONObject titles = st.site.getJSONObject("pageTitles");
            String title = titles.getString(sub);
            if (title == null) title = titles.getString(sub.split("/")[0]);
            if (title == null) title = sub;
            return html(title, "本页由后端替身提供：" + sub);
        }
        if (p.matches("/(guide/|kf/|yhxy\\.html|yszc\\.html)")) return html(st.site.getJSONObject("pageTitles").getString(p.substring(1)), "本页由后端替身提供");
        if (p.equals("/") || p.isEmpty()) return html("游戏盒子后端替身", "stub server is running");
        return null;
    }

    private static ZipEntry entry(String name) {
        ZipEntry e = new ZipEntry(name);
        e.setTime(0);
        return e;
    }

    static Res html(String title, String text) {
        String s = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width\"><title>" + title + "</title></head><body><h2>" + title
                + "</h2><p>" + text + "</p></body></html>";
        return new Res("text/html; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
    }

    /** A w x h PNG in one colour picked from seed. */
    static byte[] png(int w, int h, int seed) throws IOException {
        int rgb = java.awt.Color.HSBtoRGB((seed & 0xff) / 255f, 0.55f, 0.9f);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            byte[] line = new byte[1 + w * 3];
            for (int x = 0; x < w; x++) {
                line[1 + x * 3] = (byte) (rgb >> 16);
                line[2 + x * 3] = (byte) (rgb >> 8);
                line[3 + x * 3] = (byte) rgb;
            }
            for (int y = 0; y < h; y++) z.write(line);
        }
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(o);
        d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        ByteArrayOutputStream ih = new ByteArrayOutputStream();
        DataOutputStream ihd = new DataOutputStream(ih);
        ihd.writeInt(w);
        ihd.writeInt(h);
        ihd.write(new byte[]{8, 2, 0, 0, 0});
        chunk(d, "IHDR", ih.toByteArray());
        chunk(d, "IDAT", raw.toByteArray());
        chunk(d, "IEND", new byte[0]);
        return o.toByteArray();
    }

    private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        d.writeInt(data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.write(t);
        d.write(data);
        CRC32 c = new CRC32();
        c.update(t);
        c.update(data);
        d.writeInt((int) c.getValue());
    }

    /** A zip of about 1 MB named like the game's package: not installable, but a real download, the same bytes each time. */
    static byte[] apk(JSONObject g) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(o)) {
            z.putNextEntry(entry("assets/game.txt"));
            z.write((g.getString("gamename") + "\n" + g.getString("packagename") + "\n" + g.getString("version"))
                    .getBytes(StandardCharsets.UTF_8));
            z.closeEntry();
            z.putNextEntry(entry("assets/pad.bin"));
            byte[] pad = new byte[1024 * 1024];
            new java.util.Random(g.getString("packagename").hashCode()).nextBytes(pad);
            z.write(pad);
            z.closeEntry();
        }
        return o.toByteArray();
    }
}
