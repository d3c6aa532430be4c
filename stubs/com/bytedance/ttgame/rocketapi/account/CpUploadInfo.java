package com.bytedance.ttgame.rocketapi.account;

/** Host SDK stand-in. */
public class CpUploadInfo {
    private final String roleid, rolelevel, rolename, zoneid, zonename;

    public CpUploadInfo(String roleid, String rolelevel, String rolename, String zoneid, String zonename) {
        this.roleid = roleid;
        this.rolelevel = rolelevel;
        this.rolename = rolename;
        this.zoneid = zoneid;
        this.zonename = zonename;
    }

    public String getRoleid() { return roleid; }

    public String getRolelevel() { return rolelevel; }

    public String getRolename() { return rolename; }

    public String getZoneid() { return zoneid; }

    public String getZonename() { return zonename; }
}
