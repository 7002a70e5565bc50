// Stands in for the Gensee live SDK (class RTRoom): the room this client is in.
package com.gensee.room;

public class RTRoom {
    private static final RTRoom INS = new RTRoom();
    long userId;

    public static RTRoom getIns() {
        return INS;
    }

    /** This client's id in the room, 0 while it is in none. */
    public long getUserId() {
        return userId;
    }
}
