/*
 * Holds one page of mistake records together with the teacher-assigned homework images and the
 * index at which the page starts. It only stores these values and checks nothing, so each field
 * stays 0 or null until set.
 */
package com.cydetro.jiwen_teacher.http.result;

import java.util.List;

/*
 * 错题基础数据
 */

public class ErrorListBean {


    private int startIndex;      //当前列表开始下标
    private List<ErrorBookBean> list;         //当前请求列表数据
    private List<ErrorImgBean> imageList;     //老师布置的作业图片

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public List<ErrorBookBean> getList() {
        return list;
    }

    public void setList(List<ErrorBookBean> list) {
        this.list = list;
    }

    public List<ErrorImgBean> getImageList() {
        return imageList;
    }

    public void setImageList(List<ErrorImgBean> imageList) {
        this.imageList = imageList;
    }

}
