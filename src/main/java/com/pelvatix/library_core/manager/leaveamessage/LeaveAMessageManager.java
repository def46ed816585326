/*
 * Wraps the leave-a-message endpoints of the platform request service in callback-style methods
 * for family members, message plans, companions and monthly broadcasts. Each public method logs
 * its inputs and builds a request: a multipart form for the two family-member uploads, and a
 * request bean or plain parameters for the rest. The call runs on the RxJava io scheduler and its
 * outcome is delivered on the Android main thread. Every observer treats a body code of 200 as
 * success and passes any other code and message through unchanged. A thrown error becomes one
 * fixed code plus the throwable text, and since the class holds no state besides its log tag,
 * calls are independent and may come in any order.
 */
package com.pelvatix.library_core.manager.leaveamessage;

import com.pelvatix.library_core.callback.ICompanionListCallback;
import com.pelvatix.library_core.callback.IFamilyMemberListCallback;
import com.pelvatix.library_core.callback.IMonthBroadcastCallback;
import com.pelvatix.library_core.callback.IMonthPlanCallback;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.logger.ZtLog;
import com.pelvatix.library_core.platform.PlatformManager;
import com.pelvatix.library_core.platform.bean.request.leaveamessage.AddMsgPlanReq;
import com.pelvatix.library_core.platform.bean.request.leaveamessage.DeleteMsgPlanReq;
import com.pelvatix.library_core.platform.bean.request.leaveamessage.UpdateMsgPlanReq;
import com.pelvatix.library_core.platform.bean.response.leaveamessage.AddFamilyMemberRes;
import com.pelvatix.library_core.platform.bean.response.leaveamessage.AddMsgPlanRes;
import com.pelvatix.library_core.platform.bean.response.leaveamessage.DeleteFamilyMemberRes;
import com.pelvatix.library_core.platform.bean.response.leaveamessage.DeleteMsgPlanRes;
import com.pelvatix.library_core.platform.bean.response.leaveamessage.GetCompanionListRes;
import com.pelvatix.library_core.platform.bean.response.leaveamessage.GetFamilyMemberListRes;
import com.pelvatix.library_core.platform.bean.response.leaveamessage.GetMonthBroadcastRes;
import com.pelvatix.library_core.platform.bean.response.leaveamessage.GetMonthPlanRes;
import com.pelvatix.library_core.platform.bean.response.leaveamessage.UpdateFamilyMemberRes;
import com.pelvatix.library_core.platform.bean.response.leaveamessage.UpdateMsgPlanRes;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Implementation of ILeaveAMessageManager with no instance fields, so one object can serve any
 * number of concurrent calls, each with its own observer and callback.
 */
public class LeaveAMessageManager implements ILeaveAMessageManager {
    /**
     * Log tag taken from the simple class name, so every log line from this class carries
     * "LeaveAMessageManager".
     */
    private static final String TAG = LeaveAMessageManager.class.getSimpleName();

    /**
     * Uploads a new family member as a multipart form, with a text part for the name and a file
     * part for the picture. It then reports plain success or failure through the callback, with no
     * data returned.
     */
    @Override
    public void addFamilyMember(String name, String fileName, IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<addFamilyMember> name = " + name + " fileName = " + fileName);
        // Only a File handle is made here; OkHttp reads the file contents when the request body is
        // written on the io thread, not on the caller's thread.
        File file = new File(fileName);
        RequestBody requestFile = RequestBody.create(file, MediaType.parse("image/*"));
        // The form field is named "file" and its filename is the last path segment, so
        // "/sdcard/pics/mom.jpg" is sent as "mom.jpg" with the directories dropped.
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        // Wraps the name as a raw text body for the form; it goes to the service as the first
        // argument, ahead of the file part.
        RequestBody b1 = RequestBody.create(MediaType.parse("multipart/form-data"), name);

        // subscribeOn moves the network call to the io scheduler and observeOn moves every
        // observer method below to the main thread, so the callback may touch the UI directly.
        PlatformManager.getRequestService().addFamilyMember(b1, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AddFamilyMemberRes>() {
                    // The Disposable is not kept, so nothing in this class cancels the request
                    // once it has started; the callback runs whenever the result arrives.
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(AddFamilyMemberRes res) {
                        ZtLog.getInstance().d(TAG, "<addFamilyMember> res=" + res.toString());
                        // A response that arrives can still carry a failure code in its body. Only
                        // 200 counts as success, so a body with code 500 and message "x" reaches
                        // callback.onError(500, "x").
                        if (res.getCode() == 200) {
                            callback.onSuccess();
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    // Reached when the observable fails instead of emitting a response, for
                    // example when the connection cannot be made.
                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<addFamilyMember> res=" + e.toString());
                        // Every thrown error in this class is reported with this same fixed code
                        // and the throwable's toString text, so the code alone does not say which
                        // step failed; the detail is in the message.
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() { }
                });
    }

    /**
     * Sends the caller's plan request bean as is and reports success or failure with no returned
     * data; the bean is logged through its toString before sending.
     */
    @Override
    public void addMsgPlan(AddMsgPlanReq addMsgPlanReq, IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<addMsgPlan> addMsgPlanReq = " + addMsgPlanReq);
        PlatformManager.getRequestService().addMsgPlan(addMsgPlanReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AddMsgPlanRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(AddMsgPlanRes res) {
                        ZtLog.getInstance().d(TAG, "<addMsgPlan> res=" + res.toString());
                        // Same rule as the other write calls: code 200 means the plan was
                        // accepted, and any other code is passed through with the server's
                        // message.
                        if (res.getCode() == 200) {
                            callback.onSuccess();
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<addMsgPlan> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() { }
                });
    }

    /**
     * Deletes several members in one call by passing the whole id list to the service. The list is
     * logged and forwarded without checks, so null, empty or duplicate ids are handled however the
     * service call handles them.
     */
    @Override
    public void deleteFamilyMember(ArrayList<Integer> memberIdList, IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<deleteFamilyMember> memberIdList = " + memberIdList);
        PlatformManager.getRequestService().deleteFamilyMember(memberIdList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DeleteFamilyMemberRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(DeleteFamilyMemberRes res) {
                        ZtLog.getInstance().d(TAG, "<deleteFamilyMember> res=" + res.toString());
                        if (res.getCode() == 200) {
                            callback.onSuccess();
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<deleteFamilyMember> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() { }
                });
    }

    /**
     * Deletes one plan by id; the bare int is wrapped in a DeleteMsgPlanReq because the service
     * method takes that request type rather than a number.
     */
    @Override
    public void deleteMsgPlan(int id, IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<deleteMsgPlan> id = " + id);
        PlatformManager.getRequestService().deleteMsgPlan(new DeleteMsgPlanReq(id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DeleteMsgPlanRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(DeleteMsgPlanRes res) {
                        ZtLog.getInstance().d(TAG, "<deleteMsgPlan> res=" + res.toString());
                        if (res.getCode() == 200) {
                            callback.onSuccess();
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<deleteMsgPlan> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() { }
                });
    }

    /**
     * Fetches the companion list for the given keywords. On code 200 the response data is handed
     * to the callback exactly as received, with no check for an empty or missing list.
     */
    @Override
    public void getCompanionList(String keywords, ICompanionListCallback callback) {
        ZtLog.getInstance().d(TAG, "<getCompanionList> uid = " + keywords);
        PlatformManager.getRequestService().getCompanionList(keywords)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetCompanionListRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(GetCompanionListRes res) {
                        // Logs the whole response at error level even on success, so this line
                        // shows up under error-level log filters.
                        ZtLog.getInstance().e(TAG, "getCompanionList --> " + res);
                        if (res.getCode() == 200) {
                            callback.onSuccess(res.getData());
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<getCompanionList> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() { }
                });
    }

    /**
     * Fetches all family members with no parameters; unlike the other methods, a received response
     * is not logged here, only thrown errors are.
     */
    @Override
    public void getFamilyMemberList(IFamilyMemberListCallback callback) {
        ZtLog.getInstance().d(TAG, "<getFamilyMemberList>");
        PlatformManager.getRequestService().getFamilyMemberList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetFamilyMemberListRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(GetFamilyMemberListRes res) {
                        // On 200 the member data is passed on unchanged; with any other code the
                        // callback gets the server's code and message and no list.
                        if (res.getCode() == 200) {
                            callback.onSuccess(res.getData());
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<getFamilyMemberList> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() { }
                });
    }

    /**
     * Fetches broadcasts for one month for the given keywords. Both strings go to the service
     * unchanged, so the month must already be in the format the service expects.
     */
    @Override
    public void getMonthBroadcast(String keywords, String month, IMonthBroadcastCallback callback) {
        ZtLog.getInstance().d(TAG, "<getMonthBroadcast> uid = " + keywords + " month = " + month);
        PlatformManager.getRequestService().getMonthBroadcast(keywords, month)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetMonthBroadcastRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(GetMonthBroadcastRes res) {
                        ZtLog.getInstance().e(TAG, "getMonthBroadcast --> " + res);
                        if (res.getCode() == 200) {
                            // On success the broadcast data goes to the callback unchanged; no
                            // filtering by month is done on this side.
                            callback.onSuccess(res.getData());
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<getMonthBroadcast> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() { }
                });

    }

    /**
     * Same shape as getMonthBroadcast but for message plans: keywords and month are forwarded
     * unchanged, and the plan data is delivered on code 200.
     */
    @Override
    public void getMonthPlan(String keywords, String month, IMonthPlanCallback callback) {
        ZtLog.getInstance().d(TAG, "<getMonthPlan> uid = " + keywords + " month = " + month);
        PlatformManager.getRequestService().getMonthPlan(keywords, month)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetMonthPlanRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(GetMonthPlanRes res) {
                        ZtLog.getInstance().e(TAG, "getMonthPlanRes --> " + res);
                        if (res.getCode() == 200) {
                            callback.onSuccess(res.getData());
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<getMonthPlan> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Edits a member's name and, optionally, picture. The member id and name always travel as text
     * parts, while a picture part is built only when a file path is given.
     */
    @Override
    public void updateFamilyMember(String memberId, String name, String fileName, IResultCallback callback) {
        // The ternary keeps the log line from printing "null" when no file path is given.
        ZtLog.getInstance().d(TAG, "<updateFamilyMember> name = " + name + " fileName = "
                + (fileName == null ? "" : fileName) + " memberId = " + memberId);
        // Stays null when fileName is null or empty, and is passed to the service as is, so in
        // that case no picture part is built for the update.
        MultipartBody.Part body = null;
        // The null check must come first so isEmpty is never called on null; an empty string is
        // treated the same as having no file.
        if (fileName != null && !fileName.isEmpty()) {
            File file = new File(fileName);
            RequestBody requestFile =
                    RequestBody.create(file, MediaType.parse("image/*"));

            body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        }
        // b1 carries the name and b2 the member id. The service takes them as (id, name, file),
        // the reverse of this method's parameter order, so swapping them here would send the name
        // as the id.
        RequestBody b1 = RequestBody.create(MediaType.parse("multipart/form-data"), name);
        RequestBody b2 = RequestBody.create(MediaType.parse("multipart/form-data"), memberId);
        PlatformManager.getRequestService().updateFamilyMember(b2, b1, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UpdateFamilyMemberRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(UpdateFamilyMemberRes res) {
                        ZtLog.getInstance().d(TAG, "<updateFamilyMember> res=" + res.toString());
                        // Code 200 means the edit was accepted; the callback gets no updated
                        // member data either way.
                        if (res.getCode() == 200) {
                            callback.onSuccess();
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<updateFamilyMember> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() { }
                });
    }

    /**
     * Sends the update bean unchanged and reports success or failure only; any checking of its
     * fields happens outside this class.
     */
    @Override
    public void updateMsgPlan(UpdateMsgPlanReq updateMsgPlanReq, IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<updateMsgPlan> UpdateMsgPlanReq = " + updateMsgPlanReq);
        PlatformManager.getRequestService().updateMsgPlan(updateMsgPlanReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UpdateMsgPlanRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(UpdateMsgPlanRes res) {
                        ZtLog.getInstance().d(TAG, "<updateMsgPlan> res=" + res.toString());
                        // Same success rule as every other method: only a body code of 200 calls
                        // onSuccess.
                        if (res.getCode() == 200) {
                            callback.onSuccess();
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<updateMsgPlan> res=" + e.toString());
                        // Thrown errors end here with the same fixed code used by every method in
                        // this class, and the throwable text as the message.
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() { }
                });
    }

}
