/*
 * Tests an actor's posts tab and the post details screen against the server's boards, boardLikes
 * and boardComments lists. Each test seeds a post with post(), which inserts it at index 0, then
 * opens the page, switches to the posts tab and reaches the list through the fragment field
 * mDynamicFragment. Likes and comments are made from a list row or from details and checked on the
 * server rows. Changes made in details reach the list only after returnResult hands the finished
 * details screen's result back to the actor page.
 */
package com.dorviria.www.actordetails.dynamic;

import static com.dorviria.www.actordetails.ActorPages.click;
import static com.dorviria.www.actordetails.ActorPages.comment;
import static com.dorviria.www.actordetails.ActorPages.dialogClick;
import static com.dorviria.www.actordetails.ActorPages.focused;
import static com.dorviria.www.actordetails.ActorPages.id;
import static com.dorviria.www.actordetails.ActorPages.list;
import static com.dorviria.www.actordetails.ActorPages.open;
import static com.dorviria.www.actordetails.ActorPages.post;
import static com.dorviria.www.actordetails.ActorPages.returnResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.dorviria.server.Data;
import com.dorviria.www.AppTestBase;
import com.dorviria.www.R;
import com.dorviria.www.actordetails.ActorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An actor's posts and a post's details; like, comment, delete. */
@RunWith(RobolectricTestRunner.class)
public class PostsTest extends AppTestBase {

    /**
     * Child 0 is the list's header, so child and position 1 are the newest post, the one post()
     * just inserted at index 0; the cast fails if the click starts any other screen.
     */
    private static DynamicDetailsActivity openPost(ActorActivity actor, ListView list) throws Exception {
        list.performItemClick(list.getChildAt(1), 1, 0);
        return focused((DynamicDetailsActivity) next(actor));
    }

    @Test
    public void likeAndCommentPostsThenTheDetails() throws Exception {
        String me = signIn("13911230001").getUser_id();
        String singer = id("13911230003");
        post("9230003", singer, "周末直播唱新歌，欢迎来听～");
        ActorActivity actor = open(singer);
        click(actor, R.id.actor_icon_tab_dynamic);
        ListView list = list(actor, "mDynamicFragment");
        // The singer's user is made by id() and has no other boards, so the count is the one post
        // plus the header.
        assertEquals(2, list.getAdapter().getCount()); // the one post and the list's header
        list.getChildAt(1).findViewById(R.id.actor_dynamic_item_like_iv).performClick();
        // The like is an HTTP round trip; the wait lets its answer arrive before the server row
        // and the icon's selected state are checked.
        settle(800);
        assertEquals(me, Data.find(data().boardLikes, "board_id", "9230003").get("bopr_user_id"));
        assertTrue(list.getChildAt(1).findViewById(R.id.actor_dynamic_item_like_iv).isSelected());
        list.getChildAt(1).findViewById(R.id.actor_dynamic_item_comment_iv).performClick();
        comment("唱得好");
        assertEquals("唱得好", Data.find(data().boardComments, "board_id", "9230003").get("boco_content"));

        DynamicDetailsActivity details = openPost(actor, list);
        assertTrue(texts(details.getWindow().getDecorView()).contains("周末直播唱新歌，欢迎来听～"));
        // The check asks for INVISIBLE exactly; a GONE delete button would fail it too.
        assertEquals(View.INVISIBLE, details.findViewById(R.id.tv_actor_dyna_delete).getVisibility()); // not the author
        // The like made from the list row is already on the server, so this click removes it and
        // leaves no boardLikes row for the post.
        click(details, R.id.find_friend_item_like_iv); // undo the like
        assertNull(Data.find(data().boardLikes, "board_id", "9230003"));
        click(details, R.id.find_friend_item_comment_iv);
        comment("再来一首");
        assertTrue(texts(details.getWindow().getDecorView()).toString().contains("：再来一首"));
        // Two rows: the comment from the list row and the one from details.
        assertEquals(2, Data.where(data().boardComments, "board_id", "9230003").size());
        details.onBackPressed();
        // Details is finished by a back press and its result handed to the page; only then does
        // the list row show the like as undone.
        returnResult(actor, details);
        assertFalse(list.getChildAt(1).findViewById(R.id.actor_dynamic_item_like_iv).isSelected());
    }

    @Test
    public void theAuthorDeletesAPost() throws Exception {
        String author = signIn("13911230002").getUser_id();
        post("9230002", author, "我的第一条动态");
        ActorActivity actor = open(author);
        click(actor, R.id.actor_icon_tab_dynamic);
        ListView list = list(actor, "mDynamicFragment");
        // The count includes the header; only a drop of one is asserted, so the header cancels
        // out.
        int posts = list.getAdapter().getCount();
        DynamicDetailsActivity details = openPost(actor, list);
        assertEquals(View.VISIBLE, details.findViewById(R.id.tv_actor_dyna_delete).getVisibility());
        click(details, R.id.tv_actor_dyna_delete);
        // The delete button opens a confirm dialog, and the delete is sent only when its ok view
        // is clicked.
        dialogClick(R.id.me_photoalbum_editname_dialog_btn_ok);
        assertNull(Data.find(data().boards, "board_id", "9230002"));
        assertTrue(details.isFinishing());
        returnResult(actor, details);
        assertEquals(posts - 1, list.getAdapter().getCount());
    }

    /** The author likes a post in its details, then deletes it: the posts list drops it. */
    @Test
    public void theAuthorDeletesALikedPost() throws Exception {
        String author = signIn("13911230004").getUser_id();
        post("9230004", author, "刚拍完的片子");
        ActorActivity actor = open(author);
        click(actor, R.id.actor_icon_tab_dynamic);
        ListView list = list(actor, "mDynamicFragment");
        int posts = list.getAdapter().getCount();
        DynamicDetailsActivity details = openPost(actor, list);
        // Liking first leaves a boardLikes row on the post when it is deleted; the list must still
        // drop exactly one row.
        click(details, R.id.find_friend_item_like_iv);
        click(details, R.id.tv_actor_dyna_delete);
        dialogClick(R.id.me_photoalbum_editname_dialog_btn_ok);
        returnResult(actor, details);
        assertEquals(posts - 1, list.getAdapter().getCount());
    }
}
