/*
 * The adapter does not copy the message list, so messages the caller adds appear after
 * notifyDataSetChanged, and deleteItem edits that same list. In getView each holder receives the
 * adapter itself, along with the row's message. The state kept here is keyed by message uuid, and
 * needShowTime answers false for any message that updateShowTimeItem has not marked. That is why
 * each new batch has to pass through updateShowTimeItem before its rows are drawn.
 */
package com.fennoren.ziliao.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fennoren.ziliao.adapters.nimadapter.MsgBaseHolder;
import com.fennoren.ziliao.adapters.nimadapter.MsgHolderHelper;
import com.fennoren.ziliao.util.im.extension.PushInfoAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Messages of a chat, one row per message, each made by the holder MsgHolderHelper picks for its
 * type. The adapter also keeps which messages show their time (the first one, then any sent
 * SHOW_TIME_INTERVAL or more after the last one that showed it), the upload progress of each
 * message, and the uuid of the last message the other side has read.
 */
public class ConversationAdapter extends BaseAdapter {

    /**
     * What the rows hand on to the chat screen.
     */
    public interface ViewHolderEventListener {
        void onFailedBtnClick(IMMessage message);

        boolean onViewHolderLongClick(View clickView, View viewHolderView, IMMessage item);

        void onOpenSnapPicOpen(MsgBaseHolder baseHolder, IMMessage message);

        void onGiftAnimShow(boolean runNow, String gifPath);

        void onPushMessageClick(PushInfoAttachment attachment);
    }

    /**
     * Five minutes in milliseconds (300 000), compared against differences of IMMessage.getTime.
     */
    private static final long SHOW_TIME_INTERVAL = 5 * 60 * 1000;
    /**
     * ListView requires every result of getItemViewType to lie in 0..31.
     */
    private static final int VIEW_TYPE_COUNT = 32;

    private final Context mContext;
    private final List<IMMessage> mItems;
    /**
     * Uuids of the messages that show their time; needShowTime looks only here.
     */
    private final Set<String> mTimedItems = new HashSet<>();
    /**
     * Upload progress by uuid; a missing entry reads as 0.
     */
    private final Map<String, Float> mProgresses = new HashMap<>();
    /**
     * The anchor is kept between calls, so a later batch is measured from the last timed message
     * of the previous one.
     */
    private IMMessage mLastShowTimeItem;
    private String mUuid;
    private ViewHolderEventListener mEventListener;

    public ConversationAdapter(Context context, List<IMMessage> items) {
        mContext = context;
        mItems = items;
    }

    public List<IMMessage> getItems() {
        return mItems;
    }

    @Override
    public int getCount() {
        // A null list counts as an empty chat.
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public IMMessage getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when a message is removed.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        return MsgHolderHelper.getViewTypeChat(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IMMessage message = getItem(position);
        MsgBaseHolder holder;
        // A recycled view is reused only when it carries a holder. ListView hands back views of
        // the same view type, so the holder fits as long as getViewTypeChat and getViewHolder
        // agree on that type.
        if (convertView == null || !(convertView.getTag() instanceof MsgBaseHolder)) {
            holder = MsgHolderHelper.getViewHolder(message, mContext);
            holder.setAdapter(this);
            convertView = holder.getInflateView(mContext);
            convertView.setTag(holder);
        } else {
            holder = (MsgBaseHolder) convertView.getTag();
        }
        // Runs for new and recycled rows alike, so the holder is rebound to this message every
        // time.
        holder.refreshView(message);
        return convertView;
    }

    public void setEventListener(ViewHolderEventListener listener) {
        mEventListener = listener;
    }

    public ViewHolderEventListener getEventListener() {
        return mEventListener;
    }

    /**
     * The uuid of the last message the other side has read; rows up to it show as read.
     */
    public void setUuid(String uuid) {
        mUuid = uuid;
    }

    public String getUuid() {
        return mUuid;
    }

    public void putProgress(IMMessage message, float progress) {
        mProgresses.put(message.getUuid(), progress);
    }

    public float getProgress(IMMessage message) {
        Float progress = mProgresses.get(message.getUuid());
        return progress == null ? 0 : progress;
    }

    public boolean needShowTime(IMMessage message) {
        return mTimedItems.contains(message.getUuid());
    }

    /**
     * Decides which of the given messages (in time order) show their time. fromStart starts
     * over as if no earlier message showed it; update keeps the last one that does as the point
     * later messages are measured from.
     */
    public void updateShowTimeItem(List<IMMessage> items, boolean fromStart, boolean update) {
        // Example with fromStart and times of 0, 2, 6 and 10 minutes. 0 shows (no anchor yet) and
        // 2 is hidden (2 min < 5). 6 shows and becomes the anchor, and 10 is hidden (4 min after
        // 6).
        IMMessage anchor = fromStart ? null : mLastShowTimeItem;
        for (IMMessage message : items) {
            if (anchor == null || message.getTime() - anchor.getTime() >= SHOW_TIME_INTERVAL) {
                mTimedItems.add(message.getUuid());
                anchor = message;
            } else {
                // Removal matters when a list is recomputed: a message that showed its time
                // earlier may no longer do so.
                mTimedItems.remove(message.getUuid());
            }
        }
        // With update false, the batch is marked but the stored anchor stays, so the next call
        // measures from the old one.
        if (update) {
            mLastShowTimeItem = anchor;
        }
    }

    /**
     * Takes the message out of the list (by uuid). When it was the one later times were measured
     * from, the times of the whole list are worked out again.
     */
    public void deleteItem(IMMessage message, boolean notify) {
        if (message == null || mItems == null) {
            return;
        }
        int index = -1;
        // Matches by uuid rather than object identity, so another object for the same message is
        // found; only the first match is removed.
        for (int i = 0; i < mItems.size(); i++) {
            if (TextUtils.equals(mItems.get(i).getUuid(), message.getUuid())) {
                index = i;
                break;
            }
        }
        if (index < 0) {
            return;
        }
        mItems.remove(index);
        mProgresses.remove(message.getUuid());
        // Example with times of 0, 6 and 8 minutes, where 0 and 6 show. Deleting 6 leaves 8 at
        // eight minutes after 0, so it must now show, and all flags are rebuilt from the start of
        // the list.
        boolean wasTimed = mTimedItems.remove(message.getUuid());
        if (wasTimed) {
            mTimedItems.clear();
            mLastShowTimeItem = null;
            updateShowTimeItem(mItems, true, true);
        }
        // Callers removing several messages can pass false and notify once.
        if (notify) {
            notifyDataSetChanged();
        }
    }
}
