/*
 * Models a response envelope: a code and msg pair plus one ObjectBaoJia payload that groups four
 * lists of nested records. Every level is Serializable, and each toString delegates to the next,
 * so printing the top object prints every list and element in turn. code is a String, so any
 * success check is a text comparison.
 */
package com.ixnobex.cfgov.bean;

import java.io.Serializable;
import java.util.List;

public class BaoJiaParam implements Serializable {

    public String code;
    public String msg;
    /**
     * May be null; toString then prints object=null instead of throwing, because string
     * concatenation turns null into the text null.
     */
    public ObjectBaoJia object;

    @Override
    public String toString() {
        return "BaoJiaParam{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", object=" + object +
                '}';
    }

    /**
     * Groups the four lists. Any of them may be null or empty, and printing a list relies on each
     * element's own toString.
     */
    public static class ObjectBaoJia implements Serializable {

        public List<BannerBean> banner;
        public List<BaojiaBean> baojia;
        public List<ReplyBean> reply;
        public List<NewsBean> news;

        @Override
        public String toString() {
            // The label printed is ObjectBean, not the class name, so search logs for that text.
            return "ObjectBean{" +
                    "banner=" + banner +
                    ", baojia=" + baojia +
                    ", reply=" + reply +
                    ", news=" + news +
                    '}';
        }

        public static class BannerBean implements Serializable {

            public String id;
            public String image;
            public String flag;

            @Override
            public String toString() {
                return "BannerBean{" +
                        "id='" + id + '\'' +
                        ", image='" + image + '\'' +
                        ", flag='" + flag + '\'' +
                        '}';
            }
        }

        /**
         * price, change and time stay as text, so sorting or charting them needs explicit parsing.
         */
        public static class BaojiaBean implements Serializable {

            public String id;
            public String name;
            public String price;
            public String change;
            public String time;

            @Override
            public String toString() {
                return "BaojiaBean{" +
                        "id='" + id + '\'' +
                        ", name='" + name + '\'' +
                        ", price='" + price + '\'' +
                        ", change='" + change + '\'' +
                        ", time='" + time + '\'' +
                        '}';
            }
        }

        /**
         * All eight fields are Strings, including see, say and like, so any count must be parsed
         * before it can be changed.
         */
        public static class ReplyBean implements Serializable {

            public String id;
            public String image;
            public String title;
            public String ask;
            public String content;
            public String see;
            public String say;
            public String like;

            @Override
            public String toString() {
                return "ReplyBean{" +
                        "id='" + id + '\'' +
                        ", image='" + image + '\'' +
                        ", title='" + title + '\'' +
                        ", ask='" + ask + '\'' +
                        ", content='" + content + '\'' +
                        ", see='" + see + '\'' +
                        ", say='" + say + '\'' +
                        ", like='" + like + '\'' +
                        '}';
            }
        }

        public static class NewsBean implements Serializable {

            public String id;
            public String content;
            public String time;

            @Override
            public String toString() {
                return "NewsBean{" +
                        "id='" + id + '\'' +
                        ", content='" + content + '\'' +
                        ", time='" + time + '\'' +
                        '}';
            }
        }
    }
}
