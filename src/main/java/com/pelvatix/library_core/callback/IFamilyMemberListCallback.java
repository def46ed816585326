package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.platform.bean.response.leaveamessage.GetFamilyMemberListRes;
import java.util.ArrayList;

/**
 * The family members, or an error code and message.
 */
public interface IFamilyMemberListCallback {
    void onSuccess(ArrayList<GetFamilyMemberListRes.FamilyMember> members);

    void onError(int code, String msg);
}
