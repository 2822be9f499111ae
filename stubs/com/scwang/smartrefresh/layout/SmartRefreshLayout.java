/* Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh.layout), which is not served:
   only the members this app calls. Wraps one content view from XML; pulling down while the content
   is at its top refreshes, pulling up while it is at its bottom loads more. */
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int NONE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;
    /** The content moves half as far as the finger. */
    private static final float DRAG_RATE = 0.5f;

    private final int touchSlop;
    private final int barHeight;
    private View content;
    private ClassicsHeader header;
    private ClassicsFooter footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing;
    private boolean loading;
    private boolean noMoreData;
    private int pullMode = NONE;
    private float downY;
    /** Current vertical shift of the content: positive pulled down, negative pulled up. */
    private float offset;
    private ValueAnimator animator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        barHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child 0 is always taken as the content. SmartRefreshLayout, given three XML children,
        // takes the first as header and the last as footer.
        if (getChildCount() > 0) {
            content = getChildAt(0);
        }
    }

    public SmartRefreshLayout setRefreshHeader(ClassicsHeader header) {
        if (this.header != null) {
            removeView(this.header);
        }
        this.header = header;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight));
        return this;
    }

    public SmartRefreshLayout setRefreshFooter(ClassicsFooter footer) {
        if (this.footer != null) {
            removeView(this.footer);
        }
        this.footer = footer;
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight));
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (footer != null) {
            showFooterText(false);
        }
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        animateTo(0);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loading = false;
        if (footer != null) {
            showFooterText(false);
        }
        animateTo(0);
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (content != null) {
            content.measure(MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
        }
        int barSpec = MeasureSpec.makeMeasureSpec(barHeight, MeasureSpec.EXACTLY);
        int barWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        if (header != null) {
            header.measure(barWidth, barSpec);
        }
        if (footer != null) {
            footer.measure(barWidth, barSpec);
        }
        setMeasuredDimension(width, height);
    }

    /** Header sits just above the top edge and footer just below the bottom; the shift slides them in. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (content != null) {
            content.layout(getPaddingLeft(), getPaddingTop(), width - getPaddingRight(), height - getPaddingBottom());
        }
        if (header != null) {
            header.layout(0, -barHeight, width, 0);
        }
        if (footer != null) {
            footer.layout(0, height, width, height + barHeight);
        }
        applyOffset();
    }

    /**
     * With no header set, a pull down never starts here, and with no footer a pull up never
     * starts. SmartRefreshLayout instead supplies a default header and footer when none is set.
     */
    private boolean canPullDown() {
        return refreshListener != null && header != null && !content.canScrollVertically(-1);
    }

    /**
     * Here more is loaded only by a pull released past the bar height. SmartRefreshLayout by
     * default also starts loading more on its own when the content is scrolled to its bottom.
     */
    private boolean canPullUp() {
        return loadMoreListener != null && footer != null && !content.canScrollVertically(1);
    }

    /**
     * Pulls start only through this intercept. SmartRefreshLayout also takes them through nested
     * scrolling from its children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (content == null || refreshing || loading) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pullMode = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && canPullDown()) {
                    pullMode = PULL_DOWN;
                } else if (dy < -touchSlop && canPullUp()) {
                    pullMode = PULL_UP;
                }
                if (pullMode != NONE) {
                    // The drag starts from here, so the content does not jump by the slop.
                    downY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pullMode == NONE) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float dy = (ev.getY() - downY) * DRAG_RATE;
                offset = pullMode == PULL_DOWN ? Math.max(dy, 0) : Math.min(dy, 0);
                boolean over = Math.abs(offset) >= barHeight;
                if (pullMode == PULL_DOWN) {
                    header.setText(over ? "Release to refresh" : "Pull to refresh");
                } else {
                    showFooterText(over);
                }
                applyOffset();
                break;
            case MotionEvent.ACTION_UP:
                release();
                break;
            case MotionEvent.ACTION_CANCEL:
                pullMode = NONE;
                animateTo(0);
                break;
            default:
                break;
        }
        return true;
    }

    /** Past the bar height the header or footer stays shown and the listener runs; otherwise it slides back. */
    private void release() {
        int mode = pullMode;
        pullMode = NONE;
        boolean over = Math.abs(offset) >= barHeight;
        if (mode == PULL_DOWN && over) {
            refreshing = true;
            header.setText("Refreshing…");
            animateTo(barHeight);
            refreshListener.onRefresh(this);
        } else if (mode == PULL_UP && over && !noMoreData) {
            loading = true;
            footer.setText("Loading…");
            animateTo(-barHeight);
            loadMoreListener.onLoadMore(this);
        } else {
            animateTo(0);
        }
    }

    private void showFooterText(boolean overThreshold) {
        footer.setText(noMoreData ? "No more data" : overThreshold ? "Release to load more" : "Pull up to load more");
    }

    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (float) animation.getAnimatedValue();
                applyOffset();
            }
        });
        animator.start();
    }

    private void applyOffset() {
        if (content != null) {
            content.setTranslationY(offset);
        }
        if (header != null) {
            header.setTranslationY(offset);
        }
        if (footer != null) {
            footer.setTranslationY(offset);
        }
    }
}
