/*
 * Holds the server base address and the full endpoint addresses built from it for account,
 * profile, image, measurement and device-binding requests.
 */
package com.dornenex.ximenli.network;

public class Url {
    //api 地址
    private static String URL = System.getProperty("lf.server.url", "http://203.0.113.10:8188");
    /**
     * The endpoint fields below call this during static initialization, which runs in textual
     * order. They must stay after URL; placed above it, they would begin with "null".
     */
    private static String GET_URL() {
        return URL;
    }
    //用户注册
    public static String USER_REGISTERED = GET_URL() + "/lefu/user/registerUser";
    //获取验证码
    public static String VERIFICATION_CODE = GET_URL() + "/lefu/user/sendEmail";
    //用户信息上传
    public static String UPLOAD_USER_INFO = GET_URL() + "/lefu/user/uploadUserinfo";
    //添加用户资料
    public static String ADD_USER_INFO = GET_URL() + "/lefu/user/uploadUserinfo";
    //修改用户资料
    public static String EDIT_USER_INFO = GET_URL() + "/lefu/user/editUser";
    //上传用户图像url
    public static String UPLOAD_USER_IMAGE = GET_URL() + "/lefu/upload/uploadImage";
    //上传用户体重URL
    public static String UPLOAD_USER_WEIGHT = GET_URL() + "/lefu/dataManager/uploadWeight";
    //用户邮箱登陆URL
    public static String USER_EMAIL_LOGIN = GET_URL() + "/lefu/user/login";
    //添加子账户
    public static String ADD_USER_SON = GET_URL() + "/lefu/user/createSubAccount";
    //获取指定日期段数据接口
    public static String GET_PAGE_BODY_DATA = GET_URL() + "/lefu/dataManager/getSomatometryRecord";
    //修改用户密码接口
    public static String MODIFY_USER_PASSWORD = GET_URL() + "/lefu/user/modifyPassword";
    //忘记用户密码接口
    public static String FORGET_USER_PASSWORD = GET_URL() + "/lefu/user/forgetPassword";
    //获取主页数据
    public static String HOME_DATA = GET_URL() + "/lefu/user/getUserinfo";
    //删除子账户接口
    public static String DELETE_SON_USER = GET_URL() + "/lefu/user/deleteSubAccount";
    //获取体重历史接口
    public static String WEIGHT_HISTORY = GET_URL() + "/lefu/dataManager/getWeightHistory";
    //删除体脂数据
    public static String DELETE_BODY_FAT = GET_URL() + "/lefu/weight/delWeight";
    //获取用户绑定的设备
    public static String DEVICE_BIND = GET_URL() + "/lefu/userBalance/selectUserBalances";
    //取消绑定的设备
    public static String UNBIND_DEVICE = GET_URL() + "/lefu/userBalance/deleteUserBalance";
    //绑定设备
    public static String BIND_DEVICE = GET_URL() + "/lefu/userBalance/insertUserBalance";
}
