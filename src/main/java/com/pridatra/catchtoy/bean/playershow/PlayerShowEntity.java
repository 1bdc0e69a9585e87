/*
 * Read-only holder of one show: its string id, the poster's nickname, the text and the list of
 * comments, which the getter returns as held, without copying it.
 */
package com.pridatra.catchtoy.bean.playershow;

import java.util.List;

/**
 * A player show with its comments.
 */
public class PlayerShowEntity {
    private String id;
    private String nickname;
    private String content;
    private List<PlayerShowCommitEntity> comments;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }

    public List<PlayerShowCommitEntity> getComments() {
        return comments;
    }
}
