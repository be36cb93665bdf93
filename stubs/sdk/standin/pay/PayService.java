/*
 * Stand-in for the payment services the app pays through (Alipay, WeChat Pay, UnionPay). There is
 * no payment provider here, so every payment is answered UNPAID. Only a test's own call to
 * setNextAnswerForTest can make the next payment (and only that one) answer PAID; no setting or
 * start option does.
 */
package standin.pay;

public final class PayService {

    public enum Answer {
        PAID, UNPAID
    }

    public static final String CHANNEL_ALIPAY = "alipay";
    public static final String CHANNEL_WEIXIN = "weixin";
    public static final String CHANNEL_UNION = "union";

    private static Answer sNextAnswer;

    private PayService() {
    }

    /**
     * Pays orderRef (the order number, prepay id or transaction number of the channel) for amount
     * (may be null when the channel's order already holds it).
     */
    public static synchronized Answer pay(String channel, String orderRef, String amount) {
        Answer answer = sNextAnswer != null ? sNextAnswer : Answer.UNPAID;
        sNextAnswer = null;
        return answer;
    }

    /** Only for tests: the answer of the next payment (null: back to UNPAID). */
    public static synchronized void setNextAnswerForTest(Answer answer) {
        sNextAnswer = answer;
    }
}
