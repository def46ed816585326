/*
 * Manages family members and their message plans, with each method reporting only through the
 * callback it takes last.
 */
package com.pelvatix.library_core.manager.leaveamessage;

import com.pelvatix.library_core.callback.ICompanionListCallback;
import com.pelvatix.library_core.callback.IFamilyMemberListCallback;
import com.pelvatix.library_core.callback.IMonthBroadcastCallback;
import com.pelvatix.library_core.callback.IMonthPlanCallback;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.platform.bean.request.leaveamessage.AddMsgPlanReq;
import com.pelvatix.library_core.platform.bean.request.leaveamessage.UpdateMsgPlanReq;

import java.util.ArrayList;

/**
 * Leave-a-message: family members (name and picture) and the messages planned for them.
 */
public interface ILeaveAMessageManager {
    void addFamilyMember(String name, String fileName, IResultCallback callback);

    void addMsgPlan(AddMsgPlanReq addMsgPlanReq, IResultCallback callback);

    /**
     * Deletes by Integer ids in a list, while updateFamilyMember takes memberId as a String, so
     * one member's id must be given in a different type for each call.
     */
    void deleteFamilyMember(ArrayList<Integer> memberIdList, IResultCallback callback);

    /**
     * Takes a bare int id, whereas RequestService.deleteMsgPlan takes the id inside a
     * DeleteMsgPlanReq.
     */
    void deleteMsgPlan(int id, IResultCallback callback);

    void getCompanionList(String keywords, ICompanionListCallback callback);

    void getFamilyMemberList(IFamilyMemberListCallback callback);

    /**
     * getMonthBroadcast and getMonthPlan take the same keywords and month pair, which
     * RequestService's matching GETs send as query values.
     */
    void getMonthBroadcast(String keywords, String month, IMonthBroadcastCallback callback);

    void getMonthPlan(String keywords, String month, IMonthPlanCallback callback);

    void updateFamilyMember(String memberId, String name, String fileName, IResultCallback callback);

    void updateMsgPlan(UpdateMsgPlanReq updateMsgPlanReq, IResultCallback callback);
}
