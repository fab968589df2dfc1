// Stand-in for the teacher API (EducationApi paths): a table of handlers over StandIn's state,
// answering in the HttpResult envelope {code, msg, data} with the codes ApiException knows.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import static standin.StandIn.*;

class TeacherApi {
    /** HttpResult's success code (none of ApiException's codes). */
    static final int OK = 200;
    static final String W = "customer/teacherWork/", OPEN = "open/teacherCustomer/";
    static final Map<String, String> TOKENS = new HashMap<>(), SMS = new HashMap<>();
    /** Tokens of a teacher who has since logged in again: signed in elsewhere. */
    static final Set<String> ELSEWHERE = new HashSet<>();
    /** The reward types that the rewards screen names (its filter's "全部"). */
    static final List<Integer> REWARD_TYPES = java.util.Arrays.asList(2, 8, 20);
    static final Random RND = new Random();

    static Object envelope(Object data, Object code) {
        return code == null ? obj("code", OK, "msg", "ok", "data", data) : obj("code", code, "msg", "error " + code);
    }

    interface T {
        Object handle(JsonObject teacher, Map<String, String> f) throws Exception;
    }

    static Map<String, Handler> handlers() {
        Map<String, Handler> m = new LinkedHashMap<>();
        // open paths: no token yet
        m.put("open/sms/send", (ex, f) -> {
            String phone = f.get("phone"), method = f.get("method");
            boolean known = find("teachers", "phone", phone) != null;
            if ("1006".equals(method) && known) throw new Fail(903050);
            if ("1007".equals(method) && !known) throw new Fail(903052);
            String code = String.format("%04d", RND.nextInt(10000));
            SMS.put(method + ":" + phone, code);
            System.out.println("SMS code for " + phone + " (method " + method + "): " + code);
            return new JsonObject();
        });
        m.put(OPEN + "teacherRegister", (ex, f) -> {
            checkCode("1006", f.get("phone"), f.get("vCode"));
            if (find("teachers", "phone", f.get("phone")) != null) throw new Fail(903050);
            JsonObject t = newTeacher(f.get("phone"));
            t.addProperty("password", f.get("password"));
            t.addProperty("teacherType", f.get("teacherType"));
            t.addProperty("invitedBy", f.get("inviteCode"));
            t.addProperty("isExist", 1);
            return obj("teacherId", str(t, "teacherId"));
        });
        m.put(OPEN + "teacherLogin", (ex, f) -> {
            JsonObject t = find("teachers", "phone", f.get("phone"));
            if (f.containsKey("verifyCode")) {
                checkCode("1009", f.get("phone"), f.get("verifyCode"));
                if (t == null) t = newTeacher(f.get("phone"));
            } else if (t == null) {
                throw new Fail(900039);
            } else if (!str(t, "password").equals(f.get("password"))) {
                throw new Fail(903043);
            }
            String token = UUID.randomUUID().toString(), id = str(t, "teacherId");
            TOKENS.entrySet().removeIf(e -> e.getValue().equals(id) && ELSEWHERE.add(e.getKey()));
            TOKENS.put(token, id);
            t.addProperty("NIMToken", UUID.randomUUID().toString());
            return with(pub(t), obj("token", token, "teacherRealName", str(t, "teacherName"), "teacherPhone", str(t, "phone")));
        });
        m.put(OPEN + "resetPassword", (ex, f) -> {
            checkCode("1007", f.get("phone"), f.get("vCode"));
            JsonObject t = find("teachers", "phone", f.get("phone"));
            if (t == null) throw new Fail(903052);
            t.addProperty("password", f.get("password"));
            return null;
        });
        // open paths that a new teacher calls with the teacherId it was given
        put(m, OPEN + "updateLoginData", (t, f) -> {
            for (String k : new String[]{"password", "teacherName", "teacherType"}) t.addProperty(k, f.get(k));
            t.addProperty("invitedBy", f.get("inviteCode"));
            t.addProperty("isExist", 1);
            return null;
        });
        T auth = (t, f) -> {
            JsonObject a = GSON.toJsonTree(f).getAsJsonObject();
            a.add("userIDNumber", a.remove("IDNumber"));
            a.add("idcardPicture", a.remove("IDCardPicture"));
            a.add("teachAge", a.get("educationYear"));
            t.add("auth", a);
            t.addProperty("userStatus", 2);
            return null;
        };
        put(m, OPEN + "teacherAuthentication", auth);
        put(m, W + "teacherAuthentication", auth);
        put(m, W + "getTeacherAuthInfo", (t, f) -> obj("teacherAuthInfo", with(t.has("auth") ? t.getAsJsonObject("auth") : new JsonObject(),
                obj("userStatus", num(t, "userStatus"), "errorMessage", str(t, "errorMessage")))));
        put(m, W + "getTeacherSelfInfo", (t, f) -> obj("teacherInfo", with(pub(t), obj("discreditCount", num(t, "discreditCount"),
                "videoUrl", t.has("intro") ? str(t.getAsJsonObject("intro"), "teacherVideo") : ""))));
        put(m, W + "v2/userOpenApp", (t, f) -> {
            t.addProperty("lastOpen", System.currentTimeMillis());
            return null;
        });
        // orders
        put(m, W + "getOrderList", (t, f) -> orders(o -> status(o) == 0 && !applied(o, t)));
        put(m, W + "getAcceptedCourseList", (t, f) -> orders(o -> mine(o, t) && (status(o) == 1 || status(o) == 5)));
        put(m, W + "getTeacherApplyOrderList", (t, f) -> orders(o -> status(o) == 0 && applied(o, t)));
        put(m, W + "v2/getOrderList", (t, f) -> {
            JsonArray open = orders(o -> status(o) == 0 && !applied(o, t) && !str(o, "orderId").equals(f.get("orderId"))).getAsJsonArray("orderList");
            return obj("receiptExpireTime", 30, "orderDetailInfo", open.size() == 0 ? null : open.get(0));
        });
        put(m, W + "saveApplyInfo", (t, f) -> apply(t, f, false));
        put(m, W + "v2/saveApplyInfo", (t, f) -> apply(t, f, true));
        put(m, W + "v2/getStudentCheckedOrder", (t, f) -> {
            JsonObject cur = null, unrated = null;
            for (JsonElement e : list("orders")) {
                JsonObject o = e.getAsJsonObject();
                if (mine(o, t) && (status(o) == 1 || status(o) == 5) && (cur == null || num(o, "answerTime") >= num(cur, "answerTime"))) cur = o; // the latest
                if (mine(o, t) && status(o) == 7 && !o.has("teacherScore")) unrated = o;
            }
            JsonObject v = cur == null ? new JsonObject() : view(cur);
            v.addProperty("ingOrderId", unrated == null ? 0 : num(unrated, "orderId"));
            return v;
        });
        put(m, W + "teacherStartClass", (t, f) -> {
            JsonObject o = order(t, f);
            if (status(o) != 1 && status(o) != 5) throw new Fail(903012);
            if (status(o) == 1) o.addProperty("startTime", System.currentTimeMillis());
            o.addProperty("orderStatus", 5);
            return obj("questionName", str(o, "questionIntroduction"), "questionImages", str(o, "questionImages"),
                    "orderType", num(o, "orderType"), "subjectId", num(o, "subjectId"));
        });
        put(m, W + "teacherFinishClass", (t, f) -> {
            JsonObject o = order(t, f);
            if (status(o) != 5) throw new Fail(903013);
            o.addProperty("orderStatus", 7);
            o.addProperty("endTime", System.currentTimeMillis());
            o.addProperty("paid", false);
            return null;
        });
        put(m, W + "teacherCancelOrder", (t, f) -> {
            JsonObject o = find("orders", "orderId", f.get("orderId"));
            if (o != null && status(o) == 0 && applied(o, t)) {
                o.getAsJsonArray("applicants").remove(t.get("teacherId"));
            } else if (o != null && mine(o, t) && status(o) == 1) {
                o.addProperty("orderStatus", 9);
            } else {
                throw new Fail(903021);
            }
            return null;
        });
        put(m, W + "v2/saveTeacherScoreInfo", (t, f) -> {
            JsonObject o = order(t, f);
            if (o.has("teacherScore")) throw new Fail(903034);
            o.add("teacherScore", GSON.toJsonTree(f));
            return null;
        });
        put(m, W + "saveAppealInfo", (t, f) -> {
            JsonObject o = order(t, f);
            if (o.has("appeal")) throw new Fail(903038);
            if (status(o) != 7 && status(o) != 8 && status(o) != 10) throw new Fail(903053);
            o.add("appeal", GSON.toJsonTree(f));
            return null;
        });
        put(m, W + "v2/remindStudentsToPay", (t, f) -> {
            JsonObject o = order(t, f);
            if (status(o) != 7 || o.get("paid").getAsBoolean()) throw new Fail(903036);
            long now = System.currentTimeMillis();
            if (now - num(o, "remindTime") < 3 * 86400000L) throw new Fail(800000);
            o.addProperty("remindTime", now);
            return null;
        });
        put(m, W + "getCompletedOrderList", (t, f) -> with(page(orders(o -> mine(o, t) && ("7".equals(f.get("orderStatus"))
                ? status(o) == 7 : status(o) >= 8)), "orderList", f.get("startIndex")), obj("rewardStatus", num(t, "rewardStatus"))));
        put(m, W + "v2/getCompletedOrderList", (t, f) -> {
            Predicate<JsonObject> cancelled = o -> mine(o, t) && status(o) == 9;
            Predicate<JsonObject> unpaid = o -> mine(o, t) && status(o) == 7 && !o.get("paid").getAsBoolean();
            Predicate<JsonObject> paid = o -> mine(o, t) && status(o) == 7 && o.get("paid").getAsBoolean();
            List<Predicate<JsonObject>> kinds = java.util.Arrays.asList(cancelled, unpaid, paid);
            JsonObject r = page(orders(kinds.get(Integer.parseInt(f.get("orderStatus")) - 1)), "orderList", f.get("startIndex"));
            return with(r, obj("cancelOrderCount", orders(cancelled).getAsJsonArray("orderList").size(),
                    "unpaidOrderCount", orders(unpaid).getAsJsonArray("orderList").size(),
                    "paidOrderCount", orders(paid).getAsJsonArray("orderList").size(), "rewardStatus", num(t, "rewardStatus")));
        });
        put(m, W + "getCompletedOrderDetailInfo", (t, f) -> obj("orderDetailInfo", view(order(t, f))));
        put(m, W + "v2/getCompletedOrderDetailInfo", (t, f) -> obj("orderDetailInfo", with(view(order(t, f)),
                obj("teacherPrice", str(t, "teachPrice"), "teacherSettlePercent", 0.8))));
        // money
        put(m, W + "getFinanceChangeLog", (t, f) -> with(page(logs("financeLogs", t, 0, 0, 0), "changeLogList", f.get("startIndex")), obj("totalMoney", str(t, "totalMoney"))));
        put(m, W + "v2/getFinanceChangeLog", (t, f) -> with(page(logs("financeLogs", t, Integer.parseInt(f.get("limitYear")), Integer.parseInt(f.get("limitMonth")),
                Integer.parseInt(f.get("financeType"))), "changeLogList", f.get("startIndex")), obj("totalMoney", str(t, "totalMoney"))));
        put(m, W + "v2/getTeacherMoneyLog", (t, f) -> page(logs("rewardLogs", t, Integer.parseInt(f.get("limitYear")), Integer.parseInt(f.get("limitMonth")),
                Integer.parseInt(f.get("financeType"))), "changeLogList", f.get("pageNum")));
        put(m, W + "v2/getMoneyAndCount", (t, f) -> {
            int count = 0;
            for (JsonElement e : list("teachers")) if (str(t, "inviteCode").equals(str(e.getAsJsonObject(), "invitedBy"))) count++;
            BigDecimal money = BigDecimal.ZERO;
            for (JsonElement e : logs("rewardLogs", t, 0, 0, 0).getAsJsonArray("changeLogList")) money = money.add(new BigDecimal(str(e.getAsJsonObject(), "involveMoney")));
            return obj("count", String.valueOf(count), "money", money.toPlainString());
        });
        put(m, W + "getTeacherPrice", (t, f) -> obj("teachPrice", str(t, "teachPrice")));
        put(m, W + "teacherUpdateCharge", (t, f) -> set(t, "teachPrice", f.get("chargeAmount")));
        put(m, W + "teacherApplyDoubleReward", (t, f) -> {
            if (num(t, "rewardStatus") != 1) throw new Fail(903084);
            return set(t, "rewardStatus", 2);
        });
        put(m, W + "getAliPaySign", (t, f) -> {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((f.get("content") + str(t, "teacherId")).getBytes("UTF-8"));
            return obj("signContent", f.get("content") + "&sign=" + java.util.Base64.getEncoder().encodeToString(d));
        });
        put(m, W + "updateAliPayBindInfo", (t, f) -> {
            if (f.get("aliPayAccessCode") == null || f.get("aliPayAccessCode").isEmpty()) throw new Fail(903055);
            t.addProperty("alipayName", "支付宝用户" + str(t, "phone"));
            t.addProperty("bindingStatus", 1);
            return obj("alipayName", str(t, "alipayName"), "alipayImage", str(t, "alipayImage"));
        });
        put(m, W + "getAliPayBindStatus", (t, f) -> obj("alipayName", str(t, "alipayName"), "alipayImage", str(t, "alipayImage"),
                "validAmount", str(t, "totalMoney"), "bindingStatus", num(t, "bindingStatus")));
        put(m, W + "userWithdraw", (t, f) -> {
            BigDecimal amount = new BigDecimal(f.get("involveMoney")), balance = new BigDecimal(str(t, "totalMoney"));
            if (num(t, "bindingStatus") != 1) throw new Fail(903058);
            if (amount.compareTo(new BigDecimal("0.1")) < 0) throw new Fail(903062);
            if (amount.compareTo(balance) > 0) throw new Fail(903042);
            t.addProperty("totalMoney", balance.subtract(amount).toPlainString());
            list("financeLogs").add(obj("teacherId", str(t, "teacherId"), "financeType", 1, "financeTypeName", "提现", "financeStatus", 2,
                    "involveMoney", amount.toPlainString(), "afterChangeMoney", str(t, "totalMoney"), "createTime", System.currentTimeMillis()));
            return null;
        });
        // profile and settings
        put(m, W + "v2/updateHeadImage", (t, f) -> set(t, "teacherHeadImage", f.get("headImage")));
        put(m, W + "updateTeacherWorkTime", (t, f) -> {
            for (String k : new String[]{"workDayStartTime", "workDayEndTime", "freeDayStartTime", "freeDayEndTime"})
                t.addProperty(k.replace("Day", "day"), Integer.parseInt(f.get(k)));
            return null;
        });
        put(m, W + "getTeacherMailInfo", (t, f) -> obj("mailInfo", t.get("mailInfo")));
        put(m, W + "saveMailInfo", (t, f) -> {
            if ("0".equals(f.get("updateStatus")) && t.has("mailInfo") && !t.get("mailInfo").isJsonNull()) throw new Fail(903069);
            t.add("mailInfo", obj("receiveAddress", f.get("mailAddress"), "receiverName", f.get("mailReceiverName"), "receiverPhone", f.get("mailReceiverPhone")));
            return null;
        });
        put(m, W + "uploadSelfIntroduction", (t, f) -> {
            t.add("intro", with(GSON.toJsonTree(f).getAsJsonObject(), obj("videoExamineStatus", 0)));
            return obj("videoUrl", f.get("teacherVideo"));
        });
        put(m, W + "getSelfIntroduction", (t, f) -> t.has("intro") ? t.get("intro") : new JsonObject());
        put(m, W + "getDiscreditList", (t, f) -> obj("discreditList", filter("discredits", o -> str(o, "teacherId").equals(str(t, "teacherId")))));
        put(m, W + "getNotifyMessageList", (t, f) -> obj("messageList", filter("notifications", o -> str(o, "teacherId").equals(str(t, "teacherId")))));
        put(m, W + "updateUnReadMessage", (t, f) -> {
            for (JsonElement e : filter("notifications", o -> str(o, "teacherId").equals(str(t, "teacherId")))) e.getAsJsonObject().addProperty("isRead", 1);
            return null;
        });
        put(m, W + "v2/getTeacherEvaluateLog", (t, f) -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : filter("evaluations", o -> str(o, "teacherId").equals(str(t, "teacherId")))) {
                JsonObject s = find("students", "studentId", str(e.getAsJsonObject(), "studentId"));
                out.add(with(e.getAsJsonObject(), obj("headImage", str(s, "studentHeadImage"), "studentName", str(s, "studentName"))));
            }
            return page(obj("list", out), "list", f.get("pageNum"));
        });
        put(m, W + "saveUserFeedBackInfo", (t, f) -> {
            list("feedback").add(obj("teacherId", str(t, "teacherId"), "feedbackMessage", f.get("feedbackMessage"), "createTime", System.currentTimeMillis()));
            return null;
        });
        put(m, W + "v2/getCustomerBannerList", (t, f) -> obj("bannerList", list("banners")));
        put(m, "common/highestVersion", (t, f) -> find("versions", "application_type", f.get("application_type")));
        return m;
    }

    /** A handler of a signed-in teacher: the Authorization token it issued (open paths may name the teacherId instead). */
    static void put(Map<String, Handler> m, String path, T h) {
        m.put(path, (HttpExchange ex, Map<String, String> f) -> {
            String token = String.valueOf(ex.getRequestHeaders().getFirst("Authorization")), id = TOKENS.get(token);
            if (ELSEWHERE.contains(token)) throw new Fail(999998);
            if (id == null && path.startsWith("open/")) id = f.get("teacherId");
            JsonObject t = id == null ? null : find("teachers", "teacherId", id);
            if (t == null) throw new Fail(999999);
            if (num(t, "userStatus") == 9) throw new Fail(903049);
            return h.handle(t, f);
        });
    }

    static void checkCode(String method, String phone, String code) {
        if (code == null || !code.equals(SMS.remove(method + ":" + phone))) throw new Fail(901001);
    }

    static JsonObject newTeacher(String phone) {
        int id = 1;
        for (JsonElement e : list("teachers")) id = Math.max(id, (int) num(e.getAsJsonObject(), "teacherId") + 1);
        JsonObject t = obj("teacherId", String.valueOf(id), "phone", phone, "teacherName", "", "userStatus", 3, "teacherType", 0,
                "isExist", 0, "totalMoney", "0", "teachPrice", "0", "inviteCode", "T" + id);
        list("teachers").add(t);
        return t;
    }

    /** The teacher without the password. */
    static JsonObject pub(JsonObject t) {
        JsonObject c = t.deepCopy();
        c.remove("password");
        return c;
    }

    static Object set(JsonObject t, String key, Object value) {
        t.add(key, GSON.toJsonTree(value));
        return null;
    }

    static int status(JsonObject o) {
        return (int) num(o, "orderStatus");
    }

    static boolean mine(JsonObject o, JsonObject t) {
        return str(o, "teacherId").equals(str(t, "teacherId"));
    }

    static boolean applied(JsonObject o, JsonObject t) {
        return o.has("applicants") && o.getAsJsonArray("applicants").contains(t.get("teacherId"));
    }

    /** An order of this teacher, named by the form's orderId. */
    static JsonObject order(JsonObject t, Map<String, String> f) {
        JsonObject o = find("orders", "orderId", f.get("orderId"));
        if (o == null || !mine(o, t)) throw new Fail(903039);
        return o;
    }

    static Object apply(JsonObject t, Map<String, String> f, boolean checkedAtOnce) {
        long st = num(t, "userStatus");
        if (st != 1) throw new Fail(st == 2 ? 903017 : st == 4 ? 904011 : 904010);
        JsonObject o = find("orders", "orderId", f.get("orderId"));
        if (o == null) throw new Fail(903039);
        if (status(o) != 0) throw new Fail(checkedAtOnce ? 903088 : 903065);
        if (!o.has("applicants")) o.add("applicants", new JsonArray());
        if (!applied(o, t)) o.getAsJsonArray("applicants").add(t.get("teacherId"));
        o.addProperty("applyTime", System.currentTimeMillis());
        if (checkedAtOnce) { // one order at a time: the student takes the first teacher who applies
            o.addProperty("teacherId", str(t, "teacherId"));
            o.addProperty("orderStatus", 1);
            o.addProperty("answerTime", System.currentTimeMillis());
        }
        return null;
    }

    static JsonArray filter(String name, Predicate<JsonObject> p) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list(name)) if (p.test(e.getAsJsonObject())) out.add(e);
        return out;
    }

    /** An order as the lists show it: with its student's name and picture under each name the beans use. */
    static JsonObject view(JsonObject o) {
        JsonObject s = find("students", "studentId", str(o, "studentId"));
        JsonObject member = obj("studentName", str(s, "studentName"), "studentHeadImage", str(s, "studentHeadImage"));
        JsonArray members = new JsonArray();
        members.add(member);
        return with(with(o, member), obj("askStudentName", str(s, "studentName"), "askStudentHeadImage", str(s, "studentHeadImage"),
                "studentGrade", num(s, "gradeLevel"), "memberList", members));
    }

    static JsonObject orders(Predicate<JsonObject> p) {
        JsonArray out = new JsonArray();
        for (JsonElement e : filter("orders", p)) out.add(view(e.getAsJsonObject()));
        return obj("orderList", out);
    }

    /** Page (1-based, 10 a page) of the list under key. */
    static JsonObject page(JsonObject r, String key, String index) {
        int p = index == null || index.isEmpty() ? 1 : Math.max(1, Integer.parseInt(index));
        return with(r, obj(key, slice(r.getAsJsonArray(key), p, 10), "pageNo", p));
    }

    /**
     * This teacher's logs of a ledger (financeLogs: the bills; rewardLogs: the invitation rewards), newest first, of a year
     * and month (0: any) and a type (0: any bill; of the rewards, the types the rewards screen names).
     */
    static JsonObject logs(String ledger, JsonObject t, int year, int month, int type) {
        List<JsonObject> out = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        for (JsonElement e : filter(ledger, o -> str(o, "teacherId").equals(str(t, "teacherId")))) {
            JsonObject o = e.getAsJsonObject();
            c.setTimeInMillis(num(o, "createTime"));
            boolean all = type == 0 && (ledger.equals("financeLogs") || REWARD_TYPES.contains((int) num(o, "financeType")));
            if ((year == 0 || c.get(Calendar.YEAR) == year) && (month == 0 || c.get(Calendar.MONTH) + 1 == month)
                    && (all || num(o, "financeType") == type)) out.add(o);
        }
        out.sort((a, b) -> Long.compare(num(b, "createTime"), num(a, "createTime")));
        return obj("changeLogList", out);
    }
}
