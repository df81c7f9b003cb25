/*
 * Holds one app update description as public fields, which VersionInfoParser fills from JSON; any
 * field the parser skips stays null or 0, and toString prints every field except isForce.
 */
package com.lorvario.http.model;

import com.lorvario.http.json.JsonBean;

public class VersionInfo implements JsonBean {

    public String appName;
    public String downloadUrl;            //更新下载链接
    public String bugMsg;                //更新原因
    public int version;                    //更新版本号
    public int isForce;                    //是否强制更新

    @Override
    public String toString() {
        return "Components{" +
                "app_name='" + appName + '\'' +
                ", download_url='" + downloadUrl + '\'' +
                ", bug_msg='" + bugMsg + '\'' +
                ", version=" + version +
                '}';
    }
}
