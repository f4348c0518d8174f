package com.meltavio.mutisdk.library.api.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.meltavio.mutisdk.library.api.MultiSdkInterface;
import com.meltavio.mutisdk.library.config.SdkConfig;
import com.meltavio.mutisdk.library.game.SdkResultCallBack;
import com.meltavio.mutisdk.library.utils.LogUtil;
import com.meltavio.sdk.library.app.SdkHandler;

import java.util.HashMap;

/**
 * <p>
 * 将多渠道SDK接口转发到HandMobi SDK
 * </p>
 */
public class MeltaVioSdk implements MultiSdkInterface {
    /**
     * 本类的一个标记
     */
    private static final String TAG = "MeltaVioSdk";
    /**
     * 初始化SDK参数的bean，在构造方法中，通过传递赋值
     */
    private SdkConfig bean;
    /**
     * 为保证SDK与游戏可以通信，通过构造方法传递
     */
    private Activity initActivity;
    /**
     * 退出页面
     */
    private Activity exitActivity;

    /**
     * 构造方法，传入游戏的上下文，和初始化bean
     * @param activity
     * @param bean
     */
    public MeltaVioSdk(Activity activity, SdkConfig bean) {
        //必须传入游戏的上下文
        this.initActivity = activity;
        // Both references are kept for the life of this object. gameInit reads the app id and key
        // from bean each time it runs.
        this.bean = bean;
    }

    /**
     * <p>
     * SDK初始化
     * </p>
     *
     * @param gameInitListener
     */
    @Override
    public void gameInit(final SdkResultCallBack gameInitListener) {
        // Both bean and initActivity come from the constructor and must be non-null. The MeltaVio
        // app id and key are read from bean on every call, and the SDK is started with that
        // Activity, not a later one.
        LogUtil.i(TAG, "-------gameInit---------");
        //初始化游戏
        SdkHandler.getInstance().gameInit(initActivity, bean.getHmAppId(), bean.getHmAppKey(),
                new com.meltavio.sdk.library.app.SdkResultCallBack() {
                    //初始化成功
                    @Override
                    public void onSuccess(Bundle bundle) {
                        // The Bundle from SdkHandler is passed on untouched, and no fields are
                        // read here.
                        LogUtil.i(TAG, "onSuccess: 初始化成功");
                        /**封装你的初始化成功回调*/
                        gameInitListener.onSuccess(bundle);
                    }

                    //初始化fail
                    @Override
                    public void onFailture(int resultCode, String msg) {
                        LogUtil.i(TAG, "onSuccess: 初始化fail");
                        /**封装你的初始化失败回调*/
                        gameInitListener.onFailture(resultCode, msg);
                    }
                });
    }

    /**
     * <p>
     * 游戏登录
     * </p>
     *
     * @param loginType
     * @param loginListener
     */
    @Override
    public void gameLogin(Activity activity, int loginType, final SdkResultCallBack loginListener) {
        LogUtil.i(TAG, "-------gameLogin---------");
        // A null listener skips the login call entirely, so no login screen opens and nothing is
        // reported. Every other method here calls its listener with no check, so those listeners
        // must not be null.
        if (loginListener != null) {
            //游戏登陆
            SdkHandler.getInstance().gameLogin(activity, loginType, new com.meltavio.sdk.library.app.SdkResultCallBack() {
                @Override
                public void onSuccess(Bundle bundle) {
                    LogUtil.i(TAG, "onSuccess: 登陆成功");
                    /**封装你的登录成功回调*/
                    loginListener.onSuccess(bundle);
                }

                @Override
                public void onFailture(int resultCode, String msg) {
                    LogUtil.i(TAG, "onSuccess: 登陆失败");
                    loginListener.onFailture(resultCode, msg);
                }
            });
        }
    }

    /**
     * <p>
     * 切换用户
     * </p>
     *
     * @param changeAccountListener
     */
    @Override
    public void changeAccount(Activity activity, final SdkResultCallBack changeAccountListener) {
        LogUtil.i(TAG, "-------changeAccount---------");
        // changeAcount is the name SdkHandler exposes. Its result goes to changeAccountListener
        // unchanged.
        SdkHandler.getInstance().changeAcount(activity, new com.meltavio.sdk.library.app.SdkResultCallBack() {
            @Override
            public void onSuccess(Bundle bundle) {
                changeAccountListener.onSuccess(bundle);
            }

            @Override
            public void onFailture(int resultCode, String msg) {
                changeAccountListener.onFailture(resultCode, msg);
            }
        });
    }

    /**
     * <p>
     * 切回游戏的监听
     * </p>
     *
     * @param sdkResultCallBack
     */
    @Override
    public void setBackToGameLoginListener(Activity activity, final SdkResultCallBack sdkResultCallBack) {
        LogUtil.i(TAG, "-------setBackToGameLoginListener---------");
        // The listener is registered on the SdkHandler singleton and the activity argument is not
        // passed on. The callback may therefore fire after this method returns, so
        // sdkResultCallBack must stay usable until then.
        SdkHandler.getInstance().setBackToGameLoginListener(new com.meltavio.sdk.library.app.SdkResultCallBack() {
            @Override
            public void onSuccess(Bundle bundle) {
                sdkResultCallBack.onSuccess(bundle);
            }

            @Override
            public void onFailture(int resultCode, String msg) {
                sdkResultCallBack.onFailture(resultCode, msg);
            }
        });
    }

    /**
     * <p>
     * 重新登陆监听
     * </p>
     *
     * @param switchAccountListener
     */
    @Override
    public void setSwitchAccountListener(Activity activity, final SdkResultCallBack switchAccountListener) {
        LogUtil.i(TAG, "-------setSwitchAccountListener---------");
        // This is also registered on the singleton rather than the activity, so
        // switchAccountListener may be called at any later time.
        SdkHandler.getInstance().setSwitchAccountListener(
                new com.meltavio.sdk.library.app.SdkResultCallBack() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        /**重新登陆后的回调*/
                        switchAccountListener.onSuccess(bundle);
                    }

                    @Override
                    public void onFailture(int resultCode, String msg) {
                        /**重新登陆失败的回调*/
                        switchAccountListener.onFailture(resultCode, msg);
                    }
                });
    }

    /**
     * <p>
     * 充值界面
     * </p>
     *
     * @param goodId
     * @param goodName
     * @param money
     * @param extra
     * @param serverId
     * @param serverName
     * @param payType
     * @param noLogin
     * @param payListener
     */
    @Override
    public void gamePay(Activity activity, String goodId, final String goodName, double money,
                        String extra, String serverId, final String serverName, int payType, int noLogin, final SdkResultCallBack payListener) {
        LogUtil.i(TAG, "-------gamePay---------");
        // The pay result is relayed to payListener exactly as SdkHandler reports it, with no extra
        // checks on money or ids here.
        SdkHandler.getInstance().gamePay(activity, goodName, money, extra,
                serverId, serverName, noLogin, new com.meltavio.sdk.library.app.SdkResultCallBack() {
                    //充值失败
                    @Override
                    public void onFailture(int resultCode, String msg) {
                        payListener.onFailture(resultCode, msg);
                    }

                    @Override
                    public void onSuccess(Bundle bundle) {
                        //充值成功
                        payListener.onSuccess(bundle);
                    }
                });
    }

    /**
     * <p>
     * 退出游戏
     * </p>
     *
     * @param activity
     * @param logoutListener
     */
    @Override
    public void showExitDialog(Activity activity, final SdkResultCallBack logoutListener) {
        LogUtil.i(TAG, "-------showExitDialog---------");
        // The exit dialog result is relayed unchanged, and logoutListener must not be null.
        SdkHandler.getInstance().showExitDialog(activity, new com.meltavio.sdk.library.app.SdkResultCallBack() {
            //退出成功
            @Override
            public void onSuccess(Bundle bundle) {
                logoutListener.onSuccess(bundle);
            }

            //退出失败
            @Override
            public void onFailture(int resultCode, String msg) {
                logoutListener.onFailture(resultCode, msg);
            }
        });
    }

    /**
     * <p>
     * 游戏SDK的生命周期回调
     * </p>
     */
    @Override
    public void onStart(Activity activity) {
        LogUtil.i(TAG, "-------onStart---------");
        // The lifecycle calls drop the activity argument. SdkHandler receives only the event,
        // through its singleton.
        SdkHandler.getInstance().onStart();
    }

    @Override
    public void onRestart(Activity activity) {
        LogUtil.i(TAG, "-------onRestart---------");
        SdkHandler.getInstance().onRestart();
    }

    @Override
    public void onResume(Activity activity) {
        LogUtil.i(TAG, "-------onResume---------");
        SdkHandler.getInstance().onResume();
    }

    @Override
    public void onPause(Activity activity) {
        LogUtil.i(TAG, "-------onPause---------");
        SdkHandler.getInstance().onPause();
    }

    @Override
    public void onStop(Activity activity) {
        LogUtil.i(TAG, "-------onStop---------");
        SdkHandler.getInstance().onStop();
    }

    @Override
    public void onDestroy(Activity activity) {
        LogUtil.i(TAG, "-------onDestroy---------");
        SdkHandler.getInstance().onDestroy();
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LogUtil.i(TAG, "-------onActivityResult---------");
        // The request code, result code and data pass through unchanged, while the activity
        // argument is dropped.
        SdkHandler.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        LogUtil.i(TAG, "-------onNewIntent---------");
        // The intent is forwarded as received, and the activity argument is dropped.
        SdkHandler.getInstance().onNewIntent(intent);
    }

    /**
     * <p>
     * 角色信息提交
     * </p>
     *
     * @param data
     */
    @Override
    public void submitRoleInfo(HashMap data) {
        // The role data map is only logged, and nothing is sent to SdkHandler.
        LogUtil.i(TAG, "-------submitRoleInfo---------");
    }

    /**
     * <p>
     * 角色信息提交
     * </p>
     */
    @Override
    public void submitRoleInfo(String roleId, String roleName, long roleLevel, long roleCTime, String zoneId, String zoneName) {

    }

    /**
     * <p>
     * 分享内容
     * </p>
     *
     * @param isShareBySdk
     * @param shareScene        场景
     * @param shareType
     * @param title             分享内容标题
     * @param description       分享内容内容
     * @param webPageUrl
     * @param shareIconName
     * @param shareIconPath
     * @param shareResultListener
     */
    @Override
    public void gameShare(int isShareBySdk, int shareScene, int shareType, final Activity activity, String title, String description, String webPageUrl, String shareIconName, String shareIconPath, final SdkResultCallBack shareResultListener) {
        // Unlike the other entry points, this call is not logged. The share result is relayed as
        // is, so shareResultListener must not be null.
        SdkHandler.getInstance().gameShare(isShareBySdk, shareScene, shareType, activity, title, description, webPageUrl, shareIconName, shareIconPath, new com.meltavio.sdk.library.app.SdkResultCallBack() {
            @Override
            public void onSuccess(Bundle bundle) {
                //游戏分享成功
                shareResultListener.onSuccess(bundle);
            }

            @Override
            public void onFailture(int resultCode, String msg) {
                shareResultListener.onFailture(resultCode, msg);
            }
        });
    }
}
