/*
 * Shows and hides a footer view with slide animations driven by list or scroll-view scrolling, and
 * also slides item menus in and out. Scroll callbacks forwarded through
 * setFootScrollListenerForListView or setFootScrollListenerForScrollView reach one of two inner
 * listeners. These push show or hide requests into the shared footAnimList and call
 * checkAnimation. checkAnimation acts only on the newest request, and only when no footer
 * animation is running; each footer animation's end callback clears the running flag and calls
 * checkAnimation again, so requests queued meanwhile are handled afterwards.
 */
package com.drametro.android.konepad.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.drametro.android.konepad.R;
import com.drametro.android.konepad.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 动画Holder
 */
public class KoneAnimationHolder {

    /**
     * Used only to load animation resources.
     */
    private Context mContext;
    /**
     * Request codes stored in footAnimList; checkAnimation hides the footer when the newest entry
     * is footAnimGone and shows it for any other value.
     */
    private final static int footAnimVisible = 8;
    private final static int footAnimGone = 9;
    /**
     * MethodType values for setFootScrollListenerForListView, selecting which list callback is
     * forwarded.
     */
    public final static int ON_SCROLL_STATE_CHANGED = 0;
    public final static int ON_SCROLL = 1;
    // ListView上下滑动监听器
    private FootViewListViewListener mFootViewListViewListener;
    /**
     * Both listeners are created only by the two-argument constructor; otherwise they stay null
     * and the forwarding methods do nothing.
     */
    private FootViewScrollViewListener mFootViewScrollViewListener;
    // 正在运行动画
    private boolean isAnimRunning = false;
    /**
     * Set true only when the hide animation ends, but set false as soon as the show animation
     * starts.
     */
    private boolean isHide = false;
    // 动画缓存区
    private List<Integer> footAnimList = Collections.synchronizedList(new ArrayList<Integer>());
    // 底部View
    private View footView;
    private static String TAG = "KoneAnimationUtil";

    /**
     * Leaves footView and both listeners null, so only the menu and content animation methods do
     * anything with this constructor.
     */
    public KoneAnimationHolder(Context mContext) {
        super();
        this.mContext = mContext;
    }

    /**
     * @param mContext
     * @param footView 需要显示隐藏的底部View
     */
    public KoneAnimationHolder(Context mContext, View footView) {
        this(mContext);
        this.footView = footView;
        mFootViewListViewListener = new FootViewListViewListener();
        mFootViewScrollViewListener = new FootViewScrollViewListener();
    }

    /**
     * Each call inflates a new Animation from resources, so a caller can attach its own listener
     * to it.
     */
    public Animation footContentInAnimation() {
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.push_up_in);
        return animation;
    }

    public Animation footContentOutAnimation() {
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.push_up_out);
        return animation;
    }

    /**
     * 控制item菜单显示隐藏
     *
     * @param view 显示隐藏的View
     * @param gapView 空白View
     */
    public void startItemMenuShowAnim(View view, View gapView) {
        // Moves the view from one full height of itself above its place (Y factor -1.0) down to
        // rest over 200 ms; it is made visible first so the slide can be seen.
        TranslateAnimation animation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(200);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            view.startAnimation(animation);
        }
    }

    public void startItemMenuHideAnim(final View view, View gapView) {
        // The reverse slide, ending one own height above the resting place; visibility becomes
        // GONE only in onAnimationEnd, so the view stays drawn while it moves.
        TranslateAnimation animation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
        animation.setDuration(200);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }
        });
        if (view != null) {
            view.startAnimation(animation);
        }

    }

    /**
     * ListView实现上下滑动实现底部空间滑动动画
     */
    public void setFootScrollListenerForListView(int MethodType,
            AbsListView view, int scrollState, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // Any other MethodType is ignored; scrollState is used only for state changes and the item
        // counts only for scroll events.
        if (mFootViewListViewListener != null) {
            if (MethodType == ON_SCROLL_STATE_CHANGED) {
                mFootViewListViewListener.onScrollStateChanged(view, scrollState);
            } else if (MethodType == ON_SCROLL) {
                mFootViewListViewListener.onScroll(view, firstVisibleItem,
                        visibleItemCount, totalItemCount);
            }
        }
    }

    /**
     * ScrollView滑动实现底部View滑动动画
     */
    public void setFootScrollListenerForScrollView(View view,
            MotionEvent motionEvent) {
        if (mFootViewScrollViewListener != null) {
            mFootViewScrollViewListener.doOnTouch(view, motionEvent);
        }
    }

    /**
     * Requests the footer be shown whatever the scroll state; does nothing without a footer view.
     */
    public void OnViewPagerChanged() {
        if (footView != null) {
            footAnimList.add(footAnimVisible);
            checkAnimation();
        }
    }

    /**
     * 检测是否可以播放动画
     */
    private void checkAnimation() {
        // Example: with the list [9, 8, 9], no animation running and the footer shown, the newest
        // entry 9 starts the hide animation and the list is cleared. While an animation runs,
        // requests just accumulate until its end callback calls back here.
        if (!isAnimRunning && this.footAnimList.size() != 0) {
            if (this.footAnimList.get(this.footAnimList.size() - 1) == footAnimGone) {
                if (!isHide) {
                    footViewOutAnim(footView);
                }
            } else {
                if (isHide) {
                    footViewInAnim(footView);
                }
            }
            // Cleared even when the footer is already in the requested state, so older requests
            // are never replayed later.
            footAnimList.clear();
        }
    }

    /**
     * setFillAfter keeps the footer at its end position until the end callback clears the
     * animation and sets it GONE.
     */
    private void footViewOutAnim(View view) {
        final View animView = view;
        Animation anim = AnimationUtils.loadAnimation(mContext,
                R.anim.main_foot_out_to_bottom);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animView.clearAnimation();
                animView.setVisibility(View.GONE);
                isHide = true;
                isAnimRunning = false;
                checkAnimation();
            }
        });
        // Set before starting, so requests arriving during the animation are only queued.
        isAnimRunning = true;
        anim.setFillAfter(true);
        animView.startAnimation(anim);
    }

    /**
     * The view is made VISIBLE before starting so the slide-in is drawn; isHide is cleared right
     * away rather than at the end.
     */
    private void footViewInAnim(View view) {
        final View animView = view;
        Animation anim = AnimationUtils.loadAnimation(mContext,
                R.anim.main_foot_in_from_bottom);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animView.clearAnimation();
                isAnimRunning = false;
                checkAnimation();
            }
        });
        isHide = false;
        isAnimRunning = true;
        anim.setFillAfter(true);
        animView.setVisibility(View.VISIBLE);
        animView.startAnimation(anim);
    }

    /**
     * Keeps state across successive list callbacks to tell scroll direction and whether the last
     * row is showing.
     */
    class FootViewListViewListener {
        boolean isLastRow = false;
        int lastFirstVisibleItemId = 0;
        /**
         * 0 after a touch scroll begins; raised to 1 after the short-list toggle, so that toggle
         * happens at most once per touch scroll.
         */
        int itemNotFullScreenAnimFlag = 1;
        boolean isEmptyListOrFewItem = false;

        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    Logger.d("SCROLL_STATE_IDLE itemNotFullScreenAnimFlag,isEmptyListOrFewItem="
                            + itemNotFullScreenAnimFlag + "," + isEmptyListOrFewItem);
                    // On idle, acts only after a touch scroll that did not trigger the toggle, and
                    // only for lists of more than 3 items: hide if the last row is visible, show
                    // otherwise.
                    if (itemNotFullScreenAnimFlag == 0 && !isEmptyListOrFewItem) {
                        // 当停止滚动后检测下
                        Logger.d("滚动停止checkAimation");
                        if (isLastRow) {
                            footAnimList.add(footAnimGone);
                            checkAnimation();
                        } else {
                            footAnimList.add(footAnimVisible);
                            checkAnimation();
                        }
                    } else {
                        Logger.v("isNotOneScreenItem break");
                    }
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    Logger.v("SCROLL_STATE_TOUCH_SCROLL");
                    // Re-arms both the idle check and the short-list toggle for this gesture.
                    itemNotFullScreenAnimFlag = 0;
                    // 当用户手指触摸滑动时清空不满一屏的状态
                    break;
            }
        }

        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                int totalItemCount) {
            Logger.d("onScroll totalItemCount,visibleItemCount=" + totalItemCount
                    + "," + visibleItemCount);
            // Example: with totalItemCount 3 no footer request is made and lastFirstVisibleItemId
            // is not updated.
            if (totalItemCount <= 3) {
                // totalItem的数量不大于3时,直接不执行底部动画
                isEmptyListOrFewItem = true;
            }else{
                isEmptyListOrFewItem = false;
            }

            if (!isEmptyListOrFewItem) {
                // Direction comes from the first visible index: 5 after 4 hides, 3 after 4 shows,
                // an unchanged index requests nothing.
                if (firstVisibleItem > lastFirstVisibleItemId) {
                    // 划动一定的位置后执行底部动画
                    isLastRow = false;
                    footAnimList.add(footAnimGone);
                    checkAnimation();
                } else if (firstVisibleItem < lastFirstVisibleItemId) {
                    isLastRow = false;
                    footAnimList.add(footAnimVisible);
                    checkAnimation();
                }
                // 判断是否为顶部也是底部 isLastRow = true; 证明最后一行还是显示着的
                if (firstVisibleItem + visibleItemCount == totalItemCount
                        && totalItemCount > 0) {
                    // Example: first 7, visible 5, total 12 gives 7 + 5 == 12, so the last row is
                    // visible; as 5 != 12 the footer is hidden. When every item fits on screen,
                    // the footer state is flipped instead.
                    isLastRow = true;
                    // 如果可见项与totalItem数量不等,则隐藏底部,否则在未列满一屏时切换底部显示状态
                    if (visibleItemCount != totalItemCount) {
                        footAnimList.add(footAnimGone);
                        checkAnimation();
                    } else if (itemNotFullScreenAnimFlag == 0) {
                        Logger.d("未列满一屏");
                        if (isHide) {
                            footAnimList.add(footAnimVisible);
                            checkAnimation();
                            itemNotFullScreenAnimFlag++;
                        } else {
                            footAnimList.add(footAnimGone);
                            checkAnimation();
                            itemNotFullScreenAnimFlag++;
                        }
                    }
                }
                // Updated only on the path for more than 3 items.
                lastFirstVisibleItemId = firstVisibleItem;
            }
        }
    }

    /**
     * Decides footer visibility from ScrollView touch events and a delayed check that waits for
     * scrolling to settle after the finger lifts.
     */
    class FootViewScrollViewListener {
        boolean isBottom = false;
        int lastScrollY = 0;
        int lastY = 0;
        int scrollViewMeasuredHeight;// ScrollView所包含的子View的高度
        int scrollY;// ScrollView滚动Y的距离（0-scrollViewMeasuredHeight）
        int height;// ScrollView的高度
        /**
         * Message code that lets the handler recognise its own settle checks.
         */
        int touchEventId = (int) -1024;

        public void doOnTouch(View view, MotionEvent motionEvent) {
            // Expects the view to be a ScrollView whose first child holds the content; that
            // child's measured height is the bottom limit.
            scrollViewMeasuredHeight = (((ScrollView) view).getChildAt(0))
                    .getMeasuredHeight();
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    scrollY = view.getScrollY();
                    height = view.getHeight();
                    lastScrollY = scrollY;
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    scrollY = view.getScrollY();
                    height = view.getHeight();
                    lastScrollY = scrollY;
                    // After the finger lifts the view may still fling, so the position is checked
                    // again 5 ms later.
                    handler.sendMessageDelayed(
                            handler.obtainMessage(touchEventId, view), 5);
                    break;
                case MotionEvent.ACTION_MOVE:
                    scrollY = view.getScrollY();
                    height = view.getHeight();
                    // Down-scrolling hides and up-scrolling shows the footer; e.g. scrollY 900
                    // with height 600 against content height 1500 reaches 1500, marking the
                    // bottom.
                    if (scrollY > lastScrollY) {
                        footAnimList.add(footAnimGone);
                        checkAnimation();
                    }
                    if (scrollY < lastScrollY) {
                        footAnimList.add(footAnimVisible);
                        checkAnimation();
                        isBottom = false;
                    }
                    if (scrollY + height >= scrollViewMeasuredHeight) {
                        isBottom = true;
                    }
                    lastScrollY = scrollY;
                    break;
            }
        }

        /**
         * Created with the no-argument constructor, so it is bound to the looper of the thread
         * that builds the listener.
         */
        @SuppressLint("HandlerLeak")
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                View scroller = (View) msg.obj;
                // Polls until two checks in a row see the same scroll position; then the footer is
                // shown if hidden and not at the bottom. Otherwise the position is stored in lastY
                // and another check runs 1 ms later. lastY carries over between gestures.
                int judgeScrollY = scroller.getScrollY();
                int judgeheight = scroller.getHeight();
                if (msg.what == touchEventId) {
                    if (lastY == judgeScrollY) {
                        if (judgeScrollY + judgeheight >= scrollViewMeasuredHeight) {
                            isBottom = true;
                        }
                        if (isHide && !isBottom) {
                            footAnimList.add(footAnimVisible);
                            checkAnimation();
                        }
                    } else {
                        handler.sendMessageDelayed(
                                handler.obtainMessage(touchEventId, scroller), 1);
                        lastY = judgeScrollY;
                    }
                }
            }
        };
    }
}
