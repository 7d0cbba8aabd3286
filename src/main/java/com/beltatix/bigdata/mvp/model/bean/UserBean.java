package com.beltatix.bigdata.mvp.model.bean;

import java.io.Serializable;

/**
 * The user's profile from /user/detail; passed to the profile editor as a Serializable extra.
 * sex is a numeric code, "1" male and "2" female.
 */
public class UserBean implements Serializable {
    public String nickname;
    public String sign;
    public String sex = "2";
    public String avatar;
    public String bg_image;
}
