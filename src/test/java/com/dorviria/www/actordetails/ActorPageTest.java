package com.dorviria.www.actordetails;

import static com.dorviria.www.actordetails.ActorPages.click;
import static com.dorviria.www.actordetails.ActorPages.id;
import static com.dorviria.www.actordetails.ActorPages.list;
import static com.dorviria.www.actordetails.ActorPages.open;
import static com.dorviria.www.actordetails.ActorPages.pulled;
import static com.dorviria.www.actordetails.ActorPages.rows;
import static com.dorviria.www.actordetails.ActorPages.start;
import static com.dorviria.www.actordetails.ActorPages.text;
import static com.dorviria.www.actordetails.ActorPages.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dorviria.server.Data;
import com.dorviria.www.AppTestBase;
import com.dorviria.www.R;
import com.dorviria.www.find.square.SquareDetatilsActivity;
import com.dorviria.www.login.LoginActivity;
import com.dorviria.www.me.MeActivity;
import com.dorviria.www.me.attent.Attention;
import com.dorviria.www.me.attent.MyAttention;
import com.dorviria.www.me.attent.Praise;
import com.dorviria.www.view.RatingView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Profile, follow, follow / follower / praise lists, ratings. */
@RunWith(RobolectricTestRunner.class)
public class ActorPageTest extends AppTestBase {

    /**
     * Clicks the view with this id, then builds the activity that the click asked for and lets it
     * settle for 500 ms. Returns null if the click started nothing, so the instanceof checks that
     * follow also catch a click that did nothing.
     */
    private static Activity opened(Activity from, int id) throws Exception {
        click(from, id);
        return next(from);
    }

    @Test
    public void profileShowsHeaderDetailsAndTags() throws Exception {
        signIn("13911190001");
        ActorActivity actor = open(id("13800000001"));
        assertEquals("林小雨", text(actor, R.id.actor_name_tv));
        assertEquals("平面模特，擅长时装与街拍。", text(actor, R.id.tv_actor_signature));
        assertEquals("时装模特", text(actor, R.id.actor_label_one)); // user_tag "0,1" of a model
        assertEquals("平面模特", text(actor, R.id.actor_label_two));
        assertEquals(View.GONE, actor.findViewById(R.id.actor_label_three).getVisibility());
        assertEquals(View.GONE, actor.findViewById(R.id.actor_followed_live_telecast).getVisibility());
        // The details fields are checked only after switching to the details tab.
        click(actor, R.id.actor_icon_tab_details);
        assertEquals("模特", text(actor, R.id.actor_details_job));
        assertEquals("已认证", text(actor, R.id.actor_details_accreditation));
        assertEquals("84-60-88", text(actor, R.id.actor_details_bwh));
        assertEquals("168cm", text(actor, R.id.actor_details_height));
        // a user who is no artist: no work tags; a live singer: the live badge
        ActorActivity plain = open(signIn("13911190004").getUser_id());
        assertEquals(View.GONE, plain.findViewById(R.id.actor_label_state).getVisibility());
        assertEquals("无", text(plain, R.id.actor_details_job));
        assertEquals("未认证", text(plain, R.id.actor_details_accreditation));
        // This seeded user is a live singer, so the live badge shows, unlike the two profiles
        // above.
        assertEquals(View.VISIBLE, open(id("13800000005")).findViewById(R.id.actor_followed_live_telecast).getVisibility());
    }

    @Test
    public void followAndUnfollowFromTheActorPageAndAPost() throws Exception {
        String me = signIn("13911190002").getUser_id();
        String artist = id("13911190012");
        ActorActivity actor = open(artist);
        click(actor, R.id.actor_followed_ll);
        // The follow reaches the server as a follows row for this artist, holding the signed-in
        // user's id.
        assertEquals(me, Data.find(data().follows, "usfo_artist_id", artist).get("usfo_user_id"));
        assertTrue(actor.findViewById(R.id.actor_followed_ll).isSelected());
        // The follower count on the page goes from 0 to 1 without reloading the page.
        assertEquals("1", text(actor, R.id.actor_follow_tv));
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The most recent broadcast sent by the app is the user-update action.
        assertEquals("momo_user_update", sent.get(sent.size() - 1).getAction());
        // A second, freshly opened page starts out selected, so the state comes from the server
        // and not from the first page.
        assertTrue(open(artist).findViewById(R.id.actor_followed_ll).isSelected()); // the server's is_care
        click(actor, R.id.actor_followed_ll);
        // Clicking the same view again unfollows: the server's row is removed and the label and
        // count go back.
        assertNull(Data.find(data().follows, "usfo_artist_id", artist));
        assertEquals("+关注", text(actor, R.id.actor_followed_tv));
        assertEquals("0", text(actor, R.id.actor_follow_tv));

        // the same from a post's details, opened with its "boardId" as FriendActivity does
        ActorPages.post("9200002", artist, "新作品");
        // The post page is opened with only a boardId extra, so all its data, including the
        // author, comes from the server.
        Activity post = start(SquareDetatilsActivity.class, new Intent().putExtra("boardId", "9200002"));
        click(post, R.id.find_square_item_concern_ll);
        assertEquals(me, Data.find(data().follows, "usfo_artist_id", artist).get("usfo_user_id"));
        assertTrue(post.findViewById(R.id.find_square_item_concern_ll).isSelected());
    }

    @Test
    public void followNeedsALogin() throws Exception {
        String artist = id("13911190005");
        ActorActivity actor = open(artist);
        click(actor, R.id.actor_followed_ll);
        assertNull(Data.find(data().follows, "usfo_artist_id", artist));
        ActorPages.dialogClick(R.id.positiveButton); // "您尚未登录，是否立即登录" → 登录
        // Choosing the positive button in the dialog starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(actor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void followerFollowingAndPraiseLists() throws Exception {
        String me = signIn("13911190003").getUser_id();
        String artist = id("13911190013");
        ActorActivity actor = open(artist);
        click(actor, R.id.actor_followed_ll);
        Activity followers = opened(actor, R.id.ll_attention); // the count of followers
        assertTrue(followers instanceof MyAttention);
        // The follower list shows the signed-in user as "用户" followed by that user's id.
        assertTrue(texts(followers.getWindow().getDecorView()).contains("用户" + me));
        ListView rows = pulled(followers.getWindow().getDecorView(), R.id.listview);
        // Clicking the item at position 1 opens a profile whose actorId extra is the follower's
        // id.
        rows.performItemClick(rows.getChildAt(1), 1, 0);
        assertEquals(me, shadowOf(followers).getNextStartedActivity().getStringExtra("actorId"));

        // Follows run both ways: the user's own profile lists the artist under the people they
        // follow.
        Activity following = opened(open(me), R.id.ll_follow); // the count of those I follow
        assertTrue(following instanceof Attention);
        assertTrue(texts(following.getWindow().getDecorView()).contains("用户" + artist));

        Activity praise = opened(actor, R.id.me_base_nice_zone); // nobody praised the artist yet: the empty view
        assertTrue(praise instanceof Praise);
        View empty = praise.findViewById(R.id.refresh_view);
        // The list loads over HTTP, so the test waits until the empty view appears before checking
        // it.
        until(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());
        ActorPages.post("9190013", artist, "新照片");
        // A post and a like are written straight into the server data, so the next opening of the
        // praise list shows the liker and the post's text.
        data().boardLikes.add(Data.row("bopr_id", "1", "board_id", "9190013", "bopr_user_id", me, "artist_id", artist, "time", Data.now()));
        Activity again = opened(actor, R.id.me_base_nice_zone);
        until(() -> texts(again.getWindow().getDecorView()).contains("用户" + me));
        assertTrue(texts(again.getWindow().getDecorView()).contains("新照片"));
    }

    @Test
    public void myFollowsFromTheMePageUnfollowInTheList() throws Exception {
        String me = signIn("13911210001").getUser_id();
        String artist = id("13911210002");
        // The follow is seeded directly on the server, so the Me page counts it on its first load.
        data().follows.add(Data.row("usfo_id", "1", "usfo_user_id", me, "usfo_artist_id", artist, "time", Data.now()));
        Activity mePage = start(MeActivity.class, new Intent());
        Activity following = opened(mePage, R.id.me_base_myfocus_ll);
        assertTrue(following instanceof Attention);
        ListView rows = pulled(following.getWindow().getDecorView(), R.id.listview);
        until(() -> rows.getChildCount() > 1);
        assertTrue(texts(rows).contains("用户" + artist));
        rows.getChildAt(1).findViewById(R.id.ll_menu).performClick(); // the swiped-out 取消关注
        // Unfollowing from the row menu is an HTTP call, so the test waits 1500 ms before checking
        // the server.
        settle(1500);
        assertNull(Data.find(data().follows, "usfo_artist_id", artist));
        // With its only row gone, the list falls back to the empty view.
        assertEquals(View.VISIBLE, following.findViewById(R.id.refresh_view).getVisibility());
        following.finish();
        // The list is finished and its result handed back to the Me page, which then shows the
        // updated count of 0.
        ActorPages.returnResult(mePage, following);
        assertEquals("0", text(mePage, R.id.me_base_myfocus_tv));
    }

    @Test
    public void ratingsAndReviews() throws Exception {
        String me = signIn("13911240001").getUser_id();
        String artist = id("13911240002");
        // Two reviews with total and appearance stars of 3 and 4, performance 5 and attitude 2 in
        // both.
        for (int stars = 3; stars <= 4; stars++) {
            data().ratings.add(Data.row("order_id", "1", "user_id", me, "member_id", artist, "total_star", stars,
                    "appearance_star", stars, "performance_star", 5, "attitude_star", 2, "content", "评价" + stars, "time", Data.now()));
        }
        ActorActivity actor = open(artist);
        click(actor, R.id.actor_icon_tab_score);
        // Total stars average (3+4)/2 = 3.5, shown as 4. Expression shows the performance stars
        // (5) and manner the attitude stars (2).
        assertEquals(4, ((RatingView) actor.findViewById(R.id.rating_score)).getRate()); // 3.5 rounded up
        assertEquals(5, ((RatingView) actor.findViewById(R.id.rating_expression)).getRate());
        assertEquals(2, ((RatingView) actor.findViewById(R.id.rating_manner)).getRate());
        ListView reviews = list(actor, "mScoreFragment");
        // The score fragment's review list has one row per rating, here 2.
        assertEquals(2, rows(reviews));
        assertTrue(texts(reviews).contains("评价4"));
        // an artist nobody rated: no stars, no reviews
        ActorActivity other = open(id("13800000002"));
        click(other, R.id.actor_icon_tab_score);
        assertEquals(0, ((RatingView) other.findViewById(R.id.rating_score)).getRate());
        assertEquals(0, rows(list(other, "mScoreFragment")));
    }
}
