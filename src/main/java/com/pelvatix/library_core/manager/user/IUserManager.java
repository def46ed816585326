package com.pelvatix.library_core.manager.user;

import com.pelvatix.library_core.callback.ICaptchaCallback;
import com.pelvatix.library_core.callback.ICountryCodeListCallback;
import com.pelvatix.library_core.callback.IFeedBackListCallback;
import com.pelvatix.library_core.callback.IIntCallback;
import com.pelvatix.library_core.callback.ILoginCallback;
import com.pelvatix.library_core.callback.IPhoneInfoCallback;
import com.pelvatix.library_core.callback.IRefreshTokenCallback;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.platform.bean.response.login.User;

import java.util.List;

/**
 * User account, login and alarm-phone operations. Server calls answer only through the callback
 * passed in. needRefreshToken and getLocalUserInfo return directly, and deleteAllLocalInfo,
 * setToken and updateLocalUserInfo take no callback.
 */
public interface IUserManager {


    /**
     * 查询登录状态及引导用户完成登录
     *
     * @param callback (ILoginCallback)
     */
    void checkLoginStatus(IResultCallback callback);

    /**
     * 获取图形验证码
     *
     * @param phone    手机号
     * @param callback 回调
     */
    void getImageCaptcha(String phone, ICaptchaCallback callback);

    /**
     * 校验图形验证码
     *
     * @param phone    手机号
     * @param code     图形验证码
     * @param callback 回调
     */
    void checkImageCaptcha(String phone, String code, IResultCallback callback);

    /**
     * 发送注册验证码
     *
     * @param phone    手机号
     * @param callback 回调
     */
    void sendRegisterCode(String phone, IResultCallback callback);

    /**
     * 校验注册验证码
     *
     * @param phone    手机号
     * @param code     图形验证码
     * @param callback 回调
     */
    void checkRegisterCode(String phone, String code, IResultCallback callback);

    /**
     * 发送短信验证码
     *
     * @param phone    手机号
     * @param callback 回调
     */
    void sendLoginCode(String phone, IResultCallback callback);

    /**
     * @param phone    手机号
     * @param callback 回调
     */
    void getCaptcha(String phone, ICaptchaCallback callback);

    /**
     * 校验验证码
     *
     * @param phone    手机号
     * @param code     图形验证码
     * @param type     类型（注册用户使用0，登录使用1）
     * @param callback 回调
     */
    void checkCaptcha(String phone, String code, String type, IResultCallback callback);

    /**
     * 验证码登录
     *
     * @param phone    手机号
     * @param code     验证码
     * @param callback 回调
     */
    void loginByCode(String phone, String code, ILoginCallback callback);

    /**
     * Declared alongside checkForgetCode with the same parameters. They are separate methods, so a
     * change to one does not carry over to the other.
     */
    void checkForgetCaptcha(String phone, String code, IResultCallback callback);

    /**
     * Declared alongside sendForgetCode with the same parameters. They are separate methods, so a
     * change to one does not carry over to the other.
     */
    void sendForgetCaptcha(String phone, IResultCallback callback);

    /**
     * 获取登录信息
     *
     * @param callback 回调
     */
    void getUserInfo(ILoginCallback callback);

    /**
     * 发送注册码
     *
     * @param phone    手机号
     * @param callback 回调
     */
    void sendRegisterCaptcha(String phone, IResultCallback callback);

    /**
     * 发送忘记密码验证码
     *
     * @param phone    手机号
     * @param callback 回调
     */
    void sendForgetCode(String phone, IResultCallback callback);

    /**
     * 重发验证码
     */
    void resendCode(String phone, IResultCallback callback);

    /**
     * 重发邮箱验证码
     */
    void resendEmailCode(String email, IResultCallback callback);

    /**
     * 检查验证码是否正确
     *
     * @param phone    手机号
     * @param code     图形验证码
     * @param callback 回调
     */
    void checkForgetCode(String phone, String code, IResultCallback callback);



    /**
     * 重置密码
     *
     * @param phone           手机号
     * @param password        密码
     * @param confirmPassword 确认密码
     * @param callback        回调
     */
    void setNewPassword(String phone, String password, String confirmPassword, IResultCallback callback);


    /**
     * 登录 使用手机号码
     *
     * @param account  账号（手机号或Email）
     * @param password 密码
     * @param callback 回调
     */
    void login(String account, String password, ILoginCallback callback);

    /**
     * 注册用户
     *
     * @param phone    手机号
     * @param code     验证码
     * @param password 密码
     * @param callback 回调
     */
    void register(String phone, String code, String password, String nickName, IResultCallback callback);

    /**
     * 修改密码
     *
     * @param password        密码
     * @param oldPassword     原密码
     * @param callback        回调
     */
    void updatePassword(String password, String oldPassword, IResultCallback callback);

    /**
     * 保存用户信息
     *
     * @param phone    手机号
     * @param code     验证码
     * @param mail     邮箱
     * @param nickName 昵称
     * @param callback 回调
     */
    void saveUserWithPhone(String phone, String code, String mail, String nickName, String firstName, String lastName, String pictureUrl, IResultCallback callback);

    /**
     * @param country    国家
     * @param city       城市
     * @param address    地址
     * @param phone      手机号
     * @param postalCode 邮编
     * @param idCard     身份证号
     * @param callback   回调
     */
    void saveOverseas(String country, String city, String address, String phone, String postalCode, String idCard, IResultCallback callback);

    /**
     * The answer is a single int delivered through IIntCallback. brand, phoneModel and appName are
     * passed as given.
     */
    void getExamineVersion(String brand, String phoneModel, String appName, IIntCallback callback);

    /**
     * 第三方登录
     *
     * @param code     配合Wechat回调（使用获取的CallBack回调code）
     * @param callback 回调
     */
    void loginWithWechat(String code, ILoginCallback callback);

    /**
     * 第三方登录
     *
     * @param token     验证码（使用APP拉起登录获取AccessToken）
     * @param callback  回调
     */
    void loginWithQQ(String token, ILoginCallback callback);


    /**
     * Complainte
     *
     * @param content  内容
     * @param email    邮件
     * @param screen   截图
     * @param callback 回调
     */
    void feedback(String content, String email, List<String> screen, IResultCallback callback);

    /**
     * feedback list
     *
     * @param page     内容
     * @param pageSize 邮件
     * @param callback 回调
     */
    void getFeedBackList(int page, int pageSize, IFeedBackListCallback callback);

    /**
     * unbound third acount
     *
     * @param third    类型（0--Fackbook,1--Google,2--line）
     * @param callback 回调
     */
    void unboundThird(int third, IResultCallback callback);

    /**
     * Get the phone information corresponding to the account
     *
     * @param account account
     * @param callback 回调
     */
    void getPhoneInfo(String account, IPhoneInfoCallback callback);

    /**
     * third method to get the verification code
     * @param phone
     * @param callback
     */
    void sendThirdCode(String phone, IResultCallback callback);

    /**
     * third method to check the code
     * @param phone
     * @param code
     * @param callback
     */
    void checkThirdCode(String phone, String code, IResultCallback callback);

    /**
     *
     * @param userName 用户账号（email或者phone）
     * @param password
     * @param type 类型（0--Fackbook,1--Google,2--line,3--wechat,4--QQ）
     * @param callback
     */
    void bindUserWithLoginOfThird(String userName,String password,int type,String code,String thirdToken,ILoginCallback callback);

    /**
     *
     * @param thirdToken
     * @param callback
     */
    void loginWithThird(String thirdToken,ILoginCallback callback);






    /**
     * delete all local login info
     */
    void deleteAllLocalInfo();

    /**
     * Token handling. needRefreshToken answers synchronously with a boolean, while refreshToken
     * reports only through IRefreshTokenCallback.
     */
    void setToken(String token);
    boolean needRefreshToken();
    void refreshToken(IRefreshTokenCallback callback);

    /**
     * get local user info
     * @return
     */
    User getLocalUserInfo();

    /**
     * update user name
     * @param nickName
     * @param callback
     */
    void updateUserName(String nickName,IResultCallback callback);

    /**
     * update local user info
     * @param user
     */
    void updateLocalUserInfo(User user);

    /**
     * 绑定微信
     * @param type 操作类型:手机号绑定(0),邮箱绑定(1)
     * @param account	操作账号:手机号码或者邮箱
     * @param pwdOrCode	操作密码:操作手机号码对应的密码或邮箱验证码
     * @param callback
     */
    void bindWechat(String type,String account,String pwdOrCode,String wxCode,IResultCallback callback);

    /**
     * 取消绑定微信
     * @param callback
     */
    void unBindWechat(IResultCallback callback);

    /**
     * check email code
     * @param email
     * @param emailCode
     * @param callback
     */
    void checkEmailCode(String email, String emailCode, IResultCallback callback);

    /**
     * reset password by email
     * @param email
     * @param emailCode
     * @param password
     * @param confirmPassword
     * @param callback
     */
    void resetPasswordMail(String email, String emailCode, String password, String confirmPassword, IResultCallback callback);

    /**
     * resend password by email
     * @param email
     * @param callback
     */
    void resendPWEmailCode(String email, IResultCallback callback);

    /**
     * check password by email
     * @param email
     * @param emailCode
     * @param callback
     */
    void checkResetPWEmailCode(String email, String emailCode, IResultCallback callback);

    /**
     *  把手机号码加入到接收告警的手机列表中
     * @param deviceId	设备ID
     * @param phone	手机号码
     * @param deviceTag	设备标签
     * @param type	执行类型（0--添加手机号，允许该设备用户向该手机发送告警状态）
     *            * （1--删除手机号，不允许该设备用户向该手机发送告警状态）
     * @param callback
     */
    void alarmOffLine(String deviceId, String phone, String deviceTag, int type, IResultCallback callback);

    /**
     * Takes the same parameters as alarmOffLine.
     */
    void alarmOnline(String deviceId, String phone, String deviceTag, int type, IResultCallback callback);

    /**
     * No argument narrows the list, and the whole result arrives through ICountryCodeListCallback.
     */
    void getCountryCode(ICountryCodeListCallback callback);

    /**
     * Binding counterpart of unboundThird. openId and token are sent together with the int type.
     */
    void boundThird(int type, String openId, String token, IResultCallback callback);

    /**
     * alarm factory offline phone
     * @param phone
     * @param type 0--add alarm phone number，the device can send alarm message to
     * this phone 1--delete alarm phone number
     * @param callback
     */
    void alarmFactoryOffLine(String phone,int type,IResultCallback callback);
    /**
     * Unlike alarmFactoryOffLine, this takes deviceTag and deviceId rather than a phone, and
     * carries both a type and an action int.
     */
    void alarmFactoryOnline(String deviceTag,String deviceId,int type,int action,IResultCallback callback);

    /**
     * Takes newPwd and confirmPwd together, as setNewPassword and resetPasswordMail do with their
     * two passwords.
     */
    void forgetPassword(String account, String verifyCode, String newPwd,String confirmPwd, IResultCallback callback);

    /**
     * Takes no account argument, so it applies to the current login.
     */
    void logoutAccount(IResultCallback callback);
}
