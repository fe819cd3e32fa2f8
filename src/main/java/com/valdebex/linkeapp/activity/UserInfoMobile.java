package com.valdebex.linkeapp.activity;

/**
 * 用户资料
 */
public class UserInfoMobile {
}
