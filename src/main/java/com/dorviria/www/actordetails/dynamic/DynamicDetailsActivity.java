/*
 * Shows one post passed in as the serialized "bean" extra and lets the viewer like it, unlike it,
 * comment, reply, open its photos and, if they are its artist, delete it. Click handlers build
 * HttpParams and call httpPost with a request code. httpSuccess switches on that code and edits
 * the in-memory bean and its adapters directly. isChange records any edit to the bean, and finish
 * then returns the bean with RESULT_OK so the caller can refresh its copy. mClickPosition and
 * mCommentContent carry state from the moment a comment popup opens until httpSuccess builds the
 * new comment.
 */
package com.dorviria.www.actordetails.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvebex.library.http.params.HttpParams;
import com.dorviria.www.R;
import com.dorviria.www.actordetails.ActorActivity;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.bean.CommentItemBean;
import com.dorviria.www.bean.DynamicsItemBean;
import com.dorviria.www.bean.StarItemBean;
import com.dorviria.www.find.friend.FriendListAdapter;
import com.dorviria.www.find.friend.LikeGridAdapter;
import com.dorviria.www.find.friend.PhotoGridAdapter;
import com.dorviria.www.find.friend.comment.CommentListAdapter;
import com.dorviria.www.find.friend.comment.PopComment;
import com.dorviria.www.home.lxqi.LxqiPhotoScanActivity;
import com.dorviria.www.login.LoginActivity;
import com.dorviria.www.me.photoalbum.DeleteDialog;
import com.dorviria.www.other.PhotoScanActivity;
import com.dorviria.www.utils.ImageUrlUtil;
import com.dorviria.www.utils.StringUtil;
import com.dorviria.www.view.ExpandGridView;
import com.dorviria.www.view.ExpandListView;
import com.dorviria.www.view.RoundImageView2;
import com.my.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 主播--动态详情<br/>
 */
public class DynamicDetailsActivity extends BasisActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        FriendListAdapter.OnCommentListener, CommentListAdapter.OnNameSelectedListener {
    //==============================================================================================回调常量
    private final int HTTP_DYNAMICE_STAR = 446;
    /**
     * Each request code passed to httpPost comes back as the what argument of httpSuccess, which
     * is how the switch there tells the requests apart.
     */
    private final int HTTP_DYNAMICE_STAR_CANCEL = 447;
    private final int HTTP_DYNAMICE_COMMENT = 445;
    private final int HTTP_DYNAMICE_DELETE = 448;
    /**
     * Despite its prefix, this is an activity request code, not an httpPost code: it is handed to
     * LxqiPhotoScanActivity and matched in onActivityResult.
     */
    public static final int HTTP_FRIEND_PHOTO = 34;
    /**
     * Used by onFirstName to start ActorActivity; onActivityResult matches it as the literal 3 and
     * closes any open comment popup.
     */
    public static final int REQUEST_NAME = 3;
    /**
     * Result code set before finishing after a successful delete, instead of RESULT_OK.
     */
    public static final int RESULT_DELETE = 33;

    //==============================================================================================数据
    private DynamicsItemBean mDynamicsBean;
    /**
     * Text of the last comment submitted from the popup; httpSuccess copies it into the locally
     * added CommentItemBean.
     */
    private String mCommentContent;
    /**
     * Index in the bean's comment list of the comment being replied to, or -1 for a top-level
     * comment. The comment button resets it to -1 so a new comment is not recorded as a reply to
     * an earlier one.
     */
    private int mClickPosition = -1;

    //==============================================================================================View
    private TextView mTVName;
    private TextView mTVTime;
    private TextView mTVLocation;
    private TextView mTVContent;
    private RoundImageView2 mIVPhoto;
    private RoundImageView2 mPhoto;
    private ExpandGridView mGridPhoto;
    private ExpandGridView mGridLike;
    private ExpandListView mListComment;
    private ImageView mIVLike;
    private PhotoGridAdapter mPhotoGridAdapter;
    private LikeGridAdapter mLikeListAdapter;
    private CommentListAdapter mCommentListAdapter;

    //==============================================================================================变量
    public static boolean isPay = false;
    /**
     * True once the bean has been changed locally; it decides whether finish sends the bean back.
     */
    private boolean isChange = false;

    @Override
    public void initViews() {
        super.initViews();
        setContentView(R.layout.activity_dynamic_details);
        setTitle("详情");
        setTitleLeftButton(null);

        mIVPhoto = (RoundImageView2) findViewById(R.id.find_friend_item_photo_iv);
        mTVName = (TextView) findViewById(R.id.find_friend_item_name_tv);
        mTVTime = (TextView) findViewById(R.id.find_friend_item_time_tv);
        mTVLocation = (TextView) findViewById(R.id.find_friend_item_location_tv);
        mTVContent = (TextView) findViewById(R.id.find_friend_item_content_tv);
        mGridPhoto = (ExpandGridView) findViewById(R.id.find_friend_item_photo_gv);
        mGridPhoto.setOnItemClickListener(this);

        mPhoto = (RoundImageView2) findViewById(R.id.find_friend_item_photo);
        mPhoto.setOnClickListener(this);

        mGridLike = (ExpandGridView) findViewById(R.id.find_friend_item_like_gv);

        mListComment = (ExpandListView) findViewById(R.id.find_bg_friend_comment_lv);
        mListComment.setOnItemClickListener(this);

        mIVLike = (ImageView) findViewById(R.id.find_friend_item_like_iv);
        mIVLike.setOnClickListener(this);
        findViewById(R.id.find_friend_item_comment_iv).setOnClickListener(this);

        //删除按钮
        findViewById(R.id.tv_actor_dyna_delete).setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // If the extra is absent, setView is skipped and the layout keeps its default contents.
        mDynamicsBean = (DynamicsItemBean) getIntent().getSerializableExtra("bean");

        if (mDynamicsBean != null) {
            // The delete button is shown only when the logged-in user id equals the post's artist
            // id. INVISIBLE still keeps its space in the layout.
            if(BasisApp.getUserId_2().equals(mDynamicsBean.getArtistId())){
                findViewById(R.id.tv_actor_dyna_delete).setVisibility(View.VISIBLE);
            }else{
                findViewById(R.id.tv_actor_dyna_delete).setVisibility(View.INVISIBLE);
            }
            setView();
        }
    }

    /**
     * Rebuilds every view from mDynamicsBean and creates new adapters. onActivityResult calls it
     * again so a changed pay state is redrawn.
     */
    private void setView() {
        setTitle(mDynamicsBean.getUserName());
        mTVName.setText(mDynamicsBean.getUserName());
        mTVTime.setText(mDynamicsBean.getFormatTime());
        if (!TextUtils.isEmpty(mDynamicsBean.getBoardAddress())) {
            mTVLocation.setText(mDynamicsBean.getBoardAddress());
            mTVLocation.setVisibility(View.VISIBLE);
        } else {
            mTVLocation.setVisibility(View.GONE);
        }
        mTVContent.setText(mDynamicsBean.getBoardContent());
        // 0 means not yet liked by this user; any other value shows the like icon as selected.
        if (mDynamicsBean.getIsPraise() == 0) mIVLike.setSelected(false);
        else mIVLike.setSelected(true);
        BasisApp.loadBitmap(mIVPhoto, ImageUrlUtil.getImageUrl(mIVPhoto, mDynamicsBean.getUserImage()));

        // A null list hides both image views. Exactly one entry uses the single large image. Any
        // other size, including an empty list, uses the grid.
        List<String> listFromString = StringUtil.toListFromString(mDynamicsBean.getBoardImages());
        if (listFromString != null) {
            if (listFromString.size() == 1) {
                mPhoto.setVisibility(View.VISIBLE);
                mGridPhoto.setVisibility(View.GONE);
                // With one image, the whole board-images string is passed as the URL, not the
                // parsed list entry.
                String imageUrl = ImageUrlUtil.getImageUrl(mPhoto, mDynamicsBean.getBoardImages());

                // A post whose curious flag is "1" and whose pay flag is not "1" is loaded through
                // ImageLoader with bg_loading as placeholder; an empty URL leaves the view as it
                // was. All other cases load through BasisApp.loadBitmap.
                if ("1".equals(mDynamicsBean.getCurious())) {
                    if ("1".equals(mDynamicsBean.getPay())) {
                        BasisApp.loadBitmap(mPhoto, imageUrl);
                    } else {
                        if (imageUrl == null || "".equals(imageUrl)) {

                        } else {
                            ImageLoader loader = new ImageLoader(mContext);
                            loader.DisplayImage(imageUrl, mPhoto, R.drawable.bg_loading);
                        }
                    }
                } else {
                    BasisApp.loadBitmap(mPhoto, imageUrl);

                }


            } else {
                mPhoto.setVisibility(View.GONE);
                mGridPhoto.setVisibility(View.VISIBLE);
                mPhotoGridAdapter = new PhotoGridAdapter(mContext);
                mGridPhoto.setAdapter(mPhotoGridAdapter);
                mPhotoGridAdapter.setTBean(StringUtil.toListFromString(mDynamicsBean.getBoardImages()));
            }
        } else {
            mPhoto.setVisibility(View.GONE);
            mGridPhoto.setVisibility(View.GONE);
        }

        mLikeListAdapter = new LikeGridAdapter(mContext);
        mGridLike.setAdapter(mLikeListAdapter);
        // httpSuccess later edits this same praise list on the bean and then calls
        // notifyDataSetChanged on this adapter.
        mLikeListAdapter.setTBean(mDynamicsBean.getPraise());

        mCommentListAdapter = new CommentListAdapter(mContext);
        mListComment.setAdapter(mCommentListAdapter);
        mCommentListAdapter.setTBean(mDynamicsBean.getComment(), 0);
        mCommentListAdapter.setOnNameSelectedListener(this);

        // The comment listener is attached only when comments exist at load time; an empty list
        // also hides the comment view.
        if (mDynamicsBean.getComment() == null || mDynamicsBean.getComment().size() == 0) {
            mListComment.setVisibility(View.GONE);
        } else {
            mListComment.setVisibility(View.VISIBLE);
            mCommentListAdapter.setOnCommentListener(this);
        }
    }

    @Override
    public void httpSuccess(int what, Object result) {
        switch (what) {
            case HTTP_DYNAMICE_STAR://点赞
                mIVLike.setSelected(true);
                isChange = true;
                mDynamicsBean.setIsPraise(1);
                // The current user's avatar is inserted at index 0 so it shows first; if the
                // praise list is null, only the flag and icon change.
                if (mDynamicsBean.getPraise() != null) {
                    StarItemBean bean = new StarItemBean();
                    bean.setBoprUserId(BasisApp.mUserBean.getUser_id());
                    bean.setUserImage(BasisApp.mUserBean.getUser_image());
                    mDynamicsBean.getPraise().add(0, bean);
                    mLikeListAdapter.notifyDataSetChanged();
                }
                break;
            case HTTP_DYNAMICE_STAR_CANCEL://取消赞
                mIVLike.setSelected(false);
                isChange = true;
                mDynamicsBean.setIsPraise(0);
                // Removes only the first entry whose user id matches the current user; the break
                // stops the loop right after removal, so no index is skipped.
                if (mDynamicsBean.getPraise() != null && mDynamicsBean.getPraise().size() != 0) {
                    ArrayList<StarItemBean> praises = mDynamicsBean.getPraise();
                    for (int i = 0; i < praises.size(); i++) {
                        if (praises.get(i).getBoprUserId().equals(BasisApp.getUserId_2())) {
                            mDynamicsBean.getPraise().remove(i);
                            break;
                        }
                    }
                    mLikeListAdapter.notifyDataSetChanged();
                }
                break;
            case HTTP_DYNAMICE_COMMENT://评论
                isChange = true;
                showToast("评论成功");
                CommentItemBean commentBean = new CommentItemBean();
                commentBean.setBocoContent(mCommentContent);
                commentBean.setMemberId(BasisApp.getUserId_2());
                commentBean.setUserName(BasisApp.mUserBean.getUserName());
                // For a reply, the new comment names the user who was replied to. For example,
                // replying to position 2, written by user A, sets the member name to A.
                if (mClickPosition != -1) {
                    CommentItemBean commentedBean = mDynamicsBean.getComment().get(mClickPosition);
                    commentBean.setMemberName(commentedBean.getUserName());
                }
                // The new comment is appended at the end, and the list is made visible in case it
                // was hidden because there were no comments before.
                mDynamicsBean.getComment().add(commentBean);
                mCommentListAdapter.notifyDataSetChanged();
                if (mListComment.getVisibility() != View.VISIBLE)
                    mListComment.setVisibility(View.VISIBLE);
                break;
            case HTTP_DYNAMICE_DELETE://删除动态
                showToast("删除成功");
                // RESULT_DELETE tells the caller to drop this post. isChange is cleared so
                // finish() keeps this result.
                isChange = false;
                setResult(RESULT_DELETE);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_actor_dyna_delete://删除
                // The delete request is sent only from the dialog's onDelete callback, so nothing
                // happens until the user confirms.
                DeleteDialog dialog = new DeleteDialog(this, "提示", "确认删除该动态？", new DeleteDialog.OnDeleteListener() {
                    @Override
                    public void onDelete() {
                        HttpParams httpParams = new HttpParams();
                        httpParams.put("board_id", mDynamicsBean.getBoardId());
                        httpPost(Constants.URL_ACTOR_DYNA_DELETE, httpParams, HTTP_DYNAMICE_DELETE);
                    }
                });
                dialog.show();
                break;
            case R.id.find_friend_item_photo://图
                //需不需要开放图片
                if (LoginActivity.toLoginIfNotLogin(mContext, 0)) {
                    // Proceeds only when toLoginIfNotLogin returns true. URLs are built with size
                    // 0,0, and the request code brings control back to onActivityResult, which
                    // redraws the view.
                    List<String> images = StringUtil.toListFromString(mDynamicsBean.getBoardImages());
                    if (images != null) {
                        ArrayList<String> bigImages = new ArrayList<>();
                        for (int i = 0; i < images.size(); i++) {
                            bigImages.add(ImageUrlUtil.getImageUrl(images.get(i), 0, 0));
                        }
                        //照片交费观看
                        LxqiPhotoScanActivity.toImgScanActivityt(this, bigImages, mDynamicsBean, HTTP_FRIEND_PHOTO);
                    }
                }
                break;
            case R.id.find_friend_item_like_iv://点赞
                // The like button toggles by the bean's current isPraise value; the login check
                // happens inside onStar and onStarCancel.
                if (mDynamicsBean.getIsPraise() == 0)
                    onStar(mDynamicsBean.getBoardId(), mDynamicsBean.getArtistId());
                else
                    onStarCancel(mDynamicsBean.getBoardId(), mDynamicsBean.getArtistId());
                break;
            case R.id.find_friend_item_comment_iv://评论
                if (LoginActivity.toLoginIfNotLogin(mContext, LoginActivity.REQUEST_LOGIN)) {
                    // A top-level comment has no target, so commId and toName are null.
                    mClickPosition = -1;
                    popComment(mDynamicsBean.getBoardId(), null, null);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // When the bean changed, this calls finish directly so the result holding the bean is set.
        if (isChange) finish();
        else super.onBackPressed();
    }

    @Override
    public void finish() {
        // With no change, no result is set here, so a RESULT_DELETE set earlier stays in place.
        if (isChange) {
            Intent intent = new Intent();
            intent.putExtra("bean", mDynamicsBean);
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }

    /**
     * Kept as a field so onActivityResult can dismiss the popup when the user returns from a
     * commenter's page.
     */
    PopComment popComment;

    /**
     * dynsId is the post id, commId the member id being replied to, and toName that member's name.
     * A non-empty name becomes a reply label with a trailing colon; null or empty means a
     * top-level comment.
     */
    private void popComment(final String dynsId, final String commId, String toName) {
        if (!TextUtils.isEmpty(toName)) {
            toName = "回复" + toName + ":";
        }
        popComment = new PopComment(this, toName, new PopComment.onCommentListener() {
            @Override
            public void onComm(String content) {
                // The request is sent first, then the text is saved in mCommentContent for
                // httpSuccess.
                onComment(dynsId, commId, content);
                mCommentContent = content;
            }
        });
        // Anchored at the bottom of the view that currently has focus.
        popComment.showAtLocation(getCurrentFocus(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * member_id is sent only when commId is non-empty, which turns the comment into a reply.
     */
    private void onComment(String dynsId, String commId, String content) {
        HttpParams httpParams = new HttpParams();
        // Login is checked again here because the popup can outlive the earlier check. Request
        // code LoginActivity.REQUEST_LOGIN matches the other login prompts.
        if (TextUtils.isEmpty(BasisApp.getUserId_2())) {//未登录
            LoginActivity.toLogin(this, LoginActivity.REQUEST_LOGIN);
        } else {
            httpParams.put("user_id", BasisApp.getUserId_2());
            httpParams.put("board_id", dynsId);
            if (!TextUtils.isEmpty(commId)) {
                httpParams.put("member_id", commId);
            }
            httpParams.put("content", content);
            httpPost(Constants.URL_DYNAMICS_COMMENT, httpParams, HTTP_DYNAMICE_COMMENT);
        }
    }

    /**
     * onStar and onStarCancel send the same three parameters and differ only in URL and request
     * code; neither sends anything until the login check passes.
     */
    private void onStar(String dynsId, String artId) {
        if (LoginActivity.toLoginIfNotLogin(mContext, LoginActivity.REQUEST_LOGIN)) {
            HttpParams httpParams = new HttpParams();
            httpParams.put("user_id", BasisApp.getUserId_2());
            httpParams.put("board_id", dynsId);
            httpParams.put("artist_id", artId);
            httpPost(Constants.URL_DYNAMICS_STAR, httpParams, HTTP_DYNAMICE_STAR);
        }
    }

    private void onStarCancel(String dynsId, String artId) {
        if (LoginActivity.toLoginIfNotLogin(mContext, LoginActivity.REQUEST_LOGIN)) {
            HttpParams httpParams = new HttpParams();
            httpParams.put("user_id", BasisApp.getUserId_2());
            httpParams.put("board_id", dynsId);
            httpParams.put("artist_id", artId);
            httpPost(Constants.URL_DYNAMICS_STAR_CANCEL, httpParams, HTTP_DYNAMICE_STAR_CANCEL);
        }
    }

    //==============================================================================================点击事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is recorded for either list. A photo tap opens PhotoScanActivity at the
        // tapped image with screen-width-sized URLs, while a comment tap opens the reply popup for
        // that comment's author.
        mClickPosition = position;
        if (parent == mGridPhoto) {
            List<String> images = StringUtil.toListFromString(mDynamicsBean.getBoardImages());
            if (images != null) {
                ArrayList<String> bigImages = new ArrayList<>();
                for (int i = 0; i < images.size(); i++) {
                    bigImages.add(ImageUrlUtil.getImageUrl(images.get(i), BasisApp.mScreenWidth, BasisApp.mScreenWidth));
                }
                PhotoScanActivity.toImgScanActivityt(this, bigImages, position);
            }
        }else if(parent==mListComment){
            if(mDynamicsBean!=null&&mDynamicsBean.getComment()!=null){
                CommentItemBean bean=mDynamicsBean.getComment().get(position);
                popComment(mDynamicsBean.getBoardId(), bean.getMemberId(), bean.getUserName());
            }
        }
    }

    //==============================================================================================评论点击事件
    @Override
    public void onClick(View view, int parentPosition, int childPosition) {
        // Adapter callback for a tapped comment; childPosition indexes the bean's comment list,
        // and parentPosition is not used here.
        mClickPosition = childPosition;
        CommentItemBean bean = mDynamicsBean.getComment().get(childPosition);
        popComment(mDynamicsBean.getBoardId(), bean.getMemberId(), bean.getUserName());
    }

    //==============================================================================================跳转回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After the paid photo viewer returns, a set isPay marks the post as paid, which makes
        // setView load the single photo through loadBitmap; setView runs whether or not isPay is
        // set.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case HTTP_FRIEND_PHOTO:  //非交费
                if (isPay) {
                    mDynamicsBean.setPay("1");
                    isChange = true;
                }
                setView();
                break;
            case 3:  //名字
                if (popComment != null && popComment.isShowing()) {
                    popComment.dismiss();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFirstName(int parentPos, int position) {
        // Opens the commenter's actor page by member id; on return, onActivityResult closes any
        // comment popup still showing.
        Intent intent = new Intent(this, ActorActivity.class);
        intent.putExtra("actorId", mDynamicsBean.getComment().get(position).getMemberId());
        startActivityForResult(intent, REQUEST_NAME);
    }

    @Override
    public void onSecondName(int parentPos, int position) {

    }
}
