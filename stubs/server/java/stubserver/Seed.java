package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/** The records the server keeps, as Gson reads them from the seed files in stubs/server/data. */
final class Seed {

    /** users.json: one account with its profile, bindings, balances and what it did. */
    static final class User {
        String id, username, telephone = "", password = "", matrix = "", role = "student";
        String cname = "", ename = "", birthday = "", sex = "", school = "", email = "", picture = "";
        String qqOpenid = "", qqName = "", qqPicture = "", wxOpenid = "", wxUnionid = "", wxName = "", wxPicture = "";
        String address = "", timeLimit = "不限", rating = "";
        boolean noFlowRemind;
        int gold, badges;
        Set<String> signs = new TreeSet<>(), done = new HashSet<>(), claimed = new HashSet<>(), purchased = new HashSet<>();
        Map<String, Activation> activated = new HashMap<>();
        /** Keyed "level_title/level_course", e.g. "PC1/Unit1P1". */
        Map<String, Progress> progress = new HashMap<>();
        List<Map<String, String>> activity = new ArrayList<>(), information = new ArrayList<>();
        transient String session;
    }

    static final class Activation {
        String sn = "", until;
    }

    /** One unit's study record: minutes learnt and [progress, score] pairs per exercise. */
    static final class Progress {
        int learn;
        int[][] vt = new int[5][2], ib = new int[3][2], cat = new int[7][2];
    }

    /** courses.json: the catalogue groups, the price list's order (by title), serial numbers. */
    static final class Catalogue {
        List<Group> groups;
        List<String> rank;
        List<Serial> serials;
        int purchase_days;
    }

    static final class Group {
        String aname;
        List<Course> courses;
    }

    static final class Course {
        String nid, title, name, courses_name, describe, vocabulary, grammar;
        int price;
    }

    static final class Serial {
        String sn, nid;
        int days;
    }

    /** app.json: app version, coin packs, badge tasks, operation guide, province/city/school list. */
    static final class App {
        Map<String, String> version;
        List<Product> products;
        List<Task> tasks;
        List<Object> guide, regions;
    }

    static final class Product {
        String id;
        int price, coins;
    }

    static final class Task {
        String name;
        int award_num;
    }

    static final class Session {
        final String id, code;
        final User user;

        Session(String id, String code, User user) {
            this.id = id;
            this.code = code;
            this.user = user;
        }
    }

    static final class Order {
        String sn, user, product;
        int price, coins;
        boolean paid;
    }

    private Seed() {
    }
}
