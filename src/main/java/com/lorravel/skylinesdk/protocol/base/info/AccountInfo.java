/*
 * A single shared instance whose fields all start as "" and stay that way until
 * SkyGameSDK.setUserInfo fills them. PayManager reads the server ID and role ID when it submits an
 * order. Nothing here synchronizes access, so values are simply whatever was set last.
 */
package com.lorravel.skylinesdk.protocol.base.info;

/**
 * The game's role info from SkyGameSDK.setUserInfo, sent with each order.
 */
public class AccountInfo {
    /**
     * Created eagerly, so getInstance never returns null.
     */
    private static AccountInfo instance = new AccountInfo();
    private String gameServerID = "";
    private String gameLevel = "";
    private String gameRoleID = "";
    private String gameRoleName = "";
    private String gameAccountid = "";
    private String gameViplv = "";

    public static AccountInfo getInstance() {
        return instance;
    }

    public String getGameServerID() {
        return gameServerID;
    }

    public void setGameServerID(String gameServerID) {
        this.gameServerID = gameServerID;
    }

    public void setGameLevel(String gameLevel) {
        this.gameLevel = gameLevel;
    }

    public String getGameRoleID() {
        return gameRoleID;
    }

    public void setGameRoleID(String gameRoleID) {
        this.gameRoleID = gameRoleID;
    }

    public void setGameRoleName(String gameRoleName) {
        this.gameRoleName = gameRoleName;
    }

    public void setGameAccountid(String gameAccountid) {
        this.gameAccountid = gameAccountid;
    }

    public void setGameViplv(String gameViplv) {
        this.gameViplv = gameViplv;
    }
}
