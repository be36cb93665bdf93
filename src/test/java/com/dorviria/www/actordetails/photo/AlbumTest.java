/*
 * Tests the album tab of an actor page, reached through the fragment field mPhotoFragment, using
 * the seed model whose album holds three photos. The first test likes and unlikes the actor,
 * comments on it, and opens a photo and then the avatar. It checks the artistLikes and
 * artistComments rows on the server and the page's labels. The second test adds a photo row on the
 * server after the page is open, then pulls the album down to reload it.
 */
package com.dorviria.www.actordetails.photo;

import static com.dorviria.www.actordetails.ActorPages.click;
import static com.dorviria.www.actordetails.ActorPages.comment;
import static com.dorviria.www.actordetails.ActorPages.id;
import static com.dorviria.www.actordetails.ActorPages.list;
import static com.dorviria.www.actordetails.ActorPages.open;
import static com.dorviria.www.actordetails.ActorPages.rows;
import static com.dorviria.www.actordetails.ActorPages.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.dorviria.server.Data;
import com.dorviria.www.AppTestBase;
import com.dorviria.www.R;
import com.dorviria.www.actordetails.ActorActivity;
import com.dorviria.www.actordetails.reward.RewardActivity;
import com.dorviria.www.other.PhotoScanActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An actor's album; like and comment the actor; open a photo and the avatar. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest extends AppTestBase {

    @Test
    public void albumLikeCommentAndOpenPhotos() throws Exception {
        String me = signIn("13911220001").getUser_id();
        // rows leaves out the header and footer views; the actor's comment list lives in the
        // album's footer.
        String model = id("13800000001"); // the seed album: three photos
        ActorActivity actor = open(model);
        ListView album = list(actor, "mPhotoFragment");
        assertEquals(3, rows(album));

        click(actor, R.id.iv_ic_artist_praise);
        assertEquals(me, Data.find(data().artistLikes, "artist_id", model).get("user_id"));
        // The label goes from 0 to 1 and back, so it depends on the seed model having no likes,
        // which the unlike below restores.
        assertEquals("1人赞", text(actor, R.id.tv_praise));
        click(actor, R.id.iv_ic_artist_praise); // and taken back
        assertNull(Data.find(data().artistLikes, "artist_id", model));
        assertEquals("0人赞", text(actor, R.id.tv_praise));

        click(actor, R.id.ed_actor_conment);
        comment("好看");
        assertEquals("好看", Data.find(data().artistComments, "user_id", me).get("boco_content"));
        ListView comments = (ListView) actor.findViewById(R.id.listview_comment); // in the album's footer
        assertEquals("好看", ((com.dorviria.www.bean.ConmentBean) comments.getAdapter().getItem(0)).getBoco_content());
        // The server data outlives this test, so the comment is cleared to leave the seed model
        // with no comments for other tests that open it.
        data().artistComments.clear();

        // Position 1 is the first photo after the header, yet the photo screen gets position 0, so
        // the header is taken off before the extra is set.
        album.performItemClick(album.getChildAt(1), 1, 0);
        Activity photo = next(actor);
        assertTrue(photo instanceof RewardActivity);
        assertEquals(0, photo.getIntent().getIntExtra("position", -1));
        click(actor, R.id.actor_photo_iv);
        Activity avatar = next(actor);
        assertTrue(avatar instanceof PhotoScanActivity);
        assertTrue(texts(avatar.getWindow().getDecorView()).contains("图片详情"));
    }

    /** A photo the actor adds after the page opened shows once the album is pulled down. */
    @Test
    public void pullDownShowsANewPhoto() throws Exception {
        signIn("13911220002");
        String model = id("13800000001");
        ActorActivity actor = open(model);
        ListView album = list(actor, "mPhotoFragment");
        assertEquals(3, rows(album));
        // The new row copies one of this model's photos and only gets a fresh alph_id from newId,
        // so it lands in the same album.
        Map<String, Object> added = new HashMap<String, Object>(Data.find(data().photos, "artist_id", model));
        added.put("alph_id", data().newId());
        data().photos.add(added);
        ((PullToRefreshListView) album.getParent()).setRefreshing();
        settle(1500);
        assertEquals(4, rows(album));
    }
}
