/*
 * A Fragment whose view is shown inside a CommonPopupView instead of a container view, with the
 * popup driven by the fragment lifecycle. onCreate builds the popup, and onActivityCreated moves
 * the fragment's view into it. onStart registers this fragment as listener and shows the popup,
 * while onStop unregisters and slides it out, so a dismissal that finishes after stop does not
 * remove the fragment. When the popup reports a dismissal, the fragment removes itself by popping
 * its back-stack entry or by a remove transaction. The dismissed and detached flags keep that
 * removal from running twice.
 */
package com.music.player.feature.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public abstract class PopupFragment extends Fragment implements CommonPopupView.DismissListener, CommonPopupView.ShowListener {

    private CommonPopupView.DismissListener dismissCallback;

    boolean dismissed;
    boolean detached;
    boolean hasAttached;
    boolean cancelable = true;
    /**
     * -1 means the fragment has no back-stack entry, so dismissInternal removes it with a
     * transaction instead.
     */
    int backStackId = -1;

    CommonPopupView popupView;

    private void clearListeners() {
        if (popupView != null) {
            popupView.setOnDismissListener(null);
            popupView.setOnShowListener(null);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        if (view != null) {
            // The fragment's view must be parentless, because it becomes the popup's content.
            if (view.getParent() != null) {
                throw new IllegalStateException(
                        "PopupFragment can not be attached to a container view");
            }
            if (popupView != null) {
                popupView.setContentView(view);
            }
        }
        if (popupView != null) {
            popupView.setCancelable(cancelable);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!hasAttached) {
            detached = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The popup is created only once per instance, so a later onCreate reuses it.
        if (popupView == null) {
            popupView = createPopupView();
        }
    }

    public CommonPopupView createPopupView() {
        return CommonPopupView.create(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the reference and marking the fragment dismissed makes later dismiss callbacks
        // skip removal.
        if(popupView != null) {
            dismissed = true;
            popupView = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (!hasAttached && !detached) {
            detached = true;
        }
    }

    /**
     * Listeners are cleared first, so the popup cannot call back again. State loss is allowed
     * because removal arrives from a delayed post that may come after state has been saved.
     */
    @Override
    public void onDismiss() {
        clearListeners();
        if (!dismissed) {
            dismissInternal(true);
            if (dismissCallback != null) {
                dismissCallback.onDismiss();
            }
        }
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onStart() {
        super.onStart();
        Activity activity = getActivity();
        if (popupView != null && activity != null && !activity.isFinishing()) {
            dismissed = false;
            popupView.setOnDismissListener(this);
            popupView.setOnShowListener(this);
            popupView.show();
        }
    }

    /**
     * Listeners are cleared before the slide-out, so stopping only hides the popup, and onStart
     * shows it again.
     */
    @Override
    public void onStop() {
        super.onStop();
        clearListeners();
        if (popupView != null) {
            popupView.dismiss();
        }
    }

    /**
     * Returns early when the activity is gone or finishing, when there is no fragment manager, or
     * when this fragment has already been detached.
     */
    void dismissInternal(boolean allowStateLoss) {
        if (getActivity() == null || getActivity().isFinishing() || getFragmentManager() == null) {
            return;
        }

        if (detached) {
            return;
        }
        detached = true;
        hasAttached = false;
        if (popupView != null) {
            popupView.dismiss();
            popupView = null;
        }

        dismissed = true;
        if (backStackId >= 0) {
            try {
                // An inclusive pop removes this entry and every entry above it; an
                // IllegalStateException is caught and only printed.
                getFragmentManager().popBackStack(backStackId, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                backStackId = -1;
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        } else {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.remove(this);
            if (allowStateLoss) {
                ft.commitAllowingStateLoss();
            } else {
                ft.commit();
            }
        }
    }
}
