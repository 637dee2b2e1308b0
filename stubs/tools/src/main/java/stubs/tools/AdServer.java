/*
 * Stand-in for the ad services the app talks to, which can't be had: the bundled ad SDK's server
 * (ads.example, ad.ads.example) and the promo server (promo.example). It answers from the data
 * folder: ads in turn from reveal/ (all of them as the wall list), init, push and version answers,
 * the points it keeps, pictures, app files, sites, the wall pages built from the ads, and the
 * promo page. StoreServer runs it on the same port, by host name.
 */
package stubs.tools;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AdServer {
    final File data;
    int points;
    int next;

    public AdServer(File data) throws IOException {
        this.data = data;
        points = Integer.parseInt(field(read("ads/points.json"), "points"));
    }

    String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(data, name).toPath()), StandardCharsets.UTF_8).trim();
    }

    File[] ads() {
        File[] files = new File(data, "ads/reveal").listFiles();
        Arrays.sort(files);
        return files;
    }

    /** The value of a top-level field of a flat JSON object, quoted or not. */
    static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*(\"([^\"]*)\"|([^,}\\s]+))").matcher(json);
        return !m.find() ? "" : m.group(2) != null ? m.group(2) : m.group(3);
    }

    synchronized void handle(HttpExchange exchange, String host, String path, Map<String, String> form) throws IOException {
        String text = null;
        String type = "application/json";
        if (host.startsWith("promo.example") && path.equals("/ad_china_conf.jsp")) {
            text = read("promo/ad_china_conf.xml");
            type = "text/xml";
        } else if (path.equals("/SmartphoneServer/reveal.shtml")) {
            File[] ads = ads();
            if ("banner".equals(form.get("showType"))) {
                StringBuilder list = new StringBuilder("[");
                for (File ad : ads)
                    list.append(list.length() > 1 ? "," : "").append(read("ads/reveal/" + ad.getName()));
                text = list.append("]").toString();
            } else {
                text = read("ads/reveal/" + ads[next++ % ads.length].getName());
            }
        } else if (path.equals("/SmartphoneServer/init.shtml")) {
            text = read("ads/init.json");
        } else if (path.equals("/SmartphoneServer/push.shtml")) {
            text = read("ads/push.json");
        } else if (path.equals("/SmartphoneServer/version.shtml")) {
            String offer = read("ads/version.json");
            boolean newer = compare(field(offer, "version"), form.getOrDefault("appVersion", "")) > 0;
            text = "{\"type\":\"" + (newer ? 1 : 0) + "\",\"title\":\"" + field(offer, "title") + "\",\"des\":\""
                    + field(offer, "des") + "\",\"url\":\"" + field(offer, "url") + "\"}";
        } else if (path.equals("/SmartphoneServer/integral/check.shtml")) {
            text = String.valueOf(points);
        } else if (path.equals("/SmartphoneServer/integral/deduct.shtml")) {
            int cost = StoreServer.parse(form.get("value"), -1);
            boolean enough = cost >= 0 && cost <= points;
            if (enough)
                points -= cost;
            text = enough ? "success" : "fail";
        } else if (path.matches("/SmartphoneServer/(click|down|install)\\.shtml")) {
            text = "ok";
        } else if (path.startsWith("/SmartphoneServer/wall/")) {
            StringBuilder html = new StringBuilder("<html><body><h3>" + path.substring(23) + "</h3>");
            for (File ad : ads()) {
                String json = read("ads/reveal/" + ad.getName());
                String website = field(json, "website");
                html.append("<p><img src=\"").append(field(json, "picurl")).append("\"/> <a href=\"")
                        .append(website.endsWith(".apk") ? "download:" + website + ";" : website).append("\">")
                        .append(field(json, "title")).append("</a></p>");
            }
            text = html.append("</body></html>").toString();
            type = "text/html";
        }
        if (text != null) {
            StoreServer.text(exchange, type, text);
            return;
        }
        File file = new File(data, "ads" + path).getCanonicalFile();
        if (path.matches("/(pic|apk|site)/[\\w.-]+") && file.isFile())
            StoreServer.reply(exchange, 200, path.startsWith("/site/") ? "text/html" : "application/octet-stream",
                    Files.readAllBytes(file.toPath()));
        else
            StoreServer.reply(exchange, 404, "text/plain", new byte[0]);
    }

    /** Compares dotted version numbers. */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = StoreServer.parse(i < x.length ? x[i] : "0", 0) - StoreServer.parse(i < y.length ? y[i] : "0", 0);
            if (d != 0)
                return d;
        }
        return 0;
    }
}
