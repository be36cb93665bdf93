/*
 * Robolectric tests that drive the discovery screens, square, friends feed, post details,
 * publishing and private photos, through their views against the in-memory server tables reached
 * by data(). Each test seeds rows such as users, boards and follows, opens screens with the
 * FindTestBase helpers, acts by clicking views, then checks both the tables and what the views
 * show. post puts a board at the head of data().boards, so the newest post is the one a test reads
 * back at list position 1. lockedPhoto is shared setup for the two reward tests; it leaves the pay
 * dialog open and returns the square and photo screens in that order.
 */
package com.dorviria.www.find.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorviria.server.Data;
import com.dorviria.www.R;
import com.dorviria.www.bean.LoginBean;
import com.dorviria.www.find.FindBaseActivity;
import com.dorviria.www.find.FindTestBase;
import com.dorviria.www.find.friend.FriendActivity;
import com.dorviria.www.find.friend.dynamics.DynamicsPublishActivity;
import com.dorviria.www.home.lxqi.LxpiPhotoActivity;
import com.dorviria.www.home.lxqi.LxpiPhotoShareActivity;
import com.dorviria.www.home.lxqi.LxqiPhotoScanActivity;
import com.dorviria.www.login.LoginActivity;
import com.dorviria.www.pickphoto.ImageDirActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.my.utils.useful.SelectPicPopupWindow;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The square and friends' feeds, a post's details, publishing, private photos and unlocking them. */
@RunWith(RobolectricTestRunner.class)
public class SquareTest extends FindTestBase {

    /** A post of the author's, newest, in 厦门 (the square shows the posts of the phone's city). */
    private static Map<String, Object> post(Map<String, Object> author, String content) {
        // Builds the board with a fresh id from newId and the author's user_id; curious is "0", so
        // the post is open, and board_images is empty until a caller puts pictures in, as
        // lockedPhoto does.
        Map<String, Object> b = Data.row("board_id", data().newId(), "artist_id", author.get("user_id"), "board_content", content,
                "board_images", "", "board_address", "厦门", "longitude", "0", "latitude", "0", "curious", "0",
                "share_num", 0, "board_create_time", Data.now());
        // Inserting at index 0 instead of appending makes this the newest board, so the screens
        // list it first.
        data().boards.add(0, b);
        // Returns the very map stored in boards, so later put calls on it change the board the
        // server serves.
        return b;
    }

    /**
     * Creates an account with the given phone and the password "123456" that signIn can then use.
     */
    private static Map<String, Object> user(String phone) {
        return data().newUser(phone, null, "123456");
    }

    /**
     * The id names the pull-to-refresh wrapper; its adapter and rows belong to the inner ListView
     * it returns.
     */
    private static ListView list(Activity screen, int id) {
        return ((PullToRefreshListView) screen.findViewById(id)).getRefreshableView();
    }

    /** 发现 → 广场: like, comment on, delete my post; the friends tab shows what is left of mine. */
    @Test
    public void browseSquareLikeCommentDeleteThenFriends() throws Exception {
        LoginBean me = signIn("13900001201");
        Map<String, Object> mine = post(data().users.get(me.getUser_id()), "广场上的第一条");
        Activity square = open(openFind(), R.id.find_base_square);
        ListView list = list(square, R.id.square_listview);
        // Position 1 is the newest post, the one just added; the same position is read again after
        // each action below.
        View first = row(list, 1);
        assertTrue(texts(first).contains("广场上的第一条"));

        click(first, R.id.find_friend_item_like_iv);
        // One like adds exactly one row to boardLikes for this board.
        assertEquals(1, Data.where(data().boardLikes, "board_id", mine.get("board_id")).size());
        // The row is fetched again so the check reads the view as the list now draws it.
        assertTrue(row(list, 1).findViewById(R.id.find_friend_item_like_iv).isSelected());

        row(list, 1).findViewById(R.id.find_friend_item_comment_iv).performClick();
        // Typed into the comment box the click opened; the text must reach both boardComments and
        // the row.
        comment("拍得好");
        assertEquals("拍得好", Data.where(data().boardComments, "board_id", mine.get("board_id")).get(0).get("boco_content"));
        assertTrue(texts(row(list, 1)).toString().contains("拍得好"));

        row(list, 1).findViewById(R.id.find_friend_item_share_iv).performClick();
        assertTrue(popup().isShowing());

        row(list, 1).findViewById(R.id.find_friend_item_del_tv).performClick();
        // Deleting asks first; only the dialog's OK button removes the board.
        dialog().findViewById(R.id.me_photoalbum_editname_dialog_btn_ok).performClick();
        // The delete finishes asynchronously, so the table is checked only after settle lets it
        // run.
        settle(1000);
        assertNull(Data.find(data().boards, "board_id", mine.get("board_id")));

        // Switches the same screen to its friends tab.
        click(square, R.id.me_title_friend_layout);
        assertEquals(View.VISIBLE, square.findViewById(R.id.me_title_friend_label).getVisibility());
        assertEquals(View.VISIBLE, square.findViewById(R.id.refresh_view).getVisibility()); // nothing of mine is left
    }

    /** The feeds page by ten; an empty page leaves the reload view. */
    @Test
    public void friendsFeedPagesByTen() throws Exception {
        LoginBean me = signIn("13900001206");
        // Twelve posts, two more than one page holds.
        for (int i = 1; i <= 12; i++) {
            post(data().users.get(me.getUser_id()), "第" + i + "条");
        }
        FriendActivity friends = (FriendActivity) open(openFind(), R.id.find_base_friend);
        ListView list = list(friends, R.id.listview);
        // The adapter counts one extra row besides the posts, so 11 items mean the first page of
        // 10.
        assertEquals(10, list.getAdapter().getCount() - 1);
        // The pull-up handler is called directly, with no view, to ask for the next page.
        friends.onPullUpToRefresh(null);
        settle(1000);
        // The second page adds the remaining 2, giving 10 + 2 = 12 posts.
        assertEquals(12, list.getAdapter().getCount() - 1);
        // With posts on screen, the reload view stays hidden.
        assertEquals(View.INVISIBLE, friends.findViewById(R.id.refresh_view).getVisibility());
    }

    /** 好友动态 → a friend's post: follow state, like, comment, then its praise and comment lists. */
    @Test
    public void friendPostDetailsPraisesAndComments() throws Exception {
        LoginBean me = signIn("13900001202");
        Map<String, Object> friend = user("13900001292");
        // A follow row from me to the friend puts the friend's posts in my friends feed and makes
        // the details screen show the follow as selected.
        data().follows.add(Data.row("usfo_id", data().newId(), "usfo_user_id", me.getUser_id(), "usfo_artist_id", friend.get("user_id")));
        Map<String, Object> b = post(friend, "朋友的新动态");
        FriendActivity friends = (FriendActivity) open(openFind(), R.id.find_base_friend);
        ListView list = list(friends, R.id.listview);
        assertTrue(texts(row(list, 1)).contains("朋友的新动态"));
        // Tapping the row opens the post's details.
        tap(list, 1);
        Activity details = next(friends);
        assertTrue(details instanceof SquareDetatilsActivity);
        assertTrue(shown(details).contains("朋友的新动态"));
        assertTrue(details.findViewById(R.id.find_square_item_concern_ll).isSelected());

        click(details, R.id.square_love_iv);
        // One like turns the count label into "1赞".
        assertEquals("1赞", ((TextView) details.findViewById(R.id.square_love_number)).getText().toString());
        // the comment field holds the focus (Robolectric's getCurrentFocus only reports what it is told)
        shadowOf(details).setCurrentFocus(details.findViewById(R.id.square_comment_edit));
        details.findViewById(R.id.square_comment_edit).performClick();
        // The comment is stored once, against this board.
        comment("不错");
        assertEquals(1, Data.where(data().boardComments, "board_id", b.get("board_id")).size());

        // Clicking the selected follow control unfollows: the follow row is deleted and the label
        // goes back to "+关注".
        click(details, R.id.find_square_item_concern_ll);
        assertNull(Data.find(data().follows, "usfo_artist_id", friend.get("user_id")));
        assertEquals("+关注", ((TextView) details.findViewById(R.id.find_square_item_concern_tv)).getText().toString());

        // The like count opens the screen with the praise and comment lists, praises shown first.
        Activity lists = open(details, R.id.square_love_number);
        assertTrue(lists instanceof SquareRewardCommentActivity);
        assertTrue(shown(lists).contains(me.getUserName()));
        click(lists, R.id.me_title_comment_layout);
        assertTrue(shown(lists).contains("不错"));
    }

    /** 广场 → 发布: text and two pictures picked from an album; the post is on the server with both. */
    @Test
    public void publishPostWithPhotosFromAlbum() throws Exception {
        signIn("13900001203");
        // Makes two pictures available for the album screens to list.
        pictures(2);
        Activity square = open(openFind(), R.id.find_base_square);
        Activity publish = open(square, R.id.find_square_title_right);
        assertTrue(publish instanceof DynamicsPublishActivity);
        ((EditText) publish.findViewById(R.id.edit_dynamics_content)).setText("两张新照片");
        GridView grid = (GridView) publish.findViewById(R.id.gridview);
        // The first tile of the publish grid opens the picture chooser.
        tap(grid, 0);
        Activity chooser = next(publish);
        assertTrue(chooser instanceof SelectPicPopupWindow);
        Activity album = open(chooser, R.id.btn_pick_photo);
        assertTrue(album instanceof ImageDirActivity);
        // Gives the album screen time to load its folders before one is tapped.
        settle(500);
        tap((ListView) album.findViewById(R.id.image_dir_list), 0);
        GridView images = (GridView) album.findViewById(R.id.image_grid);
        tap(images, 0);
        tap(images, 1);
        // Confirms the two ticked images and hands them back through the chooser to the publish
        // screen.
        album.findViewById(R.id.base_title_right_text).performClick();
        back(album, chooser);
        back(chooser, publish);
        // Three tiles for two pictures, so one tile besides them remains in the grid.
        assertEquals(3, grid.getAdapter().getCount());

        // Publishing stores the board at once; it is looked up by its text.
        click(publish, R.id.base_title_right_text);
        Map<String, Object> b = Data.find(data().boards, "board_content", "两张新照片");
        // board_images holds the picture references joined by commas, two of them here.
        assertEquals(2, String.valueOf(b.get("board_images")).split(",").length);
        back(publish, square);
        square.findViewById(R.id.me_title_friend_layout).performClick(); // my posts are in the friends feed
        settle(1000);
        // The friends tab uses its own list id, not square_listview.
        assertTrue(texts(row(list(square, R.id.listview), 1)).contains("两张新照片"));
    }

    /** The square and private photos need a login; a post needs a text, a private photo also a picture. */
    @Test
    public void publishingChecksLoginTextAndPicture() throws Exception {
        FindBaseActivity find = openFind();
        // A guest is sent to the login screen from both entries.
        assertTrue(open(find, R.id.find_base_square) instanceof LoginActivity);
        assertTrue(open(find, R.id.find_base_lxqi) instanceof LoginActivity);

        signIn("13900001208");
        Activity lxqi = open(openFind(), R.id.find_base_lxqi);
        // Publishing with no text fails first on the text check, before any picture is asked for.
        lxqi.findViewById(R.id.base_title_right_text).performClick();
        assertEquals("请输入发表内容", toast());
        ((EditText) lxqi.findViewById(R.id.lxqi_edit_dynamics_content)).setText("没有照片");
        lxqi.findViewById(R.id.base_title_right_text).performClick();
        // With text but no picture the second check stops it, and no board is stored.
        assertEquals("请选择上传照片", toast());
        assertNull(Data.find(data().boards, "board_content", "没有照片"));
    }

    /** 私密照片: one picture from the gallery and a text; published curious, then shared, then the friends feed. */
    @Test
    public void publishPrivatePhotoShareAndSeeItInFriends() throws Exception {
        signIn("13900001204");
        pictures(1);
        Activity lxqi = open(openFind(), R.id.find_base_lxqi);
        assertTrue(lxqi instanceof LxpiPhotoActivity);
        Activity chooser = open(lxqi, R.id.lxqi_image_add);
        chooser.findViewById(R.id.btn_pick_photo).performClick();
        // The gallery button starts an activity for a result; its intent is taken to answer it.
        Intent pick = shadowOf(chooser).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answers the pick with a content URI as the gallery's result, which the chooser passes
        // back to the publish screen.
        shadowOf(chooser).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/0")));
        back(chooser, lxqi);
        ((EditText) lxqi.findViewById(R.id.lxqi_edit_dynamics_content)).setText("不公开的一张");
        click(lxqi, R.id.base_title_right_text);
        Map<String, Object> b = Data.find(data().boards, "board_content", "不公开的一张");
        // A private photo is stored with curious "1", unlike post, which uses "0".
        assertEquals("1", b.get("curious"));
        // A successful publish moves on to the share screen.
        Activity share = next(lxqi);
        assertTrue(share instanceof LxpiPhotoShareActivity);
        share.findViewById(R.id.lxqi_share_weixin).performClick();
        // The share screen's button leads to the square, where the new photo shows after the load
        // settles.
        Activity square = open(share, R.id.lxqi_share_btn);
        assertTrue(square instanceof SquareActivity);
        settle(1000);
        assertTrue(shown(square).contains("不公开的一张"));
    }

    /** Another user's curious photo, the newest in the square: the square, then its photo screen (LxqiPhotoScanActivity) and 打赏. */
    private static Activity[] lockedPhoto(String author, String content) throws Exception {
        // The board is edited after post returns; since it is the stored map, the square sees it
        // as curious with one picture.
        Map<String, Object> b = post(user(author), content);
        b.put("curious", "1");
        // Stores a 120 by 160 image and keeps the reference saveImage returns as the board's only
        // picture.
        b.put("board_images", data().saveImage(png(120, 160)));
        Activity square = open(openFind(), R.id.find_base_square);
        // No one has paid yet, so the row reads "0人打赏".
        assertTrue(texts(row(list(square, R.id.square_listview), 1)).contains("0人打赏"));
        click(row(list(square, R.id.square_listview), 1), R.id.find_friend_item_photo);
        Activity scan = next(square);
        assertTrue(scan instanceof LxqiPhotoScanActivity);
        // A locked photo shows the reward button, which the last click opens as the pay dialog.
        assertEquals(View.VISIBLE, scan.findViewById(R.id.photo_reward).getVisibility());
        click(scan, R.id.photo_reward);
        return new Activity[] {square, scan};
    }

    /** A curious photo in the square, unlocked with the balance: 2.8 taken, the photo open, "1人打赏". */
    @Test
    public void unlockPrivatePhotoWithBalance() throws Exception {
        // The account is created with a balance of 10.0 before signIn, so the signed-in user holds
        // it.
        user("13900001205").put("user_surplus_money", 10.0);
        LoginBean me = signIn("13900001205");
        Activity[] screens = lockedPhoto("13900001295", "打赏后可见");
        Dialog pay = dialog();
        // Picks the second amount; 10.0 before and 7.2 after means 2.8 is taken.
        pay.findViewById(R.id.dialog_money_2).performClick();
        click(pay, R.id.btn_photo_reward_dialog_define);
        assertEquals(7.2, Data.num(data().users.get(me.getUser_id()).get("user_surplus_money")), 0.001);
        // The reward row is keyed by alph_id, the board's id, and marked paid "1".
        assertEquals("1", Data.find(data().rewards, "alph_id", Data.find(data().boards, "board_content", "打赏后可见").get("board_id")).get("paid"));
        // Once paid the reward button is gone, so the photo is open.
        assertEquals(View.GONE, screens[1].findViewById(R.id.photo_reward).getVisibility());
        // Leaves the photo screen so the square reloads its row with the new count.
        screens[1].onBackPressed();
        back(screens[1], screens[0]);
        assertTrue(texts(row(list(screens[0], R.id.square_listview), 1)).contains("1人打赏"));
    }

    /** The same by Alipay: too little balance moves the choice to Alipay, whose stand-in answers unpaid; the photo stays locked. */
    @Test
    public void unlockWithoutBalanceGoesToAlipayAndStaysLocked() throws Exception {
        // This account has no balance set.
        LoginBean me = signIn("13900001207");
        Activity scan = lockedPhoto("13900001297", "还没付钱")[1];
        Dialog pay = dialog();
        pay.findViewById(R.id.dialog_money_1).performClick();
        // Choosing the balance with too little money shows the toast and moves the choice away
        // from the balance.
        pay.findViewById(R.id.ll_order_pay_balance).performClick();
        assertEquals("账户余额不足，请选择其他付款方式", toast());
        click(pay, R.id.btn_photo_reward_dialog_define);
        // The reward row is stored but left unpaid, "0".
        assertEquals("0", Data.find(data().rewards, "user_id", me.getUser_id()).get("paid"));
        // The failure dialog shows "打赏失败"; its OK button gives up the payment.
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("打赏失败"));
        dialog().findViewById(R.id.me_photoalbum_editname_dialog_btn_ok).performClick(); // 放弃
        // After giving up the reward button is still shown, so the photo stays locked.
        assertEquals(View.VISIBLE, scan.findViewById(R.id.photo_reward).getVisibility());
    }
}
