/*
 * Robolectric helpers that drive the main looper until a condition holds, wait for a single RxJava
 * value, and read what a pager or a view tree shows. They also check that a destroyed activity
 * leaves behind no errors, no non-debug lines under the app's log tag and no reference to itself.
 * waitUntil is the shared loop that lets posted work run, and await is built on it. Everything
 * runs on the test thread and advances the shadow main looper's clock alongside short real sleeps.
 */
package com.lorletra.shoppingguide;

import android.app.Activity;
import android.os.Looper;
import android.util.Log;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import io.reactivex.Flowable;
import io.reactivex.plugins.RxJavaPlugins;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public final class TestUtil {

    /**
     * Runs the main looper, 20 ms of its clock at a time, until the condition holds; gives up
     * after five seconds.
     */
    public static void waitUntil(BooleanSupplier condition) {
        // The deadline is in wall-clock time, while idleFor advances the looper's simulated clock.
        // A task posted one second ahead therefore runs after 50 rounds, well before five real
        // seconds have passed.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            // The looper runs before each check, so even a condition that is already true costs
            // one round.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                // The short real sleep gives background threads time to post their results before
                // the next round.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Leaves the activity, lets the answers still on their way arrive and the main looper run on
     * for two minutes, and fails if anything the activity started fails then, or if the activity
     * can't be collected afterwards.
     */
    public static void assertLetGo(ActivityController<? extends Activity> controller) throws InterruptedException {
        List<Throwable> errors = new ArrayList<>();
        // Errors that RxJava routes to its global handler, such as those raised after a subscriber
        // is gone, are collected here so the test fails on them instead of on another thread.
        RxJavaPlugins.setErrorHandler(errors::add);
        WeakReference<Activity> activity = new WeakReference<>(controller.get());
        // Clearing first means only log lines from the teardown onwards are checked.
        ShadowLog.clear();
        controller.pause().stop().destroy();
        // Only the weak reference is left here.
        controller = null;
        try {
            // The real sleep lets background work deliver its results. The 130 simulated seconds
            // then run the delayed main-looper tasks, which is more than the two minutes promised.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(130));
        } finally {
            // Reset in finally so that a failure here does not leave the handler installed for
            // later tests.
            RxJavaPlugins.reset();
        }
        assertEquals(new ArrayList<>(), errors);
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ShoppingGuide")) {
            // Any line under the app's tag that is not debug level fails the test, with its
            // message as the failure text.
            assertEquals(item.msg, Log.DEBUG, item.type);
        }
        // Up to 100 collection rounds, 50 ms apart (about five seconds), until the activity is
        // gone.
        for (int i = 0; i < 100 && activity.get() != null; i++) {
            System.gc();
            Thread.sleep(50);
        }
        assertNull(activity.get());
    }

    /**
     * The first item, delivered on the main looper.
     */
    public static <T> T await(Flowable<T> flowable) {
        AtomicReference<Object> result = new AtomicReference<>();
        // Items and errors share one slot, and a later item can overwrite an earlier one before
        // the wait notices it. A flowable that completes without an item never fills the slot, so
        // the wait fails after five seconds.
        flowable.subscribe(result::set, result::set);
        waitUntil(() -> result.get() != null);
        if (result.get() instanceof Throwable) {
            // The error is rethrown as an assertion failure, with the original as its cause.
            throw new AssertionError((Throwable) result.get());
        }
        @SuppressWarnings("unchecked") T item = (T) result.get();
        return item;
    }

    /**
     * The view of the page a pager shows, or null while it has none.
     */
    public static View shownPage(ViewPager pager) {
        if (pager.getAdapter() == null || pager.getAdapter().getCount() == 0) {
            return null;
        }
        // Requires a FragmentStatePagerAdapter. For a position whose fragment already exists,
        // instantiateItem returns that fragment, so its current view is read.
        return ((Fragment) ((FragmentStatePagerAdapter) pager.getAdapter()).instantiateItem(pager, pager.getCurrentItem())).getView();
    }

    /**
     * The texts of the shown text views under a view, in layout order.
     */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is invisible or gone is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // Buttons and edit fields are text views too, so their text is included. Views are
            // visited depth first, a parent before its children.
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
