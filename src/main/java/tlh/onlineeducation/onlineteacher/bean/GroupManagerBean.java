/*
 * Pairs a Tencent IM group member's full info with a boolean select flag. Both are set by the
 * caller, and the flag starts false.
 */
package tlh.onlineeducation.onlineteacher.bean;

import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;

public class GroupManagerBean {
    private boolean select;
    private V2TIMGroupMemberFullInfo memberFullInfo;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public V2TIMGroupMemberFullInfo getMemberFullInfo() {
        return memberFullInfo;
    }

    public void setMemberFullInfo(V2TIMGroupMemberFullInfo memberFullInfo) {
        this.memberFullInfo = memberFullInfo;
    }
}
