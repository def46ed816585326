package com.pelvatix.library_core.platform.bean.response.leaveamessage;

import com.pelvatix.library_core.platform.bean.base.BaseRes;
import java.util.ArrayList;

/**
 * Family members whose name matches the keywords.
 */
public class GetCompanionListRes extends BaseRes<ArrayList<GetFamilyMemberListRes.FamilyMember>> {
}
