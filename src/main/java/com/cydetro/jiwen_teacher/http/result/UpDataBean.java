/*
 * Holds seven values under snake_case names, and the accessors keep the underscores, as in
 * getUpdate_status and getCurrent_version_name. current_version is an int and current_version_name
 * a String, so only the former can be compared numerically. create_time is a long and fileSize a
 * String.
 */
package com.cydetro.jiwen_teacher.http.result;

public class UpDataBean {
    private String fileSize;
    private int update_status;
    private long create_time;
    /**
     * An unset current_version reads as 0, the same as an explicit 0.
     */
    private int current_version;
    private String update_content;
    private String current_version_name;
    private String version_update_address;

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public int getUpdate_status() {
        return update_status;
    }

    public void setUpdate_status(int update_status) {
        this.update_status = update_status;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public int getCurrent_version() {
        return current_version;
    }

    public void setCurrent_version(int current_version) {
        this.current_version = current_version;
    }

    public String getUpdate_content() {
        return update_content;
    }

    public void setUpdate_content(String update_content) {
        this.update_content = update_content;
    }

    public String getCurrent_version_name() {
        return current_version_name;
    }

    public void setCurrent_version_name(String current_version_name) {
        this.current_version_name = current_version_name;
    }

    public String getVersion_update_address() {
        return version_update_address;
    }

    public void setVersion_update_address(String version_update_address) {
        this.version_update_address = version_update_address;
    }
}
