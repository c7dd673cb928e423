/*
 * BackendStub: a stand-in for the app's backend server, for local runs and tests.
 *
 * The real server can't be had. This one answers, over HTTPS on 127.0.0.1:443 and by path
 * whatever the host, every request the app sends, with replies computed from the data file beside
 * it (goods, users, orders, team, latest version) and from the request, written in the text forms
 * the app's own parsers read: spaces and quotes are stripped by the app, lists are [{..}{..}] with
 * no comma between objects, a key is found by its first occurrence and its value runs to the next
 * comma. State changes (registrations, SMS codes, nick, Alipay, password, phone, coupon codes,
 * meid) are kept in memory while it runs. SMS codes are printed to stdout instead of sent. GET of an
 * image link gives a generated solid-colour JPEG, GET of the apk link a small zip that is no apk.
 *
 * Run (plain JDK 17, source-launch mode; start.sh makes the keystore and does this):
 *   java stubs/backend/BackendStub.java stubs/backend/data.txt stubs/backend/run/server.p12
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static java.nio.charset.StandardCharsets.UTF_8;

public class BackendStub {
    static final int PAGE = 6;                                   // rows per page of every list
    static final char[] PW = "changeit".toCharArray();          // keystore password
    static final String IMG = "//shop.example";                  // host of image links (protocol-relative)
    static final String ITEM = "https://shop.example/sst2ym/item.jsp?id=";
    static final String APK = "https://www.appserver.example/app/lucky-";
    static final String PHONE = "1[3-9][0-9]{9}";
    static final long MIN = 60_000;

    record Goods(String id, int lm, String title, String price, String coupon, String rate, int volume,
                 String userType, String shop, String city, String reason) {
        // coupon "满100元减20元" gives 20, "5元" gives 5, none gives 0
        String amount() {
            if (coupon.contains("减")) return coupon.substring(coupon.indexOf('减') + 1, coupon.length() - 1);
            return coupon.isEmpty() ? "0" : coupon.replace("元", "");
        }
        String startFee() { return coupon.startsWith("满") ? coupon.substring(1, coupon.indexOf('元')) : "0"; }
        double fin() { return Double.parseDouble(price) - Double.parseDouble(amount()); }
        double rebate() { return fin() * Double.parseDouble(rate) / 20000; }   // same as the app's list rebate
        String pic() { return IMG + "/img/" + id + ".jpg"; }
    }

    static class User { String me, sjh, mm, jb, nk, fxm, meid, zfb, znm; LocalDate ht; }

    record Order(String no, String owner, Goods g, String z, LocalDate paid, LocalDate settled, double fk) {
        double xg() { return Math.round(fk * Double.parseDouble(g.rate) / 200) / 100.0; } // estimate at payment
        double yg() { return z.equals("s") ? 0 : xg(); }                                    // estimate still valid
    }

    record Code(String code, long at, String me) {
        boolean within(int minutes) { return System.currentTimeMillis() - at < minutes * MIN; }
    }

    static final List<Goods> goods = new ArrayList<>();
    static final Map<String, User> users = new LinkedHashMap<>();
    static final List<Order> orders = new ArrayList<>();
    static final Map<String, Code> codes = new HashMap<>();      // "reg:phone", "bd:phone", "mm:phone"
    static final Map<String, String> tkls = new HashMap<>();     // "me|num_iid" -> coupon code
    static final Map<String, Goods> tklGoods = new HashMap<>();  // coupon code -> goods
    static final Random rnd = new Random();
    static String latest = "0", notes = "";

    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.err.println("usage: java BackendStub.java <datafile> <keystore.p12>");
            System.exit(2);
        }
        System.setProperty("java.awt.headless", "true");
        load(Path.of(args[0]));
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Path.of(args[1]))) { ks.load(in, PW); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PW);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", BackendStub::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.out.println("Backend stand-in on https://127.0.0.1:443: " + goods.size() + " goods, " + users.size()
                + " users, " + orders.size() + " orders, latest version " + latest);
    }

    // ---------------------------------------------------------------- data

    static void load(Path file) throws IOException {
        for (String line : Files.readAllLines(file, UTF_8)) {
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split("\\|", -1);
            switch (f[0]) {
                case "v" -> { latest = f[1]; notes = f[2]; }
                case "g" -> goods.add(new Goods(f[1], Integer.parseInt(f[2]), f[3], f[4], f[5], f[6],
                        Integer.parseInt(f[7]), f[8], f[9], f[10], f[11]));
                case "u" -> {
                    User u = new User();
                    u.me = f[1]; u.sjh = f[2]; u.mm = f[3]; u.jb = f[4]; u.nk = f[5]; u.fxm = f[6];
                    u.meid = f[7]; u.zfb = f[8]; u.znm = f[9]; u.ht = day(f[10]);
                    users.put(u.me, u);
                }
                case "o" -> orders.add(new Order(f[1], f[2], goodsById(f[3]), f[4], day(f[5]), day(f[6]),
                        Double.parseDouble(f[7])));
                case "c" -> codes.put(f[1] + ":" + f[2],
                        new Code(f[3], System.currentTimeMillis() - Long.parseLong(f[4]) * MIN, ""));
                default -> throw new IOException("bad data line: " + line);
            }
        }
    }

    // "-0d", "-3d", "-1m", "-1m-2d" or "-3" (days), relative to today; "" is no date
    static LocalDate day(String s) {
        if (s.isBlank()) return null;
        LocalDate d = LocalDate.now();
        Matcher m = Pattern.compile("([-+]?\\d+)([md]?)").matcher(s);
        while (m.find()) {
            int n = Integer.parseInt(m.group(1));
            d = m.group(2).equals("m") ? d.plusMonths(n) : d.plusDays(n);
        }
        return d;
    }

    static Goods goodsById(String id) {
        for (Goods g : goods) if (g.id.equals(id)) return g;
        return null;
    }

    static User byPhone(String sjh) {
        for (User u : users.values()) if (u.sjh.equals(sjh)) return u;
        return null;
    }

    static List<String> members(String me) {
        List<String> r = new ArrayList<>();
        if (!users.containsKey(me)) return r;                   // "" is no one's inviter code
        for (User u : users.values()) if (u.fxm.equals(me)) r.add(u.me);
        return r;
    }

    // [me], [direct members], [their members]
    static List<List<String>> levels(String me) {
        List<String> dx = members(me), gl = new ArrayList<>();
        for (String d : dx) gl.addAll(members(d));
        return List.of(List.of(me), dx, gl);
    }

    static List<String> team(String me) {
        List<String> all = new ArrayList<>();
        levels(me).forEach(all::addAll);
        return all;
    }

    static String random(String alphabet, int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(alphabet.charAt(rnd.nextInt(alphabet.length())));
        return b.toString();
    }

    // ---------------------------------------------------------------- reply text

    // {"k":"v",...}; a null value leaves its key out
    static String obj(String... kv) {
        StringBuilder b = new StringBuilder("{");
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] == null) continue;
            if (b.length() > 1) b.append(',');
            b.append('"').append(kv[i]).append("\":\"").append(kv[i + 1]).append('"');
        }
        return b.append('}').toString();
    }

    static String list(List<String> objs) { return "[" + String.join("", objs) + "]"; }

    static <T> List<T> page(List<T> all, String ipage) {
        int p;
        try { p = Integer.parseInt(ipage.trim()); } catch (NumberFormatException e) { p = 0; }
        if (p < 0 || (long) p * PAGE >= all.size()) return List.of();
        return all.subList(p * PAGE, Math.min(all.size(), p * PAGE + PAGE));
    }

    static String money(double d) { return String.format(Locale.ROOT, "%.2f", d); }

    static String date(LocalDate d) { return d == null ? "" : d.toString(); }

    // item_description last: the app's list parser leaves the closing brace on the last value of
    // the list, and list rows never show that one
    static String goodsRow(Goods g, boolean detail) {
        boolean full = g.coupon.contains("减");
        return obj("num_iid", g.id, "title", g.title, "pict_url", g.pic(),
                "small_images", detail ? IMG + "/img/" + g.id + "_2.jpg" : null,
                "zk_final_price", g.price,
                "coupon_info", full ? g.coupon : null,
                "coupon_amount", full || g.coupon.isEmpty() ? null : g.coupon,
                "coupon_start_fee", detail ? g.startFee() : null,
                "commission_rate", g.rate, "volume", String.valueOf(g.volume), "user_type", g.userType,
                "shopnick", g.shop, "provcity", detail ? g.city : null, "item_description", g.reason);
    }

    static String goodsList(List<Goods> gs, String ipage) {
        List<String> rows = new ArrayList<>();
        for (Goods g : page(gs, ipage)) rows.add(goodsRow(g, false));
        return list(rows);
    }

    // ---------------------------------------------------------------- requests

    static void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = form(ex.getRequestURI().getRawQuery());
            p.putAll(form(new String(ex.getRequestBody().readAllBytes(), UTF_8)));
            String type = "text/plain; charset=utf-8", text;
            byte[] body;
            int status = 200;
            synchronized (BackendStub.class) { text = answer(path, p); }
            if (text != null) {
                body = text.getBytes(UTF_8);
                if (text.startsWith("<")) type = "text/html; charset=utf-8";
            } else if (path.endsWith(".jpg") || path.endsWith(".png")) {
                body = jpeg(path);
                type = "image/jpeg";
            } else if (path.endsWith(".apk")) {
                body = apk(path);
                type = "application/vnd.android.package-archive";
            } else {
                status = 404;
                body = "not found".getBytes(UTF_8);
            }
            System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " " + p + " -> " + status + " "
                    + (text == null ? body.length + " bytes" : text.length() > 300 ? text.substring(0, 300) + "…" : text));
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, body.length);
            ex.getResponseBody().write(body);
        } catch (Exception e) {
            e.printStackTrace();
            try { ex.sendResponseHeaders(500, -1); } catch (IOException ignored) { }
        } finally {
            ex.close();
        }
    }

    static Map<String, String> form(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(pair.substring(0, i), UTF_8), URLDecoder.decode(pair.substring(i + 1), UTF_8).trim());
        }
        return m;
    }

    static String answer(String path, Map<String, String> p) {
        String me = p.getOrDefault("me", "");
        User u = users.get(me);
        return switch (path) {
            case "/sst2ym/b_sybaobei.jsp" -> goodsList(goods, p.getOrDefault("ipage", "0"));
            case "/sst2ym/b_lmbaobei.jsp" -> goodsList(goods.stream()
                    .filter(g -> String.valueOf(g.lm).equals(p.get("lm"))).toList(), p.getOrDefault("ipage", "0"));
            case "/sst2ym/c_keysousuo.jsp" -> search(p.getOrDefault("key", ""), p.getOrDefault("pxu", "1"), p.getOrDefault("ipage", "0"));
            case "/sst2ym/bc_baobeibyid_android.jsp" -> {
                Goods g = goodsById(p.getOrDefault("num_iid", ""));
                yield g == null ? "{}" : goodsRow(g, true);
            }
            case "/sst2ym/c_koulingbysousuokey.jsp" -> kouling(u, p.getOrDefault("num_iid", ""));
            case "/sst39ym/syi_shouye.jsp" -> earnings(me, p.getOrDefault("lx", ""));
            case "/app/getdingdan.jsp" -> dingdan(me, p.getOrDefault("lx", "n"), p.getOrDefault("ipage", "0"));
            case "/sst2ym/d_tdcount.jsp" -> {
                List<String> dx = members(me);
                long tuh = dx.stream().filter(c -> users.get(c).jb.equals("tuh")).count();
                // a third key after ituh, so the app's parser does not read ituh as "1}"
                yield obj("iall", "" + dx.size(), "ituh", "" + tuh, "ipt", "" + (dx.size() - tuh));
            }
            case "/sst2ym/d_tdfind.jsp" -> tdfind(me, p.getOrDefault("jt", "all"), p.getOrDefault("ipage", "0"));
            case "/sst39ym/syi_new.jsp" -> syiNew(me, p.getOrDefault("lx", "byfk"));
            case "/sst2ym/e_getmeid.jsp" -> {
                if (u == null) yield "_canshucuowu_";
                if (u.meid.isEmpty()) {
                    u.meid = "2088" + random("0123456789", 8);
                    System.out.println("meid granted to " + me + ": " + u.meid);
                }
                yield obj("meid", u.meid);
            }
            case "/sst2ym/e_login.jsp" -> {
                User l = byPhone(p.getOrDefault("sjh", ""));
                yield l != null && l.mm.equals(p.getOrDefault("mm", "")) ? userObj(l) : "sjhmmerror";
            }
            case "/sst2ym/e_sjhregyzm.jsp" -> {
                String sjh = p.getOrDefault("sjh", "");
                if (!sjh.matches(PHONE)) yield "_regexerror_";
                if (byPhone(sjh) != null) yield "_sjhbzc_";
                yield sms("reg", sjh, "", 3, "_3fznei_");
            }
            case "/sst2ym/e_reg2.jsp" -> register(p);
            case "/sst2ym/e_sjhbdyzm.jsp" -> {
                String sjh = p.getOrDefault("sjh", "");
                if (u == null || !sjh.matches(PHONE)) yield "_chengxuerror_";
                if (byPhone(sjh) != null) yield "_cannotbd_";
                yield sms("bd", sjh, me, 10, "_10fznei_");
            }
            case "/sst2ym/e_chgxx.jsp" -> u == null ? "{_canshucuowu_}" : change(u, p);
            case "/sst2ym/e_findmmyzm.jsp" -> {
                String sjh = p.getOrDefault("sjh", "");
                if (!sjh.matches(PHONE)) yield "_regexerror_";
                User f = byPhone(sjh);
                if (f == null) yield "_isnotzc_";
                String r = sms("mm", sjh, f.me, 3, "_3fznei_");
                if (r.equals("_ok_")) f.mm = codes.get("mm:" + sjh).code;   // the code is the new password
                yield r;
            }
            case "/checknewversion.jsp" -> newer(latest, p.getOrDefault("version", "")) > 0
                    // a key after shixiang, so the notes do not run into the closing brace
                    ? obj("xiazaiurl", APK + latest + ".apk", "shixiang", notes, "banben", latest)
                    : "no new version";
            case "/sst2ym/item.jsp" -> {
                Goods g = goodsById(p.getOrDefault("id", ""));
                yield g == null ? null : "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + g.title
                        + "</title></head><body><img src=\"https:" + g.pic() + "\" width=\"240\"><h3>" + g.title
                        + "</h3><p>￥" + g.price + " " + g.shop + " " + g.city + "</p></body></html>";
            }
            default -> null;
        };
    }

    static String search(String key, String pxu, String ipage) {
        String k = key.replace(" ", "");
        if (k.isEmpty()) return "[]";
        List<Goods> found = new ArrayList<>(goods.stream().filter(g -> g.title.contains(k)).toList());
        Comparator<Goods> c = switch (pxu) {
            case "2" -> Comparator.comparingDouble(Goods::rebate).reversed();
            case "3" -> Comparator.comparingDouble(Goods::fin);
            case "4" -> Comparator.comparingInt(Goods::volume).reversed();
            default -> null;                                              // 1: data order
        };
        if (c != null) found.sort(c);
        return goodsList(found, ipage);
    }

    static String kouling(User u, String numIid) {
        String raw = numIid.replaceAll("[^A-Za-z0-9]", "");                  // €code€, ￥code￥ or digits
        if (u == null || raw.isEmpty()) return "_canshucuowu_";
        if (!u.meid.matches("[0-9]{6,25}")) return "_meiderror_";
        Goods g = raw.matches("[0-9]+") ? goodsById(raw) : tklGoods.get(raw);
        if (g == null) return "_zhuanlianerror_";
        String code = tkls.computeIfAbsent(u.me + "|" + g.id, x -> {
            String c;
            do c = random("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789", 11);
            while (c.matches(".*[0-9]{10}.*") || tklGoods.containsKey(c));   // no 10-digit run: the app would take it for an id
            return c;
        });
        tklGoods.put(code, g);
        return obj("title", g.title, "pict_url", g.pic(), "zk_final_price", g.price, "user_type", g.userType,
                "volume", "" + g.volume, "nick", g.shop, "provcity", g.city, "youhuiquan", g.amount(),
                "tkl", "￥" + code + "￥", "tklurl", ITEM + g.id, "commission_rate", g.rate);
    }

    // lx=shouy: settled this month, settled last month, paid today; lx=fk: paid this month
    static String earnings(String me, String lx) {
        LocalDate today = LocalDate.now();
        YearMonth now = YearMonth.from(today), last = now.minusMonths(1);
        List<List<String>> lv = levels(me);
        Predicate<Order> valid = o -> !o.z.equals("s");
        if (lx.equals("fk")) return sums(lv, o -> valid.test(o) && YearMonth.from(o.paid).equals(now), "xg_yg", true);
        return "{\"_byjs_\":" + sums(lv, o -> o.z.equals("j") && YearMonth.from(o.settled).equals(now), "yg_sr", false)
                + ",\"_shangyjs_\":" + sums(lv, o -> o.z.equals("j") && YearMonth.from(o.settled).equals(last), "yg_sr", false)
                + ",\"_jrfk_\":" + sums(lv, o -> valid.test(o) && o.paid.equals(today), "yg_sr", false) + "}";
    }

    static String sums(List<List<String>> lv, Predicate<Order> f, String suffix, boolean xg) {
        String[] names = {"me", "dx", "gl"};
        List<String> kv = new ArrayList<>();
        int n = 0;
        double s = 0;
        for (int i = 0; i < 3; i++) {
            int c = 0;
            double sum = 0;
            for (Order o : orders)
                if (lv.get(i).contains(o.owner) && f.test(o)) { c++; sum += xg ? o.xg() : o.yg(); }
            kv.addAll(List.of(names[i] + "dds", "" + c, names[i] + suffix, money(sum)));
            n += c;
            s += sum;
        }
        kv.addAll(List.of("alldds", "" + n, "all" + suffix, money(s)));
        return obj(kv.toArray(new String[0]));
    }

    static String dingdan(String me, String lx, String ipage) {
        String z = lx.equals("y") ? "j" : lx.equals("a") ? "s" : "f";
        List<String> team = team(me);
        List<Order> os = new ArrayList<>(orders.stream().filter(o -> team.contains(o.owner) && o.z.equals(z)).toList());
        os.sort(Comparator.comparing((Order o) -> o.z.equals("j") ? o.settled : o.paid).reversed());
        List<String> rows = new ArrayList<>();
        for (Order o : page(os, ipage))
            // yg_sr last: the app's parser leaves the closing brace on the last value of the list
            rows.add(obj("dd_bh", o.no, "sp_xx", o.g.title, "sp_id", o.g.id, "pic", o.g.pic(), "cj_sj", date(o.paid),
                    "js_sj", date(o.settled), "z", o.z, "fk_je", money(o.fk), "xg_yg", money(o.xg()), "me", o.owner,
                    "yg_sr", money(o.yg())));
        return rows.isEmpty() ? "haveno" : list(rows);
    }

    static String tdfind(String me, String jt, String ipage) {
        List<User> dx = new ArrayList<>();
        for (String c : members(me)) {
            User m = users.get(c);
            if (jt.equals("all") || jt.equals("ca") == m.jb.equals("tuh")) dx.add(m);
        }
        List<String> rows = new ArrayList<>();
        for (User m : page(dx, ipage))
            // dt (same date as ht, which the app prefers) last: the parser leaves the closing brace on it
            rows.add(obj("me", m.me, "jb", m.jb, "nk", m.nk.isEmpty() ? null : m.nk, "tx", IMG + "/tx/" + m.me + ".jpg",
                    "ht", date(m.ht), "dt", date(m.ht)));
        return rows.isEmpty() ? "haveno" : list(rows);
    }

    // one row per member (me first) with orders paid this month / settled this month / settled last month
    static String syiNew(String me, String lx) {
        YearMonth now = YearMonth.now();
        Predicate<Order> f = switch (lx) {
            case "byjs" -> o -> o.z.equals("j") && YearMonth.from(o.settled).equals(now);
            case "syjs" -> o -> o.z.equals("j") && YearMonth.from(o.settled).equals(now.minusMonths(1));
            default -> o -> !o.z.equals("s") && YearMonth.from(o.paid).equals(now);
        };
        List<String> rows = new ArrayList<>();
        for (String m : users.containsKey(me) ? team(me) : List.<String>of()) {
            double yg = 0, xg = 0;
            boolean any = false;
            for (Order o : orders)
                if (o.owner.equals(m) && f.test(o)) { any = true; yg += o.yg(); xg += o.xg(); }
            User w = users.get(m);
            if (any) rows.add(obj("me", m, "ba", w.fxm, "jb", w.jb, "yg_sr", money(yg), "xg_yg", money(xg)));
        }
        return list(rows);
    }

    // me, jb and meid first: nk, zfb and znm are free text and must not hide a later key
    static String userObj(User u) {
        return obj("me", u.me, "jb", u.jb, "meid", u.meid, "nk", u.nk, "zfb", u.zfb, "znm", u.znm);
    }

    // sends a new code unless one went to this phone for this purpose within `minutes`
    static String sms(String purpose, String sjh, String me, int minutes, String tooSoon) {
        Code c = codes.get(purpose + ":" + sjh);
        if (c != null && c.within(minutes)) return tooSoon;
        String code = random("0123456789", 6);
        codes.put(purpose + ":" + sjh, new Code(code, System.currentTimeMillis(), me));
        // A live service would deliver this by text message; here this line is the only copy.
        // Account.smsCode expects to find it in stubs/backend/run/server.log by the prefix "SMS
        // code for <phone>: " and takes the text after the last space, so this wording must not
        // change.
        System.out.println("SMS code for " + sjh + ": " + code);
        return "_ok_";
    }

    static String register(Map<String, String> p) {
        String sjh = p.getOrDefault("sjh", ""), mm = p.getOrDefault("mm", ""), fxm = p.getOrDefault("fxm", "");
        if (byPhone(sjh) != null) return "_sjhbzc_";
        if (!users.containsKey(fxm)) return "_yqmerror_";
        Code c = codes.get("reg:" + sjh);
        if (c == null || !c.code.equals(p.getOrDefault("yzm", "")) || !mm.matches("[A-Za-z0-9@#_-]{6,16}")) return "_notok_";
        if (!c.within(10)) return "_10fznei_";
        codes.remove("reg:" + sjh);
        User u = new User();
        do u.me = random("ABCDEGHJKLMNQRSTUVWXY3456789", 7);   // no F P Z 2: the app's avatar tag drops a 0 there
        while (users.containsKey(u.me));
        u.sjh = sjh; u.mm = mm; u.jb = "hhr"; u.nk = "新用户" + sjh.substring(7); u.fxm = fxm;
        u.meid = ""; u.zfb = ""; u.znm = ""; u.ht = LocalDate.now();
        users.put(u.me, u);
        System.out.println("registered " + u.me + " phone " + sjh + " invited by " + fxm);
        return userObj(u);
    }

    // e_chgxx: every reply is wrapped in braces
    static String change(User u, Map<String, String> p) {
        String v;
        switch (p.getOrDefault("lx", "")) {
            case "sjh" -> {
                String sjh = p.getOrDefault("sjh", "");
                Code c = codes.get("bd:" + sjh);
                if (c == null || !c.me.equals(u.me) || !c.code.equals(p.getOrDefault("yzm", "")) || !c.within(10)
                        || byPhone(sjh) != null) return "{yzmorsjherror}";
                codes.remove("bd:" + sjh);
                u.sjh = sjh;
                return "{updtok}";
            }
            case "nk" -> {
                v = p.getOrDefault("nk", "");
                if (!v.matches("[A-Za-z0-9\u4e00-\u9fa5]{3,10}") || v.contains("zfb") || v.contains("znm")) return "{updtfailed}";
                u.nk = v;
                return obj("nk", v);
            }
            case "zfb" -> {
                v = p.getOrDefault("zfb", "");
                String nm = p.getOrDefault("nm", "");
                if (!u.mm.equals(p.getOrDefault("mm", "")) || !v.matches("[^,\\s\"]{5,64}") || v.contains("znm")
                        || !nm.matches("[^,\\s\"]{2,15}")) return "{updtfailed}";
                u.zfb = v;
                u.znm = nm;
                return obj("me", u.me, "zfb", v, "znm", nm);
            }
            case "mm" -> {
                v = p.getOrDefault("pwd", "");
                if (!u.mm.equals(p.getOrDefault("oldpwd", "")) || !v.matches("[-A-Za-z0-9_@#]{6,20}")) return "{updtfailed}";
                u.mm = v;
                return "{updtok}";
            }
            default -> { return "{_canshucuowu_}"; }
        }
    }

    // > 0 when version a is newer than b (dotted numbers; a missing or odd part counts as 0)
    static int newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(part(x, i), part(y, i));
            if (d != 0) return d;
        }
        return 0;
    }

    static int part(String[] s, int i) {
        try { return i < s.length ? Integer.parseInt(s[i].trim()) : 0; } catch (NumberFormatException e) { return 0; }
    }

    // ---------------------------------------------------------------- bytes

    static byte[] jpeg(String path) throws IOException {
        BufferedImage img = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((path.hashCode() & 0xffff) / 65536f, 0.55f, 0.9f));
        g.fillRect(0, 0, 240, 240);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        return out.toByteArray();
    }

    // a small zip named .apk: no manifest, no signature, so the app's isSignedLikeThisApp refuses it
    static byte[] apk(String path) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(out)) {
            z.putNextEntry(new ZipEntry("README.txt"));
            z.write(("Update package " + path.substring(path.lastIndexOf('/') + 1) + " (latest " + latest
                    + ") from the backend stand-in. Not an apk: nothing to install.\n" + notes + "\n").getBytes(UTF_8));
            z.closeEntry();
        }
        return out.toByteArray();
    }
}
