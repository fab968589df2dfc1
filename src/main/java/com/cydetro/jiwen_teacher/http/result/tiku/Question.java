/*
 * Models one page of question search results: the outer object holds paging numbers and a list of
 * DataBean entries. Each entry carries a question's ids, names and text fields, plus extra fields
 * that callers set themselves. Both levels implement Serializable, so a page or a single entry can
 * be written with Java serialization, while the Spanned field is transient and is dropped. The
 * paging values are stored as received; nothing here computes AllPageCount from Toltal and
 * PageSize, so with the sample 2040 and 20, the 102 comes from the source and not from code.
 */
package com.cydetro.jiwen_teacher.http.result.tiku;

import android.text.Spanned;

import java.io.Serializable;
import java.util.List;

/**
 * 类描述: 题目
 */

public class Question implements Serializable {

    /**
     * Toltal : 2040
     * PageSize : 20
     * AllPageCount : 102
     * PageIndex : 1
     * Data : [{"zjid":100,"timu_id":4698,"zsd_name":"平行线的判定","landu":"难度","tixin_id":2,"tixin":"填空题","tiankong_kongsu":"1","tmhtm":"如图，已知∠EGB=α，当α=<u>120</u>度时，AB∥CD；当α大于 120 度且小于 240 度时，AB与CD一定不平行．\r\n\r\n<img src=\"https://res.zxxk.com/UploadFiles/img/2017q1/06/2b656b40-6b2d-4285-981c-307545473f25.png\">","dahtm":null,"jxhtm":null,"landu_id":3,"tixinmin":"填空题","landu_name":"难度","jiansuo_wenben":"1.如图，已知 ∠EGB=α ，当α＝ 1 度时，AB∥CD；当α大于 1 度\r\n且小于 2 度时，AB与CD一定不平行．\r\n"}]
     */

    private int Toltal;
    private int PageSize;
    private int AllPageCount;
    private int PageIndex;
    /**
     * Data is declared as a List, which is not itself Serializable; serializing a Question
     * succeeds only if the runtime list implementation is, such as ArrayList, and so is every
     * DataBean in it.
     */
    private List<DataBean> Data;

    public int getToltal() {
        return Toltal;
    }

    public void setToltal(int Toltal) {
        this.Toltal = Toltal;
    }

    public int getPageSize() {
        return PageSize;
    }

    public void setPageSize(int PageSize) {
        this.PageSize = PageSize;
    }

    public int getAllPageCount() {
        return AllPageCount;
    }

    public void setAllPageCount(int AllPageCount) {
        this.AllPageCount = AllPageCount;
    }

    public int getPageIndex() {
        return PageIndex;
    }

    public void setPageIndex(int PageIndex) {
        this.PageIndex = PageIndex;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * DataBean has no explicit constructor, so the default no-argument one creates it with 0,
     * false and null fields.
     */
    public static class DataBean implements Serializable {
        /**
         * zjid : 100
         * timu_id : 4698
         * zsd_name : 平行线的判定
         * landu : 难度
         * tixin_id : 2
         * tixin : 填空题
         * tiankong_kongsu : 1
         * tmhtm : 如图，已知∠EGB=α，当α=<u>120</u>度时，AB∥CD；当α大于 120 度且小于 240 度时，AB与CD一定不平行．

         <img src="https://res.zxxk.com/UploadFiles/img/2017q1/06/2b656b40-6b2d-4285-981c-307545473f25.png">
         * dahtm : null
         * jxhtm : null
         * landu_id : 3
         * tixinmin : 填空题
         * landu_name : 难度
         * jiansuo_wenben : 1.如图，已知 ∠EGB=α ，当α＝ 1 度时，AB∥CD；当α大于 1 度
         且小于 2 度时，AB与CD一定不平行．
         */

        private int zjid;
        private int timu_id;
        private String zsd_name;
        private int tixin_id;
        private String tixin;
        private String tiankong_kongsu;
        /**
         * tmhtm, dahtm and jxhtm are kept exactly as received and this class renders none of them;
         * dahtm and jxhtm can be null, as the sample shows.
         */
        private String tmhtm;
        private String dahtm;
        private String jxhtm;
        private int landu_id;
        private String tixinmin;
        private String landu_name;
        private String jiansuo_wenben;
        /**
         * mSpanned is transient, so Java serialization skips it. After an entry is deserialized,
         * getSpanned returns null and the text has to be set again with setSpanned. Without
         * transient, writing an entry would throw NotSerializableException whenever its Spanned
         * implementation is not Serializable, since the Spanned interface does not extend it.
         */
        private transient Spanned mSpanned;
        /**
         * pd_daan and xzt_daan are separate String fields with no check that only one of them is
         * set.
         */
        private String pd_daan;
        private String xzt_daan;
        /**
         * lastPoistion is a plain flag with no logic here; it is only as current as the last
         * setLastPoistion call.
         */
        private boolean lastPoistion;
        /**
         * mPhotos and moreQuestion are Lists, so serializing an entry works only when the assigned
         * list objects are Serializable; null lists serialize without trouble.
         */
        private List<String> mPhotos;
        /**
         * blanksQuestion, moreQuestion and oneQuestion are held for callers and are never derived
         * from tmhtm or the other fields in this class.
         */
        private String blanksQuestion;
        private List<String> moreQuestion;
        private String oneQuestion;

        public String getOneQuestion() {
            return oneQuestion;
        }

        public void setOneQuestion(String oneQuestion) {
            this.oneQuestion = oneQuestion;
        }

        public List<String> getMoreQuestion() {
            return moreQuestion;
        }

        public void setMoreQuestion(List<String> moreQuestion) {
            this.moreQuestion = moreQuestion;
        }

        public String getBlanksQuestion() {
            return blanksQuestion;
        }

        public void setBlanksQuestion(String blanksQuestion) {
            this.blanksQuestion = blanksQuestion;
        }

        public List<String> getmPhotos() {
            return mPhotos;
        }

        public void setmPhotos(List<String> mPhotos) {
            this.mPhotos = mPhotos;
        }

        public boolean isLastPoistion() {
            return lastPoistion;
        }

        public void setLastPoistion(boolean lastPoistion) {
            this.lastPoistion = lastPoistion;
        }

        public String getXzt_daan() {
            return xzt_daan;
        }

        public void setXzt_daan(String xzt_daan) {
            this.xzt_daan = xzt_daan;
        }

        public String getPd_daan() {
            return pd_daan;
        }

        public void setPd_daan(String pd_daan) {
            this.pd_daan = pd_daan;
        }

        public Spanned getSpanned() {
            return mSpanned;
        }

        public void setSpanned(Spanned mSpanned) {
            this.mSpanned = mSpanned;
        }

        public int getTimu_id() {
            return timu_id;
        }

        public void setTimu_id(int timu_id) {
            this.timu_id = timu_id;
        }

        public int getTixin_id() {
            return tixin_id;
        }

        public void setTixin_id(int tixin_id) {
            this.tixin_id = tixin_id;
        }

        public String getTixin() {
            return tixin;
        }

        public void setTixin(String tixin) {
            this.tixin = tixin;
        }

        public String getTixinmin() {
            return tixinmin;
        }

        public void setTixinmin(String tixinmin) {
            this.tixinmin = tixinmin;
        }

        public int getLandu_id() {
            return landu_id;
        }

        public void setLandu_id(int landu_id) {
            this.landu_id = landu_id;
        }

        public String getLandu_name() {
            return landu_name;
        }

        public void setLandu_name(String landu_name) {
            this.landu_name = landu_name;
        }

        public int getZjid() {
            return zjid;
        }

        public void setZjid(int zjid) {
            this.zjid = zjid;
        }

        public String getZsd_name() {
            return zsd_name;
        }

        public void setZsd_name(String zsd_name) {
            this.zsd_name = zsd_name;
        }

        public String getTmhtm() {
            return tmhtm;
        }

        public void setTmhtm(String tmhtm) {
            this.tmhtm = tmhtm;
        }

        public String getDahtm() {
            return dahtm;
        }

        public void setDahtm(String dahtm) {
            this.dahtm = dahtm;
        }

        public String getJxhtm() {
            return jxhtm;
        }

        public void setJxhtm(String jxhtm) {
            this.jxhtm = jxhtm;
        }

        /**
         * tiankong_kongsu is kept as a String, so numeric use needs Integer.parseInt, which throws
         * NumberFormatException on null or non-numeric text.
         */
        public String getTiankong_kongsu() {
            return tiankong_kongsu;
        }

        public void setTiankong_kongsu(String tiankong_kongsu) {
            this.tiankong_kongsu = tiankong_kongsu;
        }

        public String getJiansuo_wenben() {
            return jiansuo_wenben;
        }

        public void setJiansuo_wenben(String jiansuo_wenben) {
            this.jiansuo_wenben = jiansuo_wenben;
        }
    }
}
