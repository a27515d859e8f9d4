// Replaces the sign-in services' web APIs that the app asks over HTTP, which can't be reached here:
// QQ's oauth2.0/me (Const.QQ_URL) and WeChat's sns/oauth2/access_token and sns/userinfo
// (Const.WX_URL). A small stand-in over the QQ and WeChat accounts in data/signin.json.
package stubserver;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Api.m;

/** GET /oauth2.0/me, /sns/oauth2/access_token and /sns/userinfo, answered as the services do. */
final class SignIn {
    /** One account of the QQ or WeChat sign-in service. */
    static final class Account {
        String openid, unionid, access_token, refresh_token = "", nickname = "", province = "", city = "",
                country = "", headimgurl = "";
        int sex, expires_in = 7200;
    }

    static final class Accounts {
        List<Account> qq = new ArrayList<>(), wechat = new ArrayList<>();
    }

    private static final Gson GSON = new Gson();
    private final Accounts accounts;
    private final String host;
    private final Map<String, Account> codes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    SignIn(Path data, String host) throws IOException {
        accounts = GSON.fromJson(new String(Files.readAllBytes(data.resolve("signin.json")), StandardCharsets.UTF_8),
                Accounts.class);
        this.host = host;
    }

    /** The one-time code WeChat gives its signed-in user's app for a login (SendAuth.Resp.code). */
    synchronized String wechatCode(String openid) {
        for (Account a : accounts.wechat) {
            if (a.openid.equals(openid)) {
                String code = Long.toHexString(random.nextLong());
                codes.put(code, a);
                return code;
            }
        }
        throw new IllegalArgumentException("no WeChat account " + openid);
    }

    /** The body for a GET to the path; null when the path is none of the services'. */
    synchronized String call(String path, Api.Form f) {
        switch (path) {
            case "/oauth2.0/me": {
                Account a = byToken(accounts.qq, f.get("access_token"));
                Map<String, Object> me = a == null ? m("error", 100016, "error_description", "access token check failed")
                        : m("client_id", f.get("client_id"), "openid", a.openid);
                if (a != null && "1".equals(f.get("unionid"))) {
                    me.put("unionid", a.unionid);
                }
                return "callback( " + GSON.toJson(me) + " );";
            }
            case "/sns/oauth2/access_token": {
                // Only the code is read here: WeChat's real endpoint also checks appid, secret and
                // grant_type, which this stub ignores. A code also stays valid here until it is
                // used, rather than expiring after the few minutes WeChat allows.
                Account a = codes.remove(f.get("code"));
                return GSON.toJson(a == null ? m("errcode", 40029, "errmsg", "invalid code")
                        : m("access_token", a.access_token, "expires_in", a.expires_in, "refresh_token", a.refresh_token,
                        "openid", a.openid, "scope", "snsapi_userinfo", "unionid", a.unionid));
            }
            case "/sns/userinfo": {
                // Tokens never expire here, whatever expires_in says. The lang parameter that
                // WeChat's userinfo accepts is ignored.
                Account a = byToken(accounts.wechat, f.get("access_token"));
                return GSON.toJson(a == null || !a.openid.equals(f.get("openid")) ? m("errcode", 40001, "errmsg", "invalid credential")
                        : m("openid", a.openid, "nickname", a.nickname, "sex", a.sex, "province", a.province, "city", a.city,
                        "country", a.country, "headimgurl", host + a.headimgurl, "privilege", new ArrayList<>(),
                        "unionid", a.unionid));
            }
            default:
                return null;
        }
    }

    private static Account byToken(List<Account> list, String token) {
        for (Account a : list) {
            if (a.access_token.equals(token)) {
                return a;
            }
        }
        return null;
    }
}
