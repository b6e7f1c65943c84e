/*
 * An immutable record apart from its bound email, which CmdBind updates. AccountListHistory builds
 * these from JSON when it loads and writes them back through toString, so the JSON constructor and
 * toString must use the same four keys.
 */
package com.lorravel.skylinesdk.protocol.base.info;

import org.json.JSONObject;

/**
 * One logged-in account: type 0 is a guest, any other type a third-party login.
 */
public class AccountHistoryInfo {
    private int accounttype;
    private String boundEmail;
    private String thirdUid;
    private String uid;

    public AccountHistoryInfo(int accounttype, String boundEmail, String thirdUid, String uid) {
        this.accounttype = accounttype;
        this.boundEmail = boundEmail;
        this.thirdUid = thirdUid;
        this.uid = uid;
    }

    /**
     * Missing keys read as 0 or "", so an entry without accounttype loads as a guest.
     */
    AccountHistoryInfo(JSONObject json) {
        this(json.optInt("accounttype"), json.optString("boundEmail"), json.optString("thirdUid"), json.optString("uid"));
    }

    public int getAccounttype() {
        return accounttype;
    }

    public String getBoundEmail() {
        return boundEmail;
    }

    /**
     * The only mutable field; CmdBind sets it after a successful bind, and AccountListHistory.save
     * persists it.
     */
    public void setBoundEmail(String boundEmail) {
        this.boundEmail = boundEmail;
    }

    public String getThirdUid() {
        return thirdUid;
    }

    public String getUid() {
        return uid;
    }

    /**
     * The stored form: a JSON object.
     */
    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            // With org.json, putting a null value removes the key, so a null email or third uid is
            // left out and reads back as "".
            json.put("accounttype", accounttype).put("boundEmail", boundEmail).put("thirdUid", thirdUid).put("uid", uid);
        } catch (Exception e) {
            return "";
        }
        return json.toString();
    }
}
