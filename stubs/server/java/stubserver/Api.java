/*
 * call() is the single entry: for any path outside OPEN it looks up the posted sessionId and fails
 * with RELOGIN before the path is read, so every session-bound case can use u without a null
 * check. Every entry point is synchronized on this Api, so calls from several connections run one
 * at a time over the shared users, codes, verified phones, sessions, pictures and orders. Changes
 * last only as long as the object, and nothing is written back to the data files. phoneCode,
 * picture, hasCourse and markPaid let other code read issued codes and uploaded pictures, check a
 * course name and credit an order.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.Seed.Activation;
import stubserver.Seed.App;
import stubserver.Seed.Catalogue;
import stubserver.Seed.Course;
import stubserver.Seed.Group;
import stubserver.Seed.Order;
import stubserver.Seed.Product;
import stubserver.Seed.Progress;
import stubserver.Seed.Serial;
import stubserver.Seed.Session;
import stubserver.Seed.Task;
import stubserver.Seed.User;

/**
 * The app's endpoints ("Ctrl/action" under Const.URL) over in-memory state seeded from the data
 * files. Every answer is the envelope {status, info, result} the app's beans parse.
 */
final class Api {
    static final String RELOGIN = "Please login again!", SIGN = "签到";
    /** Paths called with the fixed "00000000" token and no session. */
    private static final Set<String> OPEN = new HashSet<>(Arrays.asList("Confirmation/phone_code",
            "Confirmation/zc_judge", "Confirmation/device_code", "Personal/register", "Personal/old_binding",
            "Personal/user_login", "Personal/qq_login", "Personal/chat_login", "Personal/wq_login",
            "Personal/wqold_binding", "Personal/mo_password", "Md/get_m", "Md/version"));

    private final String host;
    private final List<User> users;
    private final Catalogue cat;
    private final App app;
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Set<String> verified = new HashSet<>(), devices = new HashSet<>();
    private final Map<String, byte[]> pictures = new HashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 10001, nextOrder;

    Api(Path data, String host) throws IOException {
        this.host = host;
        Gson gson = new Gson();
        users = gson.fromJson(read(data, "users.json"), new TypeToken<List<User>>() { }.getType());
        cat = gson.fromJson(read(data, "courses.json"), Catalogue.class);
        app = gson.fromJson(read(data, "app.json"), App.class);
        for (User u : users) {
            nextId = Math.max(nextId, Integer.parseInt(u.id) + 1);
        }
    }

    private static String read(Path data, String name) throws IOException {
        return new String(Files.readAllBytes(data.resolve(name)), StandardCharsets.UTF_8);
    }

    /** Answers one call; null when the path is not one of the app's. */
    synchronized Object call(String path, Form f) {
        User u = null;
        if (!OPEN.contains(path)) {
            Session s = sessions.get(f.get("sessionId"));
            if (s == null) {
                return no(RELOGIN);
            }
            u = s.user;
        }
        switch (path) {
            // ---- accounts ----
            case "Confirmation/phone_code": {
                User owner = byPhone(f.get("telephone"));
                if ("1".equals(f.get("type")) == (owner == null)) {
                    return ok(owner == null ? "该手机号尚未注册" : "该手机号已注册");
                }
                return ok(issue(f.get("telephone")));
            }
            case "Confirmation/identify": {
                User owner = byPhone(f.get("tel"));
                return ok(owner != null ? "该手机号已被绑定" : issue(f.get("tel")));
            }
            case "Confirmation/zc_judge":
                if (!codeMatches(f.get("telephone"), f.get("telephone_code"))) {
                    return ok("验证码错误");
                }
                verified.add(f.get("telephone"));
                return ok("success");
            case "Personal/register": {
                String tel = f.get("telephone");
                String status = byPhone(tel) != null ? "该手机号已注册" : !verified.contains(tel) ? "请先验证手机号" : "success";
                if (status.equals("success")) {
                    User n = newUser();
                    n.telephone = tel;
                    n.password = f.get("password");
                    n.matrix = f.get("matrix");
                    n.cname = f.get("name");
                    verified.remove(tel);
                }
                return ok(m("status", status));
            }
            case "Personal/old_binding": {
                User old = byLogin(f.get("username"), f.get("oldpass"));
                String tel = f.get("telephone");
                User owner = byPhone(tel);
                if (old == null) {
                    return ok("呱呱号或密码错误");
                } else if (!verified.contains(tel)) {
                    return ok("请先验证手机号");
                } else if (owner != null && owner != old) {
                    return ok("该手机号已注册");
                }
                old.telephone = tel;
                old.password = f.get("password");
                old.matrix = f.get("matrix");
                old.cname = f.get("name");
                verified.remove(tel);
                return ok("success");
            }
            case "Personal/user_login": {
                User x = byLogin(f.get("username"), f.get("password"));
                if (x == null) {
                    return ok("Landing failure");
                }
                return "student".equals(x.role) ? login(x, f, m()) : ok("Please check your roles !");
            }
            case "Personal/qq_login":
            case "Personal/chat_login": {
                boolean qq = path.endsWith("qq_login");
                User x = byThird(qq, f.get("openid"), f.get("unionid"));
                if (x == null) {
                    return ok("do you want to bind old quack?");
                }
                setThird(x, qq, f, qq ? "q_name" : "w_name");
                return login(x, f, m());
            }
            case "Personal/wq_login": {
                boolean qq = "0".equals(f.get("type"));
                User x = byThird(qq, f.get("openid"), f.get("unionid"));
                if (x == null) {
                    x = newUser();
                    setThird(x, qq, f, "name");
                }
                return login(x, f, m("register", "success"));
            }
            case "Personal/wqold_binding": {
                boolean qq = "0".equals(f.get("type"));
                User x = byLogin(f.get("username"), f.get("password"));
                User other = byThird(qq, f.get("openid"), f.get("unionid"));
                if (x == null) {
                    return ok("呱呱号或密码错误");
                } else if (other != null && other != x) {
                    return ok(qq ? "your qq have binding!" : "your wechat have binding!");
                }
                setThird(x, qq, f, "name");
                x.done.add("绑定账号");
                return login(x, f, m("binding", "success"));
            }
            case "Personal/qq_binding":
            case "Personal/chat_binding": {
                boolean qq = path.endsWith("qq_binding");
                User other = byThird(qq, f.get("openid"), "");
                if (other != null && other != u) {
                    return ok(qq ? "your qq have binding!" : "your wechat have binding!");
                }
                setThird(u, qq, f, qq ? "q_name" : "w_name");
                u.done.add("绑定账号");
                return ok("success");
            }
            case "Personal/phone_binding": {
                String tel = f.get("telephone");
                User owner = byPhone(tel);
                if (!codeMatches(tel, f.get("telephone_code"))) {
                    return ok("验证码错误");
                } else if (owner != null && owner != u) {
                    return ok("该手机号已被绑定");
                }
                u.telephone = tel;
                u.done.add("绑定账号");
                return ok("success");
            }
            case "Personal/delete_binding":
                switch (f.get("type")) {
                    case "phone":
                        u.telephone = "";
                        break;
                    case "qq":
                        u.qqOpenid = u.qqName = u.qqPicture = "";
                        break;
                    case "wechat":
                        u.wxOpenid = u.wxUnionid = u.wxName = u.wxPicture = "";
                        break;
                    default:
                        return ok("未知的绑定类型");
                }
                return ok("success");
            case "Personal/set_index":
                return ok(m("name", u.username, "telephone", u.telephone, "QQ", u.qqOpenid, "wechat", u.wxOpenid,
                        "email", u.email));
            case "Personal/mo_password": {
                User x = byPhone(f.get("username"));
                if (x == null || !verified.remove(f.get("username"))) {
                    return no("请先验证手机号");
                }
                x.password = f.get("password");
                return ok("success");
            }
            case "Personal/modify_password":
                if (!u.password.equals(f.get("old_password"))) {
                    return ok("原密码错误");
                }
                u.password = f.get("new_password");
                return ok("success");
            case "Confirmation/cancle":
                sessions.remove(u.session);
                u.session = null;
                return ok("success");
            case "Confirmation/device_code":
                devices.add(f.get("code"));
                return ok("success");
            // ---- profile and parents ----
            case "Modification/re_info":
                return ok(m("u_picture", u.picture, "q_picture", u.qqPicture, "w_picture", u.wxPicture, "cname", u.cname,
                        "ename", u.ename, "birthday", u.birthday, "sex", u.sex, "school", u.school, "select", app.regions));
            case "Modification/mo_info":
                if (!f.get("picture").isEmpty()) {
                    try {
                        pictures.put(u.id, Base64.getMimeDecoder().decode(f.get("picture")));
                    } catch (IllegalArgumentException e) {
                        return ok("图片格式错误");
                    }
                    u.picture = host + "/pictures/" + u.id + ".jpg";
                }
                u.cname = f.get("cname");
                u.ename = f.get("ename");
                u.birthday = f.get("birthday");
                u.sex = f.get("sex");
                u.school = f.get("school");
                return ok("success");
            case "Parents/check":
                return ok(m("status", u.matrix.equals(f.get("matrix")) ? 1 : 0));
            case "Parents/pass_check":
                return ok(u.password.equals(f.get("password")) ? "success" : "密码错误");
            case "Parents/set_up":
                u.matrix = f.get("matrix");
                return ok("success");
            case "Parents/set_time":
                u.timeLimit = f.get("time");
                return ok("success");
            case "Personal/flow_remind":
                return ok(m("g_notice", u.noFlowRemind ? "not remind" : "remind"));
            case "Personal/up_flow":
                u.noFlowRemind = !"1".equals(f.get("state"));
                return ok("success");
            case "Personal/get_score":
                u.rating = f.get("reasonable") + "," + f.get("interest");
                return ok("success");
            case "Personal/users_message": {
                boolean internal = false;
                for (Activation a : u.activated.values()) {
                    internal |= !a.sn.isEmpty();
                }
                return ok(m("internal", internal ? "是内部学员" : "非内部学员", "badge_count", s(u.badges),
                        "gold_count", s(u.gold), "name", m("cname", u.cname, "qq_name", u.qqName, "wechat_name", u.wxName),
                        "picture", m("u_picture", u.picture, "q_picture", u.qqPicture, "w_picture", u.wxPicture)));
            }
            case "Course/game_judge":
                return ok("success");
            // ---- courses ----
            case "Md/lesson_list": {
                List<Object> groups = new ArrayList<>();
                for (Group g : cat.groups) {
                    List<Object> cells = new ArrayList<>();
                    for (Course c : g.courses) {
                        cells.add(m("nid", c.nid, "aname", g.aname, "name", c.name, "title", c.title,
                                "courses_name", c.courses_name, "courses_url", host + "/courses/" + c.courses_name + ".zip",
                                "picture_url", host + "/cover.png", "describe", c.describe));
                    }
                    groups.add(cells);
                }
                return ok(groups);
            }
            case "Md/get_m":
                return ok(m("md5", digest("MD5", new Gson().toJson(cat.groups))));
            case "Md/version":
                return ok(app.version);
            case "Details/details": {
                Course c = course(f.get("level_id"));
                if (c == null) {
                    return ok("课程不存在");
                }
                Activation a = active(u, c.nid);
                return ok(m("details", m("name", c.name, "describe", c.describe, "vocabulary", c.vocabulary,
                        "Grammar_Focus", c.grammar), "status", a != null ? "已激活" : "未激活", "sn", a != null ? a.sn : "",
                        "life_time", a != null ? ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(a.until)) : 0));
            }
            case "Details/activation": {
                Serial sn = null;
                for (Serial x : cat.serials) {
                    sn = x.sn.equals(f.get("sn")) && x.nid.equals(f.get("level_id")) ? x : sn;
                }
                if (sn == null) {
                    return ok("序列号无效");
                }
                for (User x : users) {
                    for (Activation a : x.activated.values()) {
                        if (a.sn.equals(sn.sn)) {
                            return ok("序列号已被使用");
                        }
                    }
                }
                activate(u, sn.nid, sn.sn, sn.days);
                return ok("success");
            }
            case "Course/judge_purchase":
                return ok(u.purchased.contains(f.get("level_id")));
            case "Purchase/purchase": {
                List<Object> ranks = new ArrayList<>();
                for (String title : cat.rank) {
                    for (Group g : cat.groups) {
                        for (Course c : g.courses) {
                            if (c.title.equals(title)) {
                                ranks.add(m("nid", c.nid, "name", c.name, "price", s(c.price)));
                            }
                        }
                    }
                }
                return ok(m("gold_count", s(u.gold), "rank_list", ranks));
            }
            case "Purchase/submit": {
                Course c = course(f.get("level_id"));
                if (c == null) {
                    return ok("课程不存在");
                } else if (u.purchased.contains(c.nid)) {
                    return ok("课程已购买,无需重复购买");
                } else if (u.gold < c.price) {
                    return ok("呱呱币余额不足");
                }
                u.gold -= c.price;
                u.purchased.add(c.nid);
                activate(u, c.nid, "", cat.purchase_days);
                return ok("success");
            }
            // ---- coins, badges, tasks ----
            case "Other/obtain":
                return ok(m("guagua", s(u.gold)));
            case "Other/task_list": {
                List<Object> tasks = new ArrayList<>();
                for (Task t : app.tasks) {
                    tasks.add(m("act_name", t.name, "award_num", award(u, t), "status", taskStatus(u, t)));
                }
                return ok(m("badge_count", s(u.badges), "task_list", tasks));
            }
            case "Other/receive_reward": {
                Task t = null;
                for (Task x : app.tasks) {
                    t = x.name.equals(f.get("act_name")) ? x : t;
                }
                String status = t == null ? "" : taskStatus(u, t);
                if (!status.equals("可领取")) {
                    return ok(t == null ? "没有该任务" : status.equals("已领取") ? "奖励已领取" : "任务尚未完成");
                }
                u.badges += award(u, t);
                u.claimed.add(t.name.equals(SIGN) ? SIGN + today() : t.name);
                return ok("success");
            }
            case "Other/exchange": {
                int n;
                try {
                    n = Integer.parseInt(f.get("change").trim());
                } catch (NumberFormatException e) {
                    n = 0;
                }
                if (n <= 0) {
                    return ok("请输入正确的兑换数量");
                } else if (n > u.badges) {
                    return ok("呱呱徽章不足");
                }
                u.badges -= n;
                u.gold += n;
                return ok("success");
            }
            case "Other/month": {
                List<Object> dates = new ArrayList<>();
                for (String d : u.signs) {
                    if (d.startsWith(today().substring(0, 7))) {
                        dates.add(m("create_time", d));
                    }
                }
                return ok(m("recycle", streak(u), "award_num", signAward(u), "date", dates.isEmpty() ? "" : dates));
            }
            case "Other/sign":
                if (u.signs.contains(today())) {
                    return ok("you have sign already");
                }
                u.signs.add(today());
                return ok("success");
            case "Other/o_record":
                if (!f.get("act_name").isEmpty()) {
                    u.done.add(f.get("act_name"));
                }
                return ok("success");
            case "Other/operation_list":
                return ok(app.guide);
            // ---- achievements, ranking, reports, collections ----
            case "Achieve/message_return":
                return ok(medals(u));
            case "Achieve/allranking_list":
                return rank(u, false);
            case "Achieve/dranking_list":
                return rank(u, true);
            case "Personal/report_return": {
                // a unit never studied has no vocabulary, story or sentence data yet
                Progress p = u.progress.get(f.get("level_title") + "/" + f.get("level_course"));
                return ok(p == null ? m("progress", 0, "learn_time", "0分钟", "lesson", m("title", f.get("level_course")))
                        : report(p, f.get("level_course")));
            }
            case "Confirmation/collection_return":
                return ok(m("activity", u.activity, "information", u.information));
            // ---- payment ----
            case "Recharge/product_list": {
                List<Object> list = new ArrayList<>();
                for (Product p : app.products) {
                    list.add(m("id", p.id, "price", s(p.price), "coins", s(p.coins)));
                }
                return ok(list);
            }
            case "Recharge/order": {
                Product p = null;
                for (Product x : app.products) {
                    p = x.id.equals(f.get("goods_id")) ? x : p;
                }
                if (p == null) {
                    return ok("商品不存在");
                }
                Order o = new Order();
                o.sn = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + String.format("%04d", ++nextOrder);
                o.user = u.id;
                o.product = p.id;
                o.price = p.price;
                o.coins = p.coins;
                orders.put(o.sn, o);
                return ok(m("ordersn", o.sn));
            }
            case "Recharge/zfb":
            case "Recharge/wxPay": {
                Order o = orders.get(f.get("ordersn"));
                if (o == null || !o.user.equals(u.id) || o.paid) {
                    return no("订单不存在或已支付");
                }
                if (path.endsWith("zfb")) {
                    // Signed with a plain SHA-256 hex of the string itself, whereas an Alipay
                    // order string carries an RSA signature made with the merchant's private key.
                    String order = "app_id=stubserver&out_trade_no=" + o.sn + "&subject=" + f.get("title") + "&body="
                            + f.get("describe") + "&total_amount=" + o.price + ".00";
                    return ok(order + "&sign=" + digest("SHA-256", order));
                }
                // appid, partnerid and prepayid are invented here, so no WeChat Pay prepay order
                // stands behind this request.
                Map<String, Object> req = m("status", 1, "info", "success", "appid", "stubserver", "partnerid", "stubserver",
                        "prepayid", "wx" + o.sn, "noncestr", Long.toHexString(random.nextLong()),
                        "timestamp", s((int) (System.currentTimeMillis() / 1000)), "package", "Sign=WXPay");
                // A SHA-256 hex of the map's toString(), whereas WeChat Pay signs the sorted
                // fields together with the merchant's API key.
                req.put("sign", digest("SHA-256", req.toString()));
                return req;
            }
            default:
                return null;
        }
    }

    synchronized String phoneCode(String telephone) {
        return codes.get(telephone);
    }

    synchronized byte[] picture(String userId) {
        return pictures.get(userId);
    }

    synchronized boolean hasCourse(String coursesName) {
        for (Group g : cat.groups) {
            for (Course c : g.courses) {
                if (c.courses_name.equals(coursesName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A test's own payment: credits the order's coins once. */
    synchronized void markPaid(String ordersn) {
        Order o = orders.get(ordersn);
        if (o != null && !o.paid) {
            o.paid = true;
            for (User u : users) {
                u.gold += u.id.equals(o.user) ? o.coins : 0;
            }
        }
    }

    // ---- helpers ----

    static Map<String, Object> ok(Object result) {
        return m("status", 1, "info", "成功", "result", result);
    }

    static Map<String, Object> no(Object result) {
        return m("status", 0, "info", "失败", "result", result);
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    private static String s(int n) {
        return String.valueOf(n);
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    private static String digest(String algorithm, String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Makes and keeps a six-digit code for the phone; no SMS can go out, so it is printed. */
    private String issue(String telephone) {
        if (!telephone.matches("1\\d{10}")) {
            return "手机号格式不正确";
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(telephone, code);
        System.out.println("[stubserver] phone code for " + telephone + ": " + code);
        return "success";
    }

    private boolean codeMatches(String telephone, String code) {
        return !code.isEmpty() && code.equals(codes.get(telephone));
    }

    private User newUser() {
        User u = new User();
        u.id = String.valueOf(nextId++);
        u.username = "gg" + u.id;
        u.done.add("注册登录");
        users.add(u);
        return u;
    }

    private User byPhone(String telephone) {
        for (User u : users) {
            if (!telephone.isEmpty() && telephone.equals(u.telephone)) {
                return u;
            }
        }
        return null;
    }

    /** The account whose quack id or phone is the name, when the password matches. */
    private User byLogin(String name, String password) {
        for (User u : users) {
            if ((name.equals(u.username) || name.equals(u.telephone)) && !name.isEmpty()
                    && !u.password.isEmpty() && u.password.equals(password)) {
                return u;
            }
        }
        return null;
    }

    private User byThird(boolean qq, String openid, String unionid) {
        for (User u : users) {
            if (qq ? !openid.isEmpty() && openid.equals(u.qqOpenid)
                    : !openid.isEmpty() && openid.equals(u.wxOpenid) || !unionid.isEmpty() && unionid.equals(u.wxUnionid)) {
                return u;
            }
        }
        return null;
    }

    private static void setThird(User u, boolean qq, Form f, String nameKey) {
        if (qq) {
            u.qqOpenid = f.get("openid");
            u.qqName = f.get(nameKey);
            u.qqPicture = f.get("picture");
        } else {
            u.wxOpenid = f.get("openid");
            u.wxUnionid = f.get("unionid").isEmpty() ? u.wxUnionid : f.get("unionid");
            u.wxName = f.get(nameKey);
            u.wxPicture = f.get("picture");
        }
    }

    /**
     * Opens a session, or hands back the one this device already has. Another device's open
     * session refuses the login.
     */
    private Map<String, Object> login(User u, Form f, Map<String, Object> result) {
        Session s = sessions.get(u.session);
        if (s != null && !s.code.equals(f.get("code"))) {
            return ok("This account has been login.");
        } else if (s == null) {
            s = new Session(Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong()), f.get("code"), u);
            sessions.put(s.id, s);
            u.session = s.id;
        }
        if (f.containsKey("address")) {
            u.address = f.get("address");
        }
        result.put("sessionid", s.id);
        result.put("user_id", u.id);
        return ok(result);
    }

    private Course course(String nid) {
        for (Group g : cat.groups) {
            for (Course c : g.courses) {
                if (c.nid.equals(nid)) {
                    return c;
                }
            }
        }
        return null;
    }

    private static Activation active(User u, String nid) {
        Activation a = u.activated.get(nid);
        return a != null && !LocalDate.parse(a.until).isBefore(LocalDate.now()) ? a : null;
    }

    private static void activate(User u, String nid, String sn, int days) {
        Activation a = new Activation();
        Activation old = active(u, nid);
        a.sn = sn.isEmpty() && old != null ? old.sn : sn;
        a.until = (old != null ? LocalDate.parse(old.until) : LocalDate.now()).plusDays(days).toString();
        u.activated.put(nid, a);
    }

    /** Consecutive signed days up to today (or up to yesterday while today is not signed). */
    private static int streak(User u) {
        LocalDate d = LocalDate.now();
        if (!u.signs.contains(d.toString())) {
            d = d.minusDays(1);
        }
        int n = 0;
        for (; u.signs.contains(d.toString()); d = d.minusDays(1)) {
            n++;
        }
        return n;
    }

    /** Badges for today's sign: one per day of the streak it makes, at most five. */
    private static int signAward(User u) {
        return Math.min(u.signs.contains(today()) ? streak(u) : streak(u) + 1, 5);
    }

    private static int award(User u, Task t) {
        return t.name.equals(SIGN) ? signAward(u) : t.award_num;
    }

    private static String taskStatus(User u, Task t) {
        boolean sign = t.name.equals(SIGN);
        if (u.claimed.contains(sign ? SIGN + today() : t.name)) {
            return "已领取";
        }
        return (sign ? u.signs.contains(today()) : u.done.contains(t.name)) ? "可领取" : "未完成";
    }

    private static Map<String, Object> report(Progress p, String unit) {
        int sum = 0;
        List<Object> ctype = new ArrayList<>();
        Map<String, Object> vtype = m();
        for (int i = 0; i < 15; i++) {
            int[] x = i < 5 ? p.vt[i] : i < 8 ? p.ib[i - 5] : p.cat[i - 8];
            sum += x[0];
            if (i < 5) {
                vtype.put("A" + (i + 1), item(x));
            } else if (i >= 8) {
                ctype.add(item(x));
            }
        }
        return m("progress", sum / 15, "learn_time", p.learn + "分钟", "lesson", m("title", unit, "VT", m("Vtype", vtype),
                "IB", m("Itype", m("listenStory", item(p.ib[0]), "answerQuestion", item(p.ib[1]), "readTogether", item(p.ib[2]))),
                "catalog", m("ctype", ctype)));
    }

    private static Map<String, Object> item(int[] x) {
        return m("progress", x[0], "score", x[1]);
    }

    /** Medal statuses counted from the stored progress and sign-ins. */
    private static Map<String, Object> medals(User u) {
        int units = 0, minutes = 0, words = 0, full = 0, stories = 0, sentences = 0, items = 0, done = 0, asked = 0, lost = 0;
        for (Progress p : u.progress.values()) {
            int unitDone = 0;
            units++;
            minutes += p.learn;
            for (int[][] part : new int[][][]{p.vt, p.ib, p.cat}) {
                for (int[] x : part) {
                    unitDone += x[0] >= 100 ? 1 : 0;
                    words += part == p.vt && x[0] >= 100 ? 1 : 0;
                    sentences += part == p.cat && x[0] >= 100 ? 1 : 0;
                }
            }
            stories += p.ib[0][0] >= 100 ? 1 : 0;
            if (p.ib[1][0] > 0) {
                asked++;
                lost += 100 - p.ib[1][1];
            }
            full += unitDone == 15 ? 1 : 0;
            items += 15;
            done += unitDone;
        }
        int rate = items == 0 ? 0 : done * 100 / items;
        return m("word", medal(Math.min(words, 176), "已掌握" + words + "个单词", ""),
                "time", m("status", s(minutes / 60), "content", "已学习" + minutes + "分钟", "description", "",
                        "number", "已学习" + minutes + "分钟"),
                "course", medal(full, "已学完" + full + "个单元", ""),
                "story", medal(stories, "已听完" + stories + "个故事", ""),
                "sentence", medal(sentences, "已掌握" + sentences + "个句型", ""),
                "remember", units == 0 ? medal(0, "还没有学习记录", "未学习")
                        : medal(minutes / units, "平均每单元用时" + minutes / units + "分钟", "已学习"),
                "mysterious", asked == 0 ? medal(0, "还没有答题记录", "未学习")
                        : medal(lost / asked, "答问题平均失分" + lost / asked, "已学习"),
                "information", medal(rate, "完成率" + rate + "%", rate == 100 ? "100%" : "小于100%"),
                "sign", medal(u.signs.size(), "已签到" + u.signs.size() + "天", ""));
    }

    private static Map<String, Object> medal(int status, String content, String description) {
        return m("status", s(status), "content", content, "description", description);
    }

    /** Students by score (sum of their exercise scores), then badges; city = same login address. */
    private Map<String, Object> rank(User me, boolean city) {
        if (city && me.address.isEmpty()) {
            return ok("您账号的地理位置为空，请重新登录允许地理位置授权。");
        }
        List<User> list = new ArrayList<>();
        for (User u : users) {
            if ("student".equals(u.role) && (!city || me.address.equals(u.address))) {
                list.add(u);
            }
        }
        list.sort(Comparator.comparingInt((User u) -> -score(u)).thenComparingInt(u -> -u.badges)
                .thenComparing(u -> u.id));
        List<Object> all = new ArrayList<>();
        Object mine = null;
        for (int i = 0; i < list.size(); i++) {
            User u = list.get(i);
            String name = !u.cname.isEmpty() ? u.cname : !u.qqName.isEmpty() ? u.qqName : !u.wxName.isEmpty() ? u.wxName : u.username;
            Map<String, Object> row = m("id", i + 1, "name", name, "award", s(u.badges), "score", s(score(u)));
            all.add(row);
            mine = u == me ? row : mine;
        }
        return ok(m("my", mine, "all", all));
    }

    private static int score(User u) {
        int sum = 0;
        for (Progress p : u.progress.values()) {
            for (int[][] part : new int[][][]{p.vt, p.ib, p.cat}) {
                for (int[] x : part) {
                    sum += x[1];
                }
            }
        }
        return sum;
    }

    /** The posted form; a key that was not sent reads as "". */
    static final class Form extends HashMap<String, String> {
        @Override
        public String get(Object key) {
            String v = super.get(key);
            return v == null ? "" : v;
        }
    }
}
