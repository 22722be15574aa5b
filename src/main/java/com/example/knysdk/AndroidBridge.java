/*
 * Bridges calls from Unity into the alritra game SDK and sends results back to Unity's
 * "UnityBridge" object through UnitySendMessage. Most entry points post their work to the UI
 * thread of the static KnyActivity through RunInMainThread, which only logs and drops the work
 * when no activity is set. Every login path shares one callback, mLogin, that turns result codes
 * into Unity messages. Buying takes three steps: GooglePay stores the product and order in
 * instance fields, getChargeType asks the SDK for the store payment type, and pay builds the order
 * from those fields and starts payment.
 */
package com.example.knysdk;

import com.alritra.gamesdk.api.SDKAPI;
import com.alritra.gamesdk.api.SDKCallBack;
import com.alritra.gamesdk.event.data.PayEventData;
import com.alritra.gamesdk.model.ServerLangEnum;
import com.alritra.gamesdk.pay.model.PayType;
import com.alritra.gamesdk.util.SDKLog;
import com.alritra.gamesdk.util.Util;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AndroidBridge {
    /**
     * Must be set before any call that goes through RunInMainThread or uses the activity directly.
     */
    public static KnyActivity curActivity;
    /**
     * Written by GooglePay and read later in getChargeType and pay, so they hold whatever the
     * latest GooglePay call stored.
     */
    String ProductId;
    String ProductName;
    String OrderId;

    public static void callUnity(String gameObject,
                                 String methodName, String parameter) {
        SDKLog.i("AndroidBridge Log", " callUnity " + gameObject +
                " " + methodName + " " + parameter);
        UnityPlayer.UnitySendMessage(gameObject, methodName, parameter);
    }

    /**
     * Shared by every login method: code 0 sends the SDK data to LoginResult, 3 sends
     * LogoutCallBack, -1 sends LoginCancel, and any other code goes to LoginFailed as text, e.g. 5
     * becomes "5".
     */
    private final SDKCallBack.Login mLogin = new SDKCallBack.Login() {
        @Override
        public void callback(int resultCode, String data) {
            SDKLog.i("AndroidBridge Log", " SDKCallBack.Login!!!!!! " + resultCode);

            if (resultCode == 0) {
                try {
                    callUnity("UnityBridge", "LoginResult", data);
                } catch (Exception e) {
                    SDKLog.i("AndroidBridge Log", "exception " + e.getMessage());
                }
            } else if (resultCode == 3) {
                callUnity("UnityBridge", "LogoutCallBack", "logout");
            } else if (resultCode == -1) {
                callUnity("UnityBridge", "LoginCancel", "");
            } else {
                callUnity("UnityBridge", "LoginFailed", resultCode + "");
            }
        }
    };

    /// <summary>
    /// 游客登录
    /// </summary>
    public void LoginGuest() {
        SDKLog.i("AndroidBridge Log", " Login LoginGuest out !!!!!!");
        RunInMainThread(new Runnable() {

            @Override
            public void run() {
                SDKLog.i("AndroidBridge Log", " Login LoginGuest!!!!!!");
                SDKAPI.getIns().loginByType("hwGuest", mLogin);
            }
        });
    }

    /// <summary>
    /// 平台登录
    /// </summary>
    public void LoginGoogle() {
        SDKLog.i("AndroidBridge Log", " Login LoginGoogle!!!!!!");
        RunInMainThread(new Runnable() {

            @Override
            public void run() {
                SDKAPI.getIns().loginByType("hwGoogle", mLogin);
            }
        });
    }

    /// <summary>
    /// logout
    /// </summary>
    public void Logout(boolean userLogout) {
        SDKLog.i("AndroidBridge Log", " Logout !!!!!!");
        RunInMainThread(new Runnable() {
            @Override
            public void run() {
                // Logout and LogoutString call different KnyActivity.Logout overloads, one taking
                // a boolean and one a string.
                KnyActivity.Logout(userLogout);
            }
        });
    }

    public void LogoutString(String signOut) {
        SDKLog.i("AndroidBridge Log", " LogoutString !!!!!!");
        RunInMainThread(new Runnable() {
            @Override
            public void run() {
                KnyActivity.Logout(signOut);
            }
        });
    }

    public void GooglePay(String productId, String productName, String orderId) {
        SDKLog.i("AndroidBridge Log", " Pay GooglePay!!!!!!    productId = " +
                productId + "      productName = " + productName
                + "   orderId = " + orderId);
        ProductId = productId;
        ProductName = productName;
        OrderId = orderId;
        getChargeType();
    }

    public void getChargeType() {
        //productId 是谷歌商城中要购买的商品
        final PayEventData.PayReq mPayReq = new PayEventData.PayReq();
        mPayReq.prodId = ProductId;
        // The success response is parsed as JSON holding result.store_payment, and only its first
        // entry becomes the PayType.
        SDKAPI.getIns().charge(mPayReq, new SDKCallBack.Base1() {
            @Override
            public void callback(int i, String s) {
                SDKLog.i("AndroidBridge Log", "====> code= " + i + "  msg= " + s);
                if (i == 0) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(s);
                    } catch (JSONException e) {
                        // A malformed response is rethrown as RuntimeException inside the SDK
                        // callback, so Unity gets no message for it.
                        throw new RuntimeException(e);
                    }
                    JSONObject resultJob = null;
                    try {
                        resultJob = jsonObject.getJSONObject("result");
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                    JSONArray payArray = resultJob.optJSONArray("store_payment");
                    // With no store_payment entries the flow stops here and Unity receives
                    // nothing.
                    if (payArray == null || payArray.length() <= 0) {
                        return;
                    }
                    JSONObject firstPayment = payArray.optJSONObject(0);
                    PayType payType = Util.fromJson(firstPayment.toString(), PayType.class);
                    pay(mPayReq, payType);
                } else {
                    // Failure text is the code and the message joined by a newline, e.g. code 2
                    // with message "x" sends "2\nx".
                    callUnity("UnityBridge", "PayFailed", i + "\n" + s);
                }
            }
        });
    }

    public void pay(PayEventData.PayReq mPayReq, PayType mPayType) {
        PayEventData.PayData mPayData = new PayEventData.PayData();
        // ProductName and OrderId are read from the fields when the charge callback fires, not
        // when GooglePay ran; the order id goes into appInfo and also into the extra map under
        // "appInfo".
        mPayReq.prodName = ProductName;
        mPayReq.prodCount = "1";
        mPayReq.appInfo = OrderId;
        HashMap<String, String> mMap = new HashMap<>();
        mMap.put("appInfo", OrderId);
        mPayReq.extra = mMap;
        mPayData.payReq = mPayReq;
        SDKCallBack.Pay mPay = new SDKCallBack.Pay() {
            @Override
            public void callback(int i, String s) {
                SDKLog.i("AndroidBridge Log", "支付结果 code = " + i + " \n msg = " + s);
                // Every payment result, success or not, goes to PayCallBack as code, newline,
                // message.
                callUnity("UnityBridge", "PayCallBack", i + "\n" + s);
            }
        };
        SDKAPI.getIns().payNew(mPayData, mPayType, mPay);
    }

    ///////////////////////////商品列表///////////////////////////
    public void ProductList() {
        SDKLog.i("AndroidBridge Log", "Get ProductList!!!!!!");
        final JSONObject job = new JSONObject();
        try {
            // Asks the SDK extension call for the SKU list; this method runs on the calling
            // thread, not through RunInMainThread.
            job.put("action", "ACTION_GET_SKU_DETAILS_LIST");
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        SDKAPI.getIns().thirdExtend(job.toString(), new SDKCallBack.Extend() {
            @Override
            public void callback(int code, String s) {
                if (code == 0) {
                    SDKLog.i("AndroidBridge Log", "商品信息 code = " + code + " \n msg = " + s);
                    // Success sends "code\nlist" and failure sends an empty string to the same
                    // Unity method, so Unity tells them apart by emptiness.
                    callUnity("UnityBridge", "GetProductListCallBack", code + "\n" + s);

                } else {
                    SDKLog.e("AndroidBridge Log", "获取商品列表失败啦");
                    callUnity("UnityBridge", "GetProductListCallBack", "");
                }
            }
        });
    }

    ////////////////////////////邮箱验证码/////////////////////////////////
    public void RequestEmailVerifyCode(final String email) {
        SDKLog.i("AndroidBridge Log email", "request email: " + email);
        RunInMainThread(new Runnable() {
            @Override
            public void run() {
                // Passes 1 as the second argument, while RequestBildEmailVerifyCode passes 2;
                // Unity gets only the result code.
                SDKAPI.getIns().requestEmailVerifyCode(email, 1, new SDKCallBack<JSONObject>() {
                    @Override
                    public void call(int code, JSONObject data, String error) {
                        callUnity("UnityBridge", "SendEmailVerify", code + "");

                    }
                });
            }
        });

    }

    public void LoginEmail(final String email, final String code) {
        RunInMainThread(new Runnable() {
            @Override
            public void run() {
                SDKAPI.getIns().loginByEmailVerifyCode(email, code, mLogin);
            }
        });
    }

    public void CheckUerBindEmail(final String alritraId, final String token) {
        RunInMainThread(new Runnable() {
            @Override
            public void run() {
                SDKAPI.getIns().checkUserIsBindEmail(alritraId, token, new SDKCallBack<JSONObject>() {
                    @Override
                    public void call(int code, JSONObject data, String error) {
                        if (code == 0) {
                            // Success sends the data JSON text and failure sends the error string,
                            // both to CheckUerBindEmail.
                            callUnity("UnityBridge", "CheckUerBindEmail", data.toString());
                        } else {
                            callUnity("UnityBridge", "CheckUerBindEmail", error);
                        }
                    }
                });
            }
        });
    }

    public void RequestBildEmailVerifyCode(final String email) {
        // Runs on the calling thread; success sends "success" to SetBindCode, otherwise the code
        // as text.
        SDKAPI.getIns().requestEmailVerifyCode(email, 2, new SDKCallBack<JSONObject>() {
            @Override
            public void call(int code, JSONObject data, String error) {
                if (code == 0) {
                    callUnity("UnityBridge", "SetBindCode", "success");
                } else {
                    callUnity("UnityBridge", "SetBindCode", code + "");
                }
            }
        });
    }

    public void BindEmailByCode(final String email, final String verifyCode, final String alritraId, final String token) {
        // Also runs on the calling thread; SetBindResult gets "success" or the failure code as
        // text.
        SDKAPI.getIns().bindByEmailVerifyCode(email, verifyCode, alritraId, token, new SDKCallBack<JSONObject>() {
            @Override
            public void call(int code, JSONObject data, String error) {

                if (code == 0) {
                    callUnity("UnityBridge", "SetBindResult", "success");
                } else {
                    callUnity("UnityBridge", "SetBindResult", code + "");
                }
            }
        });
    }

    public void LoginByToken(final String logintoken) {
        RunInMainThread(new Runnable() {
            @Override
            public void run() {
                SDKAPI.getIns().loginByToken(logintoken, mLogin);
            }
        });
    }

    public void DoRestart(int vl) {
        RunInMainThread(new Runnable() {
            @Override
            public void run() {
                // vl is not read; the restart is handled by the activity.
                curActivity.DoRestart();
            }
        });
    }

    public void SetSDKLanguage(int lang) {
        RunInMainThread(new Runnable() {
            @Override
            public void run() {
                // JA_JP is the default, so 4 and any value outside 1 to 4 both select it; e.g. 0
                // gives JA_JP and 2 gives ZH_TW.
                ServerLangEnum mLang = ServerLangEnum.JA_JP;

                if (lang == 1) {
                    mLang = ServerLangEnum.ZH_CN;
                } else if (lang == 2) {
                    mLang = ServerLangEnum.ZH_TW;
                } else if (lang == 3) {
                    mLang = ServerLangEnum.EN_US;
                } else if (lang == 4) {
                    mLang = ServerLangEnum.JA_JP;
                }

                SDKAPI.getIns().setServerLanguage(mLang);
            }
        });
    }

    public static void RunInMainThread(Runnable runnable) {
        // Posts to the activity's UI thread; when curActivity is null the runnable is dropped
        // after an error log and the caller is not told.
        if (curActivity != null) curActivity.runOnUiThread(runnable);
        else SDKLog.e("AndroidBridge Log", " curActivity is null");
    }

    public void SetSDKServerURL(final String sdkUrl) {
        RunInMainThread(new Runnable() {
            @Override
            public void run() {
                // A null or whitespace-only URL leaves the current server unchanged.
                if (sdkUrl != null && sdkUrl.isBlank() != true) {
                    SDKAPI.getIns().updateServer(sdkUrl);
                }
            }
        });
    }

    public void PreInitSDK() {
        SDKLog.i("AndroidBridge Log", " preInitSDK out");
        RunInMainThread(new Runnable() {
            @Override
            public void run() {
                SDKLog.i("AndroidBridge Log", " preInitSDK ");
                // preInitSDK runs before PreInitSDKServer, both on the UI thread.
                curActivity.preInitSDK();
                curActivity.PreInitSDKServer();
            }
        });
    }

    public void InitSDK(final String sdkUrl) {
        SDKLog.i("AndroidBridge Log", " InitSDK out " + sdkUrl);
        RunInMainThread(new Runnable() {
            @Override
            public void run() {
                SDKLog.i("AndroidBridge Log", " InitSDK " + sdkUrl);
                // A blank URL stops initialization with only a log entry, and Unity is not
                // notified.
                if (sdkUrl == null || sdkUrl.isBlank() == true) {
                    SDKLog.e("AndroidBridge Log", " InitSDK failed because sdk url is null");
                    return;
                }
                curActivity.initSDK(sdkUrl);
            }
        });
    }


    public void hideSplashView() {
        // Runs on the caller's thread with no null check, so curActivity must already be set.
        curActivity.hideSplashView();
    }
}
