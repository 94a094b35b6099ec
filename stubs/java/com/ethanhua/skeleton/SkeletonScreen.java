/*
 * Stand-in for the Skeleton library (com.ethanhua.skeleton), which the Maven registry doesn't
 * serve: a placeholder layout shown in a view's place while its content loads.
 */
package com.ethanhua.skeleton;

/**
 * This interface has no show(), unlike the library's.
 */
public interface SkeletonScreen {
    void hide();
}
