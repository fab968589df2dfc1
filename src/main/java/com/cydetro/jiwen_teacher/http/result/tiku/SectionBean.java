/*
 * Models a tree three levels deep: a SectionBean root holds ChildBeanX nodes, each ChildBeanX
 * holds ChildBean leaves, and a leaf's own child list is untyped. Every level carries the same id,
 * name, cenci and weici fields. Only the two nested levels add a checked flag, and nothing here
 * propagates a check between a parent and its children. All getters return the stored objects
 * directly, so the lists can be edited in place through them.
 */
package com.cydetro.jiwen_teacher.http.result.tiku;

import java.util.List;

public class SectionBean {

    /**
     * zsd_id : 1
     * zsd_name : 平行四边形
     * cenci : 1
     * weici : 1
     * child : [{"zsd_id":2,"zsd_name":"菱形","cenci":11,"weici":1,"checked":false,"child":[{"zsd_id":3,"zsd_name":"矩形","cenci":11,"weici":1,"checked":false,"child":[]},{"zsd_id":4,"zsd_name":"正方形","cenci":19,"weici":1,"checked":false,"child":[]}]},{"zsd_id":5,"zsd_name":"梯形","cenci":20,"weici":2,"checked":false,"child":[{"zsd_id":6,"zsd_name":"等腰梯形","cenci":19,"weici":2,"checked":false,"child":[]},{"zsd_id":7,"zsd_name":"直角梯形","cenci":5,"weici":2,"checked":false,"child":[]}]}]
     */

    private int zsd_id;
    private String zsd_name;
    private int cenci;
    private int weici;
    /**
     * child stays null until set, and a root with no children may hold either null or an empty
     * list, so callers must check for both before iterating.
     */
    private List<ChildBeanX> child;

    public int getZsd_id() {
        return zsd_id;
    }

    public void setZsd_id(int zsd_id) {
        this.zsd_id = zsd_id;
    }

    public String getZsd_name() {
        return zsd_name;
    }

    public void setZsd_name(String zsd_name) {
        this.zsd_name = zsd_name;
    }

    public int getCenci() {
        return cenci;
    }

    public void setCenci(int cenci) {
        this.cenci = cenci;
    }

    public int getWeici() {
        return weici;
    }

    public void setWeici(int weici) {
        this.weici = weici;
    }

    public List<ChildBeanX> getChild() {
        return child;
    }

    public void setChild(List<ChildBeanX> child) {
        this.child = child;
    }

    /**
     * ChildBeanX and ChildBean are separate classes with the same fields, so typed nodes stop at
     * these levels, and a node moved between levels has to be copied field by field.
     */
    public static class ChildBeanX {
        /**
         * zsd_id : 2
         * zsd_name : 菱形
         * cenci : 11
         * weici : 1
         * checked : false
         * child : [{"zsd_id":3,"zsd_name":"矩形","cenci":11,"weici":1,"checked":false,"child":[]},{"zsd_id":4,"zsd_name":"正方形","cenci":19,"weici":1,"checked":false,"child":[]}]
         */

        private int zsd_id;
        private String zsd_name;
        private int cenci;
        private int weici;
        /**
         * checked defaults to false and changes only through setChecked; setting it here leaves
         * every ChildBean under this node unchanged.
         */
        private boolean checked;
        private List<ChildBean> child;

        /**
         * getZsd_id autoboxes the int into an Integer, so it is never null. Comparing two results
         * with == is reliable only within the Integer cache range of -128 to 127, so id 200
         * against id 200 can compare false; use equals or intValue instead.
         */
        public Integer getZsd_id() {
            return zsd_id;
        }

        public void setZsd_id(int zsd_id) {
            this.zsd_id = zsd_id;
        }

        public String getZsd_name() {
            return zsd_name;
        }

        public void setZsd_name(String zsd_name) {
            this.zsd_name = zsd_name;
        }

        public int getCenci() {
            return cenci;
        }

        public void setCenci(int cenci) {
            this.cenci = cenci;
        }

        public int getWeici() {
            return weici;
        }

        public void setWeici(int weici) {
            this.weici = weici;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public List<ChildBean> getChild() {
            return child;
        }

        public void setChild(List<ChildBean> child) {
            this.child = child;
        }

        public static class ChildBean {
            /**
             * zsd_id : 3
             * zsd_name : 矩形
             * cenci : 11
             * weici : 1
             * checked : false
             * child : []
             */

            private int zsd_id;
            private String zsd_name;
            private int cenci;
            private int weici;
            private boolean checked;
            /**
             * child is a wildcard list, so its elements come back as Object and need casts;
             * nothing here states what type they are.
             */
            private List<?> child;

            public int getZsd_id() {
                return zsd_id;
            }

            public void setZsd_id(int zsd_id) {
                this.zsd_id = zsd_id;
            }

            public String getZsd_name() {
                return zsd_name;
            }

            public void setZsd_name(String zsd_name) {
                this.zsd_name = zsd_name;
            }

            public int getCenci() {
                return cenci;
            }

            public void setCenci(int cenci) {
                this.cenci = cenci;
            }

            public int getWeici() {
                return weici;
            }

            public void setWeici(int weici) {
                this.weici = weici;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }

            public List<?> getChild() {
                return child;
            }

            public void setChild(List<?> child) {
                this.child = child;
            }
        }
    }
}
