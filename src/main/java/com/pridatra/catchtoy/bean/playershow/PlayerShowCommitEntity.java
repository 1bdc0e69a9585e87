/*
 * Read-only holder of one comment: the commenter's user id, kept as a string, their nickname and
 * the text.
 */
package com.pridatra.catchtoy.bean.playershow;

/**
 * A comment on a player show.
 */
public class PlayerShowCommitEntity {
    private String user_id;
    private String nickname;
    private String content;

    public String getUser_id() {
        return user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }
}
