/*
 * Window-relative layout helpers that keep views clear of display cutouts and system bars.
 * preservePadding and centerInParent each record the view's starting size or padding once, then
 * install an insets listener. That listener posts each insets pass and applies it only while the
 * view is attached. The handlers recompute from the recorded values each time, so repeated passes
 * do not stack. Positioning relies on FrameLayout parameters with top-left gravity and explicit
 * margins.
 */
package com.yd.saas.zj.adx.util;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.graphics.Insets;
import androidx.core.view.DisplayCutoutCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.List;

/**
 * View 布局辅助工具。
 */
public final class ViewLayoutUtils {

    // 按三等分分左中右，做粗粒度刘海识别。
    public static final float ONE_THIRD = 1f / 3f;

    /**
     * Margins in layoutCentered are measured from the parent's top-left only under this gravity,
     * which is why it is forced there.
     */
    public static final int GRAVITY_TOP_LEFT = Gravity.TOP | Gravity.LEFT;

    /**
     * 获取父容器中的内容区域。
     *
     * <p>这里拿到的是减去 padding 后真正可供子 View 分配的区域，而不是父 View 的整块矩形。
     */
    public static Rect getContentRect(ViewGroup parent) {
        // getScreenRect returns window coordinates, so this rect is in the window's frame as well.
        Rect contentRect = getScreenRect(parent);
        contentRect.set(
                contentRect.left + parent.getPaddingLeft(),
                contentRect.top + parent.getPaddingTop(),
                contentRect.right - parent.getPaddingRight(),
                contentRect.bottom - parent.getPaddingBottom()
        );
        return contentRect;
    }

    /**
     * 保留原始 padding，并在窗口 inset 变化时把刘海区域避让进来。
     */
    public static void preservePadding(View view) {
        if (view == null || view.getLayoutParams() == null) {
            return;
        }

        // These values are captured once, and each later pass starts from them, so padding is not
        // added twice.
        int originalHeight = view.getLayoutParams().height;
        Rect originalPadding = new Rect(
                view.getPaddingLeft(),
                view.getPaddingTop(),
                view.getPaddingRight(),
                view.getPaddingBottom()
        );

        // A view keeps one insets listener, so a later setInsetsListener call on the same view
        // replaces this one.
        setInsetsListener(view, (target, insets) -> {
            adjustForCutout(target, insets, originalHeight, originalPadding);
        });
    }

    /**
     * 设置视图高度。
     *
     * <p>仅在高度有明确变化时才触发 layout，减少重复布局请求。
     */
    public static void setHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null || params.height == height) {
            return;
        }
        params.height = height;
        view.setLayoutParams(params);
    }

    /**
     * 仅在 padding 真正变化时写回，避免无意义的布局重算。
     */
    public static void setPaddingIfChanged(View view, int left, int top, int right, int bottom) {
        if (view.getPaddingLeft() == left
                && view.getPaddingTop() == top
                && view.getPaddingRight() == right
                && view.getPaddingBottom() == bottom) {
            return;
        }

        view.setPadding(left, top, right, bottom);
    }

    /**
     * 将底部视图的顶部边距绑定到顶部视图底边，形成上下固定堆叠关系。
     */
    public static void bindTopToBottom(View topView, View bottomView) {
        if (topView == null || bottomView == null) {
            return;
        }

        Runnable syncMargin = () -> {
            // getBottom is in parent coordinates, so the margin is synced only when both views
            // share a parent. The bottom view also needs FrameLayout parameters.
            if (topView.getParent() == bottomView.getParent()) {
                setTopMargin(bottomView, topView.getBottom());
            }
        };

        // This listener is never removed, so every call adds another.
        topView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> syncMargin.run());
        // The sync is posted so a first one happens even if no later layout change fires.
        topView.post(syncMargin);
    }

    public static void adjustForCutout(View view, WindowInsetsCompat insets, int originalHeight, Rect originalPadding) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return;
        }

        Rect screenRect = getScreenRect(view.getRootView());
        if (screenRect.width() <= 0) {
            return;
        }

        // MATCH_PARENT and WRAP_CONTENT are negative and become 0, which leaves the laid-out
        // height to decide.
        int safeHeight = Math.max(originalHeight, 0);
        Rect viewRect = getScreenRect(view);
        viewRect.bottom = viewRect.top + Math.max(viewRect.height(), safeHeight);

        int left = originalPadding.left;
        int top = originalPadding.top;
        int right = originalPadding.right;

        // 优先根据 DisplayCutout 的 bounding rect 计算避让，没有可用矩形时再使用系统 inset。
        DisplayCutoutCompat cutout = insets.getDisplayCutout();
        // The flag is set by any non-empty cutout rect, even one that does not overlap the view,
        // so the inset fallback runs only when no usable rect exists.
        boolean matchedBoundingCutout = false;
        if (cutout != null) {
            List<Rect> cutouts = cutout.getBoundingRects();
            for (Rect cutoutRect : cutouts) {
                if (cutoutRect == null || cutoutRect.isEmpty()) {
                    continue;
                }

                matchedBoundingCutout = true;
                if (cutoutRect.bottom <= viewRect.top || cutoutRect.top >= viewRect.bottom) {
                    continue;
                }

                float centerX = cutoutRect.exactCenterX();
                // This is the cutout centre's horizontal position as a fraction of window width.
                // Example: for a width of 1080 starting at 0, a centre at 540 gives 0.5, a middle
                // cutout that pads the top; a centre at 200 gives about 0.19, which pads the left.
                float xRatio = (centerX - screenRect.left) / screenRect.width();

                if (cutoutRect.left <= screenRect.left || xRatio <= ONE_THIRD) {
                    // The padding is the original padding plus how far the cutout reaches past the
                    // view's left edge. With cutout right 150, view left 0 and padding 16, this
                    // gives 166. Taking the max keeps the largest of several cutouts.
                    left = Math.max(left, originalPadding.left + Math.max(0, cutoutRect.right - viewRect.left));
                } else if (cutoutRect.right >= screenRect.right || xRatio >= 0.6666666f) {
                    right = Math.max(right, originalPadding.right + Math.max(0, viewRect.right - cutoutRect.left));
                } else {
                    top = Math.max(top, originalPadding.top + Math.max(0, cutoutRect.bottom - viewRect.top));
                }
            }
        }

        if (!matchedBoundingCutout) {
            // The fallback pads left, top and right from the system cutout insets; bottom is never
            // adjusted.
            Insets displayInsets = insets.getInsets(WindowInsetsCompat.Type.displayCutout());
            left = Math.max(left, originalPadding.left + displayInsets.left);
            top = Math.max(top, originalPadding.top + displayInsets.top);
            right = Math.max(right, originalPadding.right + displayInsets.right);
        }

        if (originalHeight > 0) {
            // Only a fixed height grows, by the added top padding, so the content area keeps its
            // size. A height of 120 with top padding raised from 10 to 90 becomes 200.
            setHeight(view, safeHeight + Math.max(0, top - originalPadding.top));
        }

        setPaddingIfChanged(view, left, top, right, originalPadding.bottom);
    }

    public static void setInsetsListener(View view, InsetsCallback callback) {
        // Insets are returned unchanged rather than consumed.
        ViewCompat.setOnApplyWindowInsetsListener(view, (target, insets) -> {
            // 延后到下一次消息循环，并且只在视图仍挂载到窗口时应用。
            target.post(() -> {
                // The view may have been detached by the time the posted task runs.
                if (ViewCompat.isAttachedToWindow(target)) {
                    callback.onApplyInsets(target, insets);
                }
            });
            return insets;
        });
        // A dispatch is requested now or on attach, so the callback gets a first pass without
        // waiting for the system.
        requestInsetsWhenAttached(view);
    }

    /**
     * 在父容器几何中心放置子视图，并参考系统栏与 display cutout 收缩可用区域。
     *
     * <p>目标是“让控件真正落在中心”，而不是只保证它被放进父容器里。
     */
    public static void centerInParent(ViewGroup parent, View child) {
        FrameLayout.LayoutParams params = getFrameParams(child);
        // The child needs a fixed pixel size in FrameLayout parameters; MATCH_PARENT or
        // WRAP_CONTENT returns early.
        if (parent == null || params == null || params.width <= 0 || params.height <= 0) {
            return;
        }

        // The size is captured before layoutCentered overwrites params.width and params.height
        // with clamped values, which would otherwise shrink the target on each pass.
        int desiredWidth = params.width;
        int desiredHeight = params.height;

        setInsetsListener(child, (view, insets) ->
                layoutCentered(parent, view, insets, desiredWidth, desiredHeight));
    }

    public static void layoutCentered(ViewGroup parent, View child, WindowInsetsCompat insets, int desiredWidth, int desiredHeight) {
        if (parent.getWidth() <= 0 || parent.getHeight() <= 0) {
            return;
        }

        Insets safeInsets = insets.getInsets(
                WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        Rect screenRect = getScreenRect(child.getRootView());
        screenRect.set(
                screenRect.left + safeInsets.left,
                screenRect.top + safeInsets.top,
                screenRect.right - safeInsets.right,
                screenRect.bottom - safeInsets.bottom
        );

        Rect parentRect = getContentRect(parent);
        Rect safeRect = new Rect(parentRect);
        // intersect narrows safeRect in place; when there is no overlap, the child is left
        // unchanged.
        if (!safeRect.intersect(screenRect)) {
            return;
        }

        // 在安全区域内居中，尺寸不超过安全区域
        int width = Math.min(desiredWidth, safeRect.width());
        int height = Math.min(desiredHeight, safeRect.height());

        // Example: a safe rect with left 0 and width 1080 and a child width of 600 give left 240;
        // a safe top of 80 with height 2000 and a child height of 400 give top 880.
        int absoluteLeft = safeRect.left + (safeRect.width() - width) / 2;
        int absoluteTop = safeRect.top + (safeRect.height() - height) / 2;
        // Margins are relative to the parent's content rect because FrameLayout places children at
        // padding plus margin.
        int marginLeft = absoluteLeft - parentRect.left;
        int marginTop = absoluteTop - parentRect.top;

        FrameLayout.LayoutParams params = getFrameParams(child);
        if (params == null) {
            return;
        }

        if (params.width != width || params.height != height
                || params.leftMargin != marginLeft || params.topMargin != marginTop
                || params.gravity != GRAVITY_TOP_LEFT) {
            params.width = width;
            params.height = height;
            params.gravity = GRAVITY_TOP_LEFT;
            params.leftMargin = marginLeft;
            params.topMargin = marginTop;
            params.bottomMargin = 0;
            params.rightMargin = 0;
            child.setLayoutParams(params);
        }
    }

    /**
     * Returns null for any other parameter type, so the margin helpers silently do nothing.
     */
    public static FrameLayout.LayoutParams getFrameParams(View view) {
        if (view != null && view.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            return (FrameLayout.LayoutParams) view.getLayoutParams();
        }
        return null;
    }

    public static void setTopMargin(View view, int topMargin) {
        FrameLayout.LayoutParams params = getFrameParams(view);
        if (params != null && params.topMargin != topMargin) {
            params.topMargin = topMargin;
            view.setLayoutParams(params);
        }
    }

    public static Rect getScreenRect(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    public static void requestInsetsWhenAttached(View view) {
        if (ViewCompat.isAttachedToWindow(view)) {
            ViewCompat.requestApplyInsets(view);
            return;
        }

        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View attachedView) {
                // The listener removes itself, so the request fires only on the first attach.
                attachedView.removeOnAttachStateChangeListener(this);
                ViewCompat.requestApplyInsets(attachedView);
            }

            @Override
            public void onViewDetachedFromWindow(View detachedView) {
            }
        });
    }

    public interface InsetsCallback {
        void onApplyInsets(View view, WindowInsetsCompat insets);
    }
}
