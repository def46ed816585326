// Stand-in for the platform server's account and upgrade calls: accounts, passwords as sent,
// the codes it "sends" (printed on its console so a person can type them), tokens with an expiry,
// user info and app versions, all kept in memory (device firmware: PlatformDeviceRoutes).
package standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import static standin.StandInServer.ok;
import static standin.StandInServer.res;

/**
 * Token lifetime: system property "standin.tokenTtlMs" (default one day). Latest app version:
 * "standin.appVersion" (default 1.0.0), its notes "standin.appNotes".
 */
public class PlatformUserRoutes {
    static class Account {
        String userId, phone, email, nickName, password, wxId;
        int isRegister;
        final Map<Integer, String> thirds = new ConcurrentHashMap<>();
    }

    static class Session {
        String userId;
        long expiresAt;
    }

    final Map<String, Account> accounts = new ConcurrentHashMap<>();
    final Map<String, String> codes = new ConcurrentHashMap<>();
    final Map<String, Session> sessions = new ConcurrentHashMap<>();
    final List<Map<String, Object>> feedback = new ArrayList<>();
    final Map<String, String> cids = new ConcurrentHashMap<>();
    final Random random = new Random();

    public static void register(StandInServer s) {
        PlatformUserRoutes r = new PlatformUserRoutes();
        for (String path : new String[]{"user/sendCode", "user/sendCodeForPassword", "user/sendCodeForThird", "user/resendCode"}) {
            s.route(path, c -> r.send(c.q("phone")));
        }
        for (String path : new String[]{"user/resendEmailCode", "user/resendPWEmailCode"}) {
            s.route(path, c -> r.send(c.q("email")));
        }
        for (String path : new String[]{"user/sendForgetCaptcha", "user/sendRegisterCaptcha"}) {
            s.route(path, c -> r.send(c.json(Req.class).account));
        }
        for (String path : new String[]{"user/checkCode", "user/checkCodeForThird"}) {
            s.route(path, c -> { Req q = c.json(Req.class); return r.check(q.phone, q.code); });
        }
        s.route("user/checkCodeForPassword", c -> {
            Req q = c.json(Req.class);
            if (q.code != null && q.code.equals(r.codes.get(q.phone))) r.resetPhones.add(q.phone); // the next resetPassword of this phone sets its password
            return r.check(q.phone, q.code);
        });
        s.route("user/checkEmailCode", c -> { Req q = c.json(Req.class); return r.check(q.email, q.code); });
        s.route("user/checkResetPWEmailCode", c -> {
            Req q = c.json(Req.class);
            if (q.code != null && q.code.equals(r.codes.get(q.email))) r.resetEmail = q.email; // the next updatePassword sets this account's password
            return r.check(q.email, q.code);
        });
        s.route("user/checkForgetCaptcha", c -> { Req q = c.json(Req.class); return r.check(q.account, q.code); });
        s.route("user/getCaptcha", c -> r.captcha(c.q("uuid")));
        s.route("user/getImageCaptcha", c -> r.captcha(c.q("uuid")));
        s.route("user/checkCaptcha", c -> { Req q = c.json(Req.class); return r.check(q.uuid, q.captcha); });
        s.route("user/checkImageCaptcha", c -> { Req q = c.json(Req.class); return r.check(q.uuid, q.captcha); });
        s.route("user/register", c -> {
            Req q = c.json(Req.class);
            if (!Objects.equals(q.code, r.codes.get(q.account))) return res(400, "wrong code", null);
            return r.create(q.account, q.password, q.password2, null);
        });
        s.route("user/saveUserWithPhone", c -> { Req q = c.json(Req.class); return r.create(q.phone, q.password, q.password2, q.nickname); });
        s.route("user/saveOverseas", c -> { Req q = c.json(Req.class); return r.create(q.email, q.password, q.confirmPassword, q.name); });
        s.route("user/forgetPassword", c -> { Req q = c.json(Req.class); return r.reset(q.account, q.code, q.password, q.password2); });
        s.route("user/resetPasswordMail", c -> { Req q = c.json(Req.class); return r.reset(q.email, q.code, q.newPassword, q.confirmPassword); });
        s.route("user/resetPassword", c -> {
            Req q = c.json(Req.class);
            Account a = r.find(q.phone);
            if (a != null && r.resetPhones.remove(q.phone)) { // after a checked forget code: the new password and its repeat
                if (q.password == null || q.password.isEmpty() || !q.password.equals(q.newPassword)) return res(400, "passwords differ", null);
                r.codes.remove(q.phone);
                a.password = q.password;
                return ok(null);
            }
            if (a == null || !a.password.equals(q.password)) return res(400, "wrong account or password", null);
            a.password = q.newPassword;
            return ok(null);
        });
        s.route("user/login", c -> {
            Req q = c.json(Req.class);
            Account a = r.find(q.phone);
            return a == null || !a.password.equals(q.password) ? res(400, "wrong account or password", null) : r.login(a);
        });
        s.route("user/loginByCode", c -> {
            Req q = c.json(Req.class);
            if (q.code == null || !r.codes.remove(q.phone, q.code)) return res(400, "wrong code", null); // a wrong code leaves the right one good
            if (r.find(q.phone) == null) r.create(q.phone, UUID.randomUUID().toString(), null, null); // a new number registers
            return r.login(r.find(q.phone));
        });
        for (String path : new String[]{"user/loginThird", "user/loginWx"}) {
            s.route(path, c -> {
                String openId = c.json(Req.class).openId;
                for (Account a : r.accounts.values()) {
                    if (openId != null && (openId.equals(a.wxId) || a.thirds.containsValue(openId))) return r.login(a);
                }
                return res(404, "no account bound to this identity", null);
            });
        }
        s.route("user/bindUserWithLoginOfThird", c -> {
            Req q = c.json(Req.class);
            Account a = r.find(q.account);
            if (a == null || !a.password.equals(q.password)) return res(400, "wrong account or password", null);
            a.thirds.put(q.thirdType, q.openId);
            return r.login(a);
        });
        s.route("user/bindWx", c -> r.withUser(c, a -> { a.wxId = c.json(Req.class).openId; a.isRegister = 1; return ok(null); }));
        s.route("user/unBindWx", c -> r.withUser(c, a -> { a.wxId = null; a.isRegister = 0; return ok(null); }));
        s.route("user/bindThird", c -> r.withUser(c, a -> { Req q = c.json(Req.class); a.thirds.put(q.thirdType, q.openId); return ok(null); }));
        s.route("user/unBindThird", c -> r.withUser(c, a -> { a.thirds.remove(c.json(Req.class).thirdType); return ok(null); }));
        s.route("user/getUserInfo", c -> r.withUser(c, a -> ok(Map.of("user", r.user(a, c.token)))));
        s.route("user/loginStatus", c -> r.withUser(c, a -> ok(null)));
        s.route("user/updateUserName", c -> r.withUser(c, a -> { a.nickName = c.json(Req.class).nickname; return ok(null); }));
        s.route("user/updatePassword", c -> r.resetEmail != null && r.find(r.resetEmail) != null && r.sessions.get(String.valueOf(c.token)) == null
                ? r.reset(c.json(Req.class).newPassword) : r.withUser(c, a -> {
            Req q = c.json(Req.class); // the new password and its repeat, as the screen sends them
            if (q.oldPassword == null || q.oldPassword.isEmpty() || !q.oldPassword.equals(q.newPassword)) return res(400, "passwords differ", null);
            a.password = q.newPassword;
            return ok(null);
        }));
        s.route("user/refreshToken", c -> r.withUser(c, a -> {
            r.sessions.remove(c.token);
            String token = r.newToken(a);
            return ok(Map.of("token", token, "expireTime", r.sessions.get(token).expiresAt));
        }));
        s.route("user/selfDelete", c -> r.withUser(c, a -> {
            r.accounts.remove(a.userId);
            r.sessions.values().removeIf(x -> x.userId.equals(a.userId));
            return ok(null);
        }));
        for (String path : new String[]{"user/online", "user/offline", "user/factoryOnline", "user/factoryOffline"}) {
            s.route(path, c -> {
                Req q = c.json(Req.class);
                r.cids.put(String.valueOf(q.phone), String.valueOf(q.cid != null ? q.cid : q.token));
                return ok(null);
            });
        }
        s.route("user/feedback", c -> {
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("id", r.feedback.size() + 1);
            f.put("content", c.part("content"));
            f.put("phone", c.part("email"));
            f.put("gmtCreate", System.currentTimeMillis());
            r.feedback.add(f);
            int pictures = new String(c.body, StandardCharsets.ISO_8859_1).split("name=\"files\"", -1).length - 1;
            System.out.println("[standin] feedback from " + f.get("phone") + ": " + f.get("content") + " (" + pictures + " pictures)");
            return ok(null);
        });
        s.route("user/feedbackList", c -> {
            Req q = c.json(Req.class);
            int from = Math.max(0, (q.page - 1) * q.pageSize);
            return ok(Map.of("list", r.feedback.subList(Math.min(from, r.feedback.size()), Math.min(from + q.pageSize, r.feedback.size()))));
        });
        s.route("user/getCountryCode", c -> ok(Map.of("codeList", Arrays.asList("CN", "US", "GB", "DE", "FR", "JP"))));
        s.route("user/getExamineVersion", c -> ok(Map.of("isExamine", 0)));
        s.route("user/getPhoneInfo", c -> ok(Map.of("phoneInfo", r.find(c.q("phone")) == null ? "unregistered" : "registered")));
        // upgrade
        s.route("upgrade/getLastedVersion", c -> r.appVersion());
        s.route("upgrade/getLastedVersionWithAppId", c -> r.appVersion());
    }

    /** Fields of the request bodies this area reads. */
    static class Req {
        String account, phone, email, code, password, password2, confirmPassword, newPassword, oldPassword;
        String nickname, name, uuid, captcha, openId, cid, token;
        int thirdType, page, pageSize;
    }

    interface UserAction {
        Object run(Account a) throws Exception;
    }

    Object withUser(StandInServer.Call c, UserAction action) throws Exception {
        Session s = c.token == null ? null : sessions.get(c.token);
        if (s == null || s.expiresAt < System.currentTimeMillis() || !accounts.containsKey(s.userId)) {
            return res(401, "token invalid or expired", null);
        }
        return action.run(accounts.get(s.userId));
    }

    Account find(String phoneOrEmail) {
        for (Account a : accounts.values()) {
            if (phoneOrEmail != null && (phoneOrEmail.equals(a.phone) || phoneOrEmail.equals(a.email))) return a;
        }
        return null;
    }

    Object send(String to) {
        if (to == null || to.isEmpty()) return res(400, "no phone or e-mail", null);
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(to, code);
        System.out.println("[standin] code for " + to + ": " + code);
        return ok(null);
    }

    /** The phones whose forget code was checked, each until its password is reset. */
    final Set<String> resetPhones = ConcurrentHashMap.newKeySet();

    /** The e-mail whose reset code was checked last: the password it sets needs no session. */
    volatile String resetEmail;

    Object reset(String password) {
        find(resetEmail).password = password;
        resetEmail = null;
        return ok(null);
    }

    Object check(String key, String code) {
        return code != null && code.equals(codes.get(key)) ? ok(null) : res(400, "wrong code", null);
    }

    Object captcha(String uuid) throws Exception {
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(String.valueOf(uuid), code);
        System.out.println("[standin] captcha " + uuid + ": " + code);
        BufferedImage image = new BufferedImage(120, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 120, 40);
        g.setColor(Color.BLACK);
        g.drawString(code, 40, 25);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    Object create(String account, String password, String password2, String nickName) {
        if (account == null || account.isEmpty() || password == null || password.isEmpty()) return res(400, "account and password needed", null);
        if (password2 != null && !password.equals(password2)) return res(400, "passwords differ", null);
        if (find(account) != null) return res(409, "account exists", null);
        Account a = new Account();
        a.userId = UUID.randomUUID().toString();
        if (account.contains("@")) a.email = account; else a.phone = account;
        a.password = password;
        a.nickName = nickName != null ? nickName : account;
        accounts.put(a.userId, a);
        codes.remove(account);
        return ok(null);
    }

    Object reset(String account, String code, String password, String password2) {
        Account a = find(account);
        if (a == null) return res(404, "no such account", null);
        if (code == null || !code.equals(codes.get(account))) return res(400, "wrong code", null);
        if (password == null || password.isEmpty() || (password2 != null && !password.equals(password2))) return res(400, "passwords differ", null);
        a.password = password;
        codes.remove(account);
        return ok(null);
    }

    String newToken(Account a) {
        Session s = new Session();
        s.userId = a.userId;
        s.expiresAt = System.currentTimeMillis() + Long.getLong("standin.tokenTtlMs", 24 * 3600 * 1000L);
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, s);
        return token;
    }

    Object login(Account a) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user", user(a, newToken(a)));
        data.put("advertPolicy", new ArrayList<>());
        return ok(data);
    }

    Map<String, Object> user(Account a, String token) {
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("userId", a.userId);
        u.put("phone", a.phone != null ? a.phone : a.email); // the account's name, as the app logs in with it: an e-mail account's is its e-mail
        u.put("email", a.email);
        u.put("nickName", a.nickName);
        u.put("token", token);
        u.put("isRegister", a.isRegister);
        u.put("wxId", a.wxId);
        return u;
    }

    Object appVersion() {
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("name", System.getProperty("standin.appVersion", "1.0.0"));
        v.put("content", System.getProperty("standin.appNotes", ""));
        v.put("isUpdate", 0);
        return ok(Map.of("appVersion", v));
    }
}
