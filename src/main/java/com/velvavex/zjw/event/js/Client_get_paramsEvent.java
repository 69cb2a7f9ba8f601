/*
 * Holds a tag and four ints, isping, isfavor, pingnum and replies, all fixed by the constructor
 * and read back through getters.
 */
package com.velvavex.zjw.event.js;

public class Client_get_paramsEvent {
    protected String tag;

    public String getTag() {
        return tag;
    }

    public int getIsping() {
        return isping;
    }

    public int getIsfavor() {
        return isfavor;
    }



    private int isping;
    private int isfavor;

    public int getPingnum() {
        return pingnum;
    }




    private int pingnum;




    public int getReplies() {
        return replies;
    }

    private int replies;






    /**
     * All four numeric arguments are ints, so a swapped pair compiles unnoticed, and nothing here
     * checks their ranges.
     */
    public Client_get_paramsEvent(String tag, int isping, int isfavor, int pingnum,  int replies) {
        this.tag = tag;
        this.isping = isping;
        this.isfavor = isfavor;
        this.pingnum = pingnum;
        this.replies=replies;

    }


}
