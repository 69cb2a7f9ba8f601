/*
 * Carries one set of thread values as an event: a tag, the ints fid, tid, authorid, isping and
 * isfavor, the threadTitle, the share link, image and content strings, and replynum. All values go
 * in through the single constructor and come out through getters. There are no setters, so only
 * the protected tag can still be changed after creation, by subclasses or by code in the same
 * package.
 */
package com.velvavex.zjw.event.js;

/**
 * @description：分享参数
 **/
public class Client_get_params4AndroidEvent {
    protected String tag;

    public String getTag() {
        return tag;
    }

    public int getFid() {
        return fid;
    }

    public int getTid() {
        return tid;
    }

    public int getAuthorid() {
        return authorid;
    }

    public String getThreadTitle() {
        return threadTitle;
    }

    public int getIsping() {
        return isping;
    }

    public int getIsfavor() {
        return isfavor;
    }

    public String getSharelink() {
        return sharelink;
    }

    public String getShareimg() {
        return shareimg;
    }

    public String getSharecontent() {
        return sharecontent;
    }


    private int fid;
    private int tid;
    private int authorid;
    private String threadTitle;
    private int isping;
    private int isfavor;
    private String sharelink;
    private String shareimg;

    public String getReplynum() {
        return replynum;
    }

    /**
     * replynum is kept as a String, while the other numeric values here are ints.
     */
    private String replynum;

    private String sharecontent;

    /**
     * The argument order differs from the field order, with sharecontent before replynum. Several
     * neighbouring arguments share a type (the five ints, and the four trailing Strings), so
     * swapping two of them compiles without error.
     */
    public Client_get_params4AndroidEvent(String tag, int fid, int tid, int authorid, String threadTitle, int isping, int isfavor, String sharelink, String shareimg, String sharecontent, String replynum) {
        this.tag = tag;
        this.fid = fid;
        this.tid = tid;
        this.authorid = authorid;
        this.threadTitle = threadTitle;
        this.isping = isping;
        this.isfavor = isfavor;
        this.sharelink = sharelink;
        this.shareimg = shareimg;
        this.sharecontent = sharecontent;
        this.replynum = replynum;
    }


}
