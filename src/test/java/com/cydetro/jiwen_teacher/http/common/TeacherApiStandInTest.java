package com.cydetro.jiwen_teacher.http.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cydetro.jiwen_teacher.http.api.EducationApi;
import com.cydetro.jiwen_teacher.http.result.OrderListResult;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import rx.Observable;

/** The app's teacher API client against the running stand-in server (stubs/server, started by .ci/run). */
public class TeacherApiStandInTest {
    private final EducationApi api = ApiFactory.getEducationApiSingleton();

    static Map<String, String> form(String... kv) {
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    static <T> HttpResult<T> call(Observable<HttpResult<T>> o) {
        return o.toBlocking().first();
    }

    String logIn(String phone, String password) {
        HttpResult<com.cydetro.jiwen_teacher.http.result.LoginResult> r = call(api.teacherLogin(form("phone", phone, "resetStatus", "1", "password", password)));
        assertEquals(HttpResult.SUCCESS_CODE, r.getCode());
        return r.getData().getToken();
    }

    static boolean has(OrderListResult r, String orderId) {
        for (OrderListResult.Order o : r.getOrderList()) if (orderId.equals(o.getOrderId())) return true;
        return false;
    }

    @Test
    public void logInListsAndWithdrawalFollowWhatIsStored() {
        assertEquals(901001, call(api.teacherLogin(form("phone", "13800000001", "resetStatus", "1", "verifyCode", "000000"))).getCode());
        assertEquals(903043, call(api.teacherLogin(form("phone", "13800000001", "resetStatus", "1", "password", "wrong"))).getCode());
        assertEquals(900039, call(api.teacherLogin(form("phone", "13900000000", "resetStatus", "1", "password", "x"))).getCode());
        String token = logIn("13800000001", "123456");
        assertEquals(999999, call(api.getOrderList("not-a-token", form("teacherId", "1"))).getCode());

        Map<String, String> order = form("teacherId", "1", "orderId", "102");
        assertEquals(HttpResult.SUCCESS_CODE, call(api.saveApplyInfo(token, order)).getCode());
        assertFalse(has(call(api.getOrderList(token, order)).getData(), "102"));
        assertTrue(has(call(api.getTeacherApplyOrderList(token, order)).getData(), "102"));
        assertEquals(HttpResult.SUCCESS_CODE, call(api.teacherCancelOrder(token, order)).getCode());
        assertTrue(has(call(api.getOrderList(token, order)).getData(), "102"));
        assertEquals(903021, call(api.teacherCancelOrder(token, order)).getCode());
        // an uncertified teacher may not apply
        String other = logIn("13800000002", "654321");
        assertEquals(904010, call(api.saveApplyInfo(other, form("teacherId", "2", "orderId", "101"))).getCode());

        // withdrawal needs a bound account and enough money
        assertEquals(903058, call(api.userWithdraw(other, form("teacherId", "2", "involveMoney", "1", "withdrawType", "1"))).getCode());
        Map<String, String> me = form("teacherId", "1");
        assertEquals(HttpResult.SUCCESS_CODE, call(api.updateAliPayBindInfo(token, form("teacherId", "1", "aliPayAccessCode", "c1"))).getCode());
        BigDecimal before = new BigDecimal(call(api.getAliPayBindStatus(token, me)).getData().getValidAmount());
        assertEquals(903042, call(api.userWithdraw(token, form("teacherId", "1", "involveMoney", before.add(BigDecimal.ONE).toPlainString(), "withdrawType", "1"))).getCode());
        assertEquals(HttpResult.SUCCESS_CODE, call(api.userWithdraw(token, form("teacherId", "1", "involveMoney", "0.5", "withdrawType", "1"))).getCode());
        assertEquals(0, before.subtract(new BigDecimal("0.5")).compareTo(new BigDecimal(call(api.getAliPayBindStatus(token, me)).getData().getValidAmount())));
        assertEquals("0.5", call(api.getFinanceChangeLog(token, form("teacherId", "1", "startIndex", "1"))).getData().getChangeLogList().get(0).getInvolveMoney());
    }
}
