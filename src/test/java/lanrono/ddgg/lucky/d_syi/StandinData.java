/*
 * Loads data.txt once, at class load, into users, goods rates and orders, and gives the tests
 * their expected figures. These are each order's income xg, an owner's team level, ME's direct
 * members, and the team orders matching a filter. Dates in the file are offsets from today, so the
 * expectations move with the current date.
 */
package lanrono.ddgg.lucky.d_syi;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The stand-in's data file (stubs/backend/data.txt) read for expected figures: users, goods rates, orders. */
class StandinData {
    static final String ME = "HK3M7Q1";
    static final Map<String, String[]> users = new HashMap<>();
    static final Map<String, String> rate = new HashMap<>();
    static final List<Order> orders = new ArrayList<>();
    static final YearMonth NOW = YearMonth.now(), LAST = NOW.minusMonths(1);

    static class Order {
        String no, owner, z;
        LocalDate paid, settled;
        double xg;
    }

    static {
        try {
            for (String line : Files.readAllLines(Paths.get("stubs/backend/data.txt"))) {
                // The -1 limit keeps trailing empty fields, so an empty settled date still yields
                // a field.
                String[] f = line.split("\\|", -1);
                if (f[0].equals("u")) users.put(f[1], f);
                // Goods lines must come before the orders that use them; otherwise rate.get gives
                // null, parseDouble throws, and class loading fails.
                if (f[0].equals("g")) rate.put(f[1], f[6]);
                if (!f[0].equals("o")) continue;
                Order o = new Order();
                o.no = f[1]; o.owner = f[2]; o.z = f[4]; o.paid = day(f[5]); o.settled = day(f[6]);
                // xg is price times rate over 200, rounded to cents: a price of 100 and a rate of
                // 30 give 3000 / 200 = 15, so 0.15.
                o.xg = Math.round(Double.parseDouble(f[7]) * Double.parseDouble(rate.get(f[3])) / 200) / 100.0;
                orders.add(o);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static LocalDate day(String s) {
        if (s.isEmpty()) return null;
        LocalDate d = LocalDate.now();
        // Each signed number moves the date by months when followed by m and by days otherwise:
        // "-1m+3d" is one month back, then three days on.
        Matcher m = Pattern.compile("([-+]?\\d+)([md]?)").matcher(s);
        while (m.find()) d = m.group(2).equals("m") ? d.plusMonths(Integer.parseInt(m.group(1))) : d.plusDays(Integer.parseInt(m.group(1)));
        return d;
    }

    static String inviter(String me) { return users.containsKey(me) ? users.get(me)[6] : ""; }

    /** 0 own, 1 a direct member's, 2 a member of a direct member, -1 outside ME's team. */
    static int level(String owner) {
        if (owner.equals(ME)) return 0;
        if (inviter(owner).equals(ME)) return 1;
        // A member invited by one of ME's direct members is level 2; an unknown owner gets "" as
        // inviter and falls to -1.
        return inviter(inviter(owner)).equals(ME) ? 2 : -1;
    }

    static List<String> direct() {
        List<String> r = new ArrayList<>();
        for (String[] u : users.values()) if (u[6].equals(ME)) r.add(u[1]);
        return r;
    }

    static List<Order> team(Predicate<Order> f) {
        List<Order> r = new ArrayList<>();
        // Orders outside the team are dropped before the filter runs.
        for (Order o : orders) if (level(o.owner) >= 0 && f.test(o)) r.add(o);
        return r;
    }
}
