/*
 * Every request goes through handle. It URL-decodes the raw path (the authority plus the path when
 * the request target begins with //) and strips its leading slashes, then merges the query string
 * and the form body into one map, where a body value replaces a query value of the same name. It
 * then runs route under the server's own lock, so the hit count, codes, users, follows, likes,
 * views, orders and asked questions are changed by one request at a time. route picks a reply by
 * file suffix first, then by the lower-cased first path segment, and passes anything unmatched to
 * pages, which builds HTML. News, research, meetings and quotes are rebuilt on every call from the
 * static tables: dates count from today, and each price series comes from a seed built from the
 * id, the market and the row, so the same id always gives the same prices. checkCode consumes a
 * code from sms on its first match, so register and changepwd each need a fresh sms call, and any
 * exception becomes a 500 plain-text reply.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 服务端替身 (stand-in): the app's backend (api.example, www.portal.example, server.example), which cannot be had.
 * JDK only. Start with `java stubs/server/ApiServer.java <port>` (or ApiServer.start(port) in a test) and run the app's JVM
 * with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>. It works from its own small data set: users registered with an SMS
 * code (the code is printed to System.out, as the SMS gateway stand-in), login, news/research paged and filtered by tag,
 * quotes and daily history per category, follow counts, likes, payment orders, the app version, HTML pages and PNG images.
 * Replies follow JsonCallback: {"code":"1","message","object","body"}, or code "0" with msg; no "" and no [] inside values.
 */
public class ApiServer implements HttpHandler {

    static final String API = "http://api.example/", IMG = API + "img/", PORTAL = "http://www.portal.example/";
    static final int PAGE = 5;
    /** 新闻分类: id, 名称 */
    static final String[][] NEWS_CLASS = {{"5", "行业要闻"}, {"6", "政策法规"}, {"7", "市场评论"}};
    /** 标签: 分类(3 首页, 4 研究), TAGS_ID, TagName */
    static final String[][] TAGS = {{"3", "3", "铜"}, {"3", "12", "铝"}, {"3", "13", "锌"}, {"3", "14", "镍"},
            {"4", "31", "宏观"}, {"4", "32", "产业"}, {"4", "33", "企业"}};
    static final String[] EVENTS = {"价格震荡上行", "库存连续下降", "进口量同比增长", "冶炼产能扩张", "下游消费回暖", "期货持仓增加",
            "出口订单减少", "加工费小幅上调", "现货升水扩大", "企业检修增多", "新项目投产", "市场观望情绪浓厚"};
    /** 研究分类: REPORTCLASS_ID, Name */
    static final String[][] REPORT_CLASS = {{"23", "行业研究"}, {"24", "公司研究"}, {"25", "宏观策略"}};
    static final String[] REPORT_TOPICS = {"年度市场展望", "季度供需分析", "产业链成本调查", "重点企业经营分析", "政策影响评估", "价格走势月报"};
    /** 专家: EXPERTS_ID, 姓名, 单位, 职务, 领域, 简介, 基础关注数 */
    static final String[][] EXPERTS = {
            {"1", "张明远", "有色金属研究院", "首席分析师", "铜铝", "从事有色金属市场研究二十年，长期跟踪铜铝产业链。", "128"},
            {"2", "李静", "期货研究所", "研究员", "期货", "专注金属期货与套期保值策略研究。", "86"},
            {"3", "王海涛", "冶炼企业协会", "副秘书长", "冶炼", "熟悉冶炼产能布局与环保政策。", "57"},
            {"4", "陈思", "宏观经济研究中心", "经济学家", "宏观", "研究宏观经济与大宗商品价格的关系。", "203"}};
    /** 问答: ANSWER_ID, EXPERTS_ID, 提问人 UserID, UserName, 问题, 回答, 价格, 基础浏览数 */
    static final String[][] ANSWERS = {
            {"1", "1", "13800000001", "赵先生", "近期铜价还会继续上涨吗？", "从库存和进口数据看，短期铜价仍有支撑，但下游订单偏弱，建议分批采购、控制仓位。", "10", "120"},
            {"2", "2", "13800000002", "钱女士", "企业如何利用期货做套期保值？", "先确定现货敞口和保值比例，再选择流动性好的合约，按计划建仓并定期评估基差变化。", "10", "85"},
            {"3", "3", "13800000003", "孙经理", "环保限产对锌冶炼有多大影响？", "限产会压缩短期供应，加工费可能走低，但新增产能投放后影响会逐步减弱。", "10", "64"},
            {"4", "4", "13800000004", "周先生", "美元走强对有色金属价格意味着什么？", "美元走强通常压制以美元计价的金属价格，同时要结合国内需求和政策节奏判断。", "10", "150"}};
    /** 会议: MEETING_ID, 标题, 副标题, 地点, 开始(距今天数), 结束(距今天数), 主办单位, 费用, 简介 */
    static final String[][] MEETINGS = {
            {"1", "有色金属产业年会", "产业链协同发展", "北京国际会议中心", "-1", "2", "有色金属协会", "1200", "围绕产业链协同、绿色冶炼与市场展望展开交流。"},
            {"2", "铜市场分析研讨会", "供需格局与价格展望", "上海国际会展中心", "-40", "-38", "铜业分会", "800", "分析全球铜矿供应与国内消费变化。"},
            {"3", "铝加工技术交流会", "新材料与新工艺", "广州白云会议中心", "0", "3", "铝加工协会", "600", "交流铝加工新技术与下游应用。"},
            {"4", "金属期货投资论坛", "风险管理与套期保值", "深圳会展中心", "-90", "-89", "期货研究所", "1000", "介绍期货工具在企业风险管理中的应用。"}};
    /** 报价品种: id, 名称, 基准价 */
    static final String[][] CATS = {{"1", "电解铜", "68000"}, {"1515", "铝锭", "19000"}, {"918721", "锌锭", "22000"},
            {"3", "镍板", "130000"}, {"918724", "铅锭", "16000"}};
    static final String[] MARKETS = {"安泰科", "现货", "期货"}, REGIONS = {"长江", "上海", "广东"};
    static final int DAYS = 400;

    private final HttpServer http;
    private final ExecutorService pool;
    private final Random rnd = new Random();
    /** 手机号 → 有效验证码 / 最后发送的验证码 */
    private final Map<String, String> codes = new HashMap<String, String>(), sent = new HashMap<String, String>();
    /** 手机号 → {密码, MEMBER_ID, 注册时间} */
    private final Map<String, String[]> users = new LinkedHashMap<String, String[]>();
    /** 专家关注、点赞: 键 → 用户 */
    private final Map<String, Set<String>> follows = new HashMap<String, Set<String>>(), likes = new HashMap<String, Set<String>>();
    private final Map<String, Integer> views = new HashMap<String, Integer>();
    private int hits;
    /** 订单 {tn, uid, txnAmt, merId, mid}; 提问 {uid, EXPERTS_ID, 问题} */
    private final List<String[]> orders = new ArrayList<String[]>(), asked = new ArrayList<String[]>();
    private int orderNo = 0;

    private ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(port), 0);
        pool = Executors.newFixedThreadPool(8, new ThreadFactory() {
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "ApiServer");
                t.setDaemon(true);
                return t;
            }
        });
        http.createContext("/", this);
        http.setExecutor(pool);
        http.start();
    }

    public static ApiServer start(int port) {
        try {
            return new ApiServer(port);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** 已处理的请求数 */
    public synchronized int hits() {
        return hits;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public synchronized String smsCode(String phone) {
        return sent.get(phone);
    }

    public static void main(String[] args) {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("ApiServer listening on port " + s.port());
    }

    public void handle(HttpExchange ex) throws IOException {
        Object[] r;
        try {
            URI u = ex.getRequestURI();
            String path = u.getRawPath() == null ? "" : u.getRawPath();
            if (u.getScheme() == null && u.getRawAuthority() != null) path = u.getRawAuthority() + path; // "//x" 直接请求
            path = URLDecoder.decode(path, "UTF-8").trim();
            while (path.startsWith("/")) path = path.substring(1);
            Map<String, String> q = new HashMap<String, String>();
            form(u.getRawQuery(), q);
            InputStream in = ex.getRequestBody();
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
            form(new String(bo.toByteArray(), "UTF-8"), q);
            synchronized (this) {
                hits++;
                r = route(path, q);
            }
        } catch (Exception e) {
            e.printStackTrace();
            r = new Object[]{500, "text/plain", String.valueOf(e)};
        }
        byte[] b = r[2] instanceof byte[] ? (byte[]) r[2] : ((String) r[2]).getBytes("UTF-8");
        ex.getResponseHeaders().set("Content-Type", (String) r[1]);
        ex.sendResponseHeaders((Integer) r[0], b.length);
        OutputStream os = ex.getResponseBody();
        os.write(b);
        os.close();
    }

    static void form(String s, Map<String, String> q) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    Object[] route(String path, Map<String, String> q) throws IOException {
        int s = path.indexOf('/');
        String lp = path.toLowerCase(Locale.ROOT), name = s < 0 ? lp : lp.substring(0, s), arg = s < 0 ? "" : path.substring(s + 1);
        String uid = v(q, "uid"), id = v(q, "id");
        if (lp.matches(".*\\.(png|jpe?g|gif)")) return new Object[]{200, "image/png", png(lp)};
        if (lp.endsWith(".apk")) return new Object[]{200, "application/vnd.android.package-archive", apk()};
        if (lp.equals("upload/appversion.txt"))
            return ok("获取成功", list(row("id", "1", "Title", "1.1", "ApkUrl", PORTAL + "upload/cfgov.apk",
                    "Content", "1. 新增行情历史走势图\n2. 优化新闻列表加载\n3. 修复已知问题")));
        if (lp.equals("app/index.html")) return portal();
        switch (name) {
            case "webapigetanswer":
                return ok("获取成功", answers(null));
            case "webgetapimeeting":
                List<Object> ms = new ArrayList<Object>();
                for (String[] m : MEETINGS) ms.add(meeting(m));
                return ok("获取成功", ms);
            case "webapigetexperts":
                List<Object> es = new ArrayList<Object>();
                for (String[] e : EXPERTS) es.add(expert(e));
                return ok("获取成功", es);
            case "webgetapiresearchclass":
                List<Object> cs = new ArrayList<Object>();
                for (int i = 0; i < REPORT_CLASS.length; i++)
                    cs.add(row("REPORTCLASS_ID", REPORT_CLASS[i][0], "Name", REPORT_CLASS[i][1], "ParentID", "0", "Sequence", "" + (i + 1)));
                return ok("获取成功", cs);
            case "webgetapiresearch":
                return ok("获取成功", page(filter(research(), "ClassID", id, v(q, "tid")), v(q, "p"), 20));
            case "webapigetnews":
                if (id.equals("8") || id.equals("39")) {
                    List<Object> l = new ArrayList<Object>();
                    for (Map<String, String> n : news())
                        if (n.get("IsTop").equals("1") && (id.equals("8") || l.size() < 2)) {
                            String img = IMG + (id.equals("8") ? "banner" : "ad") + n.get("NEWS_ID") + ".png";
                            l.add(row("NEWS_ID", n.get("NEWS_ID"), "Title", n.get("Title"), "ClassID", id, "ImageUrl", img,
                                    "LinkUrl", n.get("LinkUrl"), "CreatedDate", n.get("CreatedDate")));
                        }
                    return ok("获取成功", l);
                }
                return ok("获取成功", page(filter(news(), "ClassID", id, v(q, "tid")), v(q, "p"), PAGE));
            case "webapigettags":
                List<Object> ts = new ArrayList<Object>();
                for (String[] t : TAGS)
                    if (t[0].equals(id)) ts.add(row("TAGS_ID", t[1], "TagName", t[2], "ClassID", t[0], "Sequence", "" + ts.size()));
                return ok("获取成功", ts);
            case "webapisendsms":
                return sms(v(q, "phone"));
            case "webapiregister":
                return register(v(q, "phone"), v(q, "password"), v(q, "code"));
            case "webapilogin":
                String[] u = users.get(v(q, "phone"));
                if (u == null || !u[0].equals(v(q, "password"))) return fail("用户名或密码错误");
                return ok("登录成功", list(row("CellPhone", v(q, "phone"), "MEMBER_ID", u[1], "AddTime", u[2],
                        "ImageUrl", IMG + "user" + u[1] + ".png", "LoginTime", date(0, now()))));
            case "webapichangepwd":
                String phone = v(q, "phone");
                if (!users.containsKey(phone)) return fail("该手机号未注册");
                if (!checkCode(phone, v(q, "code"))) return fail("验证码错误");
                if (v(q, "password").isEmpty()) return fail("请输入新密码");
                users.get(phone)[0] = v(q, "password");
                return ok("密码修改成功", null);
            case "webappconsume":
                if (uid.isEmpty()) return fail("请先登录");
                if (!v(q, "txnAmt").matches("[1-9][0-9]*")) return fail("交易金额错误");
                String tn = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%06d", ++orderNo);
                orders.add(new String[]{tn, uid, v(q, "txnAmt"), v(q, "merId"), v(q, "mid")});
                System.out.println("[支付] 订单 " + tn + " 用户 " + uid + " 金额 " + v(q, "txnAmt") + " 商品 " + v(q, "mid"));
                return ok("下单成功", row("tn", tn));
            case "webapifocus":
                String[] e = find(EXPERTS, id);
                if (e == null) return fail("专家不存在");
                if (uid.isEmpty()) return fail("请先登录");
                Set<String> f = set(follows, id);
                if (v(q, "o").equals("0")) f.remove(uid);
                else f.add(uid);
                return ok(v(q, "o").equals("0") ? "已取消关注" : "关注成功", row("id", id, "GuanZhuNo", expert(e).get("GuanZhuNo")));
            case "webapidianzan":
                if (uid.isEmpty()) return fail("请先登录");
                if (id.isEmpty()) return fail("参数错误");
                Set<String> z = set(likes, v(q, "type") + ":" + id);
                z.add(uid);
                return ok("点赞成功", row("id", id, "Zan", "" + z.size()));
            case "webapigetbaojia":
                return ok("获取成功", quotes(id, 0));
            case "webapigetxianhuobaojia":
                return ok("获取成功", quotes(id, 1));
            case "webapigetqihuobaojia":
                return ok("获取成功", quotes(id, 2));
            case "webapigethistory":
                return ok("获取成功", history(id, 0, v(q, "start"), v(q, "end")));
            case "webapigetxianhuohistory":
                return ok("获取成功", history(v(q, "product"), 1, v(q, "start"), v(q, "end")));
            case "webapigetqihuohistory":
                return ok("获取成功", history(v(q, "product"), 2, v(q, "start"), v(q, "end")));
            default:
                return pages(name, arg, uid, q);
        }
    }

    // ---------------------------------------------------------------- 用户
    Object[] sms(String phone) {
        if (!phone.matches("1[0-9]{10}")) return fail("手机号码格式不正确");
        int len = 4 + rnd.nextInt(3);
        StringBuilder c = new StringBuilder();
        for (int i = 0; i < len; i++) c.append(rnd.nextInt(10));
        codes.put(phone, c.toString());
        sent.put(phone, c.toString());
        System.out.println("[短信] " + phone + " 验证码 " + c);
        return ok("验证码已发送", null);
    }

    boolean checkCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(codes.get(phone))) return false;
        codes.remove(phone);
        return true;
    }

    Object[] register(String phone, String pwd, String code) {
        if (!phone.matches("1[0-9]{10}")) return fail("手机号码格式不正确");
        if (users.containsKey(phone)) return fail("该手机号已注册");
        if (!checkCode(phone, code)) return fail("验证码错误");
        if (pwd.isEmpty()) return fail("请输入密码");
        String[] u = {pwd, "" + (1000 + users.size() + 1), date(0, now())};
        users.put(phone, u);
        return ok("注册成功", list(row("UserID", phone, "UserName", phone, "ID", u[1], "CellPhone", phone, "InTime", u[2], "UseState", "1")));
    }

    // ---------------------------------------------------------------- 数据
    static List<Map<String, String>> news() {
        List<Map<String, String>> l = new ArrayList<Map<String, String>>();
        for (int c = 0; c < NEWS_CLASS.length; c++)
            for (int i = 0; i < 12; i++) {
                String id = "" + ((c + 1) * 100 + i + 1), subj = TAGS[i % 4][2], ev = EVENTS[(i + 3 * c) % 12];
                l.add(row("NEWS_ID", id, "ClassID", NEWS_CLASS[c][0], "ClassName", NEWS_CLASS[c][1], "TagsID", TAGS[i % 4][1],
                        "Title", subj + "：" + ev, "Summary", "据" + NEWS_CLASS[c][1] + "栏目消息，" + subj + "市场" + ev + "，业内人士认为这一态势短期内仍将延续。",
                        "ImageUrl", IMG + "news" + id + ".png", "LinkUrl", API + "/webNewsDetails/" + id, "BeFrom", "本站",
                        "CreatedDate", date(-(i + c), "09:30:00"), "IsTop", i == 0 ? "1" : "0", "IsHot", i < 3 ? "1" : "0", "Sequence", "" + (i + 1)));
            }
        return l;
    }

    static List<Map<String, String>> research() {
        List<Map<String, String>> l = new ArrayList<Map<String, String>>();
        for (int c = 0; c < REPORT_CLASS.length; c++)
            for (int i = 0; i < 6; i++) {
                String id = REPORT_CLASS[c][0] + (i + 1), title = REPORT_CLASS[c][1] + "：" + REPORT_TOPICS[(i + 2 * c) % 6];
                String[] e = EXPERTS[(i + c) % 4], t = TAGS[4 + i % 3];
                l.add(row("REPORT_ID", id, "ClassID", REPORT_CLASS[c][0], "ClassName", REPORT_CLASS[c][1], "TagsID", t[1], "TagsName", t[2],
                        "Title", title, "Author", e[1], "EXPERTS_ID", e[0], "FileName", i % 2 == 0 ? "report" + id + ".pdf" : null,
                        "Summary", e[1] + "（" + e[2] + "）撰写的" + t[2] + "类报告，" + title + "。", "InTime", date(-(3 * i + c), "14:00:00")));
            }
        return l;
    }

    /** 按分类和标签筛选; tid 如 "3,12"、",3,12,"、"0" 或空 (不筛选) */
    static List<Map<String, String>> filter(List<Map<String, String>> src, String key, String val, String tid) {
        Set<String> tags = new HashSet<String>();
        for (String t : tid.split(",")) if (!t.trim().isEmpty()) tags.add(t.trim());
        boolean all = tags.isEmpty() || tags.contains("0");
        List<Map<String, String>> l = new ArrayList<Map<String, String>>();
        for (Map<String, String> m : src)
            if (m.get(key).equals(val) && (all || tags.contains(m.get("TagsID")))) l.add(m);
        return l;
    }

    static List<Map<String, String>> page(List<Map<String, String>> l, String p, int size) {
        int from = (p.matches("[0-9]{1,6}") ? Integer.parseInt(p) : 0) * size;
        return from >= l.size() ? new ArrayList<Map<String, String>>() : l.subList(from, Math.min(l.size(), from + size));
    }

    List<Object> answers(String eid) {
        List<Object> l = new ArrayList<Object>();
        for (String[] a : ANSWERS) {
            if (eid != null && !eid.equals(a[1])) continue;
            String[] e = find(EXPERTS, a[1]);
            l.add(row("ANSWER_ID", a[0], "EXPERTS_ID", a[1], "UserID", a[2], "UserName", a[3], "Problem", a[4], "Answer", a[5],
                    "Price", a[6], "PvCount", "" + (Integer.parseInt(a[7]) + count(views, a[0])), "WordCount", "" + a[5].length(),
                    "ZhuanJiaName", e[1], "Company", e[2], "Position", e[3], "ZhuanjiaType", e[4], "LingYu", e[4],
                    "ImageUrl", IMG + "expert" + e[0] + ".png", "State", "已回复", "InTime", date(-Integer.parseInt(a[0]), "10:00:00"),
                    "Zan", "" + set(likes, "1:" + a[0]).size()));
        }
        return l;
    }

    Map<String, String> expert(String[] e) {
        String n = "" + (Integer.parseInt(e[6]) + set(follows, e[0]).size());
        return row("EXPERTS_ID", e[0], "ExpertName", e[1], "Company", e[2], "Position", e[3], "ZhuanjiaType", e[4], "Lingyu", e[4],
                "Details", e[5], "ImageUrl", IMG + "expert" + e[0] + ".png", "GuanZhuNo", n, "FensiNo", n,
                "HuifuNo", "" + answers(e[0]).size(), "Prices", "10");
    }

    static Map<String, String> meeting(String[] m) {
        String st = date(Integer.parseInt(m[4]), "09:00:00"), en = date(Integer.parseInt(m[5]), "18:00:00"), now = date(0, now());
        String state = en.compareTo(now) < 0 ? "已结束" : st.compareTo(now) > 0 ? "未开始" : "进行中";
        return row("MEETING_ID", m[0], "Title", m[1], "SubTitle", m[2], "Address", m[3], "StartTime", st, "EndTime", en,
                "ZhuCompany", m[6], "Prices", m[7], "Summary", m[8], "State", state, "ImageUrl", IMG + "meeting" + m[0] + ".png");
    }

    // ---------------------------------------------------------------- 行情
    static String[] cat(String id) {
        String[] c = find(CATS, id);
        return c != null ? c : new String[]{id, "品种" + id, "" + (5000 + (id.hashCode() & 0x7fffffff) % 50000)};
    }

    /** 某品种某市场第 k 个产品最近 DAYS 天的 {low, high}; 种子固定, 每天结果相同 */
    static double[][] series(String id, int market, int k) {
        Random r = new Random((id.hashCode() * 31L + market) * 31 + k);
        double p = Double.parseDouble(cat(id)[2]) * (1 + 0.02 * k);
        double[][] d = new double[DAYS][];
        for (int i = 0; i < DAYS; i++) {
            p *= 1 + r.nextGaussian() * 0.008;
            double sp = p * (0.002 + r.nextDouble() * 0.006);
            d[i] = new double[]{p - sp, p + sp};
        }
        return d;
    }

    static String num(double v, int market) {
        return market == 0 ? "" + Math.round(v) : String.format(Locale.US, "%.2f", v);
    }

    static String change(double[] a, double[] b) {
        double c = (a[0] + a[1] - b[0] - b[1]) / 2;
        return Math.abs(c) < 0.05 ? "0.0" : String.format(Locale.US, "%.1f", c);
    }

    static List<Object> quotes(String id, int market) {
        List<Object> l = new ArrayList<Object>();
        if (id.isEmpty()) return l;
        for (int k = 0; k < REGIONS.length; k++) {
            double[][] d = series(id, market, k);
            double[] t = d[DAYS - 1];
            l.add(row("product", cat(id)[1] + "(" + REGIONS[k] + ")", "low", num(t[0], market), "high", num(t[1], market),
                    "averagePrice", num((t[0] + t[1]) / 2, market), "changeOver", change(t, d[DAYS - 2]),
                    market == 0 ? "quoteDate" : "pubDate", date(0, null)));
        }
        return l;
    }

    static List<Object> history(String id, int market, String start, String end) {
        List<Object> l = new ArrayList<Object>();
        if (id.isEmpty()) return l;
        double[][] d = series(id, market, 0);
        for (int i = 1; i < DAYS; i++) {
            String day = date(i - DAYS + 1, null);
            if (!start.isEmpty() && day.compareTo(start) < 0 || !end.isEmpty() && day.compareTo(end) > 0) continue;
            l.add(row("pid", id, "product", cat(id)[1] + "(" + REGIONS[0] + ")", market == 0 ? "quoteDate" : "pubDate", day,
                    "low", num(d[i][0], market), "high", num(d[i][1], market), "averagePrice", num((d[i][0] + d[i][1]) / 2, market),
                    "changeOver", change(d[i], d[i - 1])));
        }
        return l;
    }

    // ---------------------------------------------------------------- 网页
    Object[] pages(String name, String arg, String uid, Map<String, String> q) {
        StringBuilder b = new StringBuilder();
        if (name.equals("webnewsdetails") || name.equals("webresearchdetails") || name.equals("webpdf")) {
            boolean n = name.equals("webnewsdetails");
            Map<String, String> m = byId(n ? news() : research(), n ? "NEWS_ID" : "REPORT_ID", arg);
            if (m == null) return html(404, "内容不存在", "<p>编号 " + esc(arg) + " 的内容不存在。</p>");
            b.append("<p>").append(esc(m.get("ClassName"))).append(" · ").append(esc(n ? m.get("CreatedDate") : m.get("InTime")));
            if (!n) b.append(" · 作者：").append(esc(m.get("Author")));
            if (n) b.append("</p><img src=\"").append(m.get("ImageUrl")).append("\"><p>").append(esc(m.get("Summary")))
                    .append("</p><p>本文由").append(esc(m.get("BeFrom"))).append("编辑整理，仅供参考。");
            else b.append("</p><p>").append(esc(m.get("Summary")));
            if (name.equals("webpdf")) b.append("</p><p>PDF 文件：").append(esc(m.get("FileName")));
            return html(200, m.get("Title"), b.append("</p>").toString());
        }
        if (name.equals("webinterexpertintro")) {
            String[] e = find(EXPERTS, arg);
            if (e == null) return html(404, "专家不存在", "<p>编号 " + esc(arg) + " 的专家不存在。</p>");
            Map<String, String> m = expert(e);
            b.append("<img src=\"").append(m.get("ImageUrl")).append("\"><p>").append(esc(e[2] + " " + e[3] + " · 领域：" + e[4]))
                    .append("</p><p>").append(esc(e[5])).append("</p><p>关注 ").append(m.get("GuanZhuNo")).append(" · 回复 ")
                    .append(m.get("HuifuNo")).append("</p><ul>");
            for (Object o : answers(e[0]))
                link(b, "webinterReply/" + ((Map<?, ?>) o).get("ANSWER_ID"), (String) ((Map<?, ?>) o).get("Problem"), uid);
            return html(200, "专家简介：" + e[1], b.append("</ul>").toString());
        }
        if (name.equals("webinterreply")) {
            String[] a = find(ANSWERS, arg);
            if (a == null) return html(404, "问题不存在", "<p>编号 " + esc(arg) + " 的问题不存在。</p>");
            views.put(a[0], count(views, a[0]) + 1);
            String[] e = find(EXPERTS, a[1]);
            b.append("<p>提问人：").append(esc(a[3])).append("</p><p>").append(esc(e[3] + e[1])).append(" 回复：</p><p>")
                    .append(esc(a[5])).append("</p><p>查看 ").append(Integer.parseInt(a[7]) + count(views, a[0])).append("</p>");
            return html(200, a[4], b.toString());
        }
        if (name.equals("webmeetinginfo")) {
            String[] r = find(MEETINGS, arg);
            if (r == null) return html(404, "会议不存在", "<p>编号 " + esc(arg) + " 的会议不存在。</p>");
            Map<String, String> m = meeting(r);
            b.append("<p>").append(esc(m.get("SubTitle") + " · " + m.get("State"))).append("</p><p>时间：").append(m.get("StartTime"))
                    .append(" 至 ").append(m.get("EndTime")).append("</p><p>地点：").append(esc(m.get("Address")))
                    .append("</p><p>主办：").append(esc(m.get("ZhuCompany"))).append(" · 费用：").append(m.get("Prices"))
                    .append("元</p><p>").append(esc(m.get("Summary"))).append("</p>");
            return html(200, m.get("Title"), b.toString());
        }
        if (name.equals("webmineindex")) {
            String[] u = users.get(uid);
            if (u == null) return html(200, "个人中心：未登录", "<p>未登录，请先登录。</p>");
            int n = 0, f = 0;
            for (String[] o : orders) if (o[1].equals(uid)) n++;
            for (Set<String> s : follows.values()) if (s.contains(uid)) f++;
            b.append("<p>手机号：").append(esc(uid)).append("</p><p>会员编号：").append(u[1]).append("</p><p>注册时间：").append(u[2])
                    .append("</p><p>订单 ").append(n).append(" · 关注专家 ").append(f).append("</p>");
            return html(200, "个人中心：" + uid, b.toString());
        }
        if (name.equals("webinterexpertans")) {
            if (!uid.isEmpty() && !v(q, "Problem").isEmpty() && find(EXPERTS, v(q, "eid")) != null)
                asked.add(new String[]{uid, v(q, "eid"), v(q, "Problem")});
            b.append("<ul>");
            for (String[] a : ANSWERS) if (a[2].equals(uid)) link(b, "webinterReply/" + a[0], a[4], uid);
            for (String[] a : asked) if (a[0].equals(uid)) b.append("<li>").append(esc(a[2])).append("（待").append(esc(find(EXPERTS, a[1])[1])).append("回复）</li>");
            b.append("</ul>");
            if (uid.isEmpty()) return html(200, "我要提问", b.append("<p>请先登录后提问。</p>").toString());
            b.append("<form method=\"post\" action=\"").append(API).append("/webinterExpertAns?uid=").append(enc(uid)).append("\"><select name=\"eid\">");
            for (String[] e : EXPERTS) b.append("<option value=\"").append(e[0]).append("\">").append(esc(e[1])).append("</option>");
            b.append("</select><textarea name=\"Problem\"></textarea><button type=\"submit\">提问</button></form>");
            return html(200, "我要提问", b.toString());
        }
        if (name.equals("webindexsearchresult")) return search(v(q, "Keywords").trim(), v(q, "classid"), uid);
        return html(404, "页面不存在", "<p>" + esc(name) + " 不存在。</p>");
    }

    Object[] search(String kw, String cls, String uid) {
        StringBuilder b = new StringBuilder("<ul>");
        int n = 0;
        if (cls.equals("3")) {
            for (String[] c : CATS)
                if (c[1].contains(kw)) {
                    Map<?, ?> m = (Map<?, ?>) quotes(c[0], 0).get(0);
                    b.append("<li>").append(esc(c[1])).append("：").append(m.get("low")).append("-").append(m.get("high")).append("</li>");
                    n++;
                }
        } else if (cls.equals("4")) {
            for (String[] a : ANSWERS) if (a[4].contains(kw) || a[5].contains(kw)) { link(b, "webinterReply/" + a[0], a[4], uid); n++; }
        } else {
            boolean r = cls.equals("2");
            for (Map<String, String> m : r ? research() : news())
                if (m.get("Title").contains(kw) || m.get("Summary").contains(kw)) {
                    link(b, (r ? "webresearchDetails/" + m.get("REPORT_ID") : "webNewsDetails/" + m.get("NEWS_ID")), m.get("Title"), uid);
                    n++;
                }
            if (!r) for (String[] m : MEETINGS) if (m[1].contains(kw) || m[8].contains(kw)) { link(b, "webMeetinginfo/" + m[0], m[1], uid); n++; }
        }
        b.append("</ul><p>共 ").append(n).append(" 条结果。</p>");
        return html(200, "搜索结果：" + (kw.isEmpty() ? "全部" : kw), b.toString());
    }

    Object[] portal() {
        StringBuilder b = new StringBuilder("<ul>");
        for (Map<String, String> m : news())
            if (m.get("IsHot").equals("1"))
                b.append("<li><a href=\"#\" onclick=\"js1.method('").append(API).append("/webNewsDetails/").append(m.get("NEWS_ID"))
                        .append("','").append(esc(m.get("Title"))).append("');return false;\">").append(esc(m.get("Title"))).append("</a></li>");
        b.append("</ul><p><button onclick=\"js1.method('").append(API).append("/webindexSearchResult?Keywords=&classid=3','行情')\">行情</button> ")
                .append("<a href=\"").append(PORTAL).append("upload/cfgov.apk\">下载客户端</a></p>");
        return html(200, "有色金属信息门户", b.toString());
    }

    static void link(StringBuilder b, String path, String text, String uid) {
        b.append("<li><a href=\"").append(API).append('/').append(path).append("?uid=").append(enc(uid)).append("\">").append(esc(text)).append("</a></li>");
    }

    static Object[] html(int status, String title, String body) {
        return new Object[]{status, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1>" + body + "</body></html>"};
    }

    // ---------------------------------------------------------------- 文件
    /** 单色 PNG, 颜色由文件名决定; banner/ad 为横图 */
    static byte[] png(String name) throws IOException {
        int w = name.contains("banner") || name.contains("/ad") ? 320 : 64, h = w == 64 ? 64 : 160, c = name.hashCode();
        byte[] raw = new byte[(w * 3 + 1) * h];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                raw[i++] = (byte) (0x40 + (c >> 16 & 0x7f));
                raw[i++] = (byte) (0x40 + (c >> 8 & 0x7f));
                raw[i++] = (byte) (0x40 + (c & 0x7f));
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        ByteArrayOutputStream hd = new ByteArrayOutputStream();
        new DataOutputStream(hd).writeInt(w);
        new DataOutputStream(hd).writeInt(h);
        hd.write(new byte[]{8, 2, 0, 0, 0});
        chunk(o, "IHDR", hd.toByteArray());
        chunk(o, "IDAT", z.toByteArray());
        chunk(o, "IEND", new byte[0]);
        return o.toByteArray();
    }

    static void chunk(ByteArrayOutputStream o, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(o);
        CRC32 crc = new CRC32();
        crc.update(type.getBytes("US-ASCII"));
        crc.update(data);
        d.writeInt(data.length);
        d.writeBytes(type);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }

    static byte[] apk() throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        ZipOutputStream z = new ZipOutputStream(o);
        z.putNextEntry(new ZipEntry("README.txt"));
        z.write("cfgov 1.1 (stand-in package)".getBytes("UTF-8"));
        z.close();
        return o.toByteArray();
    }

    // ---------------------------------------------------------------- JSON
    static Object[] ok(String msg, Object payload) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("code", "1");
        m.put("message", msg);
        m.put("object", payload);
        m.put("body", payload);
        return new Object[]{200, "application/json; charset=utf-8", json(new StringBuilder(), m).toString()};
    }

    static Object[] fail(String msg) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("code", "0");
        m.put("msg", msg);
        m.put("message", msg);
        return new Object[]{200, "application/json; charset=utf-8", json(new StringBuilder(), m).toString()};
    }

    /** null 和空串的字段省略, 空列表写 null; 引号、反斜杠、方括号和控制字符写成 \\uXXXX, 以免 JsonCallback 的文本替换误伤 */
    static StringBuilder json(StringBuilder b, Object o) {
        if (o instanceof Map) {
            b.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                if (e.getValue() == null || "".equals(e.getValue())) continue;
                if (!first) b.append(',');
                first = false;
                json(b, e.getKey().toString()).append(':');
                json(b, e.getValue());
            }
            return b.append('}');
        }
        if (o instanceof List) {
            List<?> l = (List<?>) o;
            if (l.isEmpty()) return b.append("null");
            b.append('[');
            for (int i = 0; i < l.size(); i++) json(i > 0 ? b.append(',') : b, l.get(i));
            return b.append(']');
        }
        if (o == null) return b.append("null");
        b.append('"');
        for (char c : o.toString().toCharArray())
            if (c < 0x20 || c == '"' || c == '\\' || c == '[' || c == ']') b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        return b.append('"');
    }

    // ---------------------------------------------------------------- 工具
    static Map<String, String> row(String... kv) {
        Map<String, String> m = new LinkedHashMap<String, String>();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null && !kv[i + 1].isEmpty()) m.put(kv[i], kv[i + 1]);
        return m;
    }

    static List<Object> list(Object o) {
        List<Object> l = new ArrayList<Object>();
        l.add(o);
        return l;
    }

    static String[] find(String[][] t, String id) {
        for (String[] r : t) if (r[0].equals(id)) return r;
        return null;
    }

    static Map<String, String> byId(List<Map<String, String>> l, String key, String id) {
        for (Map<String, String> m : l) if (m.get(key).equals(id)) return m;
        return null;
    }

    static Set<String> set(Map<String, Set<String>> m, String k) {
        if (!m.containsKey(k)) m.put(k, new HashSet<String>());
        return m.get(k);
    }

    static int count(Map<String, Integer> m, String k) {
        return m.containsKey(k) ? m.get(k) : 0;
    }

    static String v(Map<String, String> q, String k) {
        String s = q.get(k);
        return s == null ? "" : s;
    }

    static String now() {
        return new SimpleDateFormat("HH:mm:ss").format(new Date());
    }

    /** 今天加 days 天的 yyyy-MM-dd, 有 time 时接 " HH:mm:ss" */
    static String date(int days, String time) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        String d = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
        return time == null ? d : d + " " + time;
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }

    static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
