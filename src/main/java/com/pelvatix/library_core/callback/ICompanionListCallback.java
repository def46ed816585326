package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.platform.bean.response.leaveamessage.GetFamilyMemberListRes;
import java.util.ArrayList;

/**
 * Family members matching the keywords, or an error code and message.
 */
public interface ICompanionListCallback {
    void onSuccess(ArrayList<GetFamilyMemberListRes.FamilyMember> companions);

    void onError(int code, String msg);
}
