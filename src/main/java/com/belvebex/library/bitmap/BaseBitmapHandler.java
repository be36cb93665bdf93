/*
 * Keeps at most one running load per view id. validateView decides whether a new load is needed
 * and cancels a stale one. Each LoadBitmapTask puts itself in runningTasks when it starts and
 * takes itself out when it ends. The background step goes to bitmapCache.processBitmap, which
 * receives the task itself, and the outcome reaches the view's OnBitmapListener as progress,
 * success, failure or cancellation.
 */
package com.belvebex.library.bitmap;

import android.graphics.drawable.Drawable;

import com.belvebex.library.bitmap.view.DisplayView;
import com.belvebex.library.core.AsyncTask;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 位图加载器基类：持有位图缓存，并记录每个视图正在进行的加载任务，
 * 同一视图开始新的加载时取消旧任务，避免旧图片覆盖新图片。<br>
 * 除加载线程内的processBitmap外，均在主线程调用。
 */
public abstract class BaseBitmapHandler {

    /**
     * 位图缓存
     */
    protected BitmapCache bitmapCache;

    /**
     * DisplayView.getId() to the task currently loading into that view.
     */
    private final Map<Integer, LoadBitmapTask> runningTasks = new HashMap<Integer, LoadBitmapTask>();

    /**
     * 检查视图是否需要加载：同一视图正在加载相同地址时返回false；正在加载其他地址时取消旧任务
     */
    protected boolean validateView(DisplayView view) {
        final LoadBitmapTask running = runningTasks.get(view.getId());
        if (running != null) {
            // If a task that is not aborted is loading the same URL arrays, compared element by
            // element, it will already deliver this image. An aborted task is replaced even for
            // the same URLs.
            if (!running.isAborted() && Arrays.equals(running.getView().getImageUrls(), view.getImageUrls())) {
                return false;
            }
            running.cancel();
            // Removed at once, so the next task can register before the cancelled one reports
            // back.
            runningTasks.remove(view.getId());
        }
        return true;
    }

    /**
     * 位图加载任务：后台经BitmapCache取得位图，进度与结果回调视图的OnBitmapListener
     */
    public class LoadBitmapTask extends AsyncTask<Object, Object, Drawable> {

        private final DisplayView view;

        /**
         * Key under which this task is registered; the view may be collected before the task
         * ends, which would change DisplayView.getId().
         */
        private final int viewId;

        public LoadBitmapTask(DisplayView view) {
            this.view = view;
            this.viewId = view.getId();
        }

        public DisplayView getView() {
            return view;
        }

        /**
         * 任务已取消或视图已被回收
         */
        public boolean isAborted() {
            return isCancelled() || view.isCancel();
        }

        @Override
        protected void onPreExecute() {
            runningTasks.put(viewId, this);
        }

        @Override
        protected Drawable doInBackground(Object... params) {
            return bitmapCache.processBitmap(this);
        }

        /**
         * BitmapCache publishes (1, total, progress).
         */
        @Override
        protected void onProgress(Object... values) {
            final OnBitmapListener listener = view.getOnBitmapListener();
            if (listener != null && values.length >= 3) {
                // values[0] is ignored; for values (1, 2048, 512) the listener receives total 2048
                // and progress 512.
                listener.onProgress(view, ((Number) values[1]).longValue(), ((Number) values[2]).longValue());
            }
        }

        @Override
        protected void onResult(Drawable drawable) {
            unregister();
            final OnBitmapListener listener = view.getOnBitmapListener();
            if (listener == null) {
                return;
            }
            // A view recycled during loading is reported as cancelled even when a drawable
            // arrived.
            if (view.isCancel()) {
                listener.onCancelled(view);
            } else if (drawable != null) {
                BitmapLog.log("com.belvebex.library.bitmap.BaseBitmapHandler", "加载图片成功");
                listener.onSuccess(view, drawable);
            } else {
                BitmapLog.log("com.belvebex.library.bitmap.BaseBitmapHandler", "加载图片失败");
                listener.onFailure(view, view.getFailureDrawable());
            }
        }

        @Override
        protected void onCancelled(Drawable drawable) {
            unregister();
            final OnBitmapListener listener = view.getOnBitmapListener();
            if (listener != null) {
                listener.onCancelled(view);
            }
        }

        private void unregister() {
            // Removes the mapping only if it still points to this task. A newer task for the same
            // view, registered after validateView cancelled this one, is kept.
            if (runningTasks.get(viewId) == this) {
                runningTasks.remove(viewId);
            }
        }
    }
}
