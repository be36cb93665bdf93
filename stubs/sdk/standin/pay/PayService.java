/*
 * Stand-in for the payment services the app pays through (Alipay, WeChat Pay, UnionPay). There is
 * no payment provider here, so every payment is answered UNPAID. Only a test's own call to
 * setNextAnswerForTest can make the next payment (and only that one) answer PAID; no setting or
 * start option does. A PAID answer with a notify URL is reported to that URL first (see pay with notifyUrl);
 * WeChat and UnionPay payments are reported where the merchant's server asked when it made the prepay id or
 * transaction number (see reportTo).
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
    /** orderRef -> {the merchant's out_trade_no, its notify URL} */
    private static final java.util.Map<String, String[]> sReports = new java.util.concurrent.ConcurrentHashMap<String, String[]>();

    private PayService() {
    }

    /**
     * For the merchant's server, on making the prepay id or transaction number orderRef of its order
     * outTradeNo: a payment of orderRef answered PAID is reported to notifyUrl as out_trade_no=outTradeNo.
     */
    public static void reportTo(String orderRef, String outTradeNo, String notifyUrl) {
        sReports.put(orderRef, new String[] {outTradeNo, notifyUrl});
    }

    /**
     * Pays orderRef (the order number, prepay id or transaction number of the channel) for amount
     * (may be null when the channel's order already holds it); reported as reportTo asked.
     */
    public static Answer pay(String channel, String orderRef, String amount) {
        String[] report = sReports.get(orderRef);
        // WeChat and UnionPay payments are also reported in this Alipay form; WeChat Pay itself
        // posts signed XML.
        return report == null ? pay(channel, orderRef, amount, null) : pay(channel, report[0], amount, report[1]);
    }

    private static synchronized Answer next() {
        Answer answer = sNextAnswer != null ? sNextAnswer : Answer.UNPAID;
        sNextAnswer = null;
        return answer;
    }

    /**
     * Pays orderRef for amount; a payment answered PAID is first reported to the merchant's
     * server the way Alipay reports it: a POST to notifyUrl with out_trade_no (orderRef), total_fee
     * (amount) and trade_status=TRADE_SUCCESS.
     */
    public static Answer pay(String channel, String orderRef, String amount, final String notifyUrl) {
        Answer answer = next();
        if (answer == Answer.PAID && notifyUrl != null && notifyUrl.length() > 0) {
            // Alipay's notification also carries sign, sign_type and trade_no, which this body
            // lacks. This is one POST, never retried, and a failure is only printed.
            final String body = "out_trade_no=" + encode(orderRef) + "&total_fee=" + encode(amount)
                    + "&trade_status=TRADE_SUCCESS";
            // off the caller's thread (the app calls from its main thread), but done before the answer
            Thread notify = new Thread(new Runnable() {
                @Override
                public void run() {
                    post(notifyUrl, body);
                }
            });
            notify.start();
            try {
                notify.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return answer;
    }

    private static String encode(String value) {
        try {
            return java.net.URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void post(String url, String body) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            java.io.OutputStream out = c.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            c.getResponseCode();
            c.disconnect();
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
    }

    /** Only for tests: the answer of the next payment (null: back to UNPAID). */
    public static synchronized void setNextAnswerForTest(Answer answer) {
        sNextAnswer = answer;
    }
}
