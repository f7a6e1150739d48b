/*
 * Bridges the game's platform calls (init, login, logout, charge, user center, tool bar,
 * enterGame) to the UC game SDK singleton and turns its callback codes into handler messages. Init
 * has to run first: the float button is created only from a successful init, and a -10 code from
 * the logout, login or user-center callbacks runs init again. Calls that touch SDK UI are posted
 * with runOnUiThread, while results go out through getPlatformHandler(). m_bToolBarVisible is the
 * one piece of shared state, read each time the float button is shown.
 */
package com.belvirel.jifenghuoying.uc;

import android.os.Bundle;
import android.os.Message;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.belvirel.tools.XGamePlatformHandler;
import com.belvirel.tools.XGamePlatformPrototype;

import org.json.JSONObject;

/**
 * Connects the game's platform hooks to the UC SDK. Results go to the game as messages on
 * getPlatformHandler(): HANDLER_CALLBACK_LOGIN carries the sid after login, HANDLER_CALLBACK_CHARGE
 * the pay result ("0" or "1"), HANDLER_CALLBACK_INIT a finished init, HANDLER_CALLBACK_LOGINCANCEL
 * a -600 login code with no sid.
 */
public class XGamePlatform extends XGamePlatformPrototype {
    /**
     * Flag passed to showFloatButton; it starts true and only setToolBarVisible changes it.
     */
    private boolean m_bToolBarVisible = true;

    /**
     * Registers the logout listener, then calls initSDK with landscape orientation and the widget
     * login UI; exceptions are caught and printed, so a failed setup sends no init message.
     */
    void xgameUcSdkInit() {
        try {
            // The listener is registered again on each call, including the re-inits that a -10
            // code triggers.
            UCGameSDK.defaultSDK().setLogoutNotifyListener(new UCCallbackListener<String>() {
                public void callback(int code, String data) {
                    String msg = "游戏接收到用户退出通知。" + data + code;
                    GALog("UCGameSDK " + msg);
                    // The codes are tested in separate ifs, but a value matches at most one of
                    // them: -10 re-inits, -11 logs in again, 0 removes the button and logs in, -2
                    // logs out.
                    if (code == -10) {
                        xgameUcSdkInit();
                    }
                    if (code == -11) {
                        xgameUcSdkLogin();
                    }
                    // The button is removed before login, and it only comes back after another
                    // init success, since only the init callback creates it.
                    if (code == 0) {
                        xgameUcSdkDestoryFloatButton();
                        xgameUcSdkLogin();
                    }
                    if (code == -2) {
                        xgameUcSdkLogout();
                    }
                }
            });
        } catch (UCCallbackListenerNullException e) {
        }
        try {
            // cpId and serverId are both 0 in UCSdkConfig; only gameId carries a set value.
            GameParamInfo gameParamInfo = new GameParamInfo();
            gameParamInfo.setCpId(UCSdkConfig.cpId);
            gameParamInfo.setGameId(UCSdkConfig.gameId);
            gameParamInfo.setServerId(UCSdkConfig.serverId);
            gameParamInfo.setFeatureSwitch(new FeatureSwitch(true, false));
            UCGameSDK.defaultSDK().setOrientation(UCOrientation.LANDSCAPE);
            UCGameSDK.defaultSDK().setLoginUISwitch(UCLoginFaceType.USE_WIDGET);
            // The log level is fixed at DEBUG; only the debug flag comes from
            // UCSdkConfig.debugMode.
            UCGameSDK.defaultSDK().initSDK(getActivity(), UCLogLevel.DEBUG, UCSdkConfig.debugMode, gameParamInfo, new UCCallbackListener<String>() {
                public void callback(int code, String msg) {
                    GALog("UCGameSDK UCGameSDK初始化接口返回数据 msg:" + msg + ",code:" + code + ",debug:" + UCSdkConfig.debugMode + "\n");
                    switch (code) {
                        // Only code 0 tells the game (HANDLER_CALLBACK_INIT) and creates the float
                        // button.
                        // Other codes are only logged, so the game gets no init message.
                        case 0:
                            getPlatformHandler().sendEmptyMessage(XGamePlatformHandler.HANDLER_CALLBACK_INIT);
                            xgameUcSdkCreateFloatButton();
                            return;
                        default:
                            return;
                    }
                }
            });
        } catch (UCCallbackListenerNullException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The position passed is 100.0, 50.0. m_bToolBarVisible is read when the runnable runs, not
     * when it is posted.
     */
    private void xgameUcSdkShowFloatButton() {
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                try {
                    UCGameSDK.defaultSDK().showFloatButton(getActivity(), 100.0d, 50.0d, m_bToolBarVisible);
                } catch (UCCallbackListenerNullException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Called only from the init callback on code 0; creation errors are only printed, and the
     * button callback only logs its status.
     */
    void xgameUcSdkCreateFloatButton() {
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                try {
                    UCGameSDK.defaultSDK().createFloatButton(getActivity(), new UCCallbackListener<String>() {
                        public void callback(int statuscode, String data) {
                            GALog("SelectServerActivity`floatButton Callback statusCode == " + statuscode + "  data == " + data);
                        }
                    });
                } catch (UCCallbackListenerNullException e) {
                    e.printStackTrace();
                } catch (UCFloatButtonCreateException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posted to the UI thread like the other button calls; used before a fresh login and before
     * exiting.
     */
    void xgameUcSdkDestoryFloatButton() {
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                UCGameSDK.defaultSDK().destoryFloatButton(getActivity());
            }
        });
    }

    /**
     * Opens the user center: -11 leads to login, -10 to init, and other codes are ignored. Any
     * exception is only printed.
     */
    void xgameUcSdkEnterUserCenter() {
        try {
            UCGameSDK.defaultSDK().enterUserCenter(getActivity(), new UCCallbackListener<String>() {
                public void callback(int code, String msg) {
                    switch (code) {
                        case -11:
                            xgameUcSdkLogin();
                            return;
                        case -10:
                            xgameUcSdkInit();
                            return;
                        default:
                            return;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns at once; the process ends only from the callback, and only on -702.
     */
    void xgameUcSdkExit() {
        UCGameSDK.defaultSDK().exitSDK(getActivity(), new UCCallbackListener<String>() {
            public void callback(int statuscode, String data) {
                // -702: the player confirmed leaving the game
                if (statuscode == -702) {
                    xgameUcSdkDestoryFloatButton();
                    System.exit(0);
                }
            }
        });
    }

    /**
     * Login starts on the UI thread; a null-listener exception is printed and the game gets no
     * message.
     */
    void xgameUcSdkLogin() {
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                try {
                    UCCallbackListener<String> loginListener = new UCCallbackListener<String>() {
                        public void callback(int code, String msg) {
                            GALog("UCGameSDK UCGameSdk登录接口返回数据:code=" + code + ",msg=" + msg);
                            // The sid is sent as args[0] of HANDLER_CALLBACK_LOGIN, for example
                            // {"abc"} when getSid returns "abc".
                            if (code == 0) {
                                Message message = new Message();
                                Bundle bundle = new Bundle();
                                bundle.putStringArray("args", new String[]{UCGameSDK.defaultSDK().getSid()});
                                message.setData(bundle);
                                message.what = XGamePlatformHandler.HANDLER_CALLBACK_LOGIN;
                                getPlatformHandler().sendMessage(message);
                            }
                            // Init runs again and no login message is sent for this code.
                            if (code == -10) {
                                xgameUcSdkInit();
                            }
                            // HANDLER_CALLBACK_LOGINCANCEL goes out only when -600 arrives and no
                            // sid is present. If a sid exists, nothing is sent.
                            if (code == -600) {
                                String sid = UCGameSDK.defaultSDK().getSid();
                                if (sid == null || sid.equals("")) {
                                    getPlatformHandler().sendEmptyMessage(XGamePlatformHandler.HANDLER_CALLBACK_LOGINCANCEL);
                                }
                            }
                        }
                    };
                    UCGameSDK.defaultSDK().login(getActivity(), loginListener);
                } catch (UCCallbackListenerNullException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * A null-listener exception is dropped silently, and the game gets no message from this
     * method.
     */
    void xgameUcSdkLogout() {
        try {
            UCGameSDK.defaultSDK().logout();
        } catch (UCCallbackListenerNullException e) {
        }
    }

    /**
     * args needs at least 14 entries: index 0 is the custom info, 1 the amount as a decimal int,
     * 12 the zone name and 13 the role id. For example args[1] = "10" gives amount 10. A
     * non-numeric amount throws NumberFormatException before any SDK call.
     */
    void xgameUcSdkPay(String[] args) {
        String customInfo = args[0];
        int amount = Integer.parseInt(args[1]);
        String zoneName = args[12];
        String roleId = args[13];
        PaymentInfo paymentInfo = new PaymentInfo();
        paymentInfo.setCustomInfo(customInfo);
        // The server id is fixed at 0 whatever zone args carries; the zone name goes into the role
        // name field.
        paymentInfo.setServerId(0);
        paymentInfo.setRoleId(roleId);
        paymentInfo.setRoleName(zoneName);
        paymentInfo.setAmount(amount);
        UCCallbackListener<OrderInfo> payListener = new UCCallbackListener<OrderInfo>() {
            // Success needs both code 0 and a non-null OrderInfo; it logs the order and sends "0".
            // -500 sends "1". Any other code, or 0 with null info, sends nothing.
            public void callback(int code, OrderInfo info) {
                if (code == 0 && info != null) {
                    GALog(info.getOrderId() + "," + info.getOrderAmount() + "," + info.getPayWay() + "," + info.getPayWayName());
                    getPlatformHandler().sendMessage(MakeMessage(XGamePlatformHandler.HANDLER_CALLBACK_CHARGE, new String[]{"0"}));
                }
                if (code == -500) {
                    getPlatformHandler().sendMessage(MakeMessage(XGamePlatformHandler.HANDLER_CALLBACK_CHARGE, new String[]{"1"}));
                }
            }
        };
        try {
            UCGameSDK.defaultSDK().pay(getActivity(), paymentInfo, payListener);
        } catch (UCCallbackListenerNullException e) {
            // A null-listener exception is reported as a failed charge with "1", the same as -500.
            getPlatformHandler().sendMessage(MakeMessage(XGamePlatformHandler.HANDLER_CALLBACK_CHARGE, new String[]{"1"}));
        }
    }

    /**
     * Always returns false, whatever the SDK's login state.
     */
    public boolean isLogined() {
        return false;
    }

    public void login() {
        xgameUcSdkLogin();
    }

    public void logout() {
        xgameUcSdkLogout();
    }

    public void charge(String[] args) {
        xgameUcSdkPay(args);
    }

    public void init() {
        xgameUcSdkInit();
    }

    public boolean initNotWait() {
        return false;
    }

    /**
     * chargeExist, logoutExist and openCenterExist each return a constant true.
     */
    public boolean chargeExist() {
        return true;
    }

    public boolean logoutExist() {
        return true;
    }

    public boolean openCenterExist() {
        return true;
    }

    public void openCenter() {
        xgameUcSdkEnterUserCenter();
    }

    /**
     * The flag is stored before the show call, because the posted runnable reads m_bToolBarVisible
     * when it runs.
     */
    public void setToolBarVisible(boolean show) {
        this.m_bToolBarVisible = show;
        xgameUcSdkShowFloatButton();
    }

    /**
     * args indexes 0 to 4 are zone name, zone id, player name, player id and level. For example
     * {"S1","3","p1","77","12"} submits zoneId as the number 3 and the rest as strings. A zone id
     * that is not an int throws before the submit, and the exception is only printed.
     */
    public void enterGame(String[] args) {
        String zoneName = args[0];
        String zoneID = args[1];
        String playerName = args[2];
        String playerID = args[3];
        String playerLevel = args[4];
        try {
            JSONObject gameRoleInfo = new JSONObject();
            gameRoleInfo.put("roleId", playerID);
            gameRoleInfo.put("roleName", playerName);
            gameRoleInfo.put("roleLevel", playerLevel);
            gameRoleInfo.put("zoneId", Integer.parseInt(zoneID));
            gameRoleInfo.put("zoneName", zoneName);
            // Sent under the key loginGameRole; the success line is logged only if this call
            // returns without throwing.
            UCGameSDK.defaultSDK().submitExtendData("loginGameRole", gameRoleInfo);
            GALog("UCGameSDK 提交游戏扩展数据功能调用成功");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
