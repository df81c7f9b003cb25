/*
 * Turns each server call into an endpoint URL plus a list of named string parameters, hands both
 * to one shared TjrHttpClient, and returns the String the client gives back without parsing it.
 * Every endpoint path goes through url(), which puts the base URI in front and appends .do;
 * getWxShare alone builds its address with sysUrl() on a second base URI. Numbers become text
 * through String.valueOf or concatenation with an empty string before they are wrapped in
 * BasicNameValuePair, so every value the client receives is a String. The four methods that build
 * a JSONObject (register, sendSms, verifyCcode and forgetPass) encrypt its text with Encryptor and
 * rethrow any failure through sneakyThrow, while login, updatePass and forgetPass hash passwords
 * with HashUtil. Callers reach the class through getInstance, which creates a single instance
 * lazily; the methods read only final fields, so this class enforces no call order between them.
 */
package com.lorvario.http.tjrcpt;

import com.lorvario.http.TjrBaseApi;
import com.lorvario.http.TjrHttpClient;
import com.lorvario.http.security.crypto.Encryptor;
import com.lorvario.http.util.HashUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.Callback;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * The constructor is private, so getInstance is the only way to get an object. Each public method
 * returns the client's String result directly, except publishDynamic, which returns void and
 * passes an okhttp Callback on to the client.
 */
public class TjrCptApi {

    /**
     * Set lazily by getInstance and never reset, so after the first call every caller shares the
     * same client and the same two base URIs.
     */
    private static TjrCptApi instance;
    /**
     * One HTTP client shared by every endpoint method; all plain requests and all file uploads in
     * this class go through it.
     */
    private final TjrHttpClient client;
    /**
     * Base URI captured once in the constructor; url() puts it in front of every endpoint path
     * except the one getWxShare uses.
     */
    private final String baseUrl;
    /**
     * Second base URI, also captured once; only sysUrl() reads it, and only getWxShare calls
     * sysUrl().
     */
    private final String sysUrl;

    private TjrCptApi() {
        client = new TjrHttpClient();
        // Both URIs are read from TjrBaseApi here and kept in final String fields, so if
        // TjrBaseApi later returns a different URI, this instance keeps using the value it read at
        // construction.
        baseUrl = TjrBaseApi.mApiPervalUri.uri();
        sysUrl = TjrBaseApi.mApiPervalSys.uri();
    }

    public static TjrCptApi getInstance() {
        // The first null check lets calls skip the lock once the instance exists. The second check
        // runs inside the class lock and stops two threads that both saw null from each building
        // their own instance.
        if (instance == null) {
            synchronized (TjrCptApi.class) {
                if (instance == null) {
                    instance = new TjrCptApi();
                }
            }
        }
        return instance;
    }

    /**
     * Plain concatenation: for the method /news/category the result is baseUrl +
     * /news/category.do. Every path passed in starts with a slash, so a base URI that already ends
     * in a slash would produce a double slash.
     */
    private String url(String method) {
        return baseUrl + method + ".do";
    }

    /**
     * Same concatenation as url(), but on the second base URI, giving sysUrl + method + .do.
     */
    private String sysUrl(String method) {
        return sysUrl + method + ".do";
    }

    /**
     * 更新市场数据高抛线和打压线
     */
    public String updateInvalidPrice(String userId, String prodCode, String entrustNo, double closeHightPrice, double closeLowPrice) throws IOException {
        // Both prices go through String.valueOf(double), so 1.5 is sent as 1.5, but magnitudes of
        // ten million or more switch to exponent form, e.g. 12345678.0 becomes 1.2345678E7. The
        // server has to accept that text.
        return client.request(url("/contract/update_invalid_price"),
                new BasicNameValuePair("user_id", userId),
                new BasicNameValuePair("prod_code", prodCode),
                new BasicNameValuePair("entrust_no", entrustNo),
                new BasicNameValuePair("close_hight_price", String.valueOf(closeHightPrice)),
                new BasicNameValuePair("close_low_price", String.valueOf(closeLowPrice)));
    }

    /**
     * 注册
     *
     * @param phone     手机号码
     * @param user_pass 密码
     * @param user_name 用户昵称
     * @param head_url  头像url（无图传空字符串，有图表示把头像文件上传到七牛，并将七牛的文件名传过来）
     * @param c_code    验证码
     * @return 封装的登录请求结果实体
     */
    public String register(String phone, String user_pass, String user_name, String sex, String describes, String head_url,
                           String vcode, String c_code) throws IOException {
        // Phone and SMS code are packed into one JSON object whose text is encrypted and sent as
        // sign_vcode, while the phone also travels in clear as account_phone. user_pass is
        // forwarded as received and is not run through HashUtil in this method.
        try {
            JSONObject json = new JSONObject();
            json.put("phone", phone);
            json.put("vcode", vcode);
            // The pairs are listed in a different order from the method arguments (describes is
            // the fifth argument but the last pair), so match values by key name when editing.
            return client.request(url("/security/register"),
                    new BasicNameValuePair("account_phone", phone),
                    new BasicNameValuePair("user_pass", user_pass),
                    new BasicNameValuePair("user_name", user_name),
                    new BasicNameValuePair("sex", sex),
                    new BasicNameValuePair("head_url", head_url),
                    new BasicNameValuePair("c_code", c_code),
                    new BasicNameValuePair("sign_vcode", Encryptor.encrypt(json.toString())),
                    new BasicNameValuePair("describes", describes));
        } catch (Throwable ex) {
            // Any failure from building the JSON, from encrypting or from the request is rethrown
            // unchanged. Writing throw in front of the call lets the compiler see that the method
            // ends here.
            throw sneakyThrow(ex);
        }
    }

    /**
     * 上传用户头像
     *
     * @param file 头像文件
     * @return 服务器响应，文件为空时返回null
     */
    public String uploadUserLogo(File file, String key) throws IOException {
        String result;
        // A null file returns null at once with no network call, so callers must read a null
        // result as meaning no upload took place.
        if (file == null) {
            result = null;
        } else {
            // fetch the upload address first, then send the file to it
            String uploadUrl = client.buildUrl(url("/upload/user_logo"), new NameValuePair[0]);
            result = client.uploadFile(uploadUrl, file, key);
        }
        return result;
    }

    /**
     * 上传聊天图片
     *
     * @param file 图片文件
     * @return 服务器响应（data.download_url：图片地址）
     */
    public String uploadChatPic(File file, String key) throws IOException {
        // Unlike uploadUserLogo, there is no null check, and the endpoint is handed straight to
        // uploadFile without going through client.buildUrl, so a null file reaches the client as
        // is.
        return client.uploadFile(url("/upload/chat_pic"), file, key);
    }

    /**
     * 用户登录
     *
     * @param phone     手机号码
     * @param user_pass 密码
     * @return 封装的登录请求结果实体
     */
    public String login(String phone, String user_pass, String vcode) throws IOException {
        // The typed password is first hashed by HashUtil and the hash is then encrypted by
        // Encryptor, so the plain password is not sent. vcode goes along in clear.
        return client.request(url("/security/login"),
                new BasicNameValuePair("account_phone", phone),
                new BasicNameValuePair("vcode", vcode),
                new BasicNameValuePair("user_pass", Encryptor.encrypt(HashUtil.hash(user_pass))));
    }

    /**
     * 拿到总体的新闻栏目
     *
     * @return 所有新闻类型以及对应的值（对结果进行json解析）
     */
    public String getNewsCategory() throws IOException {
        // The only request here that sends no parameters at all: just the endpoint, with nothing
        // that identifies the user.
        return client.request(url("/news/category"));
    }

    /**
     * 拿到某一类的文章列表
     *
     * @param time        上次拉去时间的断点
     * @param id          上次拉取宝贝的断点
     * @param updown      上拉或是下拉
     * @param category_id 新闻等级
     * @return 文章列表
     */
    public String getNewsArticles(String time, long id, int updown, long category_id) throws IOException {
        // time and id mark the last item the caller already holds, and updown picks the direction
        // of paging. The long and int values are sent as decimal text, so id 0 goes out as 0.
        return client.request(url("/news/article"),
                new BasicNameValuePair("time", time),
                new BasicNameValuePair("id", String.valueOf(id)),
                new BasicNameValuePair("updown", String.valueOf(updown)),
                new BasicNameValuePair("category_id", String.valueOf(category_id)));
    }

    /**
     * 获取文章的详情
     *
     * @param a_id 文章的id
     * @return 文章的详情
     */
    public String getArticleDetail(long a_id) throws IOException {
        // a_id is sent as decimal text, and no user id goes with this request.
        return client.request(url("/news/article_detail"),
                new BasicNameValuePair("a_id", String.valueOf(a_id)));
    }

    /**
     * 发出一个委托单
     *
     * @param user_id      用户id
     * @param prod_code    委托产品代码
     * @param entrust_amt  委托数量数量
     * @param entrust_prc  委托价格
     * @param entrust_bs   委托类型1是买入,0是卖出
     * @param is_hidden    是否是隐藏订单
     * @param force_user   强制委托的用户id（接下扫描王，只换王）
     * @param entrust_user 强制委托的委托id
     * @return 服务器返回的确认状态
     */
    public String createEntrustOrder(String user_id, String prod_code, String entrust_amt, String entrust_prc,
                                     String entrust_bs, String is_hidden, String force_user, String entrust_user, int user_type) throws IOException {
        // user_type 1 selects /entrust_order/create.do; any other value, such as 0 or 2, selects
        // /entrust_order/create_down.do, with the same pairs. Amount and price arrive as strings
        // and pass through unformatted under the keys entrust_amount and entrust_price. force_user
        // and entrust_user are sent as force_user_id and force_entrust_no.
        return client.request(url(user_type == 1 ? "/entrust_order/create" : "/entrust_order/create_down"),
                new BasicNameValuePair("user_id", user_id),
                new BasicNameValuePair("prod_code", prod_code),
                new BasicNameValuePair("entrust_amount", entrust_amt),
                new BasicNameValuePair("entrust_price", entrust_prc),
                new BasicNameValuePair("entrust_bs", entrust_bs),
                new BasicNameValuePair("is_hidden", is_hidden),
                new BasicNameValuePair("force_user_id", force_user),
                new BasicNameValuePair("force_entrust_no", entrust_user));
    }

    /**
     * 获取所有的买盘或卖盘的委托单
     *
     * @param prod_code  委托的产品代码
     * @param entrust_bs 委托的买卖状况
     * @return 买卖列表
     */
    public String getEntrustBsList(String prod_code, String entrust_bs, String user_id) throws IOException {
        // Has no page parameter; getEntrustBsListPage sends the same three values plus a page
        // number to a separate endpoint.
        return client.request(url("/entrust_query/getbs_list"),
                new BasicNameValuePair("prod_code", prod_code),
                new BasicNameValuePair("entrust_bs", entrust_bs),
                new BasicNameValuePair("user_id", user_id));
    }

    /**
     * 获取所有的买盘或卖盘的委托单
     *
     * @param prod_code  委托的产品代码
     * @param entrust_bs 委托的买卖状况
     * @param page       拉单用的分页参数
     * @return 买卖列表
     */
    public String getEntrustBsListPage(String user_id, String prod_code, String entrust_bs, int page) throws IOException {
        // page is sent as decimal text. user_id is the first argument but the last pair added, so
        // match values by key name rather than by position.
        return client.request(url("/entrust_query/getbs_list_page"),
                new BasicNameValuePair("prod_code", prod_code),
                new BasicNameValuePair("entrust_bs", entrust_bs),
                new BasicNameValuePair("page", String.valueOf(page)),
                new BasicNameValuePair("user_id", user_id));
    }

    /**
     * Sends price, amount and buy/sell side to /fee/counter. entrust_bs is a short sent as decimal
     * text, and ticket_balance goes out under the key cash through String.valueOf(double), so 20.0
     * is sent as 20.0, not 20.
     */
    public String getFeeCounter(String user_id, String prod_code, String entrust_prc, String entrust_amt, short entrust_bs, double ticket_balance) throws IOException {
        return client.request(url("/fee/counter"),
                new BasicNameValuePair("user_id", user_id),
                new BasicNameValuePair("prod_code", prod_code),
                new BasicNameValuePair("entrust_price", entrust_prc),
                new BasicNameValuePair("entrust_amount", entrust_amt),
                new BasicNameValuePair("entrust_bs", String.valueOf(entrust_bs)),
                new BasicNameValuePair("cash", String.valueOf(ticket_balance)));
    }

    /**
     * Here ticket_balance keeps its own key, whereas getFeeCounter sends its ticket_balance
     * argument under cash; the double is formatted the same way, so 0.0 is sent as 0.0.
     */
    public String getCounterTicketBalance(String user_id, String prod_code, double ticket_balance) throws IOException {
        return client.request(url("/fee/counter_ticket_balance"),
                new BasicNameValuePair("user_id", user_id),
                new BasicNameValuePair("prod_code", prod_code),
                new BasicNameValuePair("ticket_balance", String.valueOf(ticket_balance)));
    }

    /**
     * The same pairs as getFeeCounter without the cash value, sent to /fee/contract_fee.
     */
    public String getContractFee(String user_id, String prod_code, String entrust_prc, String entrust_amt, short entrust_bs) throws IOException {
        return client.request(url("/fee/contract_fee"),
                new BasicNameValuePair("user_id", user_id),
                new BasicNameValuePair("prod_code", prod_code),
                new BasicNameValuePair("entrust_price", entrust_prc),
                new BasicNameValuePair("entrust_amount", entrust_amt),
                new BasicNameValuePair("entrust_bs", String.valueOf(entrust_bs)));
    }

    /**
     * The doubles ration_price and limit_fee go through String.valueOf, so 3.0 is sent as 3.0;
     * limit_count and is_hidden are ints sent as decimal text. The camelCase arguments prodCode,
     * prdUserId and prdEntrustNo map to the snake_case keys prod_code, prd_user_id and
     * prd_entrust_no.
     */
    public String buyRationProd(String user_id, String ration_id, String prodCode, String prdUserId, String prdEntrustNo, double ration_price, int limit_count, double limit_fee, int is_hidden) throws IOException {
        return client.request(url("/ration_prod/buy"),
                new BasicNameValuePair("user_id", user_id),
                new BasicNameValuePair("prod_code", prodCode),
                new BasicNameValuePair("prd_user_id", prdUserId),
                new BasicNameValuePair("prd_entrust_no", prdEntrustNo),
                new BasicNameValuePair("ration_id", ration_id),
                new BasicNameValuePair("ration_price", String.valueOf(ration_price)),
                new BasicNameValuePair("limit_count", String.valueOf(limit_count)),
                new BasicNameValuePair("limit_fee", String.valueOf(limit_fee)),
                new BasicNameValuePair("is_hidden", String.valueOf(is_hidden)));
    }

    /**
     * 获取用户的资金仓位
     *
     * @param user_id 用户id
     * @return 账户资金
     */
    public String getAccount(String user_id) throws IOException {
        // A request with a single pair. A null user_id is kept as the pair's value, and how it is
        // put on the wire is decided inside TjrHttpClient.
        return client.request(url("/account/get"), new BasicNameValuePair("user_id", user_id));
    }

    /**
     * 获取产品的用户仓
     *
     * @param user_id   用户id
     * @param prod_code 产品代码
     * @return 用户的产品仓位
     */
    public String getPosition(String user_id, String prod_code, int trade_type) throws IOException {
        // trade_type is an int sent as decimal text along with the user and the product code.
        return client.request(url("/position/get"),
                new BasicNameValuePair("user_id", user_id),
                new BasicNameValuePair("prod_code", prod_code),
                new BasicNameValuePair("trade_type", String.valueOf(trade_type)));
    }

    public String getPositionAmount(String user_id, String prod_code) throws IOException {
        // Sends the same user and product pair as getPosition but without trade_type, to a
        // separate endpoint.
        return client.request(url("/position/get_amount"),
                new BasicNameValuePair("user_id", user_id),
                new BasicNameValuePair("prod_code", prod_code));
    }

    /**
     * 获取感兴趣的产品代码列表
     *
     * @param user_id 用户id
     * @return 感兴趣的产品代码集合
     */
    public String getFavorProdList(String user_id) throws IOException {
        // Only the user id is sent; the product list comes from the server.
        return client.request(url("/favor_prod/list"),
                new BasicNameValuePair("user_id", user_id));
    }

    /**
     * 增加一个感兴趣的产品代码
     *
     * @param user_id   用户id
     * @param prod_code 需要增加的产品代码
     * @return 结果的响应
     */
    public String addFavorProd(String user_id, String prod_code) throws IOException {
        // Add and delete send identical pairs and differ only in endpoint, so the path alone tells
        // the server which action to take.
        return client.request(url("/favor_prod/add"),
                new BasicNameValuePair("user_id", user_id),
                new BasicNameValuePair("prod_code", prod_code));
    }

    /**
     * 删除收藏产品
     * @param user_id   用户id
     * @param prod_code 需要删除的产品代码
     * @return 结果的响应
     */
    public String deleteFavorProd(String user_id, String prod_code) throws IOException{
        // A mirror of addFavorProd on the /favor_prod/del path.
        return client.request(url("/favor_prod/del"),
                new BasicNameValuePair("user_id", user_id),
                new BasicNameValuePair("prod_code", prod_code));
    }

    /**
     * 用户发起秒杀代码
     *
     * @param user_id    用户id
     * @param seckill_id 秒杀代码
     * @param prod_code  当前用户选中的产品代码
     * @return 发起秒杀的结果
     */
    public String getSeckillProd(String user_id, String seckill_id, String prod_code) throws IOException {
        // All three values are strings forwarded as given; the seckill id is not converted or
        // checked here.
        return client.request(url("/seckill_prod/get"),
                new BasicNameValuePair("user_id", user_id),
                new BasicNameValuePair("seckill_id", seckill_id),
                new BasicNameValuePair("prod_code", prod_code));
    }

    /**
     * 参与秒杀
     *
     * @param user_id       用户id
     * @param seckill_id    秒杀代码
     * @param prod_code     产品代码
     * @param seckill_price 秒杀价格
     * @param limit_count   允许跌幅(涨停的)
     * @param limit_fee     允许总操作费
     * @param is_hidden     是否隐藏
     * @return 参与秒杀的结果
     */
    public String buySeckill(String user_id, String seckill_id, String prod_code, String seckill_price, String limit_count,
                             String limit_fee, String is_hidden) throws IOException {
        // Every value, including price, count and fee, is already a string and is sent as given,
        // so number formatting such as decimal places is left to the caller.
        return client.request(url("/user_seckill/buy"),
                new BasicNameValuePair("user_id", user_id),
                new BasicNameValuePair("seckill_id", seckill_id),
                new BasicNameValuePair("prod_code", prod_code),
                new BasicNameValuePair("seckill_price", seckill_price),
                new BasicNameValuePair("limit_count", limit_count),
                new BasicNameValuePair("limit_fee", limit_fee),
                new BasicNameValuePair("is_hidden", is_hidden));
    }

    /**
     * 获取当日委托记录
     *
     * @param user_id             用户id
     * @param entrust_time_millis 委托的上拉时间断点(跑到第二天的时候置为0，交易所没开盘之前，在用当天时间过去拉)
     * @return 当日委托记录
     */
    public String getEntrustToday(String user_id, String entrust_time_millis) throws IOException {
        // entrust_time_millis is text the caller formats; this method does not reset it to 0 on a
        // new day, so the caller has to do that.
        return client.request(url("/entrust_query/today"),
                new BasicNameValuePair("entrust_time_millis", entrust_time_millis),
                new BasicNameValuePair("user_id", user_id));
    }

    /**
     * 获取当日成交戳
     *
     * @param user_id             用户id
     * @param business_time_millis 当日成交的上拉断点遭到第二天的时候置为0
     * @return 当日成交单列表
     */
    public String getBusinessToday(String user_id, String business_time_millis) throws IOException {
        // Same shape as getEntrustToday: the caller supplies business_time_millis as text, and it
        // is forwarded unchanged.
        return client.request(url("/business_query/today"),
                new BasicNameValuePair("user_id", user_id),
                new BasicNameValuePair("business_time_millis", business_time_millis));
    }

    /**
     * 获取newsFrag右上角用户信息
     *
     * @param user_id 用户id
     * @return 用户返回的实体结果
     */
    public String getUserInfo(String user_id) throws IOException {
        // A lookup with only the user id.
        return client.request(url("/user/info"),
                new BasicNameValuePair("user_id", user_id));
    }

    /**
     * 获取消息
     *
     * @param user_id 用户id
     * @param msg_id  消息上拉下拉断点
     * @param time    消息新的最后一条消息断点
     * @param updown  上拉下拉的索引
     * @return 服务器响应结果实体
     */
    public String findUserMsg(String user_id, String msg_id, String time, String updown) throws IOException {
        // All four cursor values arrive as strings and are forwarded unchanged, so an empty or
        // null string reaches the client just as it was given.
        return client.request(url("/user_msg/find"),
                new BasicNameValuePair("user_id", user_id),
                new BasicNameValuePair("msg_id", msg_id),
                new BasicNameValuePair("time", time),
                new BasicNameValuePair("updown", updown));
    }

    /**
     * 更换密码
     *
     * @param user_id     用户id
     * @param origin_pass 原先密码
     * @param new_pass    现在密码
     * @return 服务器响应实体
     */
    public String updatePass(String user_id, String origin_pass, String new_pass) throws IOException {
        // The old and the new password both go through the same hash-then-encrypt step as login,
        // so they arrive in the same form login sends.
        return client.request(url("/user/update_pass"),
                new BasicNameValuePair("new_pass", Encryptor.encrypt(HashUtil.hash(new_pass))),
                new BasicNameValuePair("origin_pass", Encryptor.encrypt(HashUtil.hash(origin_pass))),
                new BasicNameValuePair("user_id", user_id));
    }

    /**
     * 更换头像
     *
     * @param user_id  用户id
     * @param head_url 需要上传的头像的七牛名
     * @return 服务器响应实体
     */
    public String updateHeadUrl(String user_id, String head_url) throws IOException {
        // head_url is the stored upload name the caller got earlier; this call only records it and
        // uploads no file.
        return client.request(url("/user/update_head_url"),
                new BasicNameValuePair("head_url", head_url),
                new BasicNameValuePair("user_id", user_id));
    }

    public String updateUserInfo(String user_id, String user_name, String sex, String describes) throws IOException {
        // Name, sex and describes are always sent together, so a caller changing one field must
        // still supply the other two.
        return client.request(url("/user/update_info"),
                new BasicNameValuePair("user_name", user_name),
                new BasicNameValuePair("sex", sex),
                new BasicNameValuePair("describes", describes),
                new BasicNameValuePair("user_id", user_id));
    }

    /**
     * 获取资金仓位的首页
     *
     * @param user_id 用户id
     * @return 首页的服务器响应实体
     */
    public String getAccountHome(String user_id) throws IOException {
        // Only the user id is sent, to /account/home.
        return client.request(url("/account/home"),
                new BasicNameValuePair("user_id", user_id));
    }

    /**
     * 撤单
     *
     * @param user_id   用户id
     * @param prod_code 产品编码
     * @param entrust_no 委托戳
     * @return 服务器相应状态
     */
    public String cancelOrder(String user_id, String prod_code, long entrust_no) throws IOException {
        // entrust_no is a long here and is sent as decimal text, e.g. 1024 becomes 1024.
        return client.request(url("/entrust_order/cancel_order"),
                new BasicNameValuePair("user_id", user_id),
                new BasicNameValuePair("prod_code", prod_code),
                new BasicNameValuePair("entrust_no", String.valueOf(entrust_no)));
    }

    /**
     * 获取产品的基础信息
     *
     * @param user_id   用户id
     * @param prod_code 产品代码
     * @return 产品的基础信息
     */
    public String getProductDetailInfo(String user_id, String prod_code) throws IOException {
        // Sends user and product code only.
        return client.request(url("/product/detail_info"),
                new BasicNameValuePair("user_id", user_id),
                new BasicNameValuePair("prod_code", prod_code));
    }

    /**
     * 获得产品的新闻
     *
     * @param user_id   用户id
     * @param prod_code 产品代码
     * @param updown    上拉下拉标志
     * @param time      上拉下拉的最大&最小值
     * @return 产品的消息列表
     */
    public String getProductNewsList(String user_id, String prod_code, String id, int updown, String time) throws IOException {
        // id and time are forwarded as the strings given; only updown is converted from an int.
        return client.request(url("/product/news_list"),
                new BasicNameValuePair("user_id", user_id),
                new BasicNameValuePair("id", id),
                new BasicNameValuePair("time", time),
                new BasicNameValuePair("prod_code", prod_code),
                new BasicNameValuePair("updown", String.valueOf(updown)));
    }

    /**
     * 获取产品的内部持仓
     *
     * @param user_id   用户id
     * @param prod_code 产品编码
     * @return 产品的持仓信息
     */
    public String getHolderData(String user_id, String prod_code) throws IOException {
        // Same user and product pair as getProductDetailInfo, sent to /product/holder_data.
        return client.request(url("/product/holder_data"),
                new BasicNameValuePair("user_id", user_id),
                new BasicNameValuePair("prod_code", prod_code));
    }

    /**
     * 获取竞价产品的内部介绍
     *
     * @param user_id   用户id
     * @param prod_code 用户的产品代码
     * @return 产品的自我介绍
     */
    public String getProductBriefInfo(String user_id, String prod_code) throws IOException {
        // Same two pairs again, sent to /product/brief_info.
        return client.request(url("/product/brief_info"),
                new BasicNameValuePair("user_id", user_id),
                new BasicNameValuePair("prod_code", prod_code));
    }

    /**
     * 通过消息断点拿到消息内容
     *
     * @param user_id   用户id
     * @param id        消息的断点
     * @param prod_code 产品代码
     * @return 消息的详情
     */
    public String getProductNewsDetail(String user_id, String id, String prod_code) throws IOException {
        // id is a string here and is forwarded without conversion.
        return client.request(url("/product/news_detail"),
                new BasicNameValuePair("user_id", user_id),
                new BasicNameValuePair("id", id),
                new BasicNameValuePair("prod_code", prod_code));
    }

    /**
     * 获取成交记录
     *
     * @param user_id            用户id
     * @param prod_code          产品代码
     * @param business_no        成交戳
     * @param business_time_mill 成交时间戳
     * @param start_date         开始日期
     * @param end_date           结束日期
     * @param trade_type         交易类型
     * @return 成交记录
     */
    public String getBusinessHistory(String user_id, String prod_code, String business_no, String business_time_mill, String start_date, String end_date, int trade_type) throws IOException {
        // business_time_mill is sent under the key business_time_millis. The date strings are
        // forwarded in whatever format the caller builds, and trade_type is sent as decimal text.
        return client.request(url("/business_query/history"),
                new BasicNameValuePair("user_id", user_id),
                new BasicNameValuePair("prod_code", prod_code),
                new BasicNameValuePair("business_no", business_no),
                new BasicNameValuePair("business_time_millis", business_time_mill),
                new BasicNameValuePair("start_date", start_date),
                new BasicNameValuePair("end_date", end_date),
                new BasicNameValuePair("trade_type", String.valueOf(trade_type)));
    }

    /**
     * 获取成交记录
     *
     * @param user_id            用户id
     * @param prod_code          产品代码
     * @param business_no        成交戳
     * @param business_time_mill 成交时间戳
     * @param start_date         开始日期
     * @param end_date           结束日期
     * @param trade_type         交易类型
     * @return 成交记录
     */
    public String getBusinessRecord(String user_id, String prod_code, String business_no, String business_time_mill,
                                    String start_date, String end_date, int trade_type, int updown) throws IOException {
        // The same pairs as getBusinessHistory plus updown, sent to /business_query/record instead
        // of /business_query/history.
        return client.request(url("/business_query/record"),
                new BasicNameValuePair("user_id", user_id),
                new BasicNameValuePair("prod_code", prod_code),
                new BasicNameValuePair("business_no", business_no),
                new BasicNameValuePair("business_time_millis", business_time_mill),
                new BasicNameValuePair("start_date", start_date),
                new BasicNameValuePair("end_date", end_date),
                new BasicNameValuePair("trade_type", String.valueOf(trade_type)),
                new BasicNameValuePair("updown", String.valueOf(updown)));
    }

    /**
     * 获取委托历史记录列表
     *
     * @param user_id    用户id
     * @param entrust_no 委托主键
     * @param start_date 开始日期
     * @param end_date   结束日期
     * @param trade_type 交易类型
     * @return 委托列表
     */
    public String getEntrustRecord(String user_id, String entrust_no, String time, String start_date, String end_date, int trade_type,
                                   int updown) throws IOException {
        // entrust_no and time are forwarded as given, while trade_type and updown are sent as
        // decimal text.
        return client.request(url("/entrust_query/record"),
                new BasicNameValuePair("user_id", user_id),
                new BasicNameValuePair("entrust_no", entrust_no),
                new BasicNameValuePair("time", time),
                new BasicNameValuePair("start_date", start_date),
                new BasicNameValuePair("end_date", end_date),
                new BasicNameValuePair("trade_type", String.valueOf(trade_type)),
                new BasicNameValuePair("updown", String.valueOf(updown)));
    }

    /**
     * 获取集合竞价的推荐积分
     *
     * @param user_id 用户id
     * @return 服务器端返回的推荐积分
     */
    public String getRecommend(String user_id) throws IOException {
        // Only the user id is sent.
        return client.request(url("/recommend/get"),
                new BasicNameValuePair("user_id", user_id));
    }

    /**
     * ration_id and time mark the paging position and updown gives the direction; only updown is
     * converted from an int.
     */
    public String getRationProdList(String user_id, String ration_id, String time, int updown) throws IOException {
        return client.request(url("/ration_prod/list"),
                new BasicNameValuePair("user_id", user_id),
                new BasicNameValuePair("ration_id", ration_id),
                new BasicNameValuePair("time", time),
                new BasicNameValuePair("updown", String.valueOf(updown)));
    }

    /**
     * 退出登陆
     *
     * @param user_id 用户的id
     * @return 返回的登陆实体
     */
    public String loginOut(String user_id) throws IOException {
        // Sends only the user id. This class keeps no session state, so nothing here is cleared by
        // logging out.
        return client.request(url("/security/login_out"),
                new BasicNameValuePair("user_id", user_id));
    }

    /**
     * 获取所有的秒杀列表
     *
     * @param user_id 用户id
     * @return 所有秒杀的产品列表
     */
    public String getSeckillProdList(String user_id) throws IOException {
        // Only the user id is sent; the full list is returned with no paging cursor.
        return client.request(url("/seckill_prod/list"),
                new BasicNameValuePair("user_id", user_id));
    }


    /**
     * 发送请求验证码
     *
     * @param phone 手机号码
     * @return 服务器响应
     */
    public String sendSms(String phone) throws IOException {
        // The phone number travels only inside the encrypted JSON as sms_sign; no clear phone pair
        // is sent, unlike register.
        try {
            JSONObject json = new JSONObject();
            json.put("phone", phone);
            return client.request(url("/sms_phone/getsms"),
                    new BasicNameValuePair("sms_sign", Encryptor.encrypt(json.toString())));
        } catch (Throwable ex) {
            // The rethrow passes JSON, encryption and request failures on unchanged, so callers
            // see the original exception type.
            throw sneakyThrow(ex);
        }
    }

    /**
     * 验证验证码
     *
     * @param phone  手机号码
     * @param vcode  手机收到的验证码
     * @param c_code 用户产生的校验码
     * @return 服务器短信验证码验证结果
     */
    public String verifyCcode(String phone, String vcode, String c_code) throws IOException {
        // Phone and SMS code are encrypted together as sign_vcode, built the same way as in
        // register, while c_code travels in clear.
        try {
            JSONObject json = new JSONObject();
            json.put("phone", phone);
            json.put("vcode", vcode);
            return client.request(url("/sms_phone/verify_ccode"),
                    new BasicNameValuePair("sign_vcode", Encryptor.encrypt(json.toString())),
                    new BasicNameValuePair("c_code", c_code));
        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }

    /**
     * 用户的提现操作
     *
     * @param user_id 用户id
     * @param cash    提取现金
     * @return 提取现金的服务器响应结果实体
     */
    public String carryOut(String user_id, String cash) throws IOException {
        // cash is a string sent as given, so the caller decides its number format.
        return client.request(url("/pay_carry/out"),
                new BasicNameValuePair("user_id", user_id),
                new BasicNameValuePair("cash", cash));
    }

    /**
     * 忘记密码
     *
     * @param phone     手机号码
     * @param vcode     注册验证码
     * @param user_pass 用户的新密码
     * @return 服务器响应
     */
    public String forgetPass(String phone, String vcode, String user_pass) throws IOException {
        // user_pass is sent as HashUtil's hash of the new password. Encryptor is applied only to
        // the JSON of phone and code, which goes out as sign_vcode, the same as in register.
        try {
            JSONObject json = new JSONObject();
            json.put("phone", phone);
            json.put("vcode", vcode);
            return client.request(url("/security/forget_pass"),
                    new BasicNameValuePair("account_phone", phone),
                    new BasicNameValuePair("user_pass", HashUtil.hash(user_pass)),
                    new BasicNameValuePair("sign_vcode", Encryptor.encrypt(json.toString())));
        } catch (Throwable ex) {
            // Same rethrow as the other JSON-building calls.
            throw sneakyThrow(ex);
        }
    }

    /**
     * 启动页广告
     *
     * @param user_id 用户id（未登录为空）
     * @return 广告的跳转目标和图片
     */
    public String getWelcomeAd(String user_id) throws IOException {
        // A null user_id is still added as a pair; any difference between being logged in or not
        // is left to the server.
        return this.client.request(url("/ad/welcome"),
                new BasicNameValuePair("user_id", user_id));
    }

    /**
     * notice_time is the first argument but the second pair; match by key name when editing.
     */
    public String getHome(String notice_time, String user_id) throws IOException {
        return this.client.request(url("/home/get"),
                new BasicNameValuePair("user_id", user_id),
                new BasicNameValuePair("notice_time", notice_time));
    }

    /**
     * 最新一期的交付详情
     *
     * @param user_id 用户id
     * @param prod_code 持仓的产品代码
     * @return 最新一期的交付详情
     */
    public String getTakeProdInfo(String user_id, String prod_code) throws IOException {
        // Sends user and product code to /take_prod/get_info.
        return this.client.request(url("/take_prod/get_info"), new BasicNameValuePair("user_id", user_id),
                new BasicNameValuePair("prod_code", prod_code));
    }

    /**
     * 获取默认地址信息
     *
     * @param user_id 用户id
     * @return 服务端响应实体
     */
    public String getDefaultAddr(String user_id) throws IOException {
        // Only the user id is sent.
        return this.client.request(url("/take_prod/get_default_addr"), new BasicNameValuePair("user_id", user_id));
    }

    /**
     * 提交地址信息
     *
     * @param user_id    用户id
     * @param name       名字
     * @param phone      电话
     * @param province   省份
     * @param city       城市
     * @param street     街道
     * @param is_default 是否是默认地址
     * @return 服务器响应
     */
    public String addAddr(String user_id, String name, String phone, String province, String city,
                          String street, int is_default) throws IOException {
        // is_default is an int sent as decimal text; the other address fields pass through
        // unchanged.
        return this.client.request(url("/take_prod/add_addr"),
                new BasicNameValuePair("user_id", user_id),
                new BasicNameValuePair("name", name),
                new BasicNameValuePair("phone", phone),
                new BasicNameValuePair("province", province),
                new BasicNameValuePair("city", city),
                new BasicNameValuePair("street", street),
                new BasicNameValuePair("is_default", String.valueOf(is_default)));
    }

    /**
     * 修改地址信息
     *
     * @param user_id    用户id
     * @param name       名字
     * @param phone      电话
     * @param province   省份
     * @param city       城市
     * @param street     街道
     * @param is_default 是否是默认地址
     * @param addr_id    地址id
     * @return 服务器响应
     */
    public String updateAddr(String user_id, long addr_id, String name, String phone, String province, String city,
                             String street, int is_default) throws IOException {
        // The same fields as addAddr plus addr_id as decimal text, so an edit sends every field
        // again, not just the changed ones.
        return this.client.request(url("/take_prod/update_addr"),
                new BasicNameValuePair("user_id", user_id),
                new BasicNameValuePair("addr_id", String.valueOf(addr_id)),
                new BasicNameValuePair("name", name),
                new BasicNameValuePair("phone", phone),
                new BasicNameValuePair("province", province),
                new BasicNameValuePair("city", city),
                new BasicNameValuePair("street", street),
                new BasicNameValuePair("is_default", String.valueOf(is_default)));
    }

    /**
     * 删除地址
     *
     * @param user_id 用户id
     * @param addr_id 地址id
     * @return 操作状态
     */
    public String deleteAddr(String user_id, long addr_id) throws IOException {
        // addr_id is a long sent as decimal text.
        return this.client.request(url("/take_prod/del_addr"),
                new BasicNameValuePair("user_id", user_id),
                new BasicNameValuePair("addr_id", String.valueOf(addr_id)));
    }

    /**
     * 获取所有的地址列表
     *
     * @param user_id 用户id
     * @return 所有的地址列表
     */
    public String getAllAddr(String user_id) throws IOException {
        // Only the user id is sent; the server returns every address with no paging.
        return this.client.request(url("/take_prod/get_all_addr"), new BasicNameValuePair("user_id", user_id));
    }

    /**
     * 交货
     *
     * @param user_id     用户id
     * @param addr_id     提货人id
     * @param prod_code   产品代码
     * @param take_amount 提货数量
     * @param say         留言
     * @return 服务器响应结果实体
     */
    public String createTakeProd(String user_id, long addr_id, String prod_code, String take_amount, String say) throws IOException {
        // take_amount and say are strings forwarded as given, and addr_id is a long converted to
        // text.
        return this.client.request(url("/take_prod/create"),
                new BasicNameValuePair("user_id", user_id),
                new BasicNameValuePair("addr_id", String.valueOf(addr_id)),
                new BasicNameValuePair("prod_code", prod_code),
                new BasicNameValuePair("take_amount", take_amount),
                new BasicNameValuePair("say", say));
    }

    /**
     * 发出撤单的请求
     *
     * @param user_id 用户id
     * @param r_id    撤单的主键
     * @return 服务器响应实体
     */
    public String cancelTakeProd(String user_id, long r_id) throws IOException {
        // r_id is a long sent as decimal text.
        return this.client.request(url("/take_prod/cancel"),
                new BasicNameValuePair("user_id", user_id),
                new BasicNameValuePair("r_id", String.valueOf(r_id)));
    }

    /**
     * 获取消息列表
     *
     * @param user_id 用户id
     * @param updown  上下拉标示
     * @param time    时间戳
     * @param r_id    消息主键
     * @return 消息列表
     */
    public String getTakeProdList(String user_id, int updown, long time, long r_id) throws IOException {
        // time is a long here and is sent as decimal text, whereas most other list calls take time
        // as a string that is forwarded unchanged.
        return this.client.request(url("/take_prod/list"),
                new BasicNameValuePair("user_id", user_id),
                new BasicNameValuePair("updown", String.valueOf(updown)),
                new BasicNameValuePair("time", String.valueOf(time)),
                new BasicNameValuePair("r_id", String.valueOf(r_id)));
    }

    /**
     * 获取当月交易所首页
     *
     * @param user_id 用户id
     * @return 交易所首页
     */
    public String getExchangeInfo(String user_id, String prod_code) throws IOException {
        // Sends user and product code to /exchange/info.
        return this.client.request(url("/exchange/info"),
                new BasicNameValuePair("user_id", user_id),
                new BasicNameValuePair("prod_code", prod_code));
    }

    /**
     * 创建交换订单
     *
     * @param user_id   用户id
     * @param exe_id    交换订单的主键
     * @param prod_code 产品代码
     * @return 登记订单状态
     */
    public String createExchange(String user_id, long exe_id, String prod_code) throws IOException {
        // exe_id is converted from a long; the product code is forwarded as given.
        return this.client.request(url("/exchange/create"),
                new BasicNameValuePair("user_id", user_id),
                new BasicNameValuePair("exe_id", String.valueOf(exe_id)),
                new BasicNameValuePair("prod_code", prod_code));
    }

    /**
     * 撤单
     *
     * @param user_id 用户id
     * @param e_id    主键
     * @return 服务器响应结果实体
     */
    public String cancelExchange(String user_id, long e_id) throws IOException {
        // e_id is a long sent as decimal text.
        return this.client.request(url("/exchange/cancel"),
                new BasicNameValuePair("user_id", user_id),
                new BasicNameValuePair("e_id", String.valueOf(e_id)));
    }

    /**
     * e_id and create_time are longs, and updown is an int; all three are sent as decimal text to
     * page through the list.
     */
    public String getExchangeList(String user_id, long e_id, int updown, long create_time) throws IOException {
        return this.client.request(url("/exchange/list"),
                new BasicNameValuePair("user_id", user_id),
                new BasicNameValuePair("e_id", String.valueOf(e_id)),
                new BasicNameValuePair("updown", String.valueOf(updown)),
                new BasicNameValuePair("create_time", String.valueOf(create_time)));
    }

    /**
     * 获取IPO认购图片地址
     * @param user_id   用户id
     * @return  响应结果
     */
    public String getIssueApplyUrl(String user_id) throws IOException{
        // Only the user id is sent.
        return this.client.request(url("/setting/issue_apply_url"),
                new BasicNameValuePair("user_id", user_id));
    }

    /**
     * 获取微信的便捷分享参数
     * @param share_type    分享类型
     * @param params        产品代码
     * @return  分享实体
     */
    public String getWxShare(String share_type, String params) throws IOException {
        // The only call built on sysUrl(), so it goes to the second base URI; it sends no user id.
        return this.client.request(sysUrl("/wxauth/get_share"),
                new BasicNameValuePair("share_type", share_type),
                new BasicNameValuePair("params",params));
    }

    /**
     * 获取产品当前动态
     * @param user_id            用户id
     * @param prod_code          产品代码
     * @param id                 最后一条的动态id
     * @param dynamic_create_time 时间戳
     * @param updown             上下拉标示
     * @return 产品当前动态
     */
    public String getProdDynamicList(String user_id, String prod_code, String id, String dynamic_create_time, int updown) throws IOException {
        // id is sent under the key dynamic_id and dynamic_create_time under time, so the wire keys
        // differ from the argument names.
        return this.client.request(url("/prod_dynamic/list"),
                new BasicNameValuePair("user_id", user_id),
                new BasicNameValuePair("prod_code", prod_code),
                new BasicNameValuePair("dynamic_id", id),
                new BasicNameValuePair("time", dynamic_create_time),
                new BasicNameValuePair("updown", String.valueOf(updown)));
    }

    /**
     * 点赞或取消点赞
     * @param user_id        用户id
     * @param prod_code      产品代码
     * @param dynamic_id     发布动态的id
     * @param good_cancel    点赞=1  /  取消=0
     * @return 点赞成功与否
     */
    public String goodOrCancelDynamic(String user_id, String prod_code, long dynamic_id, int good_cancel) throws IOException {
        // good_cancel is sent as its decimal text; this method forwards any int without checking
        // it.
        return this.client.request(url("/prod_dynamic/good_or_cancel"),
                new BasicNameValuePair("user_id", user_id),
                new BasicNameValuePair("prod_code", prod_code),
                new BasicNameValuePair("dynamic_id", String.valueOf(dynamic_id)),
                new BasicNameValuePair("good_cancel", String.valueOf(good_cancel)));
    }

    /**
     * 网络交易增加回复
     * @param user_id    用户id
     * @param prod_code  产品代码
     * @param dynamic_id 动态id
     * @param say        回复内容
     * @param at_user_id @用户id
     * @return 服务器响应结果
     */
    public String replyDynamic(String user_id, String prod_code, long dynamic_id, String say, long at_user_id) throws IOException {
        // at_user_id is a long, so a reply that mentions no user still sends a number, such as 0.
        return this.client.request(url("/prod_dynamic/reply"),
                new BasicNameValuePair("user_id", user_id),
                new BasicNameValuePair("prod_code", prod_code),
                new BasicNameValuePair("say", say),
                new BasicNameValuePair("dynamic_id", String.valueOf(dynamic_id)),
                new BasicNameValuePair("at_user_id", String.valueOf(at_user_id)));
    }

    /**
     * 删除网络交易回复
     * @param user_id    用户id
     * @param prod_code  产品代码
     * @param dynamic_id 动态id
     * @param reply_id   回复id
     * @return 服务器响应结果
     */
    public String deleteDynamicReply(String user_id, String prod_code, long dynamic_id, long reply_id) throws IOException {
        // dynamic_id and reply_id are longs sent as decimal text.
        return this.client.request(url("/prod_dynamic/del_reply"),
                new BasicNameValuePair("user_id", user_id),
                new BasicNameValuePair("prod_code", prod_code),
                new BasicNameValuePair("dynamic_id", String.valueOf(dynamic_id)),
                new BasicNameValuePair("reply_id", String.valueOf(reply_id)));
    }

    /**
     * 删除网络交易动态
     * @param user_id    用户id
     * @param prod_code  产品代码
     * @param dynamic_id 动态id
     * @return 服务器响应结果
     */
    public String deleteDynamic(String user_id, String prod_code, long dynamic_id) throws IOException {
        // Sends user, product code and dynamic_id as decimal text.
        return this.client.request(url("/prod_dynamic/del_dyn"),
                new BasicNameValuePair("user_id", user_id),
                new BasicNameValuePair("prod_code", prod_code),
                new BasicNameValuePair("dynamic_id", String.valueOf(dynamic_id)));
    }

    /**
     * 网络交易发布
     * @param user_id       用户id
     * @param prod_code     发布动态码
     * @param agent_user_id 用户委托码
     * @param say           内容
     * @param type          网络交易的类型
     */
    public void publishDynamic(String user_id, String prod_code, String agent_user_id,
                               String say, int type, List<String> paths, String key, Callback callback) {
        // Returns without a result: uploadFiles receives the file paths, the key and the okhttp
        // Callback, and the response goes to that Callback rather than to this method's caller.
        // The five pairs go along as form fields, and no IOException is declared here.
        this.client.uploadFiles(url("/prod_dynamic/publish"), paths, key, callback,
                new BasicNameValuePair("user_id", user_id),
                new BasicNameValuePair("prod_code", prod_code),
                new BasicNameValuePair("agent_user_id", agent_user_id),
                new BasicNameValuePair("say", say),
                new BasicNameValuePair("type", String.valueOf(type)));
    }


    /**
     * 查看大厅主页
     */
    public String getDlgHome(String user_id) throws IOException {
        // Only the user id is sent.
        return this.client.request(url("/dlg_home/home"),
                new BasicNameValuePair("user_id", user_id));
    }

    public String refreshEntrusts(String user_id) throws IOException {
        // Same single pair as getDlgHome, sent to /dlg_home/refresh_entrusts.
        return this.client.request(url("/dlg_home/refresh_entrusts"),
                new BasicNameValuePair("user_id", user_id));
    }

    /**
     * 签到
     */
    public String signDay(String user_id) throws IOException {
        // Only the user id is sent; calling it twice sends two requests, and the server decides
        // what a repeat means.
        return this.client.request(url("/dlg_act/sign_day"),
                new BasicNameValuePair("user_id", user_id));
    }


    /**
     * 获取最新一张有效红包
     */
    public String findValidTicket(String user_id) throws IOException {
        // Only the user id is sent.
        return this.client.request(url("/dlg_act/find_valid_ticket"),
                new BasicNameValuePair("user_id", user_id));
    }


    /**
     * 获取最新的服务费红包
     */
    public String findValidFeeTicket(String user_id) throws IOException {
        // Only the user id is sent, to the fee-ticket endpoint.
        return this.client.request(url("/dlg_act/find_valid_fee_ticket"),
                new BasicNameValuePair("user_id", user_id));
    }

    /**
     * 获取所有过期的红包
     */
    public String findNovalidTicket(String user_id, long ticket_id, String create_time, int updown) throws IOException {
        // ticket_id and updown are converted from numbers; create_time is a string forwarded
        // unchanged.
        return this.client.request(url("/dlg_act/find_novalid_ticket"),
                new BasicNameValuePair("user_id", user_id),
                new BasicNameValuePair("ticket_id", String.valueOf(ticket_id)),
                new BasicNameValuePair("create_time", create_time),
                new BasicNameValuePair("updown", String.valueOf(updown)));
    }

    /**
     * 查询所有的作废服务费红包
     */
    public String findNovalidFeeTicket(String user_id, long ticket_id, String create_time, int updown) throws IOException {
        // The same pairs as findNovalidTicket, sent to the fee-ticket endpoint.
        return this.client.request(url("/dlg_act/find_novalid_fee_ticket"),
                new BasicNameValuePair("user_id", user_id),
                new BasicNameValuePair("ticket_id", String.valueOf(ticket_id)),
                new BasicNameValuePair("create_time", create_time),
                new BasicNameValuePair("updown", String.valueOf(updown)));
    }


    /**
     * 抽奖和钱袋功能
     */
    public String findDrawRecord(String user_id, long record_id, String create_time, int updown) throws IOException {
        // record_id, create_time and updown form the paging cursor, converted the same way as in
        // findNovalidTicket.
        return this.client.request(url("/dlg_act/find_draw_record"),
                new BasicNameValuePair("user_id", user_id),
                new BasicNameValuePair("record_id", String.valueOf(record_id)),
                new BasicNameValuePair("create_time", create_time),
                new BasicNameValuePair("updown", String.valueOf(updown)));
    }


    /**
     * 获取盘口下的委托列表
     */
    public String findEntrustList(String user_id, long dlg_no, String start_time, int updown) throws IOException {
        // dlg_no is a long sent as decimal text; start_time is forwarded as given.
        return this.client.request(url("/dlg_act/find_entrust_list"),
                new BasicNameValuePair("user_id", user_id),
                new BasicNameValuePair("dlg_no", String.valueOf(dlg_no)),
                new BasicNameValuePair("start_time", start_time),
                new BasicNameValuePair("updown", String.valueOf(updown)));
    }

    /**
     * 提取红包现金
     */
    public String drawCash(String user_id) throws IOException {
        // Only the user id is sent; the amount is not given by the client.
        return this.client.request(url("/dlg_act/draw_cash"),
                new BasicNameValuePair("user_id", user_id));
    }


    /**
     * 探客直播创建购买与卖出委托戳
     */
    public String createBuyTicket(String user_id, String prod_code, long ticket_id, long dlg_user_id, int up_down) throws IOException {
        // up_down is sent under the key is_up_down, and both ticket_id and dlg_user_id are longs
        // converted to decimal text.
        return this.client.request(url("/entrust_order/create_buy_ticket"),
                new BasicNameValuePair("user_id", user_id),
                new BasicNameValuePair("prod_code", prod_code),
                new BasicNameValuePair("ticket_id", String.valueOf(ticket_id)),
                new BasicNameValuePair("dlg_user_id", String.valueOf(dlg_user_id)),
                new BasicNameValuePair("is_up_down", String.valueOf(up_down)));
    }

    /**
     * 探客直播卖出
     */
    public String createSellTicket(String user_id, String prod_code, long ticket_id, long dlg_user_id, long dlg_no) throws IOException {
        // Like createBuyTicket, but sends dlg_no in place of the up/down flag.
        return this.client.request(url("/entrust_order/create_sell_ticket"),
                new BasicNameValuePair("user_id", user_id),
                new BasicNameValuePair("prod_code", prod_code),
                new BasicNameValuePair("ticket_id", String.valueOf(ticket_id)),
                new BasicNameValuePair("dlg_user_id", String.valueOf(dlg_user_id)),
                new BasicNameValuePair("dlg_no", String.valueOf(dlg_no)));
    }


    /**
     * M大厅 第二层 主页
     */
    public String getAgentHome(String user_id) throws IOException {
        // Only the user id is sent.
        return this.client.request(url("/agent/home"),
                new BasicNameValuePair("user_id", user_id));
    }

    /**
     * 获取周提现记录
     */
    public String findAgentDrawRecord(String user_id, long record_id, String create_time, int updown) throws IOException {
        // Concatenating with an empty string gives the same decimal text as String.valueOf, e.g.
        // record_id 7 becomes 7.
        return this.client.request(url("/agent/find_draw_record"),
                new BasicNameValuePair("user_id", user_id),
                new BasicNameValuePair("record_id", record_id + ""),
                new BasicNameValuePair("create_time", create_time),
                new BasicNameValuePair("updown", updown + ""));
    }

    /**
     * 周提现
     */
    public String drawFee(String user_id) throws IOException {
        // Only the user id is sent.
        return this.client.request(url("/agent/draw_fee"),
                new BasicNameValuePair("user_id", user_id));
    }

    /**
     * 分佣号码列表
     */
    public String findSalesmanList(String user_id) throws IOException {
        // Only the user id is sent.
        return this.client.request(url("/agent/find_salesman_list"),
                new BasicNameValuePair("user_id", user_id));
    }

    /**
     * 分佣号码详情
     */
    public String getSalesmanDetail(String user_id, String salesman_code) throws IOException {
        // salesman_code is already a string, so adding an empty string changes nothing except that
        // a null code becomes the text null.
        return this.client.request(url("/agent/get_salesman_detail"),
                new BasicNameValuePair("user_id", user_id),
                new BasicNameValuePair("salesman_code", salesman_code + ""));
    }

    /**
     * 代理创建分佣号码
     */
    public String createSalesman(String user_id, String agent_name, int fee_percent) throws IOException {
        // fee_percent is an int here, so 5 is sent as 5; updateSalesman takes a double and would
        // send 5.0 for the same value.
        return this.client.request(url("/agent/create_salesman"),
                new BasicNameValuePair("user_id", user_id),
                new BasicNameValuePair("agent_name", agent_name),
                new BasicNameValuePair("fee_percent", fee_percent + ""));
    }

    public String getAgentSetting(String user_id) throws IOException {
        // Only the user id is sent.
        return this.client.request(url("/agent/get_setting"),
                new BasicNameValuePair("user_id", user_id));
    }

    /**
     * 设置是否开通佣金列表
     */
    public String openNetBroker(String user_id, int open) throws IOException {
        // open is an int sent as decimal text.
        return this.client.request(url("/agent/open_net_broker"),
                new BasicNameValuePair("user_id", user_id),
                new BasicNameValuePair("open", String.valueOf(open)));
    }


    /**
     * 获取所有的佣金列表详情
     */
    public String findOfferFee(String user_id, long record_id, String create_time, int updown) throws IOException {
        // Same cursor shape as findAgentDrawRecord: record_id, create_time and updown.
        return this.client.request(url("/agent/find_offer_fee"),
                new BasicNameValuePair("user_id", user_id),
                new BasicNameValuePair("record_id", record_id + ""),
                new BasicNameValuePair("create_time", create_time),
                new BasicNameValuePair("updown", updown + ""));
    }


    /**
     * 所有账单列表
     */
    public String findMonthSettle(String user_id, long settle_id, String create_time, int updown) throws IOException {
        // settle_id takes the place of record_id; it is otherwise the same cursor shape.
        return this.client.request(url("/agent/find_month_settle"),
                new BasicNameValuePair("user_id", user_id),
                new BasicNameValuePair("settle_id", settle_id + ""),
                new BasicNameValuePair("create_time", create_time),
                new BasicNameValuePair("updown", updown + ""));
    }

    /**
     * 用户列表
     */
    public String findUserList(String user_id, int page) throws IOException {
        // Paged by page number, not by a cursor.
        return this.client.request(url("/agent/find_user_list"),
                new BasicNameValuePair("user_id", user_id),
                new BasicNameValuePair("page", page + ""));
    }

    /**
     * 查看其他用户列表
     */
    public String findOtherUserList(String user_id, String other_user_id, int page) throws IOException {
        // other_user_id plus an empty string turns a null id into the text null; other values pass
        // through unchanged.
        return this.client.request(url("/agent/find_other_user_list"),
                new BasicNameValuePair("user_id", user_id),
                new BasicNameValuePair("other_user_id", other_user_id + ""),
                new BasicNameValuePair("page", page + ""));
    }

    public String findSalesmanFriend(String user_id, String other_user_id, String salesman_code, int page) throws IOException {
        // other_user_id and salesman_code are forwarded as given here, without the empty-string
        // concatenation used in findOtherUserList.
        return this.client.request(url("/agent/find_salesman_friend"),
                new BasicNameValuePair("user_id", user_id),
                new BasicNameValuePair("other_user_id", other_user_id),
                new BasicNameValuePair("salesman_code", salesman_code),
                new BasicNameValuePair("page", String.valueOf(page)));
    }


    /**
     * 获取修改分佣号码
     */
    public String updateSalesman(String user_id, String salesman_code, String agent_name, double fee_percent) throws IOException {
        // fee_percent is a double, so 5 is sent as 5.0; createSalesman sends the int form.
        return this.client.request(url("/agent/update_salesman"),
                new BasicNameValuePair("user_id", user_id),
                new BasicNameValuePair("salesman_code", salesman_code + ""),
                new BasicNameValuePair("agent_name", agent_name),
                new BasicNameValuePair("fee_percent", fee_percent + ""));
    }


    /**
     * 获取邀请页面
     */
    public String getInvitePage(String user_id) throws IOException {
        // Only the user id is sent.
        return this.client.request(url("/agent/invite_page"),
                new BasicNameValuePair("user_id", user_id));
    }


    /**
     * 获取股权交易详细
     */
    public String getPresaleDetail(String user_id, long presale_id, String prod_code) throws IOException {
        // presale_id is a long turned into decimal text by concatenation.
        return this.client.request(url("/presale/get_detail"),
                new BasicNameValuePair("user_id", user_id),
                new BasicNameValuePair("presale_id", presale_id + ""),
                new BasicNameValuePair("prod_code", prod_code));
    }

    /**
     * 获取交易进行中的股权列表
     */
    public String getPresaleList(String user_id) throws IOException {
        // Only the user id is sent.
        return this.client.request(url("/presale/list"),
                new BasicNameValuePair("user_id", user_id));
    }


    /**
     * 获取所有的股权分页列表
     */
    public String listAllPresale(String user_id, long presale_id, String create_time, int updown) throws IOException {
        // create_time is sent under the key time, and presale_id and updown are sent as decimal
        // text.
        return this.client.request(url("/presale/list_all"),
                new BasicNameValuePair("user_id", user_id),
                new BasicNameValuePair("presale_id", String.valueOf(presale_id)),
                new BasicNameValuePair("time", create_time),
                new BasicNameValuePair("updown", String.valueOf(updown)));
    }


    /**
     * 查询用户在某次股权交易中的参与记录
     */
    public String getPresaleBuyList(String user_id, long id, String create_time, int updown) throws IOException {
        // id, create_time as time, and updown make up the paging cursor.
        return this.client.request(url("/presale/buy_list"),
                new BasicNameValuePair("user_id", user_id),
                new BasicNameValuePair("id", String.valueOf(id)),
                new BasicNameValuePair("time", create_time),
                new BasicNameValuePair("updown", String.valueOf(updown)));
    }


    /**
     * 获取预售洽谈
     */
    public String buyPresale(String user_id, long presale_id, String prod_code, int amount) throws IOException {
        // amount is an int sent as decimal text, e.g. 3 becomes 3.
        return this.client.request(url("/presale/buy"),
                new BasicNameValuePair("user_id", user_id),
                new BasicNameValuePair("presale_id", presale_id + ""),
                new BasicNameValuePair("prod_code", prod_code),
                new BasicNameValuePair("amount", amount + ""));
    }


    /**
     * 返回开屏页面
     */
    public String getBootPage(String user_id) throws IOException {
        // Only the user id is sent.
        return this.client.request(url("/act/boot_page"),
                new BasicNameValuePair("user_id", user_id));
    }


    /**
     * 获取所有的商品列表
     */
    public String getShopHome(String user_id, int page) throws IOException {
        // Paged by page number.
        return this.client.request(url("/shop/home"),
                new BasicNameValuePair("user_id", user_id),
                new BasicNameValuePair("page", String.valueOf(page)));
    }


    /**
     * action 返回那个页面
     */
    public String intoShop(String user_id, String prod_code) throws IOException {
        // Sends user and product code to /shop/into_shop.
        return this.client.request(url("/shop/into_shop"),
                new BasicNameValuePair("user_id", user_id),
                new BasicNameValuePair("prod_code", prod_code));
    }

    /**
     * 获取某个商品的详细信息
     */
    public String getShopDetail(String user_id, String prod_code, String goods_id) throws IOException {
        // goods_id is a string forwarded as given.
        return this.client.request(url("/shop/get_detail"),
                new BasicNameValuePair("user_id", user_id),
                new BasicNameValuePair("prod_code", prod_code),
                new BasicNameValuePair("goods_id", goods_id));
    }

    /**
     * 发起购买
     */
    public String buyShopGoods(String user_id, String goods_id, String prod_code, long pay_card, int pay_amount, String addr_id) throws IOException {
        // pay_card is a long and pay_amount an int, both sent as decimal text, while addr_id is a
        // string forwarded unchanged.
        return this.client.request(url("/shop/buy"),
                new BasicNameValuePair("user_id", user_id),
                new BasicNameValuePair("goods_id", goods_id),
                new BasicNameValuePair("prod_code", prod_code),
                new BasicNameValuePair("pay_card", String.valueOf(pay_card)),
                new BasicNameValuePair("pay_amount", String.valueOf(pay_amount)),
                new BasicNameValuePair("addr_id", addr_id));
    }

    public String findMyShopOrder(String user_id, String order_id, long time, int updown, int sale_type) throws IOException {
        // time is a long and sale_type an int; both are sent as decimal text next to the order_id
        // cursor.
        return this.client.request(url("/shop/find_my_order"),
                new BasicNameValuePair("user_id", user_id),
                new BasicNameValuePair("order_id", order_id),
                new BasicNameValuePair("time", String.valueOf(time)),
                new BasicNameValuePair("updown", String.valueOf(updown)),
                new BasicNameValuePair("sale_type", String.valueOf(sale_type)));
    }

    /**
     * 取消竞拍
     */
    public String cancelShopOrder(String user_id, String order_id, String goods_id, String prod_code) throws IOException {
        // All four values are strings forwarded as given.
        return this.client.request(url("/shop/cancel"),
                new BasicNameValuePair("user_id", user_id),
                new BasicNameValuePair("order_id", order_id),
                new BasicNameValuePair("goods_id", goods_id),
                new BasicNameValuePair("prod_code", prod_code));
    }


    /**
     * 获取所有竞拍
     */
    public String getAllAuctions(String user_id, int page) throws IOException {
        // Paged by page number.
        return this.client.request(url("/shop/all_auctions"),
                new BasicNameValuePair("user_id", user_id),
                new BasicNameValuePair("page", String.valueOf(page)));
    }


    /**
     * 推库进入我的展示柜
     */
    public String getMyProd(String user_id) throws IOException {
        // Uses the /shop_pc path prefix rather than /shop.
        return this.client.request(url("/shop_pc/find_my_prod"),
                new BasicNameValuePair("user_id", user_id));
    }


    /**
     * 获取股权大厅所有的信息
     */
    public String getPotentialHome(String user_id) throws IOException {
        // Only the user id is sent.
        return this.client.request(url("/potential/home"),
                new BasicNameValuePair("user_id", user_id));
    }

    /**
     * 当日交易处于风控线时执行该方法
     */
    public String createContract(String user_id, String prod_code, int entrust_bs, double entrust_price, String auctionPrice, int auctionsNo) throws IOException {
        return this.client.request(url("/contract/create"), new BasicNameValuePair("user_id", user_id), new BasicNameValuePair("prod_code", prod_code),
                new BasicNameValuePair("entrust_amount", String.valueOf(entrust_bs)), new BasicNameValuePair("entrust_price", String.valueOf(entrust_price)),
                new BasicNameValuePair("entrust_no", auctionPrice), new BasicNameValuePair("entrust_bs", String.valueOf(auctionsNo)));
    }

    /**
     * 获取用户今日盈利的产品
     */
    public String findContractProduct(String user_id) throws IOException {
        // Only the user id is sent.
        return this.client.request(url("/contract/find_product"),
                new BasicNameValuePair("user_id", user_id));
    }


    /**
     * 风控交易的撤单操作
     */
    public String cancelContract(String user_id, String prod_code, String auctionsNo) throws IOException {
        // auctionsNo is sent under the key entrust_no.
        return this.client.request(url("/contract/cancel"), new BasicNameValuePair("user_id", user_id), new BasicNameValuePair("prod_code", prod_code),
                new BasicNameValuePair("entrust_no", auctionsNo));
    }


    /**
     * 风控交易的委托列表
     */
    public String findContractEntrustList(String user_id) throws IOException {
        // Only the user id is sent.
        return this.client.request(url("/contract/find_entrust_list"), new BasicNameValuePair("user_id", user_id));
    }


    /**
     * 风控交易的成交列表
     */
    public String findContractBusinessList(String user_id) throws IOException {
        // Only the user id is sent.
        return this.client.request(url("/contract/find_business_list"), new BasicNameValuePair("user_id", user_id));
    }


    /**
     * 用户的风控的历史总收益
     */
    public String getTolIncome(String user_id) throws IOException {
        // Only the user id is sent.
        return this.client.request(url("/contract/get_tol_income"), new BasicNameValuePair("user_id", user_id));
    }

    /**
     * 风控交易的历史
     */
    public String findSettleList(String user_id) throws IOException {
        // Only the user id is sent.
        return this.client.request(url("/contract/find_settle_list"), new BasicNameValuePair("user_id", user_id));
    }


    /**
     * 风控提货
     */
    public String takeContractProd(String user_id, String prod_code, String order_no, double async_price, String default_default, int amount) throws IOException {
        // order_no is sent as entrust_no, async_price as pay_cash through String.valueOf(double),
        // default_default as addr_id, and amount as take_amount.
        return this.client.request(url("/contract/take_prod"), new BasicNameValuePair("user_id", user_id),
                new BasicNameValuePair("prod_code", prod_code),
                new BasicNameValuePair("entrust_no", order_no),
                new BasicNameValuePair("pay_cash", String.valueOf(async_price)),
                new BasicNameValuePair("addr_id", default_default),
                new BasicNameValuePair("take_amount", String.valueOf(amount)));
    }


    /**
     * 风控提货撤单
     */
    public String cancelTakeContractProd(String user_id, String prod_code, String order_no, String id) throws IOException {
        // order_no is sent as entrust_no and id as take_id.
        return this.client.request(url("/contract/cancel_take_prod"), new BasicNameValuePair("user_id", user_id),
                new BasicNameValuePair("prod_code", prod_code),
                new BasicNameValuePair("entrust_no", order_no),
                new BasicNameValuePair("take_id", id));
    }


    /**
     * 查别人风控历史
     */
    public String findContractHistory(String user_id, String create_time, String time, int updown) throws IOException {
        // Only updown is converted from an int; the other values are strings forwarded as given.
        return this.client.request(url("/contract/find_history"),
                new BasicNameValuePair("user_id", user_id),
                new BasicNameValuePair("entrust_no", create_time),
                new BasicNameValuePair("time", time),
                new BasicNameValuePair("updown", String.valueOf(updown)));
    }

    /**
     * 查看风控详情
     */
    public String findTradeDetail(String user_id, String create_time) throws IOException {
        return this.client.request(url("/contract/find_trade_detail"), new BasicNameValuePair("user_id", user_id),
                new BasicNameValuePair("entrust_no", create_time));
    }


    /**
     * 所有自选股的收益率排行
     */
    public String sortFavorProd(String user_id, String sort_str) throws IOException {
        // sort_str is a single string forwarded unchanged, so the caller builds its format.
        return this.client.request(url("/favor_prod/sort"), new BasicNameValuePair("user_id", user_id),
                new BasicNameValuePair("sort_str", sort_str));
    }


    /**
     * 现场广播
     */
    public String getBroadcastList(String user_id, String prod_code, long id, int type, long time, int up_down) throws IOException {
        // id and time are longs and type an int, all sent as decimal text; up_down goes out under
        // updown.
        return this.client.request(url("/broadcast/list"), new BasicNameValuePair("user_id", user_id),
                new BasicNameValuePair("prod_code", prod_code),
                new BasicNameValuePair("id", String.valueOf(id)),
                new BasicNameValuePair("type", String.valueOf(type)),
                new BasicNameValuePair("time", String.valueOf(time)),
                new BasicNameValuePair("updown", String.valueOf(up_down)));
    }


    /**
     * 下单
     */
    public String outOrder(String user_id, String prod_code, int entrust_bs, int opp_type, int entrust_amount, double entrust_price,
                           long ticket_id, long force_user_id, long force_entrust_no) throws IOException {
        // A force_user_id or force_entrust_no of 0 is sent as an empty string, and any other value
        // as decimal text. For example, 0 and 42 go out as an empty value and 42. opp_type and the
        // other numbers are converted with String.valueOf.
        return this.client.request(url("/entrust_order/out_order"), new BasicNameValuePair("user_id", user_id),
                new BasicNameValuePair("prod_code", prod_code),
                new BasicNameValuePair("entrust_bs", String.valueOf(entrust_bs)),
                new BasicNameValuePair("opp_type", String.valueOf(opp_type)),
                new BasicNameValuePair("entrust_price", String.valueOf(entrust_price)),
                new BasicNameValuePair("entrust_amount", String.valueOf(entrust_amount)),
                new BasicNameValuePair("ticket_id", String.valueOf(ticket_id)),
                new BasicNameValuePair("force_user_id", force_user_id == 0 ? "" : String.valueOf(force_user_id)),
                new BasicNameValuePair("force_entrust_no", force_entrust_no == 0 ? "" : String.valueOf(force_entrust_no))
        );
    }

    /**
     * 创建专属订单
     */
    public String placeOrder(String user_id, String prod_code, int entrust_bs, int entrust_amount, double entrust_price, String is_hidden,
                             long force_user_id, long force_entrust_no, long ticket_id) throws IOException {
        // Unlike outOrder, zero force ids are sent as the text 0, not as an empty string;
        // is_hidden arrives as a string and is forwarded unchanged.
        return this.client.request(url("/entrust_order/order"), new BasicNameValuePair("user_id", user_id),
                new BasicNameValuePair("prod_code", prod_code),
                new BasicNameValuePair("entrust_bs", String.valueOf(entrust_bs)),
                new BasicNameValuePair("entrust_amount", String.valueOf(entrust_amount)),
                new BasicNameValuePair("entrust_price", String.valueOf(entrust_price)),
                new BasicNameValuePair("is_hidden", is_hidden),
                new BasicNameValuePair("force_user_id", String.valueOf(force_user_id)),
                new BasicNameValuePair("force_entrust_no", String.valueOf(force_entrust_no)),
                new BasicNameValuePair("ticket_id", String.valueOf(ticket_id)));
    }

    /**
     * 创建b币卡订单
     */
    public String placeBbCardOrder(String user_id, String prod_code, int entrust_bs, int entrust_amount, double entrust_price, String is_hidden,
                             long force_user_id, long force_entrust_no, long ticket_id) throws IOException {
        // The same pairs and conversions as placeOrder, differing only in endpoint.
        return this.client.request(url("/entrust_order/order_bb_card"), new BasicNameValuePair("user_id", user_id),
                new BasicNameValuePair("prod_code", prod_code),
                new BasicNameValuePair("entrust_bs", String.valueOf(entrust_bs)),
                new BasicNameValuePair("entrust_amount", String.valueOf(entrust_amount)),
                new BasicNameValuePair("entrust_price", String.valueOf(entrust_price)),
                new BasicNameValuePair("is_hidden", is_hidden),
                new BasicNameValuePair("force_user_id", String.valueOf(force_user_id)),
                new BasicNameValuePair("force_entrust_no", String.valueOf(force_entrust_no)),
                new BasicNameValuePair("ticket_id", String.valueOf(ticket_id)));
    }

    /**
     * 中部大类创建订单
     */
    public String createOrder(String user_id, String prod_code, int entrust_bs, int entrust_amount, double entrust_price, String is_hidden,
                              long ticket_id) throws IOException {
        // Like placeOrder without the two force ids: ticket_id is still sent, as decimal text.
        return this.client.request(url("/entrust_order/create_order"), new BasicNameValuePair("user_id", user_id),
                new BasicNameValuePair("prod_code", prod_code),
                new BasicNameValuePair("entrust_bs", String.valueOf(entrust_bs)),
                new BasicNameValuePair("entrust_amount", String.valueOf(entrust_amount)),
                new BasicNameValuePair("entrust_price", String.valueOf(entrust_price)),
                new BasicNameValuePair("is_hidden", is_hidden),
                new BasicNameValuePair("ticket_id", String.valueOf(ticket_id)));
    }


    public String getValidFeeTicketOne(String user_id) throws IOException {
        // Only the user id is sent.
        return this.client.request(url("/dlg_act/get_valid_fee_ticket_one"),
                new BasicNameValuePair("user_id", user_id));
    }


    /**
     * 获取会话评价的JSON
     */
    public String getServiceChatTopic(String user_id) throws IOException {
        // Only the user id is sent.
        return this.client.request(url("/private_chat/get_service_chat_topic"),
                new BasicNameValuePair("user_id", user_id));
    }

    /**
     * 点赞或点踩
     * @param user_id    用户id
     */
    public String sendEvl(String user_id, String chat_topic, int score, String say, int mark) throws IOException {
        // score and mark are ints sent as decimal text; chat_topic and say are forwarded as given.
        return this.client.request(url("/private_chat/send_evl"),
                new BasicNameValuePair("user_id", user_id),
                new BasicNameValuePair("chat_topic", chat_topic),
                new BasicNameValuePair("score", String.valueOf(score)),
                new BasicNameValuePair("say", say),
                new BasicNameValuePair("mark",String.valueOf(mark)));
    }

    /**
     * 获取集合竞价最新的动态
     *
     * @param user_id     用户戳
     * @param dynamic_id  动态戳
     * @param create_time 动态的时间
     * @param updown      上拉或是下拉
     * @return 服务器响应结果
     */
    public String getDynamicHome(String user_id, long dynamic_id, String create_time, int updown) throws IOException {
        // create_time is sent under the key time, and dynamic_id and updown are sent as decimal
        // text.
        return this.client.request(url("/prod_dynamic/home"), new BasicNameValuePair("user_id", user_id),
                new BasicNameValuePair("dynamic_id", String.valueOf(dynamic_id)),
                new BasicNameValuePair("time", create_time),
                new BasicNameValuePair("updown", String.valueOf(updown)));
    }

    /**
     * 获取回复集合
     *
     * @param user_id     用户id
     * @param dynamic_id  动态id
     * @param reply_id    前次拉取回复列表的断点
     * @param prod_code   产品代码
     * @param create_time 创建时间
     * @param updown      是否上下拉
     * @return 服务器相应结果
     */
    public String getReplyList(String user_id, long dynamic_id, long reply_id, String prod_code, String create_time, int updown) throws IOException {
        // reply_id and create_time form the cursor within one dynamic. The longs and updown are
        // converted to decimal text, and create_time keeps its own key here.
        return this.client.request(url("/prod_dynamic/reply_list"), new BasicNameValuePair("user_id", user_id),
                new BasicNameValuePair("dynamic_id", String.valueOf(dynamic_id)),
                new BasicNameValuePair("create_time", create_time),
                new BasicNameValuePair("reply_id", String.valueOf(reply_id)),
                new BasicNameValuePair("prod_code", prod_code),
                new BasicNameValuePair("updown", String.valueOf(updown)));
    }

    // Rethrows any throwable, checked or not, unchanged and without wrapping.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so callers need not declare checked
        // types. The cast is erased at run time and checks nothing, so the original object is
        // thrown as it is. The RuntimeException return type is never produced; it only lets
        // callers write throw before the call.
        throw (T) thrown;
    }
}
