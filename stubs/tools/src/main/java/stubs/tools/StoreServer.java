/*
 * Stand-in for the store server (www.store.example), which can't be had: serves the games it is
 * given (J2ME jars named <mark>.jar) as the store's catalog pages, sorted by time or by letter and
 * paged with "next", its search, the update list, each game's file, icon and detail page, and the
 * web tile's page; with AdServer, the ad and promo hosts. Usage: StoreServer PORT DATA_DIR JAR...
 * (the host names reach it through a hosts file).
 */
package stubs.tools;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

public class StoreServer {
    static final String BASE = "http://www.store.example";

    /** One game the store holds. */
    static class Game {
        String mark, name, mainClass, icon, vendor, version;
        File file;

        Game(File file) throws IOException {
            this.file = file;
            mark = file.getName().substring(0, file.getName().length() - 4);
            try (JarFile jar = new JarFile(file)) {
                Attributes main = jar.getManifest().getMainAttributes();
                String[] midlet = main.getValue("MIDlet-1").split(",");
                name = midlet[0].trim();
                icon = midlet[1].trim();
                mainClass = midlet[2].trim();
                vendor = main.getValue("MIDlet-Vendor");
                version = main.getValue("MIDlet-Version");
            }
        }

        String item() {
            return "<item id=\"" + mark + "\" mark=\"" + mark + "\" name=\"" + escape(name) + "\" icon=\"" + BASE
                    + "/icon/" + mark + ".png\" detail=\"" + BASE + "/detail/" + mark + ".html\" file=\"" + BASE
                    + "/file/" + mark + ".jar\" filetype=\".jar\" />";
        }
    }

    final List<Game> games = new ArrayList<Game>();
    AdServer ads;
    HttpServer server;

    public StoreServer(List<File> jars) throws IOException {
        for (File jar : jars)
            games.add(new Game(jar));
    }

    /** Also answers for the ad and promo hosts, from the data folder (see AdServer). */
    public StoreServer withAds(File data) throws IOException {
        ads = new AdServer(data);
        return this;
    }

    public StoreServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (Exception e) {
                e.printStackTrace();
                reply(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
            }
        });
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host != null && ads != null && !host.startsWith("www.store.example")) {
            ads.handle(exchange, host, path, query(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        } else if (host != null && !host.startsWith("www.store.example")) {
            reply(exchange, 404, "text/plain", new byte[0]);
        } else if (path.equals("/xml/list.jsp")) {
            catalog(exchange, "/xml/list.jsp", query, null);
        } else if (path.equals("/xml/search.jsp")) {
            catalog(exchange, "/xml/search.jsp", query, query.getOrDefault("key", ""));
        } else if (path.equals("/xml/update.jsp")) {
            StringBuilder xml = new StringBuilder("<update>");
            for (Game game : games)
                xml.append(game.item());
            text(exchange, "text/xml", xml.append("</update>").toString());
        } else if (path.startsWith("/file/") && find(path, ".jar") != null) {
            reply(exchange, 200, "application/java-archive", Files.readAllBytes(find(path, ".jar").file.toPath()));
        } else if (path.startsWith("/icon/") && find(path, ".png") != null) {
            Game game = find(path, ".png");
            try (JarFile jar = new JarFile(game.file)) {
                ZipEntry entry = jar.getEntry(game.icon.startsWith("/") ? game.icon.substring(1) : game.icon);
                try (InputStream in = jar.getInputStream(entry)) {
                    reply(exchange, 200, "image/png", in.readAllBytes());
                }
            }
        } else if (path.startsWith("/detail/") && find(path, ".html") != null) {
            Game game = find(path, ".html");
            text(exchange, "text/html", "<html><body><h2>" + escape(game.name) + "</h2><p>" + escape(game.vendor)
                    + ", version " + escape(game.version) + ", " + game.file.length() + " bytes</p></body></html>");
        } else if (path.equals("/web/index.html")) {
            StringBuilder html = new StringBuilder("<html><body><h3>New games</h3>");
            for (Game game : games)
                html.append("<p><a href=\"#\" onclick=\"plugin.call('detail','").append(game.mark).append(',')
                        .append(escape(game.name)).append(',').append(game.mainClass).append(',').append(BASE)
                        .append("/file/").append(game.mark).append(".jar');return false;\">")
                        .append(escape(game.name)).append("</a></p>");
            text(exchange, "text/html", html.append("</body></html>").toString());
        } else {
            reply(exchange, 404, "text/plain", new byte[0]);
        }
    }

    /** A page of the games matching key (all when null), sorted as asked, with the next page's address. */
    void catalog(HttpExchange exchange, String path, Map<String, String> query, String key) throws IOException {
        List<Game> found = new ArrayList<Game>();
        for (Game game : games)
            if (key == null || game.name.toLowerCase().contains(key.toLowerCase()))
                found.add(game);
        String sort = query.getOrDefault("sort", "time");
        if (sort.equals("letter"))
            found.sort(Comparator.comparing((Game game) -> game.name.toLowerCase()));
        else
            found.sort(Comparator.comparing((Game game) -> -game.file.lastModified()));
        int size = Integer.getInteger("store.page", 10);
        int page = Math.max(1, parse(query.get("page"), 1));
        int from = Math.min(found.size(), (page - 1) * size);
        int to = Math.min(found.size(), from + size);
        String next = "";
        if (to < found.size())
            next = BASE + path + "?page=" + (page + 1) + "&sort=" + sort
                    + (key == null ? "" : "&key=" + java.net.URLEncoder.encode(key, "UTF-8"));
        StringBuilder xml = new StringBuilder("<app next=\"" + escape(next) + "\">");
        for (Game game : found.subList(from, to))
            xml.append(game.item());
        text(exchange, "text/xml", xml.append("</app>").toString());
    }

    Game find(String path, String suffix) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        for (Game game : games)
            if (name.equals(game.mark + suffix))
                return game;
        return null;
    }

    static int parse(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return otherwise;
        }
    }

    static Map<String, String> query(String raw) throws IOException {
        Map<String, String> map = new HashMap<String, String>();
        if (raw != null)
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0)
                    map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        return map;
    }

    static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static void text(HttpExchange exchange, String type, String body) throws IOException {
        reply(exchange, 200, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        List<File> jars = new ArrayList<File>();
        for (int i = 2; i < args.length; i++)
            jars.add(new File(args[i]));
        new StoreServer(jars).withAds(new File(args[1])).start(Integer.parseInt(args[0]));
        System.out.println("store stand-in on 127.0.0.1:" + args[0]);
    }
}
