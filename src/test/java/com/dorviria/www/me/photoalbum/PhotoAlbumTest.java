/*
 * Covers the photo albums under 我的: creating, renaming and deleting albums, adding a photo through
 * the gallery chooser and deleting it, and paging the album list. The tests drive the UI and read
 * the server's album and photo records to check each change. Rows are addressed on the inner
 * ListView, where the header takes position 0, so the first album sits at 1.
 */
package com.dorviria.www.me.photoalbum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorviria.server.Data;
import com.dorviria.www.R;
import com.dorviria.www.me.MeTestBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** My albums and their photos. */
@RunWith(RobolectricTestRunner.class)
public class PhotoAlbumTest extends MeTestBase {

    private static ListView list(Activity a) {
        // Unwraps the pull-to-refresh view into the plain ListView, whose adapter count includes
        // its extra header and footer rows.
        return ((PullToRefreshListView) a.findViewById(R.id.listview)).getRefreshableView();
    }

    private static List<Map<String, Object>> albums(Map<String, Object> u) {
        // All albums on the server for this user; when there is a single album, index 0 is that
        // album.
        return Data.where(data().albums, "user_id", u.get("user_id"));
    }

    /**
     * Fills the name field of the dialog on top and presses its OK, so the helper serves both the
     * create and the rename dialog.
     */
    private static void name(String name) {
        ((EditText) dialog().findViewById(R.id.me_photoalbum_editname_dialog_et)).setText(name);
        dialogOk();
    }

    /** 编辑 / 完成 in the title; the rows show their buttons again. */
    private static void editMode(Activity a) {
        click(a, R.id.base_title_right_text);
    }

    @Test
    public void createFillRenameAndDeleteAnAlbum() throws Exception {
        Map<String, Object> u = user("13955550001");
        Activity albums = open(me(u), R.id.me_photoalbum);
        albums.findViewById(R.id.me_photoalbum_jia_ll).performClick();
        name("旅行");
        assertEquals("旅行", albums(u).get(0).get("album_name"));

        // Row 1 is the new album, below the header; clicking it starts the detail screen.
        clickRow(list(albums), 1);
        Activity detail = next(albums);
        assertTrue(shown(detail, R.id.refresh_view)); // no photos yet
        detail.findViewById(R.id.me_photoaibum_detail_header_list_jia_ll).performClick();
        pickPhoto(detail);
        // The photo is stored under the album's id, so counting photos by that id checks the
        // upload.
        Object albumId = albums(u).get(0).get("album_id");
        assertEquals(1, Data.where(data().photos, "alph_album_id", albumId).size());
        assertEquals(2, list(detail).getAdapter().getCount()); // header row + the photo

        editMode(detail); // 删除: choose photos, then 完成
        // In edit mode a row click selects the photo instead of opening it; pressing the title
        // again then asks to delete the selection.
        clickRow(list(detail), 1);
        editMode(detail);
        assertEquals("确认删除选中相片？", dialogText());
        dialogOk();
        assertEquals(0, Data.where(data().photos, "alph_album_id", albumId).size());
        // Hands the detail screen's result to the album list before editing there.
        back(detail, albums);

        editMode(albums);
        list(albums).getChildAt(1).findViewById(R.id.me_photoalbum_list_item_edit).performClick();
        name("旅行2016");
        assertEquals("旅行2016", albums(u).get(0).get("album_name"));
        list(albums).getChildAt(1).findViewById(R.id.me_photoalbum_list_item_detele).performClick();
        dialogOk();
        assertTrue(albums(u).isEmpty());
    }

    @Test
    public void namesMustBeGivenAndListsPage() throws Exception {
        Map<String, Object> u = user("13955550002");
        // Twelve albums are put straight into the server data, two more than one page holds.
        for (int i = 1; i <= 12; i++) {
            data().albums.add(Data.row("album_id", data().newId(), "user_id", u.get("user_id"), "album_name", "相册" + i));
        }
        PhotoAlbumActivity albums = (PhotoAlbumActivity) open(me(u), R.id.me_photoalbum);
        PullToRefreshListView pull = (PullToRefreshListView) albums.findViewById(R.id.listview);
        assertEquals(10 + 2, list(albums).getAdapter().getCount()); // a page, the header and the footer
        // Mode BOTH allows pulling up for a further page; once the second page brings in all 12,
        // the mode drops back to PULL_FROM_START because nothing more is left to load.
        assertEquals(Mode.BOTH, ReflectionHelpers.getField(pull, "mMode"));
        // Calls the pull-up handler directly instead of performing the gesture.
        albums.onPullUpToRefresh(pull);
        settle(800);
        assertEquals(12 + 2, list(albums).getAdapter().getCount());
        assertEquals(Mode.PULL_FROM_START, ReflectionHelpers.getField(pull, "mMode"));

        albums.findViewById(R.id.me_photoalbum_jia_ll).performClick();
        // An empty name is refused with a toast and the dialog stays open, so the test dismisses
        // it by hand.
        name("");
        assertEquals("输入相册名称", toast());
        assertTrue(dialog().isShowing());
        dialog().dismiss();

        editMode(albums);
        // Row 1 is the first album; its edit button appears once edit mode has been switched on.
        View row = list(albums).getChildAt(1);
        row.findViewById(R.id.me_photoalbum_list_item_edit).performClick();
        name(((TextView) row.findViewById(R.id.me_photoalbum_list_item_name)).getText().toString());
        assertFalse(dialog().isShowing()); // unchanged: closed, nothing sent
        assertEquals("输入相册名称", toast());
    }
}
