/*
 * Shows PlayerShowEntity rows, appending pages through addItems and emptying through clearItems.
 * onBindViewHolder fills the nickname and text, then rebuilds the row's comment views from the
 * show's comment list, each inflated from item_player_show_comment. Every tap goes to one
 * OnPlayerShowReplyListener with the tapped view, the show, its position, and either the tapped
 * comment or null for the comment button.
 */
package com.pridatra.catchtoy.widget.playershow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pridatra.catchtoy.R;
import com.pridatra.catchtoy.bean.playershow.PlayerShowCommitEntity;
import com.pridatra.catchtoy.bean.playershow.PlayerShowEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The player show feed: each row shows the poster's nickname, the text, a comment button and the
 * comments. The comment button replies to the show, a tapped comment replies to its writer.
 */
public class PlayerShowAdapter extends RecyclerView.Adapter<PlayerShowAdapter.ShowHolder> {
    private final Context context;
    private final OnPlayerShowReplyListener listener;
    private final List<PlayerShowEntity> shows = new ArrayList<>();

    public PlayerShowAdapter(Context context, OnPlayerShowReplyListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void addItems(List<PlayerShowEntity> list) {
        // Only the new range is announced. Example: 10 shown plus 5 new inserts positions 10 to
        // 14. The list must not be null.
        int start = shows.size();
        shows.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void clearItems() {
        shows.clear();
        notifyDataSetChanged();
    }

    @Override
    public ShowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShowHolder(LayoutInflater.from(context).inflate(R.layout.item_player_show, parent, false));
    }

    @Override
    public void onBindViewHolder(ShowHolder holder, final int position) {
        final PlayerShowEntity show = shows.get(position);
        holder.nickname.setText(show.getNickname());
        holder.content.setText(show.getContent());
        // Rows are only appended or all cleared, so a bound row keeps this position until
        // clearItems rebinds everything.
        holder.commentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onReplyClick(v, show, position, null);
            }
        });

        // Holders are reused, so comment views from a show bound earlier must be removed before
        // this show's are added.
        holder.comments.removeAllViews();
        // The button listener is set before this return, so a show without comments can still be
        // replied to.
        if (show.getComments() == null) {
            return;
        }
        for (final PlayerShowCommitEntity comment : show.getComments()) {
            // Inflating against the comments layout without attaching gives the view that parent's
            // layout params; addView then attaches it.
            TextView tv = (TextView) LayoutInflater.from(context)
                    .inflate(R.layout.item_player_show_comment, holder.comments, false);
            tv.setText(context.getString(R.string.nickname_content, comment.getNickname(), comment.getContent()));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onReplyClick(v, show, position, comment);
                }
            });
            holder.comments.addView(tv);
        }
    }

    @Override
    public int getItemCount() {
        return shows.size();
    }

    static class ShowHolder extends RecyclerView.ViewHolder {
        final TextView nickname;
        final TextView content;
        final TextView commentBtn;
        final LinearLayout comments;

        ShowHolder(View itemView) {
            super(itemView);
            nickname = itemView.findViewById(R.id.show_nickname);
            content = itemView.findViewById(R.id.show_content);
            commentBtn = itemView.findViewById(R.id.show_comment_btn);
            comments = itemView.findViewById(R.id.show_comments);
        }
    }

    /**
     * A null comment means the reply targets the show itself.
     */
    public interface OnPlayerShowReplyListener {
        void onReplyClick(View view, PlayerShowEntity entity, int position, PlayerShowCommitEntity comment);
    }
}
