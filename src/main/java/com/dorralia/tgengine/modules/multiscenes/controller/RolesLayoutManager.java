/*
 * Lays out the portraits of a dialog's roles as RoleViews side by side along the bottom of a
 * container, each in an equal-width slot of the fixed width. relayout compares the new role list
 * with the one last shown: with nothing shown it places every portrait, sliding in those with an
 * image; with roles shown it keeps the views of roles present in both lists and slides them to
 * their new slots, adds views for new roles and slides the rest out; with no roles it slides all
 * views out. mDisplayingRoles and mRoleViews stay index-aligned between calls, and animated
 * branches report completion after a fixed delay rather than when animations end.
 */
package com.dorralia.tgengine.modules.multiscenes.controller;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorralia.tgengine.manager.GameImageManager;
import com.dorralia.tgengine.modules.multiscenes.view.RoleView;
import com.dorralia.tgengine.util.DispatcherHelper;
import com.dorralia.tgengine.vendor.model.dsl.RoleModel;
import com.dorralia.tgengine.vendor.model.helper.RoleHelper;

import java.util.ArrayList;
import java.util.List;

public class RolesLayoutManager {

    public interface OnRolesLayoutListener {
        void onLayoutCompete();
    }

    /**
     * Game id used with each portrait name to load bitmaps from GameImageManager.
     */
    private String mRunningGameID;

    private ViewGroup mVGContainer;

    /**
     * Width and height of the role area; the width is split into one slot per role and views are
     * bottom-aligned to the height.
     */
    private int mFixWidth;

    private int mFixHeight;

    /**
     * Roles last laid out, index-aligned with mRoleViews; setupRoleView reads its size to size
     * slots.
     */
    private List<RoleModel> mDisplayingRoles;

    private List<RoleView> mRoleViews;

    public RolesLayoutManager(ViewGroup container, String gameID, int fixWidth, int fixHeight) {
        mVGContainer = container;
        mRunningGameID = gameID;
        mFixWidth = fixWidth;
        mFixHeight = fixHeight;
    }

    /**
     * roles may be null or empty, meaning no role is to be shown. The first branch runs whenever
     * nothing is shown yet, including for an empty list, which is only stored before completion is
     * reported. Animations run asynchronously, so relayout returns before views reach their final
     * slots.
     */
    public void relayout(Context context, @Nullable List<RoleModel> roles, @Nullable final OnRolesLayoutListener callback) {

        if (roles != null && (mDisplayingRoles == null || mDisplayingRoles.size() == 0)) {

            // nothing shown yet: add all roles

            mDisplayingRoles = roles;

            if (mDisplayingRoles.size() > 0) {
                List<RoleView> roleViews = new ArrayList<>(mDisplayingRoles.size());
                // Slot width, truncated: with mFixWidth 1000 and 3 roles it is 333, giving x
                // positions 0, 333 and 666.
                int xStride = (int) (mFixWidth / (float) mDisplayingRoles.size());

                for (int i = 0; i < mDisplayingRoles.size(); i++) {
                    RoleModel role = mDisplayingRoles.get(i);
                    final RoleView roleView = new RoleView(context);
                    roleView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    final int index = i;
                    String iconName = role.getPortrait();
                    Bitmap bitmap = GameImageManager.getImageByName(mRunningGameID, iconName);
                    setupRoleView(roleView, bitmap);
                    roleViews.add(roleView);
                    mVGContainer.addView(roleView);

                    // A portrait with an image starts one slot past the left edge and slides to
                    // its slot over 500 ms, the end listener setting the final x again; a view
                    // without an image is placed directly.
                    if (bitmap != null) {
                        // move with animation
                        roleView.setX(-xStride);
                        // getSizeY is read after setupRoleView has set the size, so the view's
                        // bottom lines up with mFixHeight.
                        roleView.setY(mFixHeight - roleView.getSizeY());
                        startTransitionXAnimation(mVGContainer, roleView, -xStride, index * xStride, (long)(1000 * 0.5f), new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                roleView.setX(index * xStride);
                                mVGContainer.requestLayout();
                            }
                        });

                    } else {
                        // fix x, y of the role view
                        roleView.setX(xStride * i);
                        roleView.setY(mFixHeight - roleView.getSizeY());

                    }
                }

                mRoleViews = roleViews;
            }

            // The delay is 0.5, the factor used in the 1000 * 0.5 ms slide, plus 0.25; it is not
            // tied to the animators.
            DispatcherHelper.runAfter(new Runnable() {
                @Override
                public void run() {
                    if(callback != null) {
                        callback.onLayoutCompete();
                    }
                }
            }, 0.5f + 0.25f);

        } else if (roles != null && roles.size() != 0) {
            // roles shown before: reuse views of roles still shown, add views for new ones
            final List<RoleModel> preDisplayingRoles = mDisplayingRoles;
            // These previous lists are changed in place below: each reused role and view is
            // removed from them, so whatever remains after the loop is what leaves the screen.
            final List<RoleView> preRoleViews = mRoleViews;
            // setupRoleView sizes slots from mDisplayingRoles, so it must hold the new roles now; the
            // previous list is emptied below as its roles are reused.
            mDisplayingRoles = roles;

            List<RoleView> nowRoleViews = new ArrayList<>(roles.size());
            int xStride = (int) (mFixWidth / (float) roles.size());

            for (int i = 0; i < roles.size(); i++) {

                final RoleModel nextRole = roles.get(i);
                // Empty roles always get a new imageless view filling the slot and are never
                // matched against previous views.
                if (RoleHelper.isRoleEmpty(nextRole.getObjectID())) {
                    // empty role: placeholder view without image
                    final int index = i;
                    final RoleView roleView = new RoleView(context);

                    nowRoleViews.add(roleView);
                    mVGContainer.addView(roleView);

                    setupRoleView(roleView, null);
                    roleView.setX(xStride * index);
                    roleView.setY(mFixHeight - roleView.getSizeY());


                } else {
                    int find = -1;
                    // Linear search by object id; only the first match is reused, and since it is
                    // then removed, a repeated id in roles can match the next previous entry.
                    for (int j = 0; j < (preDisplayingRoles != null && preRoleViews != null ? preDisplayingRoles.size() : 0); j++) {
                        final RoleModel preRole = preDisplayingRoles.get(j);
                        if (nextRole.getObjectID().equals(preRole.getObjectID())) {
                            // same role: move its view to the new position
                            final RoleView preRoleView = preRoleViews.get(j);
                            find = j;

                            // A reused view slides from its current x to its new slot over 500 ms,
                            // keeping its earlier size and y, which are not recomputed for the new
                            // slot width.
                            nowRoleViews.add(preRoleView);

                            final int index = i;
                            // move with animation

                            startTransitionXAnimation(mVGContainer, preRoleView, (int) preRoleView.getX(), index * xStride, (long)(1000 * 0.5f), new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    preRoleView.setX(index * xStride);
                                    mVGContainer.requestLayout();
                                }
                            });
                            break;
                        }
                    }

                    // drop the reused role from the previous lists
                    if (find >= 0 && preRoleViews != null && preDisplayingRoles != null && find < preRoleViews.size() && find < preDisplayingRoles.size()) {
                        // Removing at the same index from both lists keeps them aligned for the
                        // searches that follow.
                        preDisplayingRoles.remove(find);
                        preRoleViews.remove(find);
                    }

                    if (find < 0) {
                        // role not shown before: add a new view
                        final int index = i;


                        final RoleView roleView = new RoleView(context);
                        roleView.setScaleType(ImageView.ScaleType.FIT_CENTER);

                        String iconName = nextRole.getPortrait();
                        Bitmap bitmap = GameImageManager.getImageByName(mRunningGameID, iconName);

                        roleView.setImageBitmap(bitmap);

                        nowRoleViews.add(roleView);
                        mVGContainer.addView(roleView);

                        setupRoleView(roleView, bitmap);


                        if (bitmap != null) {
                            // move with animation
                            roleView.setX(-xStride);
                            roleView.setY(mFixHeight - roleView.getSizeY());
                            startTransitionXAnimation(mVGContainer, roleView, -xStride, index * xStride, (long)(1000 * 0.5f), new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    roleView.setX(index * xStride);
                                }
                            });


                        } else {
                            // fix x, y of the role view
                            roleView.setX(xStride * i);
                            roleView.setY(mFixHeight - roleView.getSizeY());
                        }
                    }
                }
            }

            // remaining previous views are no longer shown: move them out to the left and remove them
            if(preRoleViews != null) {
                // Views left here belong to roles no longer shown. A non-null drawing cache means
                // the view has something to draw, so it slides to x = -xStride of the new layout
                // and is removed when the animation ends; a null cache, as for a view with no
                // size, removes it at once.
                for(final RoleView roleView : preRoleViews) {
                    roleView.setDrawingCacheEnabled(true);
                    Bitmap bitmap = roleView.getDrawingCache();
                    roleView.setDrawingCacheEnabled(false);
                    if(bitmap != null) {

                        startTransitionXAnimation(mVGContainer, roleView, (int)roleView.getX(), -xStride, (long)(1000 * 0.5f), new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                mVGContainer.removeView(roleView);
                                mVGContainer.requestLayout();
                            }
                        });
                    } else {
                        mVGContainer.removeView(roleView);
                    }
                }
            }

            // The previous lists have been emptied of reused entries and are no longer referenced
            // after these assignments.
            mDisplayingRoles = roles;
            mRoleViews = nowRoleViews;

            DispatcherHelper.runAfter(new Runnable() {
                @Override
                public void run() {
                    if(callback != null) {
                        callback.onLayoutCompete();
                    }
                }
            }, 0.5f + 0.25f);

       } else if(mRoleViews != null && mRoleViews.size() != 0) {
            // no roles any more: remove all shown views
            int xStride = (int) (mFixWidth / (float) mDisplayingRoles.size());
            // xStride comes from the roles being removed, so each view slides to x = -xStride of
            // its own slot width before removal.
            for (int i = 0; i < mRoleViews.size(); i++) {
                final RoleView roleView = mRoleViews.get(i);

                roleView.setDrawingCacheEnabled(true);
                Bitmap bitmap = roleView.getDrawingCache();
                roleView.setDrawingCacheEnabled(false);

                // has bitmap,with animation; else just remove it.
                if(bitmap != null) {

                    startTransitionXAnimation(mVGContainer, roleView, (int)roleView.getX(), -xStride, (long)(1000 * 0.5f), new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            mVGContainer.removeView(roleView);
                            mVGContainer.requestLayout();
                        }
                    });

                } else {
                    mVGContainer.removeView(roleView);
                }

            }

            // Clearing rather than nulling makes the next relayout with roles take the first
            // branch, which checks for an empty displaying list; the animation listeners hold
            // their own view references, so pending removals still happen.
            mDisplayingRoles.clear();
            mRoleViews.clear();

            DispatcherHelper.runAfter(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onLayoutCompete();

                    }
                }
            }, 0.5f + 0.25f);

        } else {

            // Nothing shown and no roles to show: no animation runs, so the listener is called
            // synchronously.
            if(callback != null) {
                callback.onLayoutCompete();
            }
        }
    }

    /**
     * start an animator and startValue -> endValue
     */
    private void startTransitionXAnimation(ViewGroup container,
                                           View view, int startValue, int endValue, long duration, Animator.AnimatorListener listener) {


        // ObjectAnimator.ofInt(int...) is the static ValueAnimator factory, so the animator has no
        // target; the update listener applies each interpolated value as the view's x and requests
        // a layout of the container.
        ValueAnimator xAnimator = ObjectAnimator.ofInt(new int[]{startValue, endValue});

        xAnimator.setDuration(duration);
        xAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator updatedAnimation) {
                int animatedValue = (Integer) updatedAnimation.getAnimatedValue();
                view.setX(animatedValue);
                container.requestLayout();
            }
        });

        xAnimator.addListener(listener);

        xAnimator.start();

    }

    /**
     * Fits the bitmap inside one slot of mFixWidth divided by the role count by mFixHeight,
     * keeping its aspect ratio. Example: mFixWidth 900, 3 roles and mFixHeight 600 give a 300 by
     * 600 slot; a 400 by 200 bitmap gives min(300, 1200) = 300 wide and 150 high, while a 200 by
     * 400 one gives 300 by 600. Without a bitmap the view takes the whole slot. mDisplayingRoles
     * must be non-empty when this runs.
     */
    private void setupRoleView(RoleView roleView, Bitmap bitmap) {

        int width = (int) (mFixWidth / (float) mDisplayingRoles.size());
        int height = mFixHeight;

        roleView.setImageBitmap(bitmap);

        if (bitmap != null) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int maxSizeX = Math.min(width, (int) (height * (w / (float) h)));
            int maxSizeY = (int) (maxSizeX * (h / (float) w));

            roleView.setSize(maxSizeX, maxSizeY);
        } else {
            roleView.setSize(width, height);
        }
    }
}
