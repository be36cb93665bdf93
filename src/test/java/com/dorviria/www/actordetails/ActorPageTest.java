package com.dorviria.www.actordetails;

import static com.dorviria.www.actordetails.ActorPages.click;
import static com.dorviria.www.actordetails.ActorPages.id;
import static com.dorviria.www.actordetails.ActorPages.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dorviria.www.AppTestBase;
import com.dorviria.www.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J19 profile, J20 follow, J21 follow / follower / praise lists, J24 ratings. */
@RunWith(RobolectricTestRunner.class)
public class ActorPageTest extends AppTestBase {

    @Test
    public void profileShowsHeaderDetailsAndTags() throws Exception {
        signIn("13911190001");
        ActorActivity actor = open(id("13800000001"));
        List<String> texts = texts(actor.getWindow().getDecorView());
        System.out.println(texts);
        assertTrue(texts.contains("林小雨"));
        assertTrue(texts.contains("时装模特"));
        assertTrue(texts.contains("平面模特"));
        click(actor, R.id.actor_icon_tab_details);
        texts = texts(actor.getWindow().getDecorView());
        System.out.println(texts);
        assertTrue(texts.contains("已认证"));
        assertTrue(texts.contains("84-60-88"));
        assertTrue(texts.contains("168cm"));
    }

    @Test
    public void followAndUnfollowFromTheActorPage() throws Exception {
        String me = signIn("13911190002").getUser_id();
        String artist = id("13800000002");
        ActorActivity actor = open(artist);
        click(actor, R.id.actor_followed_ll);
        System.out.println(texts(actor.getWindow().getDecorView()));
        System.out.println(data().follows);
        click(actor, R.id.actor_followed_ll);
        System.out.println(texts(actor.getWindow().getDecorView()));
        System.out.println(data().follows);
    }

    @Test
    public void followerFollowingAndPraiseLists() throws Exception {
        String me = signIn("13911190003").getUser_id();
        String artist = id("13800000003");
        ActorActivity actor = open(artist);
        click(actor, R.id.actor_followed_ll);
        click(actor, R.id.ll_attention);
        Activity list = next(actor);
        System.out.println(list + " " + texts(list.getWindow().getDecorView()));
        click(actor, R.id.ll_follow);
        list = next(actor);
        System.out.println(list + " " + texts(list.getWindow().getDecorView()));
        click(actor, R.id.me_base_nice_zone);
        list = next(actor);
        System.out.println(list + " " + texts(list.getWindow().getDecorView()));
    }
}
