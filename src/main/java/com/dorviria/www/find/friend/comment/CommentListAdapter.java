package com.dorviria.www.find.friend.comment;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dorviria.www.R;
import com.dorviria.www.basis.adapter.BasisAdapter;
import com.dorviria.www.basis.adapter.ViewHolder;
import com.dorviria.www.bean.CommentItemBean;
import com.dorviria.www.find.friend.FriendListAdapter;

import java.util.ArrayList;

/**
 * 动态的评论列表：每行"A 回复 B：内容"（不是回复时为"A：内容"），两个名字可点击
 * （OnNameSelectedListener），点击其余部分回复该评论（FriendListAdapter.OnCommentListener）。
 */
public class CommentListAdapter extends BasisAdapter<ArrayList<CommentItemBean>> {

	/**
	 * 点击评论中的名字
	 */
	public interface OnNameSelectedListener {
		/**
		 * 评论人
		 *
		 * @param parentPos 动态在列表中的位置
		 * @param position  评论的位置
		 */
		void onFirstName(int parentPos, int position);

		/**
		 * 被回复的人
		 */
		void onSecondName(int parentPos, int position);
	}

	protected Context mContext;
	/**
	 * 这些评论所属动态的位置，回调时原样带回
	 */
	protected int mParentPosition;
	protected FriendListAdapter.OnCommentListener mCommentListener;
	protected OnNameSelectedListener mNameSelectedListener;

	public CommentListAdapter(Context context) {
		super(context, R.layout.find_friend_comment_list_item);
		mContext = context;
	}

	/**
	 * 设置评论数据
	 *
	 * @param parentPosition 动态在列表中的位置
	 */
	public void setTBean(ArrayList<CommentItemBean> list, int parentPosition) {
		// The parent position is stored before the list is set, so rows bound from the new list
		// report it. It is read when a row is clicked, not when the row is bound.
		mParentPosition = parentPosition;
		setTBean(list);
	}

	public void setOnCommentListener(FriendListAdapter.OnCommentListener listener) {
		mCommentListener = listener;
	}

	public void setOnNameSelectedListener(OnNameSelectedListener listener) {
		mNameSelectedListener = listener;
	}

	@Override
	public int getCount() {
		return mTBean == null ? 0 : mTBean.size();
	}

	@Override
	public CommentItemBean getItem(int position) {
		return mTBean == null ? null : mTBean.get(position);
	}

	@Override
	public boolean hasMore() {
		return false;
	}

	@Override
	public void convertView(ViewHolder holder, final int position, Object item) {
		CommentItemBean bean = getItem(position);
		TextView tv = holder.retrieveView(R.id.tv_comment);
		setCommentText(tv, bean.getUserName(), bean.getMemberName(), bean.getBocoContent(),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mNameSelectedListener != null) {
							mNameSelectedListener.onFirstName(mParentPosition, position);
						}
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mNameSelectedListener != null) {
							mNameSelectedListener.onSecondName(mParentPosition, position);
						}
					}
				});
		setCommentClick(tv, position);
	}

	/**
	 * 点击评论内容：有OnCommentListener时交给它，否则不占用点击，由列表的OnItemClickListener处理
	 */
	protected void setCommentClick(TextView tv, final int position) {
		// Both branches reset the listener, because recycled rows may still carry one from an
		// earlier bind.
		if (mCommentListener != null) {
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mCommentListener.onClick(v, mParentPosition, position);
				}
			});
		} else {
			// setClickable(false) is needed because setOnClickListener marks the view clickable
			// even for null. A clickable TextView would swallow the list's item click.
			tv.setOnClickListener(null);
			tv.setClickable(false);
		}
	}

	/**
	 * 显示一条评论："A 回复 B：内容"；B为空或与A相同时显示"A：内容"。两个名字各自可点击。
	 */
	public static void setCommentText(TextView tv, String firstName, String secondName, String content,
			final View.OnClickListener firstListener, final View.OnClickListener secondListener) {
		String first = TextUtils.isEmpty(firstName) ? "" : firstName;
		String second = TextUtils.isEmpty(secondName) ? "" : secondName;
		final int nameColor = tv.getResources().getColor(R.color.base_text_blue);

		SpannableStringBuilder builder = new SpannableStringBuilder();
		builder.append(first);
		// With an empty first name this span covers 0..0 and nothing can be clicked.
		builder.setSpan(new NameSpan(nameColor, firstListener), 0, first.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The reply part appears only for a non-empty second name that differs from the first,
		// e.g. "A 回复 B：hi" versus "A：hi".
		if (!TextUtils.isEmpty(second) && !second.equals(first)) {
			builder.append(" 回复 ");
			int start = builder.length();
			builder.append(second);
			builder.setSpan(new NameSpan(nameColor, secondListener), start, builder.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		builder.append("：");
		builder.append(content == null ? "" : content);
		tv.setText(builder);
		// No movement method is set here, so name clicks reach the spans only through this touch
		// listener.
		tv.setOnTouchListener(NAME_TOUCH_LISTENER);
	}

	/**
	 * 名字：带颜色、无下划线，点击时交给监听
	 */
	private static class NameSpan extends ClickableSpan {
		private final int mColor;
		private final View.OnClickListener mListener;

		NameSpan(int color, View.OnClickListener listener) {
			mColor = color;
			mListener = listener;
		}

		@Override
		public void onClick(View widget) {
			if (mListener != null) {
				mListener.onClick(widget);
			}
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setColor(mColor);
			ds.setUnderlineText(false);
		}
	}

	/**
	 * 只接管落在名字上的触摸（点击名字），其余触摸照常交给TextView及列表，
	 * 这样点击评论内容仍走评论监听或列表的条目点击。
	 */
	private static final View.OnTouchListener NAME_TOUCH_LISTENER = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			TextView tv = (TextView) v;
			if (!(tv.getText() instanceof Spanned)) {
				return false;
			}
			int action = event.getAction();
			// Only DOWN and UP are examined. MOVE and other actions pass through to the TextView.
			if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_UP) {
				return false;
			}
			Layout layout = tv.getLayout();
			if (layout == null) {
				return false;
			}
			// Converts the touch point into layout coordinates, offset by padding and scroll.
			int x = (int) event.getX() - tv.getTotalPaddingLeft() + tv.getScrollX();
			int y = (int) event.getY() - tv.getTotalPaddingTop() + tv.getScrollY();
			int line = layout.getLineForVertical(y);
			// A touch right of a line's last character is ignored. getOffsetForHorizontal would
			// otherwise snap it onto a name at the line end.
			if (x > layout.getLineRight(line)) {
				return false;
			}
			int offset = layout.getOffsetForHorizontal(line, x);
			ClickableSpan[] spans = ((Spanned) tv.getText()).getSpans(offset, offset, ClickableSpan.class);
			if (spans.length == 0) {
				return false;
			}
			if (action == MotionEvent.ACTION_UP) {
				// The click fires on UP. DOWN on a name is consumed so the gesture is not taken as
				// a click on the whole comment.
				spans[0].onClick(tv);
			}
			return true;
		}
	};
}
