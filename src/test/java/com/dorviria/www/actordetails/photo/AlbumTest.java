package com.dorviria.www.actordetails.photo;

import static com.dorviria.www.actordetails.ActorPages.click;
import static com.dorviria.www.actordetails.ActorPages.id;
import static com.dorviria.www.actordetails.ActorPages.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dorviria.www.AppTestBase;
import com.dorviria.www.R;
import com.dorviria.www.actordetails.ActorActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

/** J22: an actor's album; like and comment the actor; open a photo. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest extends AppTestBase {

    @Test
    public void albumLikeCommentAndOpenPhoto() throws Exception {
        String me = signIn("13911220001").getUser_id();
        String artist = id("13800000001");
        ActorActivity actor = open(artist);
        System.out.println(System.currentTimeMillis()%100000+" "+texts(actor.getWindow().getDecorView()));
        ListView list = ((PullToRefreshListView) actor.findViewById(R.id.listview)).getRefreshableView();
        System.out.println("focus " + actor.getWindow().getDecorView().findFocus() + " touch " + actor.getWindow().getDecorView().isInTouchMode() + " target " + actor.getApplicationInfo().targetSdkVersion);
        System.out.println(System.currentTimeMillis()%100000+" "+"rows " + list.getAdapter().getCount());
        actor.getWindow().getDecorView().getViewTreeObserver().addOnGlobalFocusChangeListener((o, n) -> { System.out.println("FOCUS " + o + " -> " + n); new Throwable().printStackTrace(System.out); });
        click(actor, R.id.iv_ic_artist_praise);
        System.out.println(System.currentTimeMillis()%100000+" "+data().artistLikes);
        System.out.println(System.currentTimeMillis()%100000+" "+texts(actor.getWindow().getDecorView()));
        System.out.println("focus2 " + actor.getCurrentFocus());
        click(actor, R.id.ed_actor_conment);
        com.dorviria.www.actordetails.ActorPages.comment("好看");
        System.out.println(System.currentTimeMillis()%100000+" "+data().artistComments);
        System.out.println(System.currentTimeMillis()%100000+" "+texts(actor.getWindow().getDecorView()));
        list.performItemClick(list.getChildAt(1), 1, 0);
        Activity reward = next(actor);
        System.out.println(System.currentTimeMillis()%100000+" "+reward + " " + texts(reward.getWindow().getDecorView()));
    }
}
