// Stand-in for the security engine SDK's rooting-check result: rule id 0 means not rooted.
package com.ahnlab.enginesdk.rc;

public class RootCheckInfo {

    private final int ruleId;
    private final String description;

    public RootCheckInfo(int ruleId, String description) {
        this.ruleId = ruleId;
        this.description = description;
    }

    public int getRuleID() {
        return ruleId;
    }

    public String getDescription() {
        return description;
    }
}
