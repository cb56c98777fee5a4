package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * Stand-in for the app's backend, which can't be had: a small working server on the JDK's
 * HttpServer, bound to loopback. It serves the endpoints the app calls (MainHttpApi, UserHttpApi,
 * UploadApi, SignApi: relative paths under /api/app/, and the host-absolute /pluto/... ones),
 * answers in the {code, msg, data} envelope that BaseResponse reads (code 0 = success), and keeps
 * its state in memory, seeded from backend-seed.json. SMS, OCR and face verification are outside
 * services: the server keeps the codes it "sent" (see smsCode) and prints each SMS on the console
 * as the phone would receive it, reads a person's identity from the
 * seed, and passes face verification when name and ID number match the saved identity.
 */
public final class BackendServer {

    public static final Path DEFAULT_SEED = Paths.get("stubs/server/backend-seed.json");
    static final String API = "/api/app/";
    static final int NOT_LOGGED_IN = 900005;

    private static final Gson GSON = new Gson();

    interface Route {
        Object handle(Call c) throws Failure;
    }

    static final class Failure extends Exception {
        final int code;

        Failure(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** one request: its JSON body, query, the last path segment of a templated path, and its token */
    final class Call {
        JsonElement body;
        Map<String, String> query = new HashMap<>();
        String arg;
        String token;

        JsonObject obj() {
            return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }

        String str(String name) {
            String q = query.get(name);
            return q != null ? q : s(obj(), name);
        }

        JsonObject user() throws Failure {
            JsonObject user = token == null ? null : sessions.get(token);
            if (user == null) throw new Failure(NOT_LOGGED_IN, "登录已失效，请重新登录");
            return user;
        }
    }

    private final HttpServer http;
    private final JsonObject db;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, JsonObject> sessions = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> shortLinks = new LinkedHashMap<>();
    private final Map<String, Boolean> faceAuths = new HashMap<>();
    private final JsonArray feedback = new JsonArray();
    private final JsonArray smsOutbox = new JsonArray();
    private final Random random = new Random();
    private int nextId = 5000;

    private BackendServer(String seed) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // addresses in the seed are written as ${server}/...
        db = JsonParser.parseString(seed.replace("${server}", url())).getAsJsonObject();
        for (Map.Entry<String, JsonElement> f : db.getAsJsonObject("files").entrySet()) {
            files.put(f.getKey(), Base64.getDecoder().decode(f.getValue().getAsString()));
        }
        http.createContext("/", this::exchange);
        userRoutes();
        mainRoutes();
        signRoutes();
        http.start();
    }

    /** starts on a free loopback port with the state read from the seed file */
    public static BackendServer start(Path seed) throws IOException {
        return new BackendServer(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8));
    }

    public static BackendServer start() throws IOException {
        return start(DEFAULT_SEED);
    }

    /** base address, e.g. http://127.0.0.1:41234 */
    public String url() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** the last verification code "sent" to a mobile number */
    public String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** feedback stored so far */
    public JsonArray feedback() {
        return feedback;
    }

    // ---------------------------------------------------------------- user: UserHttpApi

    private void userRoutes() {
        routes.put("login", c -> {
            JsonObject user = findUser(c.str("loginName"));
            if (user == null) throw new Failure(100001, "用户不存在");
            if (!s(user, "password").equals(c.str("password"))) throw new Failure(100002, "密码错误");
            String token = UUID.randomUUID().toString();
            sessions.put(token, user);
            JsonObject profile = pick(user, "userId", "userName", "loginName", "certiNo", "tenantId", "agentCompany");
            profile.addProperty("token", token);
            return profile;
        });
        routes.put("sendSmsCode", c -> {
            String mobile = c.str("mobile");
            if (mobile == null || !mobile.matches("1\\d{10}")) throw new Failure(100010, "手机号格式不正确");
            String code = String.format("%06d", random.nextInt(1000000));
            smsCodes.put(mobile, code);
            // Unlike a real SMS service, no message leaves the machine: the code is only printed
            // here and kept in smsCodes, where smsCode() and checkSmsCode read it.
            System.out.println("[SMS to " + mobile + "] 验证码 " + code); // as the phone would receive it
            return "验证码已发送";
        });
        routes.put("loginuser/register", c -> {
            String loginName = c.str("loginName");
            checkSmsCode(loginName, c.str("smsCode"));
            if (findUser(loginName) != null) throw new Failure(100004, "该手机号已注册");
            JsonObject user = new JsonObject();
            user.addProperty("loginName", loginName);
            // RegisterActivity sends the password Base64-encoded (DensityUtils2.encode); log-in and reset send it plain
            user.addProperty("password", new String(Base64.getDecoder().decode(c.str("password")), StandardCharsets.UTF_8));
            user.addProperty("userId", String.valueOf(nextId++));
            user.addProperty("userName", loginName);
            user.addProperty("tenantId", s(db, "tenantId"));
            db.getAsJsonArray("users").add(user);
            return "注册成功";
        });
        routes.put("forgetPassword", c -> {
            JsonObject user = findUser(c.str("loginName"));
            if (user == null) throw new Failure(100001, "用户不存在");
            String password = c.str("password");
            if (password == null || password.isEmpty() || !password.equals(c.str("confirmPwd"))) {
                throw new Failure(100005, "两次密码不一致");
            }
            user.addProperty("password", password);
            sessions.values().removeIf(u -> u == user);
            return "密码已重置";
        });
        routes.put("appUserRemoveBindWechat", c -> {
            c.user().remove("thirdUserId");
            return "已解除绑定";
        });
        routes.put("logout", c -> {
            String loginName = s(c.user(), "loginName");
            sessions.remove(c.token);
            return loginName;
        });
        routes.put("loginuser/captcha-image", c -> {
            String code = String.format("%04d", random.nextInt(10000));
            smsCodes.put("captcha:" + c.str("loginName"), code);
            return "data:image/png;base64," + Base64.getEncoder().encodeToString(captchaPng(code));
        });
        // UploadApi (host-absolute /api/app/... paths) and SignApi's uploadBase64File share this route
        routes.put("uploadBase64File", c -> {
            c.user();
            String data = c.str("fileBase64");
            String format = c.str("fileFormat");
            if (data == null || format == null) throw new Failure(100020, "文件不能为空");
            byte[] bytes;
            try {
                bytes = Base64.getDecoder().decode(data.substring(data.indexOf(',') + 1));
            } catch (IllegalArgumentException e) {
                throw new Failure(100021, "文件内容不是 Base64");
            }
            String key = "u" + (nextId++) + "." + format;
            files.put(key, bytes);
            JsonObject info = new JsonObject();
            info.addProperty("ossKey", key);
            info.addProperty("url", url() + "/files/" + key);
            info.addProperty("tempUrl", url() + "/files/" + key);
            return info;
        });
        routes.put("saveOrUpdateAgent", c -> {
            c.user().addProperty("headImage", c.str("headImage"));
            return null;
        });
    }

    // ---------------------------------------------------------------- main: MainHttpApi

    private void mainRoutes() {
        routes.put("loginLoadPage", c -> loadingPages(c.user()));
        routes.put("queryAppIndex", c -> {
            JsonObject user = c.user();
            JsonObject index = db.getAsJsonObject("appIndex").deepCopy();
            index.addProperty("isSupportVersion", compareVersion(c.str("version"), s(index, "minVersion")) >= 0);
            index.addProperty("messageNums", unread(user));
            index.add("goodsList", filter(db.getAsJsonArray("goods"), g -> g.get("firstPageShow").getAsInt() == 1));
            JsonArray icons = userMenus(user);
            icons.add(index.remove("allIcon")); // the home menu ends with the "全部" (all tools) entry
            index.add("iconResultVOs", icons);
            index.add("announcementInfoVOS", db.get("announcements"));
            JsonArray messages = userMessages(user, null);
            index.add("appMsgListVO", page(messages, 1, 3));
            return index;
        });
        routes.put("/pluto/app/setting/contact/{}", c -> byAppFlag("contact", c.arg));
        routes.put("/pluto/app/setting/FAQList/{}", c -> byAppFlag("faq", c.arg));
        routes.put("announcement", c -> db.get("announcements"));
        routes.put("queryMinePage", c -> {
            JsonObject user = c.user();
            JsonObject mine = pick(user, "headImage", "agencyName", "agentCode", "thirdUserId", "licenseImage", "elecContractList");
            mine.addProperty("name", s(user, "userName"));
            mine.addProperty("phone", s(user, "loginName"));
            mine.addProperty("companyName", s(user, "agentCompany"));
            mine.addProperty("serviceMessagesNum", String.valueOf(unread(user)));
            return mine;
        });
        routes.put("queryProductInsureList", c -> db.get("insurers"));
        routes.put("queryAllProduct", c -> {
            Map<String, JsonArray> byType = new LinkedHashMap<>();
            for (JsonElement g : searchGoods(c)) {
                byType.computeIfAbsent(s(g.getAsJsonObject(), "goodsType"), t -> new JsonArray()).add(g);
            }
            JsonArray groups = new JsonArray();
            byType.forEach((type, list) -> {
                JsonObject group = new JsonObject();
                group.addProperty("goodsType", type);
                group.add("goodsVOList", page(list, 1, 3).get("datas"));
                group.addProperty("showMore", list.size() > 3);
                groups.add(group);
            });
            return groups;
        });
        routes.put("queryHotSearch", c -> page(searchGoods(c), 1, 10).get("datas"));
        routes.put("queryProdList", c -> {
            JsonObject q = c.obj();
            String type = s(q, "goodsType");
            List<String> insurers = q.has("insurerCodes") && q.get("insurerCodes").isJsonArray()
                    ? GSON.fromJson(q.get("insurerCodes"), List.class) : null;
            JsonArray found = filter(db.getAsJsonArray("goods"), g ->
                    (type == null || type.isEmpty() || type.equals(s(g, "goodsType")))
                            && matchesTitle(g, s(q, "likeTitle"))
                            && (!q.has("category") || q.get("category").isJsonNull()
                            || q.get("category").getAsString().equals(s(g, "goodsCategory")))
                            && (!bool(q, "firstPageShow") || g.get("firstPageShow").getAsInt() == 1)
                            && (insurers == null || insurers.isEmpty() || insurers.contains(s(g, "insurerCode"))));
            int size = q.has("pageSize") ? q.get("pageSize").getAsInt() : 0;
            JsonObject result = new JsonObject();
            result.add("list", page(found, q.has("pageIndex") ? q.get("pageIndex").getAsInt() : 1, size).get("datas"));
            result.addProperty("total", found.size());
            return result;
        });
        routes.put("updateUserAppIconAccount", c -> {
            JsonArray saved = c.body.getAsJsonArray();
            for (JsonElement e : saved) {
                if (findMenu(s(e.getAsJsonObject(), "iconCode")) == null) throw new Failure(100030, "菜单不存在");
            }
            c.user().add("menus", saved);
            return true;
        });
        routes.put("queryAppIconGroupByCategory", c -> {
            JsonArray mine = userMenus(c.user());
            JsonArray groups = new JsonArray();
            for (JsonElement g : db.getAsJsonArray("menuGroups")) {
                JsonObject group = g.getAsJsonObject().deepCopy();
                for (JsonElement m : group.getAsJsonArray("appIconDTOList")) {
                    String code = s(m.getAsJsonObject(), "iconCode");
                    m.getAsJsonObject().addProperty("personalTools",
                            !filter(mine, x -> code.equals(s(x, "iconCode"))).isEmpty());
                }
                groups.add(group);
            }
            return groups;
        });
        routes.put("notifyManager/listNotifyInfo", c -> {
            JsonObject q = c.obj();
            return page(userMessages(c.user(), s(q, "majorCategory")), q.get("pageNum").getAsInt(), q.get("pageSize").getAsInt());
        });
        routes.put("notifyManager/listNotifyMajorCategoryInfo", c -> {
            Map<String, JsonObject> byCategory = new LinkedHashMap<>();
            for (JsonElement e : userMessages(c.user(), null)) {
                JsonObject m = e.getAsJsonObject();
                JsonObject summary = byCategory.computeIfAbsent(s(m, "majorCategory"), k -> {
                    JsonObject first = pick(m, "majorCategory", "majorTitle", "icon", "createTime");
                    first.addProperty("subTitle", s(m, "title"));
                    first.addProperty("unreadNum", "0");
                    return first;
                });
                if ("N".equals(s(m, "readState"))) {
                    summary.addProperty("unreadNum", String.valueOf(Integer.parseInt(s(summary, "unreadNum")) + 1));
                }
            }
            JsonArray list = new JsonArray();
            byCategory.values().forEach(list::add);
            return list;
        });
        routes.put("notifyManager/getUnReadMessageNums", c -> unread(c.user()));
        routes.put("notifyManager/addAgentNotifyRelation", c -> {
            findMessage(c.user(), c.str("notifyId")).addProperty("readState", c.str("state"));
            return "ok";
        });
        routes.put("notifyManager/deleteBatchNotifyMessageByNotifyIds", c -> {
            JsonObject user = c.user();
            List<String> ids = new ArrayList<>();
            for (JsonElement id : c.obj().getAsJsonArray("notifyIds")) ids.add(id.getAsString());
            return removeMessages(m -> s(user, "userId").equals(s(m, "userId")) && ids.contains(s(m, "notifyId")));
        });
        routes.put("notifyManager/deleteBatchNotifyMessageByMajorCategory", c -> {
            JsonObject user = c.user();
            String category = c.str("majorCategory");
            return removeMessages(m -> s(user, "userId").equals(s(m, "userId")) && s(m, "majorCategory").equals(category));
        });
        routes.put("mdrt/mdrtSyncNotify", c -> {
            JsonObject user = c.user();
            JsonObject m = findMessage(user, c.str("notifyId"));
            JsonObject sms = new JsonObject();
            sms.addProperty("mobile", s(user, "loginName"));
            sms.addProperty("content", s(m, "title"));
            // This route only appends to smsOutbox, which nothing in this server reads or prints,
            // so the text reaches neither a phone nor the console; the "短信已发送" reply is fixed
            // whatever happens.
            smsOutbox.add(sms);
            return "短信已发送";
        });
        routes.put("/pluto/opinion/save", c -> {
            JsonObject opinion = c.obj();
            if (s(opinion, "opinionContent") == null || s(opinion, "opinionContent").isEmpty()) {
                throw new Failure(100040, "反馈内容不能为空");
            }
            feedback.add(opinion);
            return "提交成功";
        });
        routes.put("toApply/v1/getShareLink", c -> {
            JsonObject goods = findGoods(c.str("goodsCode"));
            JsonObject link = new JsonObject();
            // no query: the app appends "?token=" to the link
            link.addProperty("link", url() + "/index/apply/" + s(goods, "goodsCode")
                    + "/" + s(goods, "insurerCode") + "/" + s(c.user(), "userId"));
            return link;
        });
        routes.put("agent/proposal/v1/shortLinkChange", c -> {
            String origin = c.str("originUrl");
            if (origin == null || !origin.startsWith("http")) throw new Failure(100050, "链接无效");
            String code = null;
            for (Map.Entry<String, String> e : shortLinks.entrySet()) if (e.getValue().equals(origin)) code = e.getKey();
            if (code == null) {
                code = Integer.toString(shortLinks.size() + 1000, 36);
                shortLinks.put(code, origin);
            }
            JsonObject shortLink = new JsonObject();
            shortLink.addProperty("shortLink", url() + "/s/" + code);
            shortLink.addProperty("shortLinkCode", code);
            return shortLink;
        });
        routes.put("goods/poster/list", c -> {
            JsonElement posters = db.getAsJsonObject("posters").get(s(findGoods(c.str("goodsCode")), "goodsCode"));
            return posters != null ? posters : new JsonArray();
        });
        Route xinxueyuan = c -> {
            c.user();
            JsonObject menu = findMenu(c.str("iconCode"));
            if (menu == null || !"8".equals(s(menu, "urlType"))) throw new Failure(100060, "未开通新薪源");
            return s(menu, "url") + "?ticket=" + UUID.randomUUID();
        };
        routes.put("xinxueyuan/core/auth", xinxueyuan);
        routes.put("xinxueyuan/core/auth/notice", xinxueyuan);
    }

    // ---------------------------------------------------------------- signing: SignApi

    private void signRoutes() {
        routes.put("queryAgentInfo", c -> {
            c.user();
            JsonObject agent = null;
            for (JsonElement u : db.getAsJsonArray("users")) {
                if (String.valueOf(c.str("agentId")).equals(s(u.getAsJsonObject(), "userId"))) agent = u.getAsJsonObject();
            }
            if (agent == null) throw new Failure(100070, "代理人不存在");
            JsonObject info = pick(agent, "certType", "agentCertNo", "agencyName", "agencyFullName", "elecContractUrl");
            info.addProperty("name", s(agent, "userName"));
            info.addProperty("certNo", s(agent, "certiNo"));
            JsonObject inviter = findUser(s(agent, "inviter"));
            if (inviter != null) info = merge(info, inviterInfo(inviter));
            return info;
        });
        routes.put("signApply/querySignApplyProgress", c -> {
            JsonObject user = c.user();
            // an agent who has not applied yet has no progress (the app reads that as unsigned)
            if (s(user, "signStage") == null) return null;
            JsonObject result = pick(user, "agencyName", "agencyFullName", "agentCertNo", "elecContractUrl", "startExhibition");
            result.addProperty("applyStage", s(user, "signStage"));
            result.addProperty("name", s(user, "userName"));
            result.addProperty("certNo", s(user, "certiNo"));
            return result;
        });
        routes.put("queryPageConfig", c -> {
            JsonElement config = db.getAsJsonObject("pageConfigs").get(c.str("pageCode"));
            if (config == null) return null;
            JsonObject result = new JsonObject();
            result.add("pageConfig", config);
            return result;
        });
        routes.put("signApply/saveSignApplyInfo", c -> {
            JsonObject user = c.user();
            JsonObject info = c.obj();
            for (String field : new String[]{"name", "certNo", "mobile"}) {
                if (s(info, field) == null || s(info, field).isEmpty()) throw new Failure(100080, "请填写完整的申请信息");
            }
            checkSmsCode(s(info, "mobile"), s(info, "smsCode"));
            user.add("applyInfo", info);
            advance(user, "FILLININFO", db.getAsJsonObject("exam").get("isExam").getAsBoolean() ? "EXAMINATION" : "CERTIFICATION");
            return db.get("exam");
        });
        routes.put("queryAgencyList", c -> db.get("agencies"));
        routes.put("queryAgentByMobile", c -> {
            c.user();
            JsonObject inviter = findUser(c.str("mobile"));
            if (inviter == null) throw new Failure(100090, "邀请人不存在");
            return inviterInfo(inviter);
        });
        routes.put("queryDictInfo", c -> {
            List<String> codes = new ArrayList<>();
            for (JsonElement code : c.body.getAsJsonArray()) codes.add(code.getAsString());
            return filter(db.getAsJsonArray("dicts"), d -> codes.contains(s(d, "dictCode")));
        });
        routes.put("signApply/startExhibition", c -> {
            JsonObject user = c.user();
            if (!"SUCCESS".equals(s(user, "signStage"))) throw new Failure(100100, "签约尚未完成");
            user.addProperty("startExhibition", 1);
            return UUID.randomUUID().toString();
        });
        routes.put("signApply/reSignApply", c -> {
            c.user().remove("signStage");
            return 1;
        });
        routes.put("signApply/jobCreditAuthen", c -> {
            JsonObject user = c.user();
            String certNo = c.str("certNo");
            JsonObject result = new JsonObject();
            result.add("jobCreditList", filter(db.getAsJsonArray("credits"), cr ->
                    s(cr, "certNo").equals(certNo) && !s(cr, "company").equals(s(user, "agentCompany"))));
            return result;
        });
        routes.put("signApply/confirmAuthenResult", c -> {
            if (s(c.user(), "signStage") == null) c.user().addProperty("signStage", "IDENTIFY");
            return true;
        });
        routes.put("faceOcr/recognizePerson", c -> {
            JsonObject user = c.user();
            String ossKey = c.str("ossKey");
            // Unlike real OCR, the picture is never read. Only the key after the last '/' must
            // name an uploaded or seeded file, and the identity returned is the idCard stored on
            // the user in the seed, whatever the image shows.
            if (ossKey == null || !files.containsKey(ossKey.substring(ossKey.lastIndexOf('/') + 1))) {
                throw new Failure(100110, "证件图片不存在");
            }
            JsonObject idCard = user.getAsJsonObject("idCard");
            if (idCard == null) throw new Failure(100111, "无法识别证件");
            return idCard;
        });
        routes.put("signApply/saveIdentityInfo", c -> {
            JsonObject user = c.user();
            JsonObject identity = c.obj();
            // both sides of the card must have been uploaded and the front recognised
            for (String field : new String[]{"name", "certNo", "certPositiveUrl", "certBackUrl"}) {
                if (s(identity, field) == null) throw new Failure(800131, "请重新上传证件");
            }
            user.add("identity", identity);
            advance(user, "IDENTIFY", "FACEDEAL");
            return "保存成功";
        });
        routes.put("faceOcr/faceAuth", c -> {
            JsonObject identity = c.user().getAsJsonObject("identity");
            String serialNo = UUID.randomUUID().toString();
            // No face is checked, unlike real face verification. The outcome is fixed at this call
            // by comparing userName and certiNo with the saved identity. The originalUrl under
            // /face/ has no route in exchange, so opening it answers 404.
            faceAuths.put(serialNo, identity != null && s(identity, "name").equals(c.str("userName"))
                    && s(identity, "certNo").equals(c.str("certiNo")));
            JsonObject auth = new JsonObject();
            auth.addProperty("serialNo", serialNo);
            auth.addProperty("originalUrl", url() + "/face/" + serialNo);
            auth.addProperty("expire", System.currentTimeMillis() + 600_000);
            return auth;
        });
        routes.put("faceOcr/queryFaceAuthResult", c -> {
            JsonObject user = c.user();
            Boolean passed = faceAuths.get(c.str("verifyId"));
            if (passed == null) throw new Failure(800132, "没有这次人脸识别");
            if (!passed) throw new Failure(800133, "人脸识别未通过");
            advance(user, "FACEDEAL", "FILLININFO");
            JsonObject result = new JsonObject();
            result.addProperty("status", "SUCCESS");
            result.addProperty("statusDesc", "认证通过");
            return result;
        });
    }

    // ---------------------------------------------------------------- state helpers

    private JsonObject findUser(String loginName) {
        for (JsonElement u : db.getAsJsonArray("users")) {
            if (s(u.getAsJsonObject(), "loginName").equals(loginName)) return u.getAsJsonObject();
        }
        return null;
    }

    private void checkSmsCode(String mobile, String code) throws Failure {
        if (code == null || !code.equals(smsCodes.get(mobile))) throw new Failure(100003, "验证码错误");
        smsCodes.remove(mobile);
    }

    private static void advance(JsonObject user, String from, String to) {
        if (from.equals(s(user, "signStage"))) user.addProperty("signStage", to);
    }

    private static JsonObject inviterInfo(JsonObject inviter) {
        JsonObject info = new JsonObject();
        info.addProperty("inviterName", s(inviter, "userName"));
        info.addProperty("inviterMobile", s(inviter, "loginName"));
        info.addProperty("inviterAgencyName", s(inviter, "agencyName"));
        return info;
    }

    /** the captcha's digits drawn as seven-segment bars (no fonts needed), as a PNG the app can decode */
    private static byte[] captchaPng(String code) {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(88, 30, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, 88, 30);
        g.setColor(java.awt.Color.DARK_GRAY);
        // segments a..g of each digit, as bits of these masks
        int[] masks = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        int[][] bars = {{2, 0, 10, 2}, {12, 2, 2, 10}, {12, 14, 2, 10}, {2, 24, 10, 2}, {0, 14, 2, 10}, {0, 2, 2, 10}, {2, 12, 10, 2}};
        for (int i = 0; i < code.length(); i++) {
            int mask = masks[code.charAt(i) - '0'];
            for (int bar = 0; bar < 7; bar++) {
                if ((mask >> bar & 1) == 1) g.fillRect(8 + i * 20 + bars[bar][0], 2 + bars[bar][1], bars[bar][2], bars[bar][3]);
            }
        }
        g.dispose();
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", png);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return png.toByteArray();
    }

    private JsonArray loadingPages(JsonObject user) {
        LocalDate today = LocalDate.now();
        JsonArray pages = new JsonArray();
        JsonObject page = new JsonObject();
        if (s(user, "birthday") != null && LocalDate.parse(s(user, "birthday")).withYear(today.getYear()).equals(today)) {
            page.addProperty("pageType", "BIRTHDAY");
            page.addProperty("name", s(user, "userName"));
        } else if (s(user, "entryDate") != null
                && LocalDate.parse(s(user, "entryDate")).withYear(today.getYear()).equals(today)) {
            LocalDate entry = LocalDate.parse(s(user, "entryDate"));
            page.addProperty("pageType", "ENTRY_ANNIVERSARY");
            page.addProperty("entryYears", String.valueOf(ChronoUnit.YEARS.between(entry, today)));
            page.addProperty("entryDays", String.valueOf(ChronoUnit.DAYS.between(entry, today)));
        } else {
            page.addProperty("pageType", "DAILY_MESSAGE");
            page.addProperty("solarDate", today.toString());
            page.add("pictureUrl", db.get("dailyPicture"));
        }
        pages.add(page);
        return pages;
    }

    private JsonObject findMenu(String iconCode) {
        for (JsonElement g : db.getAsJsonArray("menuGroups")) {
            for (JsonElement m : g.getAsJsonObject().getAsJsonArray("appIconDTOList")) {
                if (s(m.getAsJsonObject(), "iconCode").equals(iconCode)) return m.getAsJsonObject();
            }
        }
        return null;
    }

    /** the user's common tools, in their saved order */
    private JsonArray userMenus(JsonObject user) {
        JsonArray menus = new JsonArray();
        if (!user.has("menus")) return menus;
        for (JsonElement e : user.getAsJsonArray("menus")) {
            JsonObject menu = findMenu(s(e.getAsJsonObject(), "iconCode")).deepCopy();
            menu.add("sort", e.getAsJsonObject().get("sort"));
            menu.addProperty("personalTools", true);
            menus.add(menu);
        }
        return menus;
    }

    private JsonObject findGoods(String goodsCode) throws Failure {
        JsonArray found = filter(db.getAsJsonArray("goods"), g -> s(g, "goodsCode").equals(goodsCode));
        if (found.isEmpty()) throw new Failure(100120, "产品不存在");
        return found.get(0).getAsJsonObject();
    }

    private JsonArray searchGoods(Call c) {
        return filter(db.getAsJsonArray("goods"), g -> matchesTitle(g, c.str("likeTitle"))
                && (!bool(c.obj(), "firstPageShow") || g.get("firstPageShow").getAsInt() == 1));
    }

    private static boolean matchesTitle(JsonObject goods, String likeTitle) {
        return likeTitle == null || s(goods, "goodsName").contains(likeTitle);
    }

    /** the user's messages, newest first, of one major category or of all */
    private JsonArray userMessages(JsonObject user, String category) {
        JsonArray list = filter(db.getAsJsonArray("messages"), m -> s(m, "userId").equals(s(user, "userId"))
                && (category == null || category.equals(s(m, "majorCategory"))));
        List<JsonElement> sorted = new ArrayList<>();
        list.forEach(sorted::add);
        sorted.sort(Comparator.comparingLong(e -> -e.getAsJsonObject().get("createTime").getAsLong()));
        JsonArray result = new JsonArray();
        sorted.forEach(result::add);
        return result;
    }

    private int unread(JsonObject user) {
        return filter(userMessages(user, null), m -> "N".equals(s(m, "readState"))).size();
    }

    private JsonObject findMessage(JsonObject user, String notifyId) throws Failure {
        JsonArray found = filter(db.getAsJsonArray("messages"), m ->
                s(m, "userId").equals(s(user, "userId")) && s(m, "notifyId").equals(notifyId));
        if (found.isEmpty()) throw new Failure(100130, "消息不存在");
        return found.get(0).getAsJsonObject();
    }

    private String removeMessages(Predicate<JsonObject> which) throws Failure {
        JsonArray messages = db.getAsJsonArray("messages");
        int before = messages.size();
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (which.test(messages.get(i).getAsJsonObject())) messages.remove(i);
        }
        if (messages.size() == before) throw new Failure(100130, "消息不存在");
        return "已删除 " + (before - messages.size()) + " 条";
    }

    private JsonElement byAppFlag(String table, String appFlag) throws Failure {
        JsonElement found = db.getAsJsonObject(table).get(appFlag);
        if (found == null) throw new Failure(100140, "未找到 " + appFlag + " 的配置");
        return found;
    }

    // ---------------------------------------------------------------- JSON helpers

    static String s(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static boolean bool(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() && o.get(name).getAsBoolean();
    }

    static JsonObject pick(JsonObject from, String... names) {
        JsonObject to = new JsonObject();
        for (String n : names) if (from.has(n)) to.add(n, from.get(n));
        return to;
    }

    static JsonObject merge(JsonObject a, JsonObject b) {
        b.entrySet().forEach(e -> a.add(e.getKey(), e.getValue()));
        return a;
    }

    static JsonArray filter(JsonArray list, Predicate<JsonObject> keep) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) if (keep.test(e.getAsJsonObject())) out.add(e);
        return out;
    }

    /** page number from 1; size 0 means all */
    static JsonObject page(JsonArray all, int pageNum, int pageSize) {
        JsonArray datas = new JsonArray();
        int from = pageSize <= 0 ? 0 : (Math.max(pageNum, 1) - 1) * pageSize;
        int to = pageSize <= 0 ? all.size() : Math.min(all.size(), from + pageSize);
        for (int i = from; i < to; i++) datas.add(all.get(i));
        JsonObject page = new JsonObject();
        page.add("datas", datas);
        page.addProperty("pageNum", pageNum);
        page.addProperty("pageSize", pageSize);
        page.addProperty("total", all.size());
        return page;
    }

    static int compareVersion(String a, String b) {
        String[] x = a == null ? new String[0] : a.split("\\."), y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0,
                    i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    // ---------------------------------------------------------------- HTTP

    private synchronized void exchange(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/files/") && files.containsKey(path.substring(7))) {
                send(ex, 200, files.get(path.substring(7)), "application/octet-stream");
                return;
            }
            if (path.startsWith("/s/") && shortLinks.containsKey(path.substring(3))) {
                ex.getResponseHeaders().add("Location", shortLinks.get(path.substring(3)));
                send(ex, 302, new byte[0], "text/plain");
                return;
            }
            String key = path.startsWith(API) ? path.substring(API.length()) : path;
            Call c = new Call();
            Route route = routes.get(key);
            if (route == null && key.lastIndexOf('/') > 0) {
                route = routes.get(key.substring(0, key.lastIndexOf('/') + 1) + "{}");
                c.arg = key.substring(key.lastIndexOf('/') + 1);
            }
            if (route == null) {
                send(ex, 404, "not found".getBytes(StandardCharsets.UTF_8), "text/plain");
                return;
            }
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String kv : raw.split("&")) {
                    int eq = kv.indexOf('=');
                    if (eq > 0) c.query.put(URLDecoder.decode(kv.substring(0, eq), "UTF-8"), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
                }
            }
            try (InputStream in = ex.getRequestBody()) {
                String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                c.body = text.isEmpty() ? JsonNull.INSTANCE : JsonParser.parseString(text);
            }
            String token = ex.getRequestHeaders().getFirst("token");
            c.token = token == null || token.isEmpty() ? null : token;
            JsonObject envelope = new JsonObject();
            try {
                Object data = route.handle(c);
                envelope.addProperty("code", 0);
                envelope.addProperty("msg", "success");
                envelope.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
            } catch (Failure f) {
                envelope.addProperty("code", f.code);
                envelope.addProperty("msg", f.getMessage());
            }
            send(ex, 200, envelope.toString().getBytes(StandardCharsets.UTF_8), "application/json;charset=utf-8");
        } catch (RuntimeException e) {
            send(ex, 400, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
