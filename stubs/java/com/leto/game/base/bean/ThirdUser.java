// Stand-in for the Leto game SDK: a user signed in through a third party.
package com.leto.game.base.bean;

public class ThirdUser {
    private final String guid;

    public ThirdUser(String guid) {
        this.guid = guid;
    }

    public String getGuid() {
        return guid;
    }
}
