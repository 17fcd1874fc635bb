package com.zendera.module_base.manager.user;

import com.zendera.module_base.base.IUser;
import com.zendera.module_base.utils.StringUtils;

import java.text.ParseException;

public class UserVo implements IUser{

    public int ifTourists; //是否游客 1表示游客
    public int status; //资产状态（0：正常，1：异常）
    public String account;  //支付宝账号
    public String award;    //现金数量
    public int awardType;
    public int user_id; //用户id
    public String username; //用户名
    public String headurl;  //头像地址
    public int ratio;   //金币转换比例
    public String token;    //token
    public long id; //唯一id
    public int weixinId;    //微信id
    public String nickname; //微信昵称
    public int existPwd; //是否有支付宝账号，0没有，1有，2密码错误
    public long birthday;   //出生日期
    public int sex; //性别
    public String mobile;   //手机号
    public Integer pid;
    public String appFirstChannel;  //第一次渠道
    private String appChannel;   //当前渠道
    public boolean ifShowTouTiao;
    public String idcard;
    public String unionid;
    private boolean blacklist;
    public String defaultImage; //默认图片
    public long regdate; //注册日期
    public long loginTme; //登录日期
    public String invitationCode; //邀请码
    public int if_sign_in;
    public String invitationIncentiveImage; //邀请激励图片
    public int if_first_time= -1;
    public int newUser;
    public String newUserIncentiveImage;    //新用户红包图片
    public int activeStatus = 1;    //1激活广告，2存活广告
    public String planName; //计划名
    public String planId;  //计划id

    public String qqCode;  //qq号码
    public String qqJumpKey; //qq跳转秘钥
    public int inviteAwardType;
    public String inviteAward;
    public int userVersion; //用户版本
    private int weixin_repeat;


    @Override
    public String getUserId() {
        return user_id + "";
    }

    @Override
    public String getUserParentId() {
        return pid == null ? "" : pid + "";
    }

    @Override
    public String getLocalMobile() {
        return mobile;
    }

    @Override
    public String getRegisterChannel() {
        return appFirstChannel;
    }

    @Override
    public String getUserSex() {
        return sex +"";
    }

    @Override
    public String getUserBirthday() {
        try {
            return StringUtils.getAgeByBirth(birthday) +"";
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public String getUserWxId() {
        return weixinId +"";
    }

    @Override
    public String getUserRegisterChannel() {
        return appFirstChannel;
    }

    @Override
    public boolean isLogin() {
        return if_first_time >= 0;
    }

    @Override
    public int getRatio() {
        return ratio;
    }
}
