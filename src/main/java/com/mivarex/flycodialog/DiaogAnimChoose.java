/*
 * Maps an integer index to a new dialog animation: showAnim picks from a table of 33 entrance and
 * attention animations, and dissmissAnim picks from 13 exit animations. Each call builds its class
 * table and creates a fresh instance by reflection through Class.newInstance, so every listed
 * class needs a public no-argument constructor. An index outside a table gives null rather than an
 * exception, so callers must check the result before using it. Reflection failures reach the
 * caller through the declared Exception.
 */
package com.mivarex.flycodialog;

import com.mivarex.flycodialog.animation.Attention.Flash;
import com.mivarex.flycodialog.animation.Attention.RubberBand;
import com.mivarex.flycodialog.animation.Attention.ShakeHorizontal;
import com.mivarex.flycodialog.animation.Attention.ShakeVertical;
import com.mivarex.flycodialog.animation.Attention.Swing;
import com.mivarex.flycodialog.animation.Attention.Tada;
import com.mivarex.flycodialog.animation.BaseAnimatorSet;
import com.mivarex.flycodialog.animation.BounceEnter.BounceBottomEnter;
import com.mivarex.flycodialog.animation.BounceEnter.BounceEnter;
import com.mivarex.flycodialog.animation.BounceEnter.BounceLeftEnter;
import com.mivarex.flycodialog.animation.BounceEnter.BounceRightEnter;
import com.mivarex.flycodialog.animation.BounceEnter.BounceTopEnter;
import com.mivarex.flycodialog.animation.FadeEnter.FadeEnter;
import com.mivarex.flycodialog.animation.FadeExit.FadeExit;
import com.mivarex.flycodialog.animation.FallEnter.FallEnter;
import com.mivarex.flycodialog.animation.FallEnter.FallRotateEnter;
import com.mivarex.flycodialog.animation.FlipEnter.FlipBottomEnter;
import com.mivarex.flycodialog.animation.FlipEnter.FlipHorizontalEnter;
import com.mivarex.flycodialog.animation.FlipEnter.FlipHorizontalSwingEnter;
import com.mivarex.flycodialog.animation.FlipEnter.FlipLeftEnter;
import com.mivarex.flycodialog.animation.FlipEnter.FlipRightEnter;
import com.mivarex.flycodialog.animation.FlipEnter.FlipTopEnter;
import com.mivarex.flycodialog.animation.FlipEnter.FlipVerticalEnter;
import com.mivarex.flycodialog.animation.FlipEnter.FlipVerticalSwingEnter;
import com.mivarex.flycodialog.animation.FlipExit.FlipHorizontalExit;
import com.mivarex.flycodialog.animation.FlipExit.FlipVerticalExit;
import com.mivarex.flycodialog.animation.Jelly;
import com.mivarex.flycodialog.animation.NewsPaperEnter;
import com.mivarex.flycodialog.animation.SlideEnter.SlideBottomEnter;
import com.mivarex.flycodialog.animation.SlideEnter.SlideLeftEnter;
import com.mivarex.flycodialog.animation.SlideEnter.SlideRightEnter;
import com.mivarex.flycodialog.animation.SlideEnter.SlideTopEnter;
import com.mivarex.flycodialog.animation.SlideExit.SlideBottomExit;
import com.mivarex.flycodialog.animation.SlideExit.SlideLeftExit;
import com.mivarex.flycodialog.animation.SlideExit.SlideRightExit;
import com.mivarex.flycodialog.animation.SlideExit.SlideTopExit;
import com.mivarex.flycodialog.animation.ZoomEnter.ZoomInBottomEnter;
import com.mivarex.flycodialog.animation.ZoomEnter.ZoomInEnter;
import com.mivarex.flycodialog.animation.ZoomEnter.ZoomInLeftEnter;
import com.mivarex.flycodialog.animation.ZoomEnter.ZoomInRightEnter;
import com.mivarex.flycodialog.animation.ZoomEnter.ZoomInTopEnter;
import com.mivarex.flycodialog.animation.ZoomExit.ZoomInExit;
import com.mivarex.flycodialog.animation.ZoomExit.ZoomOutBottomExit;
import com.mivarex.flycodialog.animation.ZoomExit.ZoomOutExit;
import com.mivarex.flycodialog.animation.ZoomExit.ZoomOutLeftExit;
import com.mivarex.flycodialog.animation.ZoomExit.ZoomOutRightExit;
import com.mivarex.flycodialog.animation.ZoomExit.ZoomOutTopExit;

public class DiaogAnimChoose {
    /**
     * 按位置创建对话框的显示动画
     * @param position 动画在列表中的位置
     * @return 对应的动画，位置超出范围时返回null
     * @throws Exception
     */
    public static BaseAnimatorSet showAnim(int position) throws Exception {
        // Callers select by index, so inserting a class shifts every later index: 0 to 4 are
        // Bounce, 5 to 12 Flip, 13 Fade, 14 and 15 Fall, 16 to 19 Slide, 20 to 24 ZoomIn, and 25
        // to 32 NewsPaperEnter followed by the attention effects; showAnim(29) returns a Jelly.
        Class<?>[] c = {BounceEnter.class, BounceTopEnter.class, BounceBottomEnter.class, BounceLeftEnter.class, BounceRightEnter.class
                , FlipHorizontalEnter.class, FlipHorizontalSwingEnter.class, FlipVerticalEnter.class, FlipVerticalSwingEnter.class,
                FlipTopEnter.class, FlipBottomEnter.class, FlipLeftEnter.class, FlipRightEnter.class, FadeEnter.class,
                FallEnter.class, FallRotateEnter.class, SlideTopEnter.class, SlideBottomEnter.class, SlideLeftEnter.class, SlideRightEnter.class,
                ZoomInEnter.class, ZoomInTopEnter.class, ZoomInBottomEnter.class, ZoomInLeftEnter.class, ZoomInRightEnter.class
                , NewsPaperEnter.class, Flash.class, ShakeHorizontal.class, ShakeVertical.class, Jelly.class, RubberBand.class, Swing.class, Tada.class};

        // The bound 32 is the last index of the 33-entry table and must change with it; otherwise
        // new entries become unreachable, or an index past the end throws
        // ArrayIndexOutOfBoundsException.
        return (position > 32 || position < 0) ? null : (BaseAnimatorSet) c[position].newInstance();
    }
    /**
     * 按位置创建对话框的消失动画
     * @param position 动画在列表中的位置
     * @return 对应的动画，位置超出范围时返回null
     * @throws Exception
     */
    public static BaseAnimatorSet dissmissAnim(int position) throws Exception {
        // Indexes: 0 and 1 flip, 2 fade, 3 to 6 slide (top, bottom, left, right), 7 to 11 zoom out
        // (plain, top, bottom, left, right), 12 zoom in; the trailing comma adds no element, so
        // the table holds 13 entries.
        Class<?>[] c = {FlipHorizontalExit.class, FlipVerticalExit.class, FadeExit.class
                , SlideTopExit.class, SlideBottomExit.class, SlideLeftExit.class, SlideRightExit.class
                , ZoomOutExit.class, ZoomOutTopExit.class, ZoomOutBottomExit.class, ZoomOutLeftExit.class, ZoomOutRightExit.class, ZoomInExit.class,};

        // As in showAnim, the bound 12 is tied to the table length; dissmissAnim(2) returns a
        // FadeExit and dissmissAnim(13) returns null.
        return (position > 12 || position < 0) ? null : (BaseAnimatorSet) c[position].newInstance();
    }

}
