package com.fennoren.ziliao.jobs;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fennoren.ziliao.HostDriver;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.HomeFollowPostBean;
import com.fennoren.ziliao.bean.UserBean;
import com.fennoren.ziliao.ui.activities.home.NewMomentDetailActivity;
import com.fennoren.ziliao.ui.activities.me.MineInfoActivity;
import com.fennoren.ziliao.ui.fragments.moment.EditDialogFragment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C1-C7: moments, from their own screens, with a signed-in user and the server stand-in. */
@RunWith(HostDriver.Phone.class)
public class MomentsJobsTest {

    /** C1: a person's moments list shows the moment they posted; a row opens its detail. */
    @Test
    public void browseAPersonsMomentsAndOpenOne() throws Exception {
        UserBean author = Server.signUp("13800000101", "pass1234");
        String id = publish(author, "first moment by the author");
        Server.signUp("13800000102", "pass1234");

        Intent intent = new Intent().putExtra("targetCustomerId", author.customerId).putExtra("nickName", "author");
        Activity list = Robolectric.buildActivity(MineInfoActivity.class, intent).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_personal_home_pager_dynamic);
        await(() -> shows(rv, "first moment by the author"));

        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(NewMomentDetailActivity.class.getName(), next.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(NewMomentDetailActivity.class, next).setup().get();
        await(() -> shows(detail.getWindow().getDecorView(), "first moment by the author"));
    }

    /** C3: on a moment's detail, a like and a comment reach the server and the tab counts. */
    @Test
    public void likeAndCommentOnAMoment() throws Exception {
        UserBean author = Server.signUp("13800000301", "pass1234");
        String id = publish(author, "a moment to comment on");
        UserBean viewer = Server.signUp("13800000302", "pass1234");
        NewMomentDetailActivity detail = openDetail(viewer, id);

        detail.findViewById(R.id.fab_praise).performClick();
        TextView praiseTab = detail.findViewById(R.id.rb_praise);
        await(() -> "点赞 1".equals(praiseTab.getText().toString()));
        assertEquals("1", moment(viewer, id).get("isPraise").getAsString());

        detail.findViewById(R.id.input_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EditDialogFragment edit = (EditDialogFragment) detail.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof EditDialogFragment).findFirst().get();
        ((EditText) edit.getDialog().findViewById(R.id.et_content)).setText("nice picture");
        edit.getDialog().findViewById(R.id.btn_send).performClick();
        TextView commentTab = detail.findViewById(R.id.rb_comment);
        await(() -> "评论 1".equals(commentTab.getText().toString()) && shows(detail.findViewById(R.id.view_pager), "nice picture"));
        assertEquals("1", moment(viewer, id).get("commentCnt").getAsString());
    }

    // ---- shared steps

    /** A moment the user posts (text only) on the server, as the publish screen sends it; its id. */
    private static String publish(UserBean user, String text) {
        JsonObject reply = Server.post("api/action/createAction", "token", user.token, "tokenCustomerId", user.customerId,
                "customerId", user.customerId, "actionType", "1", "actionTitle", text, "showType", "1");
        assertEquals(reply.toString(), 0, reply.get("code").getAsInt());
        return reply.getAsJsonObject("data").get("actionId").getAsString();
    }

    /** The moment as the server shows it to the user (HomeFollowPostBean's fields). */
    private static JsonObject moment(UserBean user, String id) {
        JsonObject reply = Server.post("api/action/findActionById", "token", user.token, "tokenCustomerId", user.customerId,
                "actionId", id);
        assertEquals(reply.toString(), 0, reply.get("code").getAsInt());
        return reply.getAsJsonObject("data");
    }

    /** The moment's detail screen, opened with the moment as a feed row hands it on. */
    private static NewMomentDetailActivity openDetail(UserBean user, String id) throws Exception {
        HomeFollowPostBean bean = new Gson().fromJson(moment(user, id), HomeFollowPostBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewMomentDetailActivity.class).putExtra("bean", bean);
        NewMomentDetailActivity detail = Robolectric.buildActivity(NewMomentDetailActivity.class, intent).setup().get();
        await(() -> shows(detail.getWindow().getDecorView(), bean.actionTitle));
        return detail;
    }

    /** Lets the main looper and the background run in bounded steps until the condition holds. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(25, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static boolean shows(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
