/*
 * Holds update details that are set only through its two constructors. There are no getters or
 * setters, so toString is the only member that reads the fields back.
 */
package com.cydetro.jiwen_teacher.http.result;

public class UpDateResult {
    /*   update:是否需要更新
    new_version:新版本号
    apk_file_url:apk下载地址
    update_log:更新日志log
    target_size:文件大小
    new_md5:新文件的md5值
    constraint:是否强制更新*/
    private String update;
    private String new_version;
    private String apk_file_url;
    private String update_log;
    private String target_size;
    private String new_md5;
    private boolean constraint;


    /**
     * The parameters take constraint before new_md5, the reverse of the field order, so positional
     * callers must follow this signature.
     */
    public UpDateResult(String update, String new_version, String apk_file_url, String update_log, String target_size, boolean constraint, String new_md5) {

        this.update = update;
        this.new_version = new_version;
        this.apk_file_url = apk_file_url;
        this.update_log = update_log;
        this.target_size = target_size;
        this.constraint = constraint;
        this.new_md5 = new_md5;
    }

    /**
     * Leaves every field except update as null, and leaves constraint false.
     */
    public UpDateResult(String update) {
        this.update = update;
    }

    /**
     * Wraps constraint in single quotes like the String fields, so it prints as constraint='false'
     * or constraint='true'.
     */
    @Override
    public String toString() {
        return "UpDateResult{" +
                "update='" + update + '\'' +
                ", new_version='" + new_version + '\'' +
                ", apk_file_url='" + apk_file_url + '\'' +
                ", update_log='" + update_log + '\'' +
                ", target_size='" + target_size + '\'' +
                ", new_md5='" + new_md5 + '\'' +
                ", constraint='" + constraint + '\'' +
                '}';
    }
}
