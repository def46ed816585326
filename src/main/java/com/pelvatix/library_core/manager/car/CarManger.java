/*
 * Wraps each vehicle-service operation in one asynchronous call through the request service that
 * PlatformManager supplies. Each call runs on the RxJava io scheduler and its result is delivered
 * on the Android main thread. Each method subscribes an anonymous Observer that hands the parsed
 * response to the caller's callback in onNext. A transport or parsing failure becomes
 * callback.onError with a fixed numeric code and the exception text. Some methods treat any
 * response code other than 200 as an error, while others pass every response to onSuccess and
 * leave that check to the caller. Only getAlarmDetail and getRecord add a signature, built from
 * ordered key=value pairs with the secret last and hashed to lowercase MD5 hex.
 */
package com.pelvatix.library_core.manager.car;

import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.callback.car.Axc_Action;
import com.pelvatix.library_core.callback.car.Axc_AlarmDetail;
import com.pelvatix.library_core.callback.car.Axc_BasicDatasByTypes;
import com.pelvatix.library_core.callback.car.Axc_CarBrand;
import com.pelvatix.library_core.callback.car.Axc_GetVehicleInfo;
import com.pelvatix.library_core.callback.car.Axc_IPhoneInfoCallback;
import com.pelvatix.library_core.callback.car.Axc_QRcode;
import com.pelvatix.library_core.callback.car.Axc_Responses;
import com.pelvatix.library_core.callback.car.Axc_Setting;
import com.pelvatix.library_core.callback.car.Axc_TrackBack;
import com.pelvatix.library_core.callback.car.Axc_Travel;
import com.pelvatix.library_core.callback.car.Axc_Travels;
import com.pelvatix.library_core.callback.car.Axc_Unbind;
import com.pelvatix.library_core.callback.car.Axc_Vehiclebind;
import com.pelvatix.library_core.callback.car.Axc_getApplyStatus;
import com.pelvatix.library_core.callback.car.Axc_getBindList;
import com.pelvatix.library_core.callback.car.Axc_getCloudStatis;
import com.pelvatix.library_core.callback.car.Axc_getInfo;
import com.pelvatix.library_core.callback.car.Axc_getRecord;
import com.pelvatix.library_core.callback.car.Axc_getshare;
import com.pelvatix.library_core.callback.car.Axc_map;
import com.pelvatix.library_core.callback.car.Car_IUpdateCallback;
import com.pelvatix.library_core.callback.car.Car_getRealGps;
import com.pelvatix.library_core.callback.car.CaxcMsgList;
import com.pelvatix.library_core.logger.ZtLog;
import com.pelvatix.library_core.platform.PlatformManager;
import com.pelvatix.library_core.platform.bean.request.car.Axc_liveBroadcast;
import com.pelvatix.library_core.platform.bean.request.car.BindAgree;
import com.pelvatix.library_core.platform.bean.request.car.CarBrandq;
import com.pelvatix.library_core.platform.bean.request.car.Cargetaq;
import com.pelvatix.library_core.platform.bean.request.car.CaxTrackBackq;
import com.pelvatix.library_core.platform.bean.request.car.GetdelRecordsq;
import com.pelvatix.library_core.platform.bean.request.car.Mapq;
import com.pelvatix.library_core.platform.bean.request.car.MsgListq;
import com.pelvatix.library_core.platform.bean.request.car.MsgListq_all;
import com.pelvatix.library_core.platform.bean.request.car.NweDelq;
import com.pelvatix.library_core.platform.bean.request.car.Obtainq;
import com.pelvatix.library_core.platform.bean.request.car.QRcodeq;
import com.pelvatix.library_core.platform.bean.request.car.ReadMsgq;
import com.pelvatix.library_core.platform.bean.request.car.RealGpsq;
import com.pelvatix.library_core.platform.bean.request.car.SaveOverseasq;
import com.pelvatix.library_core.platform.bean.request.car.Saveq;
import com.pelvatix.library_core.platform.bean.request.car.ScanKindq;
import com.pelvatix.library_core.platform.bean.request.car.Sharq;
import com.pelvatix.library_core.platform.bean.request.car.TrackBackq;
import com.pelvatix.library_core.platform.bean.request.car.TypeLangDataq;
import com.pelvatix.library_core.platform.bean.request.car.Unbindq;
import com.pelvatix.library_core.platform.bean.request.car.VehicleInfo;
import com.pelvatix.library_core.platform.bean.request.car.Vehicleq;
import com.pelvatix.library_core.platform.bean.response.GetCurrentVersionRes;
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.pelvatix.library_core.platform.bean.response.RegisterRes;
import com.pelvatix.library_core.platform.bean.response.SendRegisterCodeRes;
import com.pelvatix.library_core.platform.bean.response.car.Actions;
import com.pelvatix.library_core.platform.bean.response.car.AlarmDetails;
import com.pelvatix.library_core.platform.bean.response.car.ApplicationStatus;
import com.pelvatix.library_core.platform.bean.response.car.CarBrands;
import com.pelvatix.library_core.platform.bean.response.car.CaxTravels;
import com.pelvatix.library_core.platform.bean.response.car.Maps;
import com.pelvatix.library_core.platform.bean.response.car.MsgLists;
import com.pelvatix.library_core.platform.bean.response.car.Obtains;
import com.pelvatix.library_core.platform.bean.response.car.QRcodes;
import com.pelvatix.library_core.platform.bean.response.car.RealGpss;
import com.pelvatix.library_core.platform.bean.response.car.Records;
import com.pelvatix.library_core.platform.bean.response.car.Response;
import com.pelvatix.library_core.platform.bean.response.car.Responses;
import com.pelvatix.library_core.platform.bean.response.car.ScanKinds;
import com.pelvatix.library_core.platform.bean.response.car.Setting;
import com.pelvatix.library_core.platform.bean.response.car.Shares;
import com.pelvatix.library_core.platform.bean.response.car.TrackBacks;
import com.pelvatix.library_core.platform.bean.response.car.Travels;
import com.pelvatix.library_core.platform.bean.response.car.TypeLangDatas;
import com.pelvatix.library_core.platform.bean.response.car.Unbinds;
import com.pelvatix.library_core.platform.bean.response.car.Vehicles;
import com.pelvatix.library_core.platform.bean.response.login.LoginRes;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The class has no fields, so calls share no state and one instance can serve many requests at
 * once. Each method returns as soon as it subscribes, and its outcome reaches the caller only
 * through the callback, later, on the main thread.
 */
public class CarManger implements ICarManger {

    /**
     * Turns each byte into two uppercase hex digits, high nibble first, so the output is always
     * twice the input length and an empty array gives an empty string. For example, the byte 0x3C
     * gives v = 60, high nibble 3 and low nibble 12, which produces "3C".
     */
    public static String byteArrayToHex(byte[] byteArray) {
        char[] hexArray = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        char[] hexChars = new char[byteArray.length * 2];
        for (int j = 0; j < byteArray.length; j++) {
            // Masking with 0xFF maps the signed byte into 0..255, so -1 becomes 255 and yields
            // "FF" instead of a negative value that would produce an invalid array index.
            int v = byteArray[j] & 0xFF;
            // Shifting right by four and masking keeps only the high nibble, so the index always
            // falls in 0..15. The next line takes the low nibble the same way.
            hexChars[j * 2] = hexArray[v >>> 4 & 0xf];
            hexChars[j * 2 + 1] = hexArray[v & 0xF];
        }
        return new String(hexChars);
    }

    /**
     * Hashes the string's bytes with MD5 and returns 32 lowercase hex characters, because the
     * digest is always 16 bytes. getBytes() uses the platform default charset, so the digest of
     * non-ASCII input depends on that charset. A missing MD5 provider is passed on to the caller
     * as NoSuchAlgorithmException.
     */
    public static String getMD5(String val) throws NoSuchAlgorithmException {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        md5.update(val.getBytes());
        // byteArrayToHex writes uppercase letters, so this lowercasing sets the final hex case of
        // every signature.
        return byteArrayToHex(md5.digest()).toLowerCase();
    }

    /**
     * Builds the signature for getRecord by concatenating the present fields as key=value with no
     * separators and hashing the text with getMD5. Fields that are null, or page numbers that are
     * not positive, are left out entirely, both key and value.
     */
    public static String getSign(String uid, String appid, String appsecretkey, int pagenum, int pagesize,
                                 String channelNo, String type, String date) {
        // Insertion order in a LinkedHashMap fixes the order of the signed text: the request
        // fields go in alphabetical key order, followed by appsecretkey. Reordering these puts
        // would change every signature.
        Map<String, String> pairs = new LinkedHashMap<>();
        if (appid != null) {
            pairs.put("appid", appid);
        }
        // channelNo, type and uid are lowercased before signing, while appid, date and the secret
        // are used exactly as given, so a case change in those three inputs does not change the
        // hash.
        if (channelNo != null) {
            pairs.put("channelno", channelNo.toLowerCase());
        }
        if (date != null) {
            pairs.put("date", date);
        }
        // A page number or page size of 0 or less is not signed at all. For example, with pagenum
        // = 0 the text goes straight from the date pair to the pagesize pair.
        if (pagenum > 0) {
            pairs.put("pagenum", String.valueOf(pagenum));
        }
        if (pagesize > 0) {
            pairs.put("pagesize", String.valueOf(pagesize));
        }
        if (type != null) {
            pairs.put("type", type.toLowerCase());
        }
        if (uid != null) {
            pairs.put("uid", uid.toLowerCase());
        }
        // The secret is always appended after every request field, so it closes the plain text
        // whenever it is present.
        if (appsecretkey != null) {
            pairs.put("appsecretkey", appsecretkey);
        }

        // Example: uid "AB", appid "1007", secret "k", pagenum 1, pagesize 20, type "X", with
        // channelNo and date null, gives
        // "appid=1007pagenum=1pagesize=20type=xuid=abappsecretkey=k", which is then hashed.
        StringBuilder plainText = new StringBuilder();
        for (Map.Entry<String, String> entry : pairs.entrySet()) {
            plainText.append(entry.getKey()).append("=").append(entry.getValue());
        }

        try {
            String res = getMD5(plainText.toString()).toLowerCase();
            return res;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Passes the four values straight to the service. Every parsed Actions response goes to
     * onSuccess without checking its code, so the callback must check the code itself. Failures
     * are reported with code 10191010.
     */
    @Override
    public void Actions(String appid, String lang, String uid, String userId, Axc_Action callback) {
        PlatformManager.getRequestService().Actions(appid, lang, uid, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Actions>() {
                    // The Disposable is not kept, so nothing in this class can cancel the request
                    // once it has started. The same holds for every Observer below.
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Actions getAllVideoBrandRes) {
                        // onNext runs on the main thread because of observeOn, so the callback may
                        // touch UI state directly.
                        callback.onSuccess(getAllVideoBrandRes);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError(10191010, e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends the message-list request object as given and passes each MsgLists result to onSuccess
     * without checking the response code. Transport errors arrive as 10191010.
     */
    @Override
    public void CaxcMsgList(MsgListq getMsgListRes, CaxcMsgList callback) {
        PlatformManager.getRequestService().CaxcMsgList(getMsgListRes)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MsgLists>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(MsgLists getAllVideoBrandRes) {
                        callback.onSuccess(getAllVideoBrandRes);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError(10191010, e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Same flow as CaxcMsgList but with the MsgListq_all request type and service endpoint. Both
     * report through the same CaxcMsgList callback type, so a caller can reuse one handler for
     * both.
     */
    @Override
    public void CaxcMsgList_all(MsgListq_all getMsgListRes, CaxcMsgList callback) {
        PlatformManager.getRequestService().CaxcMsgList_all(getMsgListRes)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MsgLists>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(MsgLists getAllVideoBrandRes) {
                        callback.onSuccess(getAllVideoBrandRes);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError(10191010, e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    
   
    
	/**
	 * Sends the delete request and reports the Shares result unchecked. Transport failures use
	 * code 10009 rather than the 10191010 that the message-list calls use.
	 */
	@Override
	public void CaxcMsgList_del(NweDelq delq, Axc_getshare callback) {
		PlatformManager.getRequestService().CaxcMsgList_del(delq)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<Shares>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Shares getAllVideoBrandRes) {
                callback.onSuccess(getAllVideoBrandRes);
            }

            @Override
            public void onError(Throwable e) {
                callback.onError(10009, e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
		
		
	}


	/**
	 * Unlike the message calls, this one inspects the server code: exactly 200 goes to onSuccess,
	 * and any other value is passed to onError with the server's own code and message.
	 */
	@Override
	public void CaxcTravel(CaxTrackBackq trackBackq, Axc_Travels callback) {
		PlatformManager.getRequestService().CaxcTravel(trackBackq)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<CaxTravels>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(CaxTravels shares) {
            	// A non-200 code here is a server answer that arrived successfully over the
            	// network, so it follows this branch and never reaches the onError override below.
            	if(shares.getCode()==200) {
            	callback.onSuccess(shares);
            	}else {
            		callback.onError(shares.getCode(), shares.getMessage());
            	}
            }

            @Override
            public void onError(Throwable e) {
                callback.onError(10191010, e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
		
	}

	/**
	 * Takes no request body. The Shares response is passed through without a code check, and
	 * failures are reported as 10009.
	 */
	@Override
	public void allRead(Axc_getshare callback) {//报警消息全部已读 
		PlatformManager.getRequestService().allRead()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<Shares>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Shares getAllVideoBrandRes) {
                callback.onSuccess(getAllVideoBrandRes);
            }

            @Override
            public void onError(Throwable e) {
                callback.onError(10009, e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
		
	}

	/**
	 * Builds the signature for getAlarmDetail in the same way as getSign, but with the key order
	 * appid, time, type, uid, then appsecretkey. An appid of 0 or less is omitted, and time, type
	 * and uid are lowercased. Example: appid 5, uid "U1", time "T", type null and secret "s" give
	 * "appid=5time=tuid=u1appsecretkey=s" before hashing.
	 */
	public String axc_getSign(int appid, String uid, String time,
			String type,String appsecretkey) {
		Map<String, String> pairs = new LinkedHashMap<>();
        // appid is an int here, so "not set" is expressed as a value of 0 or less rather than
        // null.
        if (appid > 0) {
            pairs.put("appid", String.valueOf(appid));
        }
       
        if (time != null) {
            pairs.put("time", time.toLowerCase());
        }
        if (type != null) {
            pairs.put("type", type.toLowerCase());
        }
        if (uid != null) {
            pairs.put("uid", uid.toLowerCase());
        }
        if (appsecretkey != null) {
            pairs.put("appsecretkey", appsecretkey);
        }

        StringBuilder plainText = new StringBuilder();
        for (Map.Entry<String, String> entry : pairs.entrySet()) {
            plainText.append(entry.getKey()).append("=").append(entry.getValue());
        }

        // A missing MD5 algorithm leads to a null result, which getAlarmDetail then sends as the
        // sign argument.
        try {
            String res = getMD5(plainText.toString()).toLowerCase();
            return res;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
	}
	
	/**
	 * Sends the BindAgree body and passes the Shares reply to onSuccess whatever its code.
	 * Failures use 1009, which differs from the 10009 used by bindApply.
	 */
	@Override
	public void bindAgree(BindAgree bindAgree, Axc_getshare callback) {// 驾乘人员车辆同意申请

		PlatformManager.getRequestService().bindAgree(bindAgree)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<Shares>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Shares getAllVideoBrandRes) {
                callback.onSuccess(getAllVideoBrandRes);
            }

            @Override
            public void onError(Throwable e) {
                callback.onError(1009, e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
		
	}

	
	/**
	 * The request body type is RealGpsq, the same class that getRealGps sends. The reply is passed
	 * through unchecked, and failures are reported as 10009.
	 */
	@Override
	public void bindApply(RealGpsq bindApply, Axc_getshare callback) {//驾乘人员车辆申请接口
	PlatformManager.getRequestService().bindApply(bindApply)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<Shares>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Shares getAllVideoBrandRes) {
                callback.onSuccess(getAllVideoBrandRes);
            }

            @Override
            public void onError(Throwable e) {
                callback.onError(10009, e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
}

	/**
	 * Uses the same BindAgree body type as bindAgree but a different service endpoint. The reply
	 * is unchecked and failures are reported as 1009.
	 */
	@Override
	public void bindRefuse(BindAgree bindAgree, Axc_getshare callback) {// 驾乘人员车辆拒绝申请
		PlatformManager.getRequestService().bindRefuse(bindAgree)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<Shares>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Shares getAllVideoBrandRes) {
                callback.onSuccess(getAllVideoBrandRes);
            }

            @Override
            public void onError(Throwable e) {
                callback.onError(1009, e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
		
	}
	
	
	/**
	 * Computes the signature from appid, uid, time and type before the request is built. The same
	 * values are sent alongside it, so the server can recompute the hash. user_clients_id is sent
	 * but not signed.
	 */
	@Override
	public void getAlarmDetail(String user_clients_id, int appid, String uid, String time, String type, Axc_AlarmDetail callback) {//报警详情
		// The sign argument is evaluated on the calling thread while the call is being built,
		// before subscribeOn moves the network work to the io scheduler.
		PlatformManager.getRequestService()
        .getAlarmDetail(user_clients_id, appid, uid, time, type, axc_getSign(appid, uid, time, type, "YOUR_APP_SECRET_KEY"))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<AlarmDetails>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(AlarmDetails getAllVideoBrandRes) {
                // The AlarmDetails reply is forwarded without a code check, and failures use
                // 10009.
                callback.onSuccess(getAllVideoBrandRes);
            }

            @Override
            public void onError(Throwable e) {
                callback.onError(10009, e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
		
	}
	
	/**
	 * Forwards the query object unchanged. Only a response with code 200 reaches onSuccess; any
	 * other code is passed to onError with the server's code and message.
	 */
	@Override
	public void getBindList(Cargetaq vLGetAllDeviceRes, Axc_getBindList callback) {//获取用户绑定列表
		PlatformManager.getRequestService().getBindList(vLGetAllDeviceRes)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<GetDeviceListRes>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(GetDeviceListRes getAllVideoBrandRes) {
            	if(getAllVideoBrandRes.getCode()==200) {
            	callback.onSuccess(getAllVideoBrandRes);
            	}else {
            		callback.onError(getAllVideoBrandRes.getCode(), getAllVideoBrandRes.getMessage());
            	}
            }

            @Override
            public void onError(Throwable e) {
                callback.onError(10191010, e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
	}

	

	/**
	 * Shares the BindAgree body type with bindAgree and bindRefuse. The ApplicationStatus reply is
	 * not code-checked, and failures are 1009.
	 */
	@Override
	public void getApplyStatus(BindAgree bindAgree, Axc_getApplyStatus callback) {//获取申请状态
		PlatformManager.getRequestService().getApplyStatus(bindAgree)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<ApplicationStatus>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ApplicationStatus getAllVideoBrandRes) {
                callback.onSuccess(getAllVideoBrandRes);
            }

            @Override
            public void onError(Throwable e) {
                callback.onError(1009, e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
		
	}
	
	
	
	/**
	 * Wraps the single kind string in a new CarBrandq so callers need not build the body. A code
	 * of 200 is required for success.
	 */
	@Override
	public void getAllVehicleBrand(String kind, Axc_CarBrand callback) {// 获取全部车系
		PlatformManager.getRequestService().getAllVehicleBrand(new CarBrandq(kind))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<CarBrands>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(CarBrands getAllVideoBrandRes) {
            	if(getAllVideoBrandRes.getCode()==200) {
                callback.onSuccess(getAllVideoBrandRes);
            	}else {
            		callback.onError(getAllVideoBrandRes.getCode(), getAllVideoBrandRes.getMessage());
            	}
            }

            @Override
            public void onError(Throwable e) {
                callback.onError(10191010, e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
	}

	
	
	/**
	 * Packs the type array and language into one TypeLangDataq body. A non-200 reply is reported
	 * with the server's own code.
	 */
	@Override
	public void getBasicDatasByTypes(String[] list, String lang, Axc_BasicDatasByTypes callback) {
		PlatformManager.getRequestService().getBasicDatasByTypes(new TypeLangDataq(list, lang))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<TypeLangDatas>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(TypeLangDatas getAllVideoBrandRes) {
            	if(getAllVideoBrandRes.getCode()==200) {
                callback.onSuccess(getAllVideoBrandRes);
            	}else {
            		callback.onError(getAllVideoBrandRes.getCode(), getAllVideoBrandRes.getMessage());
            	}
            }

            @Override
            public void onError(Throwable e) {
                callback.onError(10191010, e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
		
	}

	/**
	 * Sends uid and VID as separate arguments rather than as a body. The Response result is passed
	 * through unchecked, and failures are 10009.
	 */
	@Override
	public void getCloudStatis(String uid, String VID, Axc_getCloudStatis callback) {
		PlatformManager.getRequestService().getCloudStatis(uid, VID)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<Response>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Response getAllVideoBrandRes) {
                callback.onSuccess(getAllVideoBrandRes);
            }

            @Override
            public void onError(Throwable e) {
                callback.onError(10009, e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
	}

	/**
	 * Forwards the Obtainq request. Only code 200 counts as success, and other codes keep the
	 * server's value in onError.
	 */
	@Override
	public void getInfo(Obtainq VehicleInfoRes, Axc_getInfo callback) {
		PlatformManager.getRequestService().getInfo(VehicleInfoRes)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<Obtains>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Obtains getAllVideoBrandRes) {
            	if(getAllVideoBrandRes.getCode()==200) {
                callback.onSuccess(getAllVideoBrandRes);
            	}else {
            		callback.onError(getAllVideoBrandRes.getCode(), getAllVideoBrandRes.getMessage());
            	}
            }

            @Override
            public void onError(Throwable e) {
                callback.onError(10191010, e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
		
	}

	/**
	 * Chooses between two endpoints depending on appid, and logs the inputs, each response and
	 * each failure under the tag "ContentValues".
	 */
	@Override
	public void getLastedAppVersion(String type, int appid, Car_IUpdateCallback callback) {
		ZtLog.getInstance().d("ContentValues", "<getLastedAppVersion> platform=" + type + "appId=" + appid);
        // Only a negative appid selects the endpoint without an app id. An appid of 0 or more,
        // including 0, is sent to getLastedVersionWithAppId.
        if (appid < 0) {
            PlatformManager.getRequestService().getLastedVersion(type)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<GetCurrentVersionRes>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(GetCurrentVersionRes res) {
                            ZtLog.getInstance().d("ContentValues", "<getLastedAppVersion> res=" + res);
                            // A server code other than 200 goes to onError with that code, so the
                            // callback never sees an unsuccessful version record as success.
                            if (res.getCode() == 200) {
                                callback.onSuccess(res);
                            } else {
                                callback.onError(res.getCode(), res.getMessage());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            ZtLog.getInstance().d("ContentValues", "<getLastedAppVersion> res=" + e.toString());
                            // This path uses e.toString() rather than getMessage(), so the error
                            // text starts with the exception class name, and it is not null even
                            // when the exception has no message.
                            callback.onError(10191010, e.toString());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            PlatformManager.getRequestService().getLastedVersionWithAppId(type, appid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<GetCurrentVersionRes>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(GetCurrentVersionRes res) {
                            ZtLog.getInstance().d("ContentValues", "<getLastedAppVersion> res=" + res);
                            if (res.getCode() == 200) {
                                callback.onSuccess(res);
                            } else {
                                callback.onError(res.getCode(), res.getMessage());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            ZtLog.getInstance().d("ContentValues", "<getLastedAppVersion> res=" + e.toString());
                            // Same error handling as the negative-appid branch, so both endpoints
                            // report failures identically.
                            callback.onError(10191010, e.toString());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    	
	}

	
	/**
	 * Sends the RealGpsq body as given. A code of 200 is required for onSuccess; any other code is
	 * passed to onError unchanged.
	 */
	@Override
	public void getRealGps(RealGpsq realGpsReq, Car_getRealGps callback) {
		PlatformManager.getRequestService().getRealGps(realGpsReq)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<RealGpss>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(RealGpss getAllVideoBrandRes) {
            	if(getAllVideoBrandRes.getCode()==200) {
                callback.onSuccess(getAllVideoBrandRes);
            	}else {
            		callback.onError(getAllVideoBrandRes.getCode(), getAllVideoBrandRes.getMessage());
            	}
            }

            @Override
            public void onError(Throwable e) {
                callback.onError(10191010, e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
		
	}

	/**
	 * Builds a signature with getSign before sending. The page argument is signed under the key
	 * pagenum, while utoken and dateType are sent but not signed.
	 */
	@Override
	public void getRecord(String utoken, int dateType, String uid, String date,
			String channelNo, String type, int page, int pagesize, Axc_getRecord callback) {
		// The signing appid is fixed at "1007" whatever the caller passes. If page or pagesize is
		// 0 or less, that pair is left out of the signed text, so the server has to apply the same
		// rule when it checks the hash.
		PlatformManager.getRequestService().getRecord(utoken, dateType, uid, date, channelNo, type, page, pagesize, getSign(uid, "1007","YOUR_APP_SECRET_KEY",page,pagesize,channelNo,type,date))
		.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<Records>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Records getAllVideoBrandRes) {
            	// Only code 200 reaches onSuccess. Every other code goes to onError with the
            	// server's code and message.
            	if(getAllVideoBrandRes.getCode()==200) {
                callback.onSuccess(getAllVideoBrandRes);
            	}else {
            		callback.onError(getAllVideoBrandRes.getCode(), getAllVideoBrandRes.getMessage());
            	}
            }

            @Override
            public void onError(Throwable e) {
                callback.onError(10191010, e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
		
	}

	/**
	 * Sends the QR-code request and passes the QRcodes reply through without a code check.
	 * Failures are 10191010.
	 */
	@Override
	public void getShareQrCode(QRcodeq qrCodeReq, Axc_QRcode callback) {//获取分享二维码
		PlatformManager.getRequestService().getShareQrCode(qrCodeReq)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<QRcodes>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(QRcodes getAllVideoBrandRes) {
                callback.onSuccess(getAllVideoBrandRes);
            }

            @Override
            public void onError(Throwable e) {
                callback.onError(10191010, e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
		
	}

	
	/**
	 * Requires code 200 for success. Unlike most methods, a non-200 reply is reported with the
	 * fixed code 10191010, so callers cannot tell a server rejection from a transport failure by
	 * code alone; the message text differs.
	 */
	@Override
	public void getTrackBack(TrackBackq trackBackReq, Axc_TrackBack callback) {
		PlatformManager.getRequestService().getTrackBack(trackBackReq)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<TrackBacks>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(TrackBacks getAllVideoBrandRes) {
            	if(getAllVideoBrandRes.getCode()==200) {
            		callback.onSuccess(getAllVideoBrandRes);	
            	}else {
                    // The server's own code is dropped here and only its message is kept.
                    callback.onError(10191010,getAllVideoBrandRes.getMessage());
                }
              
            }

            @Override
            public void onError(Throwable e) {
                 callback.onError(10191010, e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
		
	}

	
	/**
	 * Same request type as getTrackBack but a different endpoint and result type. Here a non-200
	 * reply keeps the server's code.
	 */
	@Override
	public void getTravel(TrackBackq trackBackReq, Axc_Travel callback) {
		PlatformManager.getRequestService().getTravel(trackBackReq)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<Travels>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Travels getAllVideoBrandRes) {
            	if(getAllVideoBrandRes.getCode()==200) {
                callback.onSuccess(getAllVideoBrandRes);
            	}else {
            		callback.onError(getAllVideoBrandRes.getCode(), getAllVideoBrandRes.getMessage());
            	}
            }

            @Override
            public void onError(Throwable e) {
                callback.onError(10191010, e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
 
		
	}

	/**
	 * Calls the setScanKinds service method with the scanned string wrapped in a ScanKindq, and
	 * returns a ScanKinds result to a callback named for vehicle info. A code of 200 is required
	 * for success.
	 */
	@Override
	public void getVehicleInfo(String strQrCode, Axc_GetVehicleInfo callback) {
		PlatformManager.getRequestService().setScanKinds(new ScanKindq(strQrCode))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<ScanKinds>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ScanKinds getAllVideoBrandRes) {
            	if(getAllVideoBrandRes.getCode()==200) {
                callback.onSuccess(getAllVideoBrandRes);
            	}else {
            		callback.onError(getAllVideoBrandRes.getCode(), getAllVideoBrandRes.getMessage());
            	}
            }

            @Override
            public void onError(Throwable e) {
                callback.onError(10191010, e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
 	}

	/**
	 * Sends utoken as its own argument next to the request body. Only code 200 reaches onSuccess,
	 * and other codes are passed to onError with the server's values.
	 */
	@Override
	public void getdelRecords(String utoken, GetdelRecordsq delRecordReq, Axc_getshare callback) {
		PlatformManager.getRequestService().getdelRecords(utoken, delRecordReq)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<Shares>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Shares getAllVideoBrandRes) {
            	if(getAllVideoBrandRes.getCode()==200) {
                callback.onSuccess(getAllVideoBrandRes);
            	}else {
            		callback.onError(getAllVideoBrandRes.getCode(), getAllVideoBrandRes.getMessage());
            	}
            }

            @Override
            public void onError(Throwable e) {
                callback.onError(10191010, e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
 	}

	/**
	 * Forwards the Sharq body. Unlike the other Shares-returning calls such as save or readMsg,
	 * this one rejects any reply whose code is not 200.
	 */
	@Override
	public void getshare(Sharq shareReq, Axc_getshare callback) {
		PlatformManager.getRequestService().getshare(shareReq)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<Shares>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Shares getAllVideoBrandRes) {
            	if(getAllVideoBrandRes.getCode()==200) {
                callback.onSuccess(getAllVideoBrandRes);
            	}else {
            		callback.onError(getAllVideoBrandRes.getCode(), getAllVideoBrandRes.getMessage());
            	}
            }

            @Override
            public void onError(Throwable e) {
                callback.onError(10191010, e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
 	}

	/**
	 * Sends the Vehicleq body and requires code 200. Other codes reach onError with the server's
	 * code and message.
	 */
	@Override
	public void getvehiclebind(Vehicleq vLSaveMyModelReq, Axc_Vehiclebind callback) {
		PlatformManager.getRequestService().getvehiclebind(vLSaveMyModelReq)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<Vehicles>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Vehicles getAllVideoBrandRes) {
            	if(getAllVideoBrandRes.getCode()==200) {
                callback.onSuccess(getAllVideoBrandRes);
            	}else {
            		callback.onError(getAllVideoBrandRes.getCode(), getAllVideoBrandRes.getMessage());
            	}
            }

            @Override
            public void onError(Throwable e) {
                callback.onError(10191010, e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
		
	}

	/**
	 * Returns MsgLists through the same callback type as the message-list calls, so one handler
	 * can process both. No code check is made, and failures are 10009.
	 */
	@Override
	public void liveBroadcast(Axc_liveBroadcast getMsgListRes,

			CaxcMsgList callback) {
		PlatformManager.getRequestService().liveBroadcast(getMsgListRes)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<MsgLists>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(MsgLists getAllVideoBrandRes) {
                callback.onSuccess(getAllVideoBrandRes);
            }

            @Override
            public void onError(Throwable e) {
                callback.onError(10009, e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
		
	}
	
	
	/**
	 * Sends the address string and ignores the LoginRes body: any parsed response, whatever its
	 * code, is reported as a plain onSuccess with no data.
	 */
	@Override
	public void mailbox(String mailbox_address, IResultCallback callback) {
		PlatformManager.getRequestService().mailbox(mailbox_address)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<LoginRes>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(LoginRes loginRes) {
                callback.onSuccess();
            }

            @Override
            public void onError(Throwable e) {
                // This method reports transport failures with 100009, which differs from the 10009
                // and 1009 used elsewhere.
                callback.onError(100009, e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
		
	}

	/**
	 * The Shares reply is forwarded without a code check, and failures are 1009.
	 */
	@Override
	public void readMsg(ReadMsgq msgReq, Axc_getshare callback) {//报警消息未读已读
		PlatformManager.getRequestService().readMsg(msgReq)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<Shares>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Shares getAllVideoBrandRes) {
                callback.onSuccess(getAllVideoBrandRes);
            }

            @Override
            public void onError(Throwable e) {
                callback.onError(1009, e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
		
	}

	/**
	 * Sends the map query and passes the Maps reply through unchecked. Failures are 1009.
	 */
	@Override
	public void reverse(Mapq mapReq, Axc_map callback) {
		PlatformManager.getRequestService().reverse(mapReq)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<Maps>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Maps getAllVideoBrandRes) {
                callback.onSuccess(getAllVideoBrandRes);
            }

            @Override
            public void onError(Throwable e) {
                callback.onError(1009, e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
		
	}

	/**
	 * Overload taking a Saveq. Java picks between this and the VehicleInfo overload by the
	 * argument's static type. The reply is not code-checked, and failures are 10009.
	 */
	@Override
	public void save(Saveq MsgIDsReq, Axc_getshare callback) {
		PlatformManager.getRequestService().save(MsgIDsReq)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<Shares>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Shares getAllVideoBrandRes) {
            	
                callback.onSuccess(getAllVideoBrandRes);
            	
            }

            @Override
            public void onError(Throwable e) {
                callback.onError(10009, e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
	}

	
	/**
	 * Turns a RegisterRes into a success with no data. A non-200 reply is reported as 10009 with
	 * the server's message, the same code as a transport failure.
	 */
	@Override
	public void saveOverseas(SaveOverseasq SaveOverseasq, Axc_IPhoneInfoCallback callback) {//海外车辆绑定
		PlatformManager.getRequestService().saveOverseas(SaveOverseasq)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<RegisterRes>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(RegisterRes res) {
            	if(res.getCode()==200) {
                callback.onSuccess();
            	}else {
            		// The server's own code is replaced by 10009, so only the message tells a
            		// rejected request apart from a network failure.
            		callback.onError(10009, res.getMessage());
            	}
            }

            @Override
            public void onError(Throwable e) {
                callback.onError(10009, e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
		
	}

	/**
	 * Requests a code for the given phone number. Code 200 gives a data-free onSuccess, and any
	 * other code is passed to onError with the server's code and message.
	 */
	@Override
	public void sendCode(String phoneNo, IResultCallback callback) {
		PlatformManager.getRequestService().sendCode(phoneNo)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<SendRegisterCodeRes>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(SendRegisterCodeRes sendRegisterCodeRes) {
                if (sendRegisterCodeRes.getCode() == 200) {
                    callback.onSuccess();
                } else {
                    callback.onError(sendRegisterCodeRes.getCode(), sendRegisterCodeRes.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                callback.onError(10191010, e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
	}

	
	/**
	 * Takes no arguments. The Setting reply is passed through unchecked, and failures are 10009.
	 */
	@Override
	public void setting(Axc_Setting callback) {//车辆设置
		PlatformManager.getRequestService().setting()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<Setting>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Setting getAllVideoBrandRes) {
                callback.onSuccess(getAllVideoBrandRes);
            }

            @Override
            public void onError(Throwable e) {
                callback.onError(10009, e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
		
	}

	/**
	 * Takes no arguments and forwards the Responses reply without a code check. Failures are
	 * 10009.
	 */
	@Override
	public void unReadNum(Axc_Responses callback) {//读消息条数
		PlatformManager.getRequestService().unReadNum()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<Responses>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Responses getAllVideoBrandRes) {
                callback.onSuccess(getAllVideoBrandRes);
            }

            @Override
            public void onError(Throwable e) {
                callback.onError(10009, e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
		
	}
	
	/**
	 * Requires code 200 for onSuccess. Other server codes are passed to onError with the server's
	 * code and message, and transport failures with 10191010.
	 */
	@Override
	public void unbind(Unbindq unbindq, Axc_Unbind callback) {//解绑接口
		PlatformManager.getRequestService().unbind(unbindq)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<Unbinds>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Unbinds getAllVideoBrandRes) {
            	if(getAllVideoBrandRes.getCode()==200) {
                callback.onSuccess(getAllVideoBrandRes);
            	}else {
            		callback.onError(getAllVideoBrandRes.getCode(), getAllVideoBrandRes.getMessage());
            	}
            }

            @Override
            public void onError(Throwable e) {
                callback.onError(10191010, e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
		
	}

	/**
	 * VehicleInfo overload of save. It goes to a different service method than the Saveq version
	 * and passes any Shares reply to onSuccess without checking its code.
	 */
	@Override
	public void save(VehicleInfo vehicleInfo, Axc_getshare callback) {// 绑定用户
        PlatformManager.getRequestService().save(vehicleInfo)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Shares>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Shares response) {
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failures are reported as 10009, the same code the Saveq
                        // overload uses.
                        callback.onError(10009, e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

	
	
}
