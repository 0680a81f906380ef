// Stands in for AnyLayer (com.github.goweii:AnyLayer): a dialog layer, here a full-screen transparent android.app.Dialog.
package per.goweii.anylayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class AnyLayer {

    private final Context context;
    private int layoutId;
    private int gravity = -1;
    private int backgroundColor = Color.TRANSPARENT;
    private boolean cancelableOnTouchOutside = true;
    private boolean cancelableOnClickKeyBack = true;
    private LayerManager.IAnim contentAnim;
    private long animDuration = -1;
    private LayerManager.IDataBinder dataBinder;
    private LayerManager.OnLayerDismissListener dismissListener;
    private final List<Object[]> clicks = new ArrayList<>();

    private Dialog dialog;
    private FrameLayout root;
    private ColorDrawable backdrop;
    private View content;
    private boolean dismissing;

    private AnyLayer(Context context) {
        this.context = context;
    }

    /** context: the activity the layer shows over. */
    public static AnyLayer with(Context context) {
        return new AnyLayer(context);
    }

    public AnyLayer contentView(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public AnyLayer gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    /** Colour of the full-screen backdrop behind the content (the dim). */
    public AnyLayer backgroundColorInt(int color) {
        this.backgroundColor = color;
        return this;
    }

    public AnyLayer cancelableOnTouchOutside(boolean cancelable) {
        this.cancelableOnTouchOutside = cancelable;
        return this;
    }

    public AnyLayer cancelableOnClickKeyBack(boolean cancelable) {
        this.cancelableOnClickKeyBack = cancelable;
        return this;
    }

    public AnyLayer contentAnim(LayerManager.IAnim anim) {
        this.contentAnim = anim;
        return this;
    }

    /** Duration of the content's in and out animations. */
    public AnyLayer defaultContentAnimDuration(long duration) {
        this.animDuration = duration;
        return this;
    }

    /** Runs at show(), after the content is inflated and before it animates in. */
    public AnyLayer bindData(LayerManager.IDataBinder binder) {
        this.dataBinder = binder;
        return this;
    }

    public AnyLayer onClick(int viewId, LayerManager.OnLayerClickListener listener) {
        clicks.add(new Object[]{viewId, listener, false});
        return this;
    }

    /** A click on the view dismisses the layer, then calls the listener. */
    public AnyLayer onClickToDismiss(int viewId, LayerManager.OnLayerClickListener listener) {
        clicks.add(new Object[]{viewId, listener, true});
        return this;
    }

    public AnyLayer onClickToDismiss(int... viewIds) {
        for (int id : viewIds) {
            clicks.add(new Object[]{id, null, true});
        }
        return this;
    }

    public AnyLayer onLayerDismissListener(LayerManager.OnLayerDismissListener listener) {
        this.dismissListener = listener;
        return this;
    }

    public <V extends View> V getView(int viewId) {
        return root == null ? null : root.findViewById(viewId);
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }

    public void show() {
        if (isShow()) {
            return;
        }
        dismissing = false;
        // As a Dialog, the layer has its own window, which holds the focus while it shows, while
        // AnyLayer adds its layer as a view in the activity's decor view.
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar) {
            @Override
            public void onBackPressed() {
                if (cancelableOnClickKeyBack) {
                    AnyLayer.this.dismiss();
                }
            }
        };
        Window window = dialog.getWindow();
        window.setWindowAnimations(0);
        // Draw under a transparent status bar, as a layer over the activity's decor view would.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        root = new FrameLayout(context);
        backdrop = new ColorDrawable(backgroundColor);
        root.setBackground(backdrop);
        root.setOnClickListener(v -> {
            if (cancelableOnTouchOutside) {
                dismiss();
            }
        });
        content = LayoutInflater.from(context).inflate(layoutId, root, false);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) content.getLayoutParams();
        if (gravity != -1) {
            lp.gravity = gravity;
        } else if (lp.gravity == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) {
            lp.gravity = Gravity.CENTER;
        }
        // Taps on the content must not reach the backdrop's outside-tap handler.
        content.setClickable(true);
        root.addView(content, lp);
        dialog.setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        for (Object[] click : clicks) {
            View view = root.findViewById((Integer) click[0]);
            if (view == null) {
                continue;
            }
            LayerManager.OnLayerClickListener listener = (LayerManager.OnLayerClickListener) click[1];
            boolean toDismiss = (Boolean) click[2];
            view.setOnClickListener(v -> {
                if (toDismiss) {
                    dismiss();
                }
                if (listener != null) {
                    listener.onClick(this, v);
                }
            });
        }
        if (dataBinder != null) {
            dataBinder.bind(this);
        }
        dialog.show();

        // Animate in once the content is laid out (the animators use its size and position).
        content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                content.getViewTreeObserver().removeOnPreDrawListener(this);
                ObjectAnimator.ofInt(backdrop, "alpha", 0, 255).setDuration(animDuration >= 0 ? animDuration : 300).start();
                Animator anim = contentAnim != null ? contentAnim.inAnim(content) : AnimHelper.createAlphaInAnim(content);
                if (anim != null) {
                    if (animDuration >= 0) {
                        anim.setDuration(animDuration);
                    }
                    anim.start();
                }
                return true;
            }
        });
    }

    /** Animates the content out, closes the layer, and tells the dismiss listener. */
    public void dismiss() {
        if (!isShow() || dismissing) {
            return;
        }
        dismissing = true;
        if (dismissListener != null) {
            dismissListener.onDismissing(this);
        }
        Animator anim = contentAnim != null ? contentAnim.outAnim(content) : AnimHelper.createAlphaOutAnim(content);
        if (anim == null) {
            finishDismiss();
            return;
        }
        if (animDuration >= 0) {
            anim.setDuration(animDuration);
        }
        ObjectAnimator.ofInt(backdrop, "alpha", 255, 0).setDuration(anim.getDuration()).start();
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                finishDismiss();
            }
        });
        anim.start();
    }

    private void finishDismiss() {
        // The activity may have been finished meanwhile; its windows are already gone then.
        if (!(context instanceof Activity) || !((Activity) context).isDestroyed()) {
            dialog.dismiss();
        }
        dismissing = false;
        if (dismissListener != null) {
            dismissListener.onDismissed(this);
        }
    }
}
