/*
 * Wraps a code and msg pair with a list of ObjectClassify entries, each holding an id, a name and
 * an isSel flag.
 */
package com.ixnobex.cfgov.bean;

import java.io.Serializable;
import java.util.List;

public class ClassifyParam implements Serializable {

    public String code;
    public String msg;
    public List<ObjectClassify> object;

    @Override
    public String toString() {
        return "ClassifyParam{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", object=" + object +
                '}';
    }

    public static class ObjectClassify implements Serializable {
        public String id;
        public String name;
        /**
         * A primitive that is false on creation, so entries start unselected until the flag is
         * set.
         */
        public boolean isSel;

        @Override
        public String toString() {
            // Prints under the ClassifyParam label, so an element's output can look like the outer
            // wrapper's.
            return "ClassifyParam{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", isSel=" + isSel +
                    '}';
        }
    }
}
